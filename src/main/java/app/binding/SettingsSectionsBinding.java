/*
 * Binds a settings screen whose root includes one settings-section layout (header) above two
 * RecyclerViews, and passes the AccountViewModel to that included binding. setViewModel sets bit
 * 0x2 and requests a rebind. executeBindings forwards the view model when that bit or the
 * full-rebind bit 0x4 is set, then runs the header's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel;

public class SettingsSectionsBinding extends CategoriesListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots. The root in slot 0 includes the section layout into slot 1, and
        // the two lists found by id go into slots 2 and 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"main_settings_section_gui"},
            new int[] {1},
            new int[] {R.layout.main_settings_section_gui});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_drawer_section_pro_list, 2);
        sViewsWithIds.put(R.id.main_settings_section_general_list, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SettingsSectionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the included header handled in onFieldChange.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (BaseDarkModeSettingsBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Registering the header as contained routes its rebind requests through this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the flags with only the full-rebind bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so it also rebinds fully.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts here, because executeBindings runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // BR.viewModel is the property id reported when the view model is replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the included header, and a whole-object change to it sets bit 0x1.
                return onChangeHeader((BaseDarkModeSettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(BaseDarkModeSettingsBinding Header, int fieldId) {
        // Only BR._all sets the bit; other property ids return false.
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
        // Reading and clearing the flags under one lock keeps bits set during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel viewModel = this.viewModel;
        // Mask 0x6 is the view-model bit 0x2 or the full-rebind bit 0x4. A header change alone
        // gives 0x1 & 0x6 = 0, so the view model is not passed again.
        if ((dirtyFlags & 0x6L) != 0) {
                header.setViewModel(viewModel);
        }
        // Runs on every pass, so the header's own pending work is done even when no local bit was
        // set.
        executeBindingsOn(header);
    }
    // Bits: 0x1 included section, 0x2 view model, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
