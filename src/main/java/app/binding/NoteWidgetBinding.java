/*
 * Maps the note_widget views into the fields of AccountLoginLayoutBinding and binds the title
 * variable to the hint of the TextInputLayout in slot 1. setTitle and setViewModel each store
 * their value, set their own dirty bit and ask for a rebind, and setVariable routes a BR id to one
 * of them. executeBindings takes the accumulated bits and updates the hint when the title bit or
 * the full-invalidate bit is among them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AddLinkFromOutsideViewModel;

/**
 * Binds note_widget: the note panel of the share screen, with its input, a done button and a
 * button that clears the note. The title variable is shown as the input's hint.
 */
public class NoteWidgetBinding extends AccountLoginLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.note_widget_input, 2);
    sViewsWithIds.put(R.id.note_widget_done_btn, 3);
    sViewsWithIds.put(R.id.note_widget_delete_btn, 4);
  }
  /**
   * This is the same view as the TextInputLayout passed to the base constructor, kept here so
   * executeBindings can set its hint.
   */
  @NonNull
  private final TextInputLayout mboundView1;
  @Nullable
  private String mTitle;
  @Nullable
  private AddLinkFromOutsideViewModel mViewModel;
  /**
   * The bits are 0x1 for the title, 0x2 for the view model and 0x4 for a full invalidation. The
   * field starts with all bits set, and the constructor's invalidateAll leaves only 0x4.
   */
  private long mDirtyFlags = -1L;

  public NoteWidgetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoteWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (LinearLayout) bindings[0]
        , (MaterialButton) bindings[4]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        );
    // Clears the mapping tags on the root and on the hinted layout; setRootTag then links this
    // binding to the root for lookup.
    this.layout.setTag(null);
    this.mboundView1 = (TextInputLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // Returns false for an id this layout does not declare, telling the caller the value was
    // ignored. The casts throw ClassCastException if a value of another type is passed for title
    // or viewModel.
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((AddLinkFromOutsideViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    // The value is stored before the bit is set, so a pass started by the bit sees the new title.
    this.mTitle = title;
    synchronized(this) {
      // The bit is OR-ed in under the lock, so it is not lost while a pass is taking the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public String getTitle() {
    return mTitle;
  }

  @Override
  public void setViewModel(@Nullable AddLinkFromOutsideViewModel viewModel) {
    // Marks bit 0x2 and notifies observers of the viewModel property before scheduling a pass.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = mTitle;
    // 0x5 is the title bit 0x1 plus the invalidate bit 0x4. After setTitle("Note"), the flags are
    // 0x1 and the hint becomes "Note". After setViewModel alone, the flags are 0x2, and 0x2 & 0x5
    // is 0, so the hint is left unchanged. A null title is passed on as a null hint.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setHint(title);
    }
  }
}
