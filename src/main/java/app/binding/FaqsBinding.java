/*
 * Binds a FAQ section layout with no data: the constructor finds the root LinearLayout and four
 * views by id, hands the two images, the RecyclerView and the inner LinearLayout to
 * EmptyStateBinding, and schedules one pass. mDirtyFlags only tracks whether that pass is still
 * pending: invalidateAll sets 1, hasPendingBindings reads it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.R;

public class FaqsBinding extends EmptyStateBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps ids to slots 1 to 4 of the five-slot array; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sectionIdToIndex;

    static {
        sectionIdToIndex = new SparseIntArray();
        sectionIdToIndex.put(R.id.support_faqs_layout, 1);
        sectionIdToIndex.put(R.id.item_nav_image, 2);
        sectionIdToIndex.put(R.id.faqs_arrow, 3);
        sectionIdToIndex.put(R.id.faqs_list, 4);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FaqsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sectionIdToIndex));
    }
    
    private FaqsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets slots 3, 4, 2 and 1 in that order (faqs_arrow, faqs_list,
        // item_nav_image, support_faqs_layout), so edits to the map must keep these indices
        // aligned.
        super(bindingComponent, root, 0, (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
}
