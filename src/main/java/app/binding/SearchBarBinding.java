/*
 * Exposes the SearchView of a search-bar layout as a final field, which subclasses assign through
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding
extends ViewDataBinding {

    public final SearchView searchView;

    protected SearchBarBinding(Object object, View view, int localFieldCount, SearchView searchView, ImageView imageView) {
        super(object, view, localFieldCount);
        this.searchView = searchView;
    }

}
