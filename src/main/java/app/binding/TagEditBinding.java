package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for the tag entry form: input field, hint, icon and save button, bound to a
 * JEditAndAddLinkViewModel.
 */
public abstract class TagEditBinding extends ViewDataBinding {

  public final ImageView iconView;

  public final TextView hintView;

  public final LinearLayout inputLayout;

  public final MaterialButton saveButton;

  public final LinearLayout selectedRoot;

  public final TextInputEditText tagInput;

  protected JEditAndAddLinkViewModel mViewModel;

  /**
   * Subclasses pass views in this parameter order, which differs from the field order.
   * tagInputLayout is taken but not kept.
   */
  protected TagEditBinding(Object localFieldLock, View root, int localFieldCount,
      ImageView iconView, LinearLayout selectedRoot, TextInputEditText tagInput, LinearLayout inputLayout, TextView hintView, TextInputLayout tagInputLayout, MaterialButton saveButton) {
    super(localFieldLock, root, localFieldCount);
        this.iconView = iconView;
        this.selectedRoot = selectedRoot;
        this.tagInput = tagInput;
        this.inputLayout = inputLayout;
        this.hintView = hintView;
        this.saveButton = saveButton;
  }

  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);
}
