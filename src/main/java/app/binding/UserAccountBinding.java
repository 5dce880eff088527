/*
 * Binds a user account panel layout with no variables and no observed fields. The constructor maps
 * seven views, with slot 0 as the root LinearLayout, passes them to the superclass and starts one
 * pass. That pass only clears the single dirty bit, so no view content is set from data here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;

public class UserAccountBinding extends PanelBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
        INCLUDES = null;
        // No included layouts; slots 1 to 6 come from view ids and slot 0 is the root.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.user_account_login_layout, 1);
        VIEWS_WITH_IDS.put(R.id.user_account_login_text, 2);
        VIEWS_WITH_IDS.put(R.id.user_account_already_has_layout, 3);
        VIEWS_WITH_IDS.put(R.id.user_account_already_has_text, 4);
        VIEWS_WITH_IDS.put(R.id.user_account_delete_data_layout, 5);
        VIEWS_WITH_IDS.put(R.id.user_account_already_pro_layout, 6);
    }
    // Outstanding Binding Updates
    private long mDirtyFlags = -1L;

    public UserAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private UserAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3], (TextView) bindings[4]
            , (LinearLayout) bindings[6], (LinearLayout) bindings[5]
            , (LinearLayout) bindings[0], (LinearLayout) bindings[1]
            , (TextView) bindings[2]);
        // footerLayout is a superclass field filled from one of the mapped slots; its tag is
        // cleared after mapping.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because a pass does nothing but reset it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    /**
     * Runs no view updates; hasPendingBindings turns false once this reset happens.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
