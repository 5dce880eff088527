/*
 * Exposes the note dialog's views, including the binding of an included compound-buttons layout,
 * and inflates the j_dialog_link_note layout statically. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with no parent and without attaching. The caller must add the
 * returned root to a dialog or container itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.R;

public abstract class DialogNoteBinding extends ViewDataBinding {
  @NonNull public final JCompoundButtonsBinding compoundButtons;

  @NonNull public final TextInputLayout textInputLayout;

  @NonNull public final TextView noteText;

  @NonNull public final TextInputEditText jDialogNoteTextInput;

  protected DialogNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JCompoundButtonsBinding compoundButtons, TextInputLayout textInputLayout, TextView noteText,
      TextInputEditText jDialogNoteTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compoundButtons = compoundButtons;
    this.textInputLayout = textInputLayout;
    this.noteText = noteText;
    this.jDialogNoteTextInput = jDialogNoteTextInput;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The cast assumes the layout produces a DialogNoteBinding subclass. Any other binding type
    // would throw ClassCastException here.
    return (DialogNoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.j_dialog_link_note, null, false, component);
  }
}
