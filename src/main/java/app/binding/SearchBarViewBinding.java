/*
 * Binds a search bar layout made of a root LinearLayout, a SearchView and a cancel ImageView.
 * mapBindings fills a three-slot array by the ids in sViewsWithIds, and the private constructor
 * passes the SearchView and ImageView to SearchBarBinding. Nothing is observed, so executeBindings
 * only resets mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;

public class SearchBarViewBinding extends SearchBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRootLayout;
    /**
     * -1 keeps every bit set, so hasPendingBindings returns true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_widget_box, 1);
        sViewsWithIds.put(R.id.search_widget_cancel_btn, 2);
    }

    public SearchBarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Size 3 covers the root at slot 0, the search box at 1 and the cancel button at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks the binding pending until the scheduled executeBindings sets the flags
            // to 0.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private SearchBarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (SearchView)objectArray[1], (ImageView)objectArray[2]);
        // The root is held here because the base class stores only the SearchView. Its mapping tag
        // is cleared next.
        this.mRootLayout = (LinearLayout)objectArray[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
