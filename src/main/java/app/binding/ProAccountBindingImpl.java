/*
 * Builds ProAccountBinding from a MaterialCardView root and five child views taken from the mapped
 * array. setVariable accepts only BR.handler. A binding pass reads no variables, so it just clears
 * the dirty flags that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel2;

public class ProAccountBindingImpl extends ProAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_pro_expiry_time_header, 2);
        sViewsWithIds.put(R.id.j_pro_expiry_time_arrow, 3);
        sViewsWithIds.put(R.id.j_pro_account_expiry_date_txt, 4);
        // Ids fill slots 2 to 5. Slot 1 has no id entry here, and slot 0 is the card root.
        sViewsWithIds.put(R.id.j_pro_account_manage_subscription_btn, 5);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final MaterialCardView cardRoot;
    public ProAccountBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the card root, the inner layout in slot 1 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // expiryHeader takes index 2, the view with the expiry header id, and proAccountLayout
        // takes index 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
        );


        // Clears the binding tag that mapBindings used to find this layout, since the layout has
        // no id entry.
        this.proAccountLayout.setTag(null);
        this.cardRoot = (MaterialCardView) bindings[0];
        // The card root's layout tag is cleared the same way before setRootTag records this
        // binding on the root view.
        this.cardRoot.setTag(null); 

        setRootTag(root);



        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.handler is recognised, and other ids return false.
        if (BR.handler == variableId) {
            setHandler((AccountViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler( @Nullable AccountViewModel2 Handler) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the initial all-bits value with one bit. Only a non-zero value matters to
            // hasPendingBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
