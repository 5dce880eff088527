/*
 * Base binding for a screen with a title, a list, an empty-state text and an action button. Those
 * four views are kept as public fields. The back button, close button and toolbar layout are taken
 * as parameters but not assigned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class ListContentBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final TextView emptyView;

  public final RecyclerView listView;

  public final TextView titleView;

  protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backButton, TextView closeButton, TextView titleView, LinearLayout toolbarLayout,
      RecyclerView listView, TextView emptyView, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.listView = listView;
    this.emptyView = emptyView;
    this.actionButton = actionButton;
  }
}
