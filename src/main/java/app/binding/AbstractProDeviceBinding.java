/*
 * Exposes the views of a device list card as public final fields. These are a header with a title
 * and arrow icon, an explanation text, a RecyclerView of devices, and an input row with a name
 * field and an add button. Subclasses supply the views through the constructor and implement
 * setViewModel to accept an AccountViewModel2; the class itself stores no view model field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.AccountViewModel2;

abstract public class AbstractProDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountRootLayout;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final TextView deviceHeaderTitle;

  @NonNull
  public final TextView deviceListExplanation;

  @NonNull
  public final TextInputEditText deviceNameInput;

  @NonNull
  public final MaterialButton addDeviceButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout deviceInputLayout;

  @NonNull
  public final LinearLayout deviceHeaderLayout;

  /**
   * ProDeviceBindingImpl supplies these views by index from its mapped array, so the order of
   * parameters here must match the casts there.
   */
  protected AbstractProDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountRootLayout, RecyclerView devicesList, TextView deviceHeaderTitle,
      TextView deviceListExplanation, TextInputEditText deviceNameInput,
      TextInputLayout inputDeviceNameLayout, MaterialButton addDeviceButton, ImageView arrowIcon,
      LinearLayout deviceInputLayout, LinearLayout deviceHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRootLayout = accountRootLayout;
    this.devicesList = devicesList;
    this.deviceHeaderTitle = deviceHeaderTitle;
    this.deviceListExplanation = deviceListExplanation;
    this.deviceNameInput = deviceNameInput;
    this.addDeviceButton = addDeviceButton;
    this.arrowIcon = arrowIcon;
    this.deviceInputLayout = deviceInputLayout;
    this.deviceHeaderLayout = deviceHeaderLayout;
  }

  /**
   * Accepts a nullable AccountViewModel2; each subclass decides what it binds from it.
   */
  public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);
}
