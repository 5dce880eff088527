/*
 * Wraps the lollipop set card layout, rooted in a MaterialCardView, and exposes its four views
 * through the base class. Construction maps five slots by id and passes them to the base as title,
 * amount, buy button and list. It then tags the card and marks one dirty bit. There are no
 * variables or observed fields, so a rebind only clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds purchase_lollipop_set: the lollipop icon set card with its title, icons, price and buy
 * button, found by id. It has no variables; the purchases screen fills the views.
 */
public class LollipopSetBinding extends LollipopSetBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot order here is title 1, list 2, amount 3 and buy button 4, which differs from the
    // base's argument order.
    sViewsWithIds.put(R.id.lollipop_set_title, 1);
    sViewsWithIds.put(R.id.lollipop_set_list, 2);
    sViewsWithIds.put(R.id.lollipop_set_amount, 3);
    sViewsWithIds.put(R.id.lollipop_set_buy_btn, 4);
  }
  @NonNull
  private final MaterialCardView mboundView0;
  private long mDirtyFlags = -1L;

  public LollipopSetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LollipopSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 3, 4, 2 put the views into the base's title, amount, button and list parameters.
    // For example, passing slot 2 as the amount would throw ClassCastException, since slot 2 holds
    // the RecyclerView.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (MaterialButton) bindings[4]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // No variables: any id returns true and nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
