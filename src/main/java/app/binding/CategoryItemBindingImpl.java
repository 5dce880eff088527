/*
 * Binds a category list item whose root is a MaterialCardView. The public constructor has
 * mapBindings fill a nine-slot array with the root and eight id-mapped views. The private
 * constructor then casts those slots into the FlatMainCategoryItemBinding fields in that class's
 * parameter order. No data drives any view: setVariable takes no variables, onFieldChange observes
 * nothing, and executeBindings only resets dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

public class CategoryItemBindingImpl extends FlatMainCategoryItemBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   /**
    * All bits set at start, so hasPendingBindings is true until the first executeBindings.
    */
   private long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slots 1 to 8 must line up with the indexes cast in the private constructor; moving an id
      // here without changing the cast there hands a view of the wrong type to the superclass and
      // throws ClassCastException.
      viewsWithIds.put(R.id.category_container, 1);
      viewsWithIds.put(R.id.category_name, 2);
      viewsWithIds.put(R.id.category_subcategories_sum, 3);
      viewsWithIds.put(R.id.j_flat_category_image_layout, 4);
      viewsWithIds.put(R.id.flat_main_category_icons_layout, 5);
      viewsWithIds.put(R.id.j_category_numb_links_background, 6);
      viewsWithIds.put(R.id.j_category_numb_links, 7);
      viewsWithIds.put(R.id.j_category_lock, 8);
   }

   public CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // 9 covers slot 0 for the root card plus the eight views listed above.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Setting a non-zero mask marks the item pending; the pass it requests sets it back to 0.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // No variables exist on this layout, so every id is reported as set and nothing is stored.
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments go in the superclass parameter order, which differs from slot order: for example
      // the icons layout in slot 5 comes before the lock icon in slot 8, and the root card from
      // slot 0 comes last.
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (LinearLayout)bindings[5], (ImageView)bindings[8], (TextView)bindings[7], (LinearLayout)bindings[6], (CustomCategoryImageView)bindings[4], (MaterialCardView)bindings[0]);
      // jItemMainCategoriesCard is the root card passed last above. Its mapping tag is cleared,
      // and setRootTag then stores this binding on the root so it can be found from the view.
      this.jItemMainCategoriesCard.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
