/*
 * Binds a scrolling search results screen whose toolbar is an included layout; the only data it
 * moves is the viewModel field, handed to the toolbar binding during a pass. The three
 * SearchResultLayout views, the refresh layout and the refresh text are mapped and passed to the
 * superclass. Invalidation, pending checks and binding passes all cascade into the toolbar
 * binding, which runs its own pending work at the end of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.utilities.SearchResultLayout;

import ui.viewmodels.DefaultViewModel;

public class SearchResultsBinding2 extends SearchResultsBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
        // Layout index 1, the results container, includes the toolbar search layout, whose binding
        // lands at slot 2 of the 8-slot array; ids fill slots 3 to 7.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(
            1,
            new String[] {"db_toolbar_search"},
            new int[] {2},
            new int[] {R.layout.db_toolbar_search});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.refresh_data_layout, 3);
        VIEWS_WITH_IDS.put(R.id.refresh_text_button, 4);
        VIEWS_WITH_IDS.put(R.id.search_result_by_title, 5);
        VIEWS_WITH_IDS.put(R.id.search_result_by_url, 6);
        VIEWS_WITH_IDS.put(R.id.search_result_by_tag, 7);
    }
    // views
    private final NestedScrollView scrollView;
    private final LinearLayout resultsContainer;
    // Outstanding Binding Updates
    private long mDirtyFlags = -1L;

    public SearchResultsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private SearchResultsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which onFieldChange casts to the toolbar binding type.
        super(bindingComponent, root, 1
            , (AbstractSearchViewBinding) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4]
            , (SearchResultLayout) bindings[7], (SearchResultLayout) bindings[5]
            , (SearchResultLayout) bindings[6]
            );
        // Ties the toolbar binding to this one so it rebinds as part of this binding's pass.
        setContainedBinding(this.toolbarSearch);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.resultsContainer = (LinearLayout) bindings[1];
        this.resultsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is bit 0x8, a full invalidate that makes the next pass push viewModel into the
                // toolbar.
                mDirtyFlags = 8;
        }
        toolbarSearch.invalidateAll();
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSearchQueryChanged((AbstractSearchViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 for a whole-object change; no mask in executeBindings holds 0x1, so the
     * resulting pass only runs the toolbar's pending bindings.
     */
    private boolean onSearchQueryChanged(AbstractSearchViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DefaultViewModel viewModel = this.viewModel;

        // Mask 0xa covers 0x8 and 0x2; the toolbar gets the current viewModel, null included.
        if ((dirtyFlags & 0xaL) != 0) {
            this.toolbarSearch.setViewModel(viewModel);
        }
        // Runs on every pass, so toolbar changes are flushed even when no bit here was set.
        executeBindingsOn(this.toolbarSearch);
    }
}
