/*
 * Concrete binding for an app update dialog with a LinearLayout root, a Lottie animation view, a
 * body text and two MaterialButtons. The public constructor has mapBindings fill a five-slot
 * array, and the private constructor casts those slots into the UpdateAppDialogBinding
 * constructor. It then tags the root and schedules a first pass. There are no variables or
 * observed fields, so each pass only resets dirtyFlags.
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

public class UpdateAppDialogBindingImpl extends UpdateAppDialogBinding {

   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private final LinearLayout rootLayout;
   /**
    * -1 sets every bit, so the binding counts as pending until its first pass.
    */
   private long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slots 1 to 4 must match the indexes cast in the private constructor; the root layout is
      // slot 0.
      viewsWithIds.put(R.id.animationView, 1);
      viewsWithIds.put(R.id.update_app_body, 2);
      viewsWithIds.put(R.id.update_app_later_btn, 3);
      viewsWithIds.put(R.id.update_app_now_btn, 4);
   }

   public UpdateAppDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // 5 covers the root plus the four id-mapped views.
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
         // One bit is enough because full invalidation is the only change tracked here.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // No variables exist on this layout, so true is returned for every id and nothing is stored.
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   private UpdateAppDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed in order 1 to 4: animation, body, then the two buttons in the order they
      // are mapped above.
      super(bindingComponent, root, 0, (LottieAnimationView)bindings[1], (TextView)bindings[2], (MaterialButton)bindings[3], (MaterialButton)bindings[4]);
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root's mapping tag; setRootTag then stores this binding on the root so it can
      // be found from the view.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
