/*
 * Describes the views of the pro account card that callers use: the expiry date text, the manage
 * subscription control, the expiry arrow, the expiry header row and the account layout. It also
 * declares setHandler for an AccountViewModel2, which subclasses implement. The constructor only
 * stores the five views and passes the component, root and observed-field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel2;

public abstract class ProAccountBinding extends ViewDataBinding {
  @NonNull public final TextView accountExpiryDate;

  @NonNull public final TextView manageSubscriptionButton;

  @NonNull public final ImageView expiryArrow;

  @NonNull public final LinearLayout expiryHeader;

  @NonNull public final LinearLayout proAccountLayout;

  /**
   * expiryHeader receives the view carrying the expiry header id, and proAccountLayout the view
   * located only by tag.
   */
  protected ProAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountExpiryDate, TextView manageSubscriptionButton, ImageView expiryArrow,
      LinearLayout expiryHeader, LinearLayout proAccountLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountExpiryDate = accountExpiryDate;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.expiryArrow = expiryArrow;
    this.expiryHeader = expiryHeader;
    this.proAccountLayout = proAccountLayout;
  }

  public abstract void setHandler(@Nullable AccountViewModel2 handler);
}
