/*
 * Holds the account screen's back button, e-mail, provider and type texts, and the bindings of its
 * three included sections as public fields. It also keeps an AccountViewModel, which a subclass
 * stores through setViewModel and callers read with getViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel;

/**
 * Base for the account screen: its back button, the account e-mail, provider and type, and the
 * included login, backup and pro sections.
 */
public abstract class UserAccountBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final TextView emailProvider;

  @NonNull
  public final TextView linksSum;

  /**
   * The included sections are kept as their own bindings, so callers reach the views inside them
   * through these fields.
   */
  @NonNull
  public final PanelBinding loginSection;

  @NonNull
  public final SettingsBinding2 backupSection;

  /**
   * In UserAccountBinding2 this field receives the binding of the included pro section.
   */
  @NonNull
  public final LinkFormBinding linkForm;

  /**
   * Null until a subclass stores a model. UserAccountBinding2 also marks its bit 0x8 when it does.
   */
  @Nullable
  protected AccountViewModel mViewModel;

  /**
   * Section arguments come in the order login, backup, linkForm. UserAccountBinding2 relies on
   * this order when it numbers them as observed fields 0, 1 and 2.
   */
  protected UserAccountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton,
      TextView accountEmail,
      TextView emailProvider,
      TextView linksSum,
      PanelBinding loginSection,
      SettingsBinding2 backupSection,
      LinkFormBinding linkForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.accountEmail = accountEmail;
    this.emailProvider = emailProvider;
    this.linksSum = linksSum;
    this.loginSection = loginSection;
    this.backupSection = backupSection;
    this.linkForm = linkForm;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }
}
