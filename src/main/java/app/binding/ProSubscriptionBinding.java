/*
 * Binds a subscription card layout that has no variables or observed fields. The constructor maps
 * nine views, passes eight to the superclass and keeps the card root. Its binding pass changes no
 * view and only clears the single dirty bit, so hasPendingBindings is true after construction or
 * invalidateAll and false after the next executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;

public class ProSubscriptionBinding extends ButtonsBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
        // No included layouts; slots 1 to 8 are found by view id, and slot 0 is the root card.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.anti_hero_header_layout, 1);
        VIEWS_WITH_IDS.put(R.id.anti_hero_card_expire, 2);
        VIEWS_WITH_IDS.put(R.id.pro_subs_card_explanation, 3);
        VIEWS_WITH_IDS.put(R.id.pro_subs_card_explanation_list, 4);
        VIEWS_WITH_IDS.put(R.id.j_pro_month_amount_layout, 5);
        VIEWS_WITH_IDS.put(R.id.j_pro_month_amount_txt, 6);
        VIEWS_WITH_IDS.put(R.id.buy_pro_subs_btn, 7);
        VIEWS_WITH_IDS.put(R.id.disable_pro_sub_purchase, 8);
    }
    // views
    private final MaterialCardView cardView;
    // Outstanding Binding Updates
    private long mDirtyFlags = -1L;

    public ProSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private ProSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields nothing registers for change callbacks, and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2], (LinearLayout) bindings[1], (MaterialButton) bindings[7]
            , (LinearLayout) bindings[8], (LinearLayout) bindings[5], (TextView) bindings[6]
            , (TextView) bindings[3], (LinearLayout) bindings[4]
            );
        // The root card from slot 0 is kept privately and its tag cleared.
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for any pending work.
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
     * Nothing is read or set on views; the lock-guarded reset is the whole pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
