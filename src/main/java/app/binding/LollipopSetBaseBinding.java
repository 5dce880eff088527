/*
 * Gives callers typed handles to the lollipop set card's title, price text, buy button and icon
 * list; concrete bindings find these views and pass them in this order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the lollipop icon set card: its title, price, buy button and the list of its icons.
 */
public abstract class LollipopSetBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final RecyclerView setRecycler;

  /**
   * The int is the number of observable slots for ViewDataBinding; the four views are stored as
   * given.
   */
  protected LollipopSetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      TextView amountText,
      MaterialButton buyButton,
      RecyclerView setRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.amountText = amountText;
    this.buyButton = buyButton;
    this.setRecycler = setRecycler;
  }
}
