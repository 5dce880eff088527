/*
 * Binds a pro-sync purchase card that has no variables and no observed data. The constructor casts
 * the views mapped by mapBindings into the ActionButtonBinding fields and keeps the card root
 * itself. The remaining methods only set and clear one full-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;

public class ProSyncCardBinding extends ActionButtonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final MaterialCardView yearlyCard;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ids fill indices 1 to 3; index 0 is the card root from its binding tag, so mapBindings
    // returns four slots.
    sViewsWithIds.put(R.id.j_sync_yearly_amount_txt, 1);
    sViewsWithIds.put(R.id.buy_pro_sync_btn, 2);
    sViewsWithIds.put(R.id.disable_pro_sync_purchase, 3);
  }

  public ProSyncCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds ));
  }

  private ProSyncCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives the button at index 2, the layout at index 3 and the text at index
    // 1, in that order rather than in index order.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[1]);
    this.yearlyCard = (MaterialCardView) bindings[0];
    // Clears the binding tag on the root after mapping.
    this.yearlyCard.setTag(null);
    setRootTag(root);
    // Requests the first pass once every field is set; with no bindings, that pass only clears the
    // flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag; it stays set until executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    super.requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for any id without storing anything.
    return variableSet;
  }
    
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written; the pass exists only to clear the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
