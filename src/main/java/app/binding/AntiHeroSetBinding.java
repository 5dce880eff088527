/*
 * Maps the anti-hero set card's views into one array, passes seven of them to ListContentBinding
 * and keeps the card root itself. The other methods follow ViewDataBinding's rebind cycle with a
 * single dirty bit. invalidateAll sets the bit and schedules a pass, hasPendingBindings reports
 * it, and executeBindings clears it without touching any view, since nothing here is bound from
 * data.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds purchase_anti_hero_set: the anti-hero icon set card with its title, icons, price and buy
 * button, found by id. It has no variables; the purchases screen fills the views.
 */
public class AntiHeroSetBinding extends ListContentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id is given its slot in the array mapBindings fills. Slot 0 is the root card, so the
    // ids take slots 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.anti_hero_set_header, 1);
    sViewsWithIds.put(R.id.anti_hero_set_title, 2);
    sViewsWithIds.put(R.id.anti_hero_set_description, 3);
    sViewsWithIds.put(R.id.anti_hero_set_count, 4);
    sViewsWithIds.put(R.id.anti_hero_set_list, 5);
    sViewsWithIds.put(R.id.anti_hero_set_amount, 6);
    sViewsWithIds.put(R.id.anti_hero_set_buy_btn, 7);
  }
  @NonNull
  private final MaterialCardView mboundView0;
  /**
   * All bits are set until the constructor's invalidateAll narrows the value to the one bit this
   * binding uses.
   */
  private long mDirtyFlags = -1L;

  public AntiHeroSetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 covers the root plus the seven ids; a smaller size would leave an id's view
    // without a slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AntiHeroSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the order ListContentBinding's constructor takes its views, not in slot order:
    // 3, 4, 2, 1, 5, 6, 7.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[6]
        , (MaterialButton) bindings[7]
        );
    this.mboundView0 = (MaterialCardView) bindings[0];
    // Clears the tag the layout used to mark the root for lookup, now that the view has been
    // mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one pass pending, so hasPendingBindings is true until the first executeBindings.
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views; only the pending bit is cleared, under the lock that
    // the setters also take.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
