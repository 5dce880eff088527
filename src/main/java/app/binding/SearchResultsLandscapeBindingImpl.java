/*
 * Builds a search results binding on AbstractSearchResultBinding, using the same slot layout as
 * SearchResultsBindingImpl: a ConstraintLayout root that includes db_toolbar_search, plus five
 * views found by id. The superclass fields searchBinding and viewModel serve as the included
 * toolbar binding and the shared view model. A pass pushes the view model into the toolbar binding
 * when a view-model bit is dirty. It then runs the child's pending bindings.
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

public class SearchResultsLandscapeBindingImpl extends AbstractSearchResultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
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
    private final ConstraintLayout rootLayout2;
    public SearchResultsLandscapeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchResultsLandscapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An observed-field count of 1 reserves local field 0 for the included toolbar binding
        // registered below.
        super(bindingComponent, root, 1
                , (AbstractSearchViewBinding) bindings[1]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
                , (LinearLayout) bindings[3]
        );
        setContainedBinding(this.searchBinding);


        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null); 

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
        // Only BR._all from the child sets bit 0x1. That bit lies outside the 0xc mask, so the
        // next pass reruns the child without pushing the view model again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so flags raised during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DefaultViewModel viewModel = this.viewModel;

        // True after invalidateAll (0x8) or with the initial all-ones value. The push happens even
        // when viewModel is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.searchBinding.setViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(this.searchBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work for this binding.
        if (searchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so both bindings are dirty after this call.
        searchBinding.invalidateAll();

        requestRebind();
    }
}
