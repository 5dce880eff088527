/*
 * Builds the search results binding from a ConstraintLayout root that includes the
 * db_toolbar_search layout, whose binding becomes the one observed field. A binding pass copies
 * and clears the dirty flags. It hands mViewModel to the toolbar binding when a view-model bit is
 * set, then always runs the child's pending bindings. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the child, so both layouts update together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.DefaultViewModel;

public class SearchResultsBindingImpl extends SearchResultsBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root in slot 0 includes db_toolbar_search, whose binding goes in slot 1. With the
        // five ids below, the array has seven slots.
        sIncludes.setIncludes(0, new String[]{"db_toolbar_search"}, new int[]{1}, new int[]{R.layout.db_toolbar_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_result_empty_state_text, 2);
        sViewsWithIds.put(R.id.search_result_list_layout, 3);
        sViewsWithIds.put(R.id.search_result_list, 4);
        sViewsWithIds.put(R.id.refresh_data_layout, 5);
        sViewsWithIds.put(R.id.refresh_data_title, 6);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;
    public SearchResultsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AbstractSearchViewBinding) bindings[1]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
                , (LinearLayout) bindings[3]
        );
        // Registers the toolbar binding as local field 0, so its changes arrive in onFieldChange.
        setContainedBinding(this.toolbarSearch);


        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null); 

        setRootTag(root);



        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarSearch((AbstractSearchViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarSearch(AbstractSearchViewBinding ToolbarSearch, int fieldId) {
        // A whole-object change of the toolbar sets bit 0x1. That bit lies outside the 0xc mask,
        // so the next pass only reruns the child without pushing the view model again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included binding observe LiveData under the same
        // lifecycle.
        this.toolbarSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so bits set during the pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DefaultViewModel viewModel = this.mViewModel;

        // Mask 0xc covers bits 0x4 and 0x8. After invalidateAll the flags are 0x8, and 0x8 & 0xc
        // is non-zero, so the view model is pushed even when it is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbarSearch.setViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(this.toolbarSearch);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        toolbarSearch.invalidateAll();

        requestRebind();
    }
}
