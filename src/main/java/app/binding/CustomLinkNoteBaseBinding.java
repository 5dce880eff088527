/*
 * Holds the link form's note section views, a note string and a link-form view model, with getters
 * for both values. Subclasses implement the setters and are expected to store into mNote and
 * mViewModel, since the getters return those fields. The views come in already mapped from the
 * subclass's layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for the note section of the link form: its header with the arrow, the note shown as text,
 * and the content with the note input and its update button.
 */
public abstract class CustomLinkNoteBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final MaterialButton button;

  /**
   * This stays null until a subclass's setNote runs; getNote returns it as stored.
   */
  @Nullable
  protected String mNote;

  @Nullable
  protected JEditAndAddLinkViewModel mViewModel;

  /**
   * noteInputLayout is taken along with the other views but not kept, so code reaches the input
   * only through noteInput.
   */
  protected CustomLinkNoteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout,
      TextView noteLabel,
      ImageView arrowIcon,
      LinearLayout noteContainer,
      TextInputEditText noteInput,
      TextInputLayout noteInputLayout,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.noteLabel = noteLabel;
    this.arrowIcon = arrowIcon;
    this.noteContainer = noteContainer;
    this.noteInput = noteInput;
    this.button = button;
  }

  /**
   * An implementation must write mNote, because getNote reads that field back.
   */
  public abstract void setNote(@Nullable String note);

  /**
   * Returns the last note set, or null before any has been set.
   */
  @Nullable
  public String getNote() {
    return mNote;
  }

  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);

  /**
   * Returns the last model set through setViewModel, or null if none has been set.
   */
  @Nullable
  public JEditAndAddLinkViewModel getViewModel() {
    return mViewModel;
  }
}
