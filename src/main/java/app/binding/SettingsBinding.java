/*
 * Binds the settings screen, which includes a main_settings_sections layout bound by a
 * CategoriesListBinding. The only data flow is the AccountViewModel: setViewModel stores it and
 * sets flag 0x2, and executeBindings hands it to the child when flag 0x2 or the invalidate flag
 * 0x4 is set, then runs the child's pending bindings. Invalidation, pending-state checks and the
 * lifecycle owner are forwarded to the child so both bind together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel;

public class SettingsBinding extends SettingsLayoutBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(10);
        // The include sits in slot 1, the user account LinearLayout, and its binding lands in slot
        // 3 of the ten-slot array.
        sIncludes.setIncludes(1,
                new String[]{"main_settings_sections"},
                new int[]{3},
                new int[]{R.layout.main_settings_sections});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 9 come from this map; slots 0 to 2 are the scroll view and the two
        // LinearLayouts.
        sViewsWithIds.put(R.id.nav_account_provider, 4);
        sViewsWithIds.put(R.id.user_account_data_layout, 5);
        sViewsWithIds.put(R.id.nav_restore_btn, 6);
        sViewsWithIds.put(R.id.import_links_layout, 7);
        sViewsWithIds.put(R.id.app_version, 8);
        sViewsWithIds.put(R.id.made_in, 9);
    }

    private final LinearLayout importLinksLayout;
    private final NestedScrollView scrollView;
    private final LinearLayout userAccountLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks the mainSettings child binding.
        super(bindingComponent, root, 1, (TextView) bindings[8]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[9]
                , (CategoriesListBinding) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[5]
        );
        setContainedBinding(this.mainSettings);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.userAccountLayout = (LinearLayout) bindings[1];
        this.userAccountLayout.setTag(null);
        this.importLinksLayout = (LinearLayout) bindings[2];
        this.importLinksLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        mainSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainSettings.hasPendingBindings()) {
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
                return onChangeMainSettings((CategoriesListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMainSettings(CategoriesListBinding MainSettings, int fieldId) {
        // Bit 0x1 is outside the 0x6 mask, so a child change does not resend the model; only
        // executeBindingsOn runs.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mainSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets changes made during the pass set new bits for another
            // pass.
            mDirtyFlags = 0;
        }
        AccountViewModel viewModel = this.viewModel;
        // Example: setViewModel leaves 0x2, and 0x2 & 0x6 = 2 pushes the model; a child change
        // alone leaves 0x1, and 0x1 & 0x6 = 0 skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mainSettings.setViewModel(viewModel);
        }
        // Always runs so the child's own pending changes are bound in this pass.
        executeBindingsOn(mainSettings);
    }
}
