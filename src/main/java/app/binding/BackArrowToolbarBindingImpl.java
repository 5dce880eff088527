/*
 * Binds a layout whose root is a Toolbar containing one ImageButton, and exposes that button
 * through ImageButtonWithCallbackBinding. The public constructor has ViewDataBinding.mapBindings
 * walk the root view into a two-slot array. The private constructor casts those slots, tags the
 * root and calls invalidateAll so that a first binding pass is scheduled. No expression updates a
 * view, so each pass only resets dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel2;

public class BackArrowToolbarBindingImpl extends ImageButtonWithCallbackBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   /**
    * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
    * executeBindings clears it.
    */
   private long dirtyFlags = -1L;
   private final Toolbar toolbar;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slot 1 must match the index that the private constructor casts to ImageButton; slot 0 is
      // always the root Toolbar.
      viewsWithIds.put(R.id.j_back_arrow, 1);
   }

   public BackArrowToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // The count 2 sizes the array: the root in slot 0 plus the one view mapped by id.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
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
         // Any non-zero value works here; it keeps hasPendingBindings true until the scheduled
         // pass resets it to 0.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Returns false for any other id, so a caller setting an unknown variable can see it was not
      // taken.
      if (BR.viewModel == variableId) {
         setViewModel((AccountViewModel2) variable);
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
   public void setViewModel(AccountViewModel2 viewModel) {
   }

   private BackArrowToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageButton)bindings[1]);
      this.toolbar = (Toolbar)bindings[0];
      // Clears the tag left on the root for mapping, then setRootTag stores this binding on the
      // root so it can be looked up from the view.
      this.toolbar.setTag((Object)null);
      this.setRootTag(root);
      // Runs last because the rebind it requests relies on every field assigned above.
      this.invalidateAll();
   }
}
