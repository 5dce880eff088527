/*
 * Binds the support screen's tutorials section. mapBindings fills five slots: root 0, header 1,
 * icon 2, arrow 3 and list 4. The constructor passes them to ListLayoutBinding in that class's
 * parameter order. There is no variable, so bit 0x1 only marks a pending pass, and executeBindings
 * clears it.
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

import org.jalrinix.tidylinksv2.R;

/**
 * Binds support_tutorials_section: the tutorials header with its icon and arrow, and the tutorials
 * list, found by id. It has no variables; the support screen fills the list.
 */
public class SupportTutorialsBinding extends ListLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.support_tutorials_layout, 1);
    sViewsWithIds.put(R.id.tutorials_icon, 2);
    sViewsWithIds.put(R.id.tutorials_arrow, 3);
    // Every id here must have a slot below the size 5 given to mapBindings, and each slot must
    // match the cast it meets in the constructor.
    sViewsWithIds.put(R.id.tutorials_list, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts fully dirty until invalidateAll sets 0x1.
   */
  private long mDirtyFlags = -1L;

  public SupportTutorialsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SupportTutorialsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: icon (2), header (1), list
    // (4), arrow (3). Mixing up the two ImageView slots would not fail a cast, but would swap the
    // icon and the arrow.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[4]
        , (ImageView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on it.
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
    // Any id is reported as set, and nothing is kept.
    boolean variableSet = true;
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
      // Clears the flags under the lock, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
}
