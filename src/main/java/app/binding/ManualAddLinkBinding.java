/*
 * Binds the manual add-link form, a layout with no variables and no observed data. The constructor
 * maps five views into the InputFormBinding fields, and the remaining methods only set and clear a
 * single full-rebind flag.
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

import com.google.android.material.textfield.TextInputEditText;

import org.jalrinix.tidylinksv2.R;

public class ManualAddLinkBinding extends InputFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 4 are found by id; index 0 is the root layout, taken from its binding tag,
    // giving the five slots mapBindings fills.
    sViewsWithIds.put(R.id.j_manually_add_link_edit_text, 1);
    sViewsWithIds.put(R.id.j_manually_save_directly_btn, 2);
    sViewsWithIds.put(R.id.j_manually_save_directly_text, 3);
    sViewsWithIds.put(R.id.j_manually_edit_save_directly_btn, 4);
  }

  public ManualAddLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds ));
  }

  private ManualAddLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so no LiveData or observable can be registered and onFieldChange has no
    // slot to handle.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0], (TextInputEditText) bindings[1]
        , (LinearLayout) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[3]);
    // Only the root, which was found by tag, has its tag cleared.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit; it keeps hasPendingBindings true until executeBindings clears it.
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
    // Returns true for any id and stores nothing.
    return variableSet;
  }
    
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written; the pass only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
