/*
 * Concrete binding for the select category widget, whose root is a MaterialCardView. The public
 * constructor has mapBindings fill a five-slot array with the root and four id-mapped views. The
 * private constructor casts them into the SelectCategoryWidgetBinding fields. The presenter
 * variable is the only one accepted, through setVariable. No expression updates a view, so each
 * pass only resets dirtyFlags, and onFieldChange observes nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public class SelectCategoryWidgetBindingImpl extends SelectCategoryWidgetBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private final MaterialCardView cardView;
   /**
    * Starts with all bits set, so hasPendingBindings is true until the first pass.
    */
   private long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slots 1 to 4 must match the indexes cast in the private constructor; the card root takes
      // slot 0.
      viewsWithIds.put(R.id.select_category_widget_container, 1);
      viewsWithIds.put(R.id.select_category_widget_list, 2);
      viewsWithIds.put(R.id.select_category_widget_add, 3);
      viewsWithIds.put(R.id.select_category_widget_search, 4);
   }

   public SelectCategoryWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // 5 covers the root card plus the four mapped views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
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
         // A non-zero mask keeps the widget pending until the requested pass clears it.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Any id other than presenter returns false, so callers learn the variable was not taken.
      if (BR.presenter == variableId) {
         setPresenter((AddLinkFromOutsideViewModel) variable);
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
   public void setPresenter(AddLinkFromOutsideViewModel presenter) {
   }

   private SelectCategoryWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the superclass parameter order, not slot order: add button 3, container
      // 1, list 2, search view 4.
      super(bindingComponent, root, 0, (ImageButton)bindings[3], (ConstraintLayout)bindings[1], (RecyclerView)bindings[2], (SearchView)bindings[4]);
      // The root card from slot 0 is kept only so its mapping tag can be cleared before setRootTag
      // stores this binding on it.
      this.cardView = (MaterialCardView)bindings[0];
      this.cardView.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
