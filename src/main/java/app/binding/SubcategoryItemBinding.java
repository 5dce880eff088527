/*
 * Concrete binding for a subcategory card that has no bound variables. It maps the root
 * MaterialCardView and four views into a five-slot array and passes them to the base class. With
 * nothing to bind, the dirty flag only marks a pending pass: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

public class SubcategoryItemBinding extends BaseSubcategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = null;
        SPARSE_IDS = new SparseIntArray();
        // Values are slot indexes. Slot 0 is the root card itself, so the mapped views start at 1.
        SPARSE_IDS.put(R.id.subcategory_container, 1);
        SPARSE_IDS.put(R.id.subcategory_custom_image, 2);
        SPARSE_IDS.put(R.id.subcategory_number_of_links, 3);
        SPARSE_IDS.put(R.id.subcategory_name, 4);
    }

    private long mDirtyFlags;

    public SubcategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, SPARSE_IDS));
    }

    private SubcategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes slot 4 (the name) before slot 3 (the number of links), following its
        // parameter order rather than the id order.
        super(bindingComponent, root, 0
                , (MaterialCardView) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (CustomCategoryImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );

        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.setRootTag(root);
        // Ends construction with a pending pass, so hasPendingBindings is true until
        // executeBindings first runs.
        this.invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts and ignores every variable id, reporting it as set.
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
