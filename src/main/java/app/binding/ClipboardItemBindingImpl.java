/*
 * Builds a ClipboardItemBinding from an inflated row with a LinearLayout root, taking the image,
 * title and URL views from slots 1 to 3 of the mapped array. Nothing is bound from data, so each
 * binding pass only clears the dirty flags that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import org.jalrinix.tidylinksv2.R;

public class ClipboardItemBindingImpl extends ClipboardItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clipboard_image, 1);
        sViewsWithIds.put(R.id.clipboard_title, 2);
        sViewsWithIds.put(R.id.clipboard_url, 3);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout itemRoot;
    public ClipboardItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClipboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );


        this.itemRoot = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then records this binding on the root so it can
        // be looked up from the view.
        this.itemRoot.setTag(null); 

        setRootTag(root);



        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
            // Any non-zero value works here, because executeBindings tests no bit and only
            // hasPendingBindings reads the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
