package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonsBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final TextView labelView;

  public final MaterialButton actionButton;

  /**
   * container is taken from the buttonsLayout argument, actionButton from addButton and labelView
   * from previewExampleTitle. The parameter named container is not stored.
   */
  protected ButtonsBinding(Object localFieldLock, View root, int localFieldCount,
      TextView button, LinearLayout previewLayout, MaterialButton addButton, LinearLayout buttonsLayout, LinearLayout container, TextView previewExampleTitle, TextView addLink, LinearLayout nameLayout) {
    super(localFieldLock, root, localFieldCount);
        this.actionButton = addButton;
        this.container = buttonsLayout;
        this.labelView = previewExampleTitle;
  }
}
