/*
 * Base binding for a layout that holds a list inside a FrameLayout. Subclasses pass the views in
 * constructor order, and only the FrameLayout is kept as a public field; the RecyclerView argument
 * is not assigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameListBinding extends ViewDataBinding {
  public final FrameLayout containerView;

  protected FrameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, FrameLayout containerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
  }
}
