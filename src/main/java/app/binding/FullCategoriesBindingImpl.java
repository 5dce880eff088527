/*
 * Binds a full category list screen: it maps five views, exposes the category RecyclerView, create
 * chip and root layout, and hosts an included search widget binding that receives the
 * JEditAndAddLinkViewModel. mDirtyFlags holds 0x1 for a change reported by the search widget, 0x2
 * for a new view model and 0x4 for a full refresh. setViewModel sets 0x2 and requests a rebind;
 * executeBindings forwards the model to the widget on 0x2 or 0x4 and then runs the widget's
 * pending bindings. Invalidation, pending checks and the lifecycle owner all reach the widget as
 * well.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class FullCategoriesBindingImpl extends AbstractFullCategoriesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Index 1, a container inside the root, hosts j_search_widget at index 2, which the
        // constructor casts to SearchWidgetBinding.
        includes.setIncludes(1, 
            new String[] {"j_search_widget"},
            new int[] {2},
            new int[] {R.layout.j_search_widget});
        // The create chip and the category list are located by id at slots 3 and 4.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.j_full_categories_create_new_category_btn, 3);
        viewsWithIds.put(R.id.full_categories_list, 4);
    }
    /**
     * Kept to clear its tag, since the base class exposes no field for this container.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    public FullCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private FullCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the search widget at local id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (SearchWidgetBinding) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.searchWidget);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; it lies within the 0x6 mask, so the model is forwarded again
                // on the next pass.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the search widget, whose own pass runs from executeBindings.
        searchWidget.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and is ignored.
        if (BR.viewModel == variableId) {
            setViewModel((JEditAndAddLinkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchWidget((SearchWidgetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchWidget(SearchWidgetBinding SearchWidget, int fieldId) {
        // Only BR._all sets 0x1; other field ids return false and request nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel) {
        // A null model is stored and forwarded to the search widget as null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JEditAndAddLinkViewModel viewModel = this.viewModel;

        // Example: after setViewModel the flags are 0x2 and 0x2 & 0x6 is nonzero, so the widget
        // gets the model; a widget-only change gives 0x1 & 0x6 = 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                this.searchWidget.setViewModel(viewModel);
            }
        }
        // Runs on every pass, so widget changes apply even when the model is not sent again.
        ViewDataBinding.executeBindingsOn(searchWidget);
    }
}
// flag mapping
//   flag 0 (0x1L): searchWidget
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// end
