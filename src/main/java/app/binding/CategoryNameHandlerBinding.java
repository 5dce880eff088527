/*
 * Declares the views of the category name editor that callers reach directly: an edit field inside
 * its layout, a text label, an update button and the ConstraintLayout root. The generated subclass
 * finds these views in the inflated tree and passes them in. The constructor only stores them and
 * forwards the component, root and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class CategoryNameHandlerBinding extends ViewDataBinding {
  @NonNull public final TextInputEditText editText;

  @NonNull public final LinearLayout editTextLayout;

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView nameText;

  @NonNull public final MaterialButton updateButton;

  protected CategoryNameHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText editText, LinearLayout editTextLayout, ConstraintLayout rootLayout,
      TextView nameText, MaterialButton updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.updateButton = updateButton;
  }
}
