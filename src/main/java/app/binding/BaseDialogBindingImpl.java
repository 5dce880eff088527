/*
 * Concrete binding for the base dialog layout. The public constructor maps the root and five
 * id-mapped views into a six-slot array, and the private constructor casts them into the
 * BaseDialogBinding fields. There are no variables and no observed fields, so a binding pass only
 * clears dirtyFlags. onFieldChange ignores every change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

public class BaseDialogBindingImpl extends BaseDialogBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private final LinearLayout rootLayout;
   /**
    * -1 marks everything dirty, so the binding counts as pending until its first pass.
    */
   private long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // These slot numbers must match the indexes cast in the private constructor (title 1,
      // animation 2, body 3, cancel 4, primary 5); renumbering one side only would cast the wrong
      // view and fail.
      viewsWithIds.put(R.id.base_dialog_title, 1);
      viewsWithIds.put(R.id.base_dialog_animation, 2);
      viewsWithIds.put(R.id.base_dialog_body, 3);
      viewsWithIds.put(R.id.base_dialog_cancel_btn, 4);
      viewsWithIds.put(R.id.base_dialog_primary_btn, 5);
   }

   public BaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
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
         // One flag bit is enough because a full invalidation is the only kind of change this
         // binding tracks.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // With no variables declared, every id is reported as set, so this returns true whatever is
      // passed.
      boolean variableSet = true;
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   private BaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the superclass parameter order, not slot order: animation, body, cancel,
      // primary, then the title from slot 1 last.
      super(bindingComponent, root, 0, (LottieAnimationView)bindings[2], (TextView)bindings[3], (MaterialButton)bindings[4], (MaterialButton)bindings[5], (TextView)bindings[1]);
      // Slot 0 is the root LinearLayout, kept privately only so its mapping tag can be cleared.
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
