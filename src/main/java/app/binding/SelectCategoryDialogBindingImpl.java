/*
 * Binds a category selection dialog with a LinearLayout root, a FrameLayout holding an included
 * db_search_widget, a toolbar with title and close button, and a RecyclerView list. Local field 0
 * observes the included SearchBarBinding. A catch-all change there sets bit 1 of dirtyFlags and
 * returns true so a rebind follows. executeBindings then clears the flags and runs the include's
 * own pass. Lifecycle owner, invalidation and the pending check are forwarded to the include, and
 * the layout declares no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import org.jalrinix.tidylinksv2.R;

public class SelectCategoryDialogBindingImpl extends ImageButtonRecyclerBinding {

   private static final IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   private final LinearLayout rootLayout;
   private final FrameLayout dialogFrame;
   private long dirtyFlags = -1L;

   static {
      // 7 slots in all. The FrameLayout in slot 1 contains the db_search_widget include, whose
      // binding is stored in slot 2.
      IncludedLayouts layouts = new IncludedLayouts(7);
      includes = layouts;
      layouts.setIncludes(1, new String[]{"db_search_widget"}, new int[]{2}, new int[]{R.layout.db_search_widget});
      
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slots 3 to 6 must match the indexes cast in the private constructor, e.g. the close button
      // at 5 and the list at 6.
      viewsWithIds.put(R.id.dialog_select_category_toolbar, 3);
      viewsWithIds.put(R.id.dialog_select_category_title, 4);
      viewsWithIds.put(R.id.dialog_select_category_close_btn, 5);
      viewsWithIds.put(R.id.dialog_select_category_list, 6);
   }

   public SelectCategoryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
   }

   /**
    * Only fieldId 0, the catch-all property id, marks this dialog dirty; any other property change
    * of the search binding is ignored and returns false.
    */
   private boolean onSearchWidgetChanged(SearchBarBinding searchBinding, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            // Read and OR happen under the lock so a concurrent reset in executeBindings cannot
            // lose this bit.
            long flags = this.dirtyFlags;
            this.dirtyFlags = flags | 1L;
         }

         result = true;
      }

      return result;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // There are no variables on this layout, so every id is reported as set and nothing is
      // stored.
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean result;
      // Local field 0 is the only observed field; any other id is ignored.
      if (localFieldId != 0) {
         result = false;
      } else {
         result = this.onSearchWidgetChanged((SearchBarBinding)object, fieldId);
      }

      return result;
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // The search widget gets the same owner so any LiveData it observes follows the dialog's
      // lifecycle.
      this.included.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // No expressions here read the flags; clearing them ends this binding's pending state.
         this.dirtyFlags = 0L;
      }

      // Runs the search widget's pass as part of this one, so its pending changes flush together.
      ViewDataBinding.executeBindingsOn(this.included);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Still pending while the search widget has work, even when this binding's own flags are 0.
      return this.included.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigning a non-zero mask marks the dialog pending; the include is invalidated as well
         // so both redraw on the next pass.
         this.dirtyFlags = 2L;
      }

      this.included.invalidateAll();
      this.requestRebind();
   }

   private SelectCategoryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 1 is the count of observed local fields, the search include. Arguments follow the
      // superclass order: close button 5, list 6, title 4, toolbar 3, search binding 2.
      super(bindingComponent, root, 1, (ImageButton)bindings[5], (RecyclerView)bindings[6], (TextView)bindings[4], (LinearLayout)bindings[3], (SearchBarBinding)bindings[2]);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.dialogFrame = (FrameLayout)bindings[1];
      this.dialogFrame.setTag((Object)null);
      // Links the include to this binding before invalidateAll, so its rebind requests go through
      // this parent from the first pass on.
      this.setContainedBinding(this.included);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
