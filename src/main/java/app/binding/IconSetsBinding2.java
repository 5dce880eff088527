/*
 * Locates a RecyclerView, a TextView, a MaterialButton, an ImageButton and a LinearLayout by id,
 * and binds no data to them. No variable is stored and no field is observed. The dirty flag only
 * answers hasPendingBindings, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

public class IconSetsBinding2 extends RecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icons_set_toolbar, 1);
        sViewsWithIds.put(R.id.icons_sets_purchase_set_btn, 2);
        sViewsWithIds.put(R.id.icons_set_item_purchased, 3);
        sViewsWithIds.put(R.id.icons_sets_dismiss, 4);
        sViewsWithIds.put(R.id.free_icons_list, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Only bit 1, set by invalidateAll, is ever assigned after construction.
     */
    private long mDirtyFlags = -1;

    public IconSetsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * There are no expressions to evaluate, so a pass only clears the flag, after which
     * hasPendingBindings reports false.
     */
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
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private IconSetsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange, which handles no field.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[1]
                , (ImageButton) bindings[4]
                , (MaterialButton) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
