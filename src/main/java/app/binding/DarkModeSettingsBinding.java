/*
 * Binds a dark-mode settings layout that includes the app_colors layout as a nested
 * CategoryPickerBinding and passes its AccountViewModel down to that binding. setViewModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings then forwards the view model
 * to the nested binding and runs that binding's pending work in the same pass. The nested binding
 * is tracked as local field 0, so a whole-object change inside it marks this binding dirty. The
 * lifecycle owner, invalidation and pending checks are all passed through to it as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import ui.viewmodels.AccountViewModel;

public class DarkModeSettingsBinding extends BaseDarkModeSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    static {
        // There are four slots: 0 is the root, 1 is the included app_colors layout placed under
        // slot 0, and 2 and 3 are the views found by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0,
                new String[]{"app_colors"},
                new int[]{1},
                new int[]{R.layout.app_colors});
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.nav_drawer_section_gui_darkmode_layout, 2);
        SPARSE_IDS.put(R.id.dark_mode_switch, 3);
    }

    public DarkModeSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_IDS));
    }

    private DarkModeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CategoryPickerBinding) bindings[1]
                , (SwitchMaterial) bindings[3]
                , (LinearLayout) bindings[2]
        );

        this.mDirtyFlags = -1L;
        // Makes appColors a contained binding, so its rebind requests go through this binding.
        this.setContainedBinding(appColors);


        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeColorsModel(CategoryPickerBinding colorsBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1 records a change inside appColors. executeBindings does not test this
                // bit, but it still runs executeBindingsOn(appColors) on every pass.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeColorsModel((CategoryPickerBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so any LiveData it observes follows
        // this screen's lifecycle.
        this.appColors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel viewModel = this.viewModel;


        // 0x6 covers 0x2 (setViewModel) and 0x4 (invalidateAll). For example, after setViewModel
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so appColors receives the model.
        if ((dirtyFlags & 0x6L) != 0) {

                this.appColors.setViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(appColors);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in appColors counts as pending here, because executeBindings runs it as
        // part of this binding's pass.
        if (appColors.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        appColors.invalidateAll();
        requestRebind();
    }
}
