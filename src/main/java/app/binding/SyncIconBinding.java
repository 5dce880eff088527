/*
 * Exposes the LinearLayout that contains the sync icon. The constructor keeps that layout and
 * passes the component, root and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SyncIconBinding extends ViewDataBinding {
  @NonNull public final LinearLayout containerLayout;

  protected SyncIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }
}
