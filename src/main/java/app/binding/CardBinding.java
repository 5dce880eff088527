/*
 * Binds a layout that consists only of a card view. mapBindings returns a one-slot array holding
 * the root, and the private constructor gives it to CardBaseBinding. With nothing observed,
 * rebinding just clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class CardBinding extends CardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No ids are mapped, so with a count of 1 mapBindings fills only slot 0, the root card.
        sViewsWithIds = null;
    }

    public CardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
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
            // Nonzero means pending. requestRebind schedules the executeBindings call that sets it
            // back to 0.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private CardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (MaterialCardView)objectArray[0]);
        // cardView is the root from slot 0. Its tag is cleared after mapBindings has used it.
        this.cardView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
