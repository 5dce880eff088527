/*
 * Concrete binding for a support contact section that has no bound variables. It maps the root
 * LinearLayout and seven views (two images, two layouts and three buttons) into an eight-slot
 * array for the base class. The dirty flag only tracks whether a pass is pending: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

public class SupportContactBinding extends BaseSupportContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = null;
        SPARSE_IDS = new SparseIntArray();
        // Slot 0 is kept for the root LinearLayout, so the ids map to slots 1 to 7.
        SPARSE_IDS.put(R.id.support_contact_us_layout, 1);
        SPARSE_IDS.put(R.id.item_nav_image, 2);
        SPARSE_IDS.put(R.id.contact_us_arrow, 3);
        SPARSE_IDS.put(R.id.support_contact_us_accounts_layout, 4);
        SPARSE_IDS.put(R.id.support_email, 5);
        SPARSE_IDS.put(R.id.support_whatsapp, 6);
        SPARSE_IDS.put(R.id.support_telegram, 7);
    }

    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    public SupportContactBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_IDS));
    }

    private SupportContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order (3, 2, 4, 1, 5, 7, 6), so a change to
        // SPARSE_IDS means updating these casts to match.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[7]
                , (MaterialButton) bindings[6]
        );

        this.mDirtyFlags = -1L;
        // The root LinearLayout is held in this class's own field. Its mapping tag is cleared, and
        // setRootTag then ties root to this binding.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
