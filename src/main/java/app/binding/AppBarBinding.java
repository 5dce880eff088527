/*
 * Exposes a chip group and six chips of an app bar layout as final fields. A subclass passes them
 * to the constructor once, after finding the views in the inflated layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class AppBarBinding
extends ViewDataBinding {

    public final Chip jAppbarAddLink;
    public final ChipGroup jAppbarBottomChipGroup;
    public final Chip jAppbarMoveAll;
    public final Chip jAppbarSearch;
    public final Chip jAppbarShareAll;
    public final Chip jAppbarSortBy;
    public final Chip jAppbarSubcategories;

    /**
     * Arguments map by position. The first chip becomes addLink and chip2 through chip6 become
     * moveAll, search, shareAll, sortBy and subcategories, in that order. A subclass must pass the
     * views in exactly this sequence.
     */
    protected AppBarBinding(Object object, View view, int localFieldCount, Chip chip, ChipGroup chipGroup, Chip chip2, Chip chip3, Chip chip4, Chip chip5, Chip chip6) {
        super(object, view, localFieldCount);
        this.jAppbarAddLink = chip;
        this.jAppbarBottomChipGroup = chipGroup;
        this.jAppbarMoveAll = chip2;
        this.jAppbarSearch = chip3;
        this.jAppbarShareAll = chip4;
        this.jAppbarSortBy = chip5;
        this.jAppbarSubcategories = chip6;
    }

}
