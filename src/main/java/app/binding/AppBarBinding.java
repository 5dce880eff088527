package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Base for app bar bindings. Subclasses pass the chip group and six chips in a fixed order.
 */
public abstract class AppBarBinding
extends ViewDataBinding {

    protected AppBarBinding(Object object, View view, int localFieldCount, Chip chip, ChipGroup chipGroup, Chip chip2, Chip chip3, Chip chip4, Chip chip5, Chip chip6) {
        super(object, view, localFieldCount);
    }

}
