/*
 * Binds a layout whose root LinearLayout includes a header binding, and passes the
 * BaseCategoryViewModel it receives on to that header. mDirtyFlags tracks three bits: 0x1 for a
 * change reported by the header binding, 0x2 for a new view model and 0x4 for a full refresh.
 * setViewModel stores the model, sets 0x2 and requests a rebind. executeBindings then forwards the
 * model to headerInclude whenever 0x2 or 0x4 is set, and on every pass runs the header's own
 * pending bindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.BaseCategoryViewModel;

public class CategoryColorsBindingImpl extends ContentBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // Index 0, the root, hosts the included db_category_colors_list layout at index 1, which
        // the constructor casts to ActionButtonsBinding.
        includes.setIncludes(0, 
            new String[] {"db_category_colors_list"},
            new int[] {1},
            new int[] {R.layout.db_category_colors_list});
        // No id lookups are needed; both views come from the root and the include.
        viewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public CategoryColorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private CategoryColorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the header binding at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (ActionButtonsBinding) bindings[1]
            );
        this.rootLayout.setTag(null);
        setContainedBinding(this.headerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which the 0x6 mask in executeBindings includes,
                // so the model is sent again after invalidation.
                mDirtyFlags = 0x4L;
        }
        headerInclude.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false to tell the caller the
        // variable is not declared here.
        if (BR.viewModel == variableId) {
            setViewModel((BaseCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColorsItem((ActionButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorsItem(ActionButtonsBinding ColorsItem, int fieldId) {
        // Only a BR._all notification from the header binding sets 0x1; other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BaseCategoryViewModel ViewModel) {
        // Stores the model before flagging, so executeBindings reads the new reference; a null
        // model is stored and forwarded as null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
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
        BaseCategoryViewModel viewModel = this.viewModel;

        // 0x6 is 0x2 | 0x4, so the model is forwarded after setViewModel or invalidateAll but not
        // when only the header reported a change. Example: flags 0x1 give 0x1 & 0x6 = 0, so
        // setViewModel on the header is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                this.headerInclude.setViewModel(viewModel);
            }
        }
        // Runs on every pass, so header changes flagged by 0x1 are still applied.
        ViewDataBinding.executeBindingsOn(headerInclude);
    }
}
// flag mapping
//   flag 0 (0x1L): headerInclude
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// end
