/*
 * Binds the note section of the link form, using three dirty bits: 0x1 for the note, 0x2 for the
 * view model and 0x4 for a full invalidate. Each setter stores its value, sets its bit, reports
 * the property change and schedules a rebind. executeBindings copies and clears the bits under the
 * lock, then writes the note into both text views only when the note bit or the full-invalidate
 * bit is set. A view model change alone writes nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Binds j_custom_link_note: the note section of the link form. The note variable is shown in the
 * note text and in the input; the view model is kept for the section.
 */
public class CustomLinkNoteBinding2 extends CustomLinkNoteBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 7 are for views found by id. Slots 1 and 2 hold the note text and the input,
    // which mapBindings finds by their binding tags.
    sViewsWithIds.put(R.id.j_custom_link_note_header, 3);
    sViewsWithIds.put(R.id.j_custom_link_note_arrow, 4);
    sViewsWithIds.put(R.id.j_custom_link_note_content, 5);
    sViewsWithIds.put(R.id.j_custom_link_note_input_layout, 6);
    sViewsWithIds.put(R.id.j_custom_link_note_update_btn, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * This is all ones until invalidateAll in the constructor sets it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public CustomLinkNoteBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 is the root, two tagged views and five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CustomLinkNoteBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken in the base constructor's order: header 3, note text 1, arrow 4, content 5,
    // input 2, input layout 6, button 7.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[6]
        , (MaterialButton) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The two tagged views have their lookup tags cleared as well as the root, since they were
    // found by tag.
    this.noteLabel.setTag(null);
    this.noteInput.setTag(null);
    setRootTag(root);
    // This marks a full pass with bit 0x4, so the first executeBindings writes the note even if
    // setNote was never called.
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
    boolean variableSet = true;
    // Only the note and viewModel ids are accepted, and their values are cast without checks. Any
    // other id returns false and stores nothing.
    if (BR.note == variableId) {
      setNote((String) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((JEditAndAddLinkViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNote(@Nullable String note) {
    this.mNote = note;
    synchronized(this) {
      // Bit 0x1 records a note change, which the next pass picks up through the 0x5 mask.
      mDirtyFlags |= 0x1L;
    }
    // Property listeners hear of the change before the rebind is scheduled.
    notifyPropertyChanged(BR.note);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 records a view model change, but the 0x5 mask in executeBindings ignores it, so
      // this call alone leaves the views as they are.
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
    // The note is read after the bits are cleared, so a setNote arriving now sets its bit again
    // and gets another pass.
    String note = mNote;
    // 0x5 covers the note bit and the full-invalidate bit. For example, after setNote the flags
    // are 0x1, and 0x1 & 0x5 = 1, so both views get the text. After only setViewModel the flags
    // are 0x2, and 0x2 & 0x5 = 0, so nothing is written. A null note goes to both views as is.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.noteInput, note);
      TextViewBindingAdapter.setText(this.noteLabel, note);
    }
  }
}
