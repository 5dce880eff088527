/*
 * Maps the device card layout into eleven slots, hands ten of them to AbstractProDeviceBinding and
 * keeps the MaterialCardView root privately. It observes no fields, and its only flag is 0x2, set
 * by invalidateAll and cleared by executeBindings. setVariable accepts BR.viewModel and routes it
 * to setViewModel, while every other id returns false.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel2;

public class ProDeviceBindingImpl extends AbstractProDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // No included layouts; eight views are located by id at slots 3 to 10, while slots 0 to 2
        // are the card, the device input layout and the account root layout.
        includes = null;
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.j_pro_device_header, 3);
        viewsWithIds.put(R.id.j_pro_device_arrow, 4);
        viewsWithIds.put(R.id.j_pro_account_device_textinput, 5);
        viewsWithIds.put(R.id.j_pro_account_device_name, 6);
        viewsWithIds.put(R.id.j_pro_device_add_device_btn, 7);
        viewsWithIds.put(R.id.j_pro_account_add_user_device_btn, 8);
        viewsWithIds.put(R.id.j_pro_account_device_list_explanation, 9);
        viewsWithIds.put(R.id.j_devices_recycler, 10);
    }
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    private long mDirtyFlags = -1L;

    public ProDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private ProDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Slot 2 becomes accountRootLayout and slot 1
        // deviceInputLayout, so any change to the slot layout means changing these casts together
        // with the parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the marker tags on the views that were located without ids.
        this.accountRootLayout.setTag(null);
        this.deviceInputLayout.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the sole flag; it keeps hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Casts to AccountViewModel2, so a non-null value of another type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, since zero local fields are observed; every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only resets the flag under the lock; no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
