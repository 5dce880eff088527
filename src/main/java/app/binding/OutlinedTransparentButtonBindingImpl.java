/*
 * Binds a layout whose root LinearLayout holds one MaterialButton, and exposes that button through
 * ButtonWithActionBinding. The public constructor maps the root and the button into a two-slot
 * array, and the private constructor casts them, tags the root and schedules a first pass. No
 * expression touches a view, so passes just reset dirtyFlags. The only variable accepted is a
 * JEditAndAddLinkViewModel under the viewModel id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class OutlinedTransparentButtonBindingImpl extends ButtonWithActionBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private final LinearLayout rootLayout;
   /**
    * -1 sets every bit, so the binding reports pending work until its first pass.
    */
   private long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slot 1 must match the index the private constructor casts to MaterialButton; the root
      // takes slot 0.
      viewsWithIds.put(R.id.j_button_outlined_transparent, 1);
   }

   public OutlinedTransparentButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // 2 covers the root plus the single id-mapped button.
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
         // Any non-zero value marks the binding pending until the requested pass clears it.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Any id other than viewModel returns false so the caller can tell the variable was not
      // taken.
      if (BR.viewModel == variableId) {
         setViewModel((JEditAndAddLinkViewModel) variable);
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
   public void setViewModel(JEditAndAddLinkViewModel viewModel) {
   }

   private OutlinedTransparentButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (MaterialButton)bindings[1]);
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root's mapping tag; setRootTag then stores this binding on the root view for
      // later lookup.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Called last, after the fields are assigned, so the requested pass sees a fully built
      // binding.
      this.invalidateAll();
   }
}
