/*
 * Maps j_settings_pro_support into the base fields and tracks one variable, the view model,
 * through the dirty-flag cycle. Five ids take slots 1 to 5 and the card root takes slot 0, giving
 * mapBindings an array of 6. setVariable routes BR.viewModel to setViewModel, which stores the
 * model, sets bit 0x1 and asks for a rebind. invalidateAll sets 0x2, and executeBindings clears
 * both bits without changing a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AccountViewModel2;

/**
 * Binds j_settings_pro_support: the pro support card with its header, the pro FAQs and the contact
 * button, found by id. The view model is kept for the card; nothing on it is bound.
 */
public class ProSupportBinding extends ProSupportBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.j_pro_support_header, 1);
    sViewsWithIds.put(R.id.j_pro_support_arrow, 2);
    sViewsWithIds.put(R.id.j_pro_support_content, 3);
    sViewsWithIds.put(R.id.j_pro_support_faqs, 4);
    sViewsWithIds.put(R.id.j_pro_support_contact_btn, 5);
  }
  /**
   * The card root, kept so its mapping tag can be cleared in the constructor.
   */
  @NonNull
  private final MaterialCardView mboundView0;
  /**
   * The bits are 0x1 for the view model and 0x2 for a full invalidation. The field starts all set
   * until the constructor's invalidateAll leaves 0x2.
   */
  private long mDirtyFlags = -1L;

  public ProSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProSupportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers come from the table above. For example, R.id.j_pro_support_faqs has slot 4, so
    // bindings[4] becomes faqsRecycler.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (MaterialButton) bindings[5]
        );
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces, rather than adds to, any pending bits; hasPendingBindings stays true until the
      // next pass.
      mDirtyFlags = 0x2L;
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
    // Returns false for any id other than BR.viewModel. A null value passes the cast and clears
    // the model.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AccountViewModel2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AccountViewModel2 viewModel) {
    // The model is stored before its bit is set, so a pass started by the bit sees the new value.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Both bits are taken and cleared under the lock; a pass changes no view.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
