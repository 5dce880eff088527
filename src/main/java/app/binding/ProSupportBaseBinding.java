/*
 * Holds the views of the pro support card as final fields, together with a nullable
 * AccountViewModel2 slot. A concrete subclass passes in the views it has located and implements
 * setViewModel, which fills mViewModel. getViewModel returns that model, or null before the setter
 * has run.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.AccountViewModel2;

/**
 * Base for the pro support card: its header with the arrow, and the content with the pro FAQs
 * and the contact button.
 */
public abstract class ProSupportBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView faqsRecycler;

  @NonNull
  public final MaterialButton contactUsButton;

  /**
   * Protected so that the concrete setter can assign it.
   */
  @Nullable
  protected AccountViewModel2 mViewModel;

  /**
   * The two LinearLayouts are told apart only by position, so the subclass must pass the header
   * before the container.
   */
  protected ProSupportBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout header,
      ImageView arrow,
      LinearLayout container,
      RecyclerView faqsRecycler,
      MaterialButton contactUsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.arrow = arrow;
    this.container = container;
    this.faqsRecycler = faqsRecycler;
    this.contactUsButton = contactUsButton;
  }

  /**
   * Declared here so that code holding the base type can set the model without knowing the
   * concrete class.
   */
  public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);

  @Nullable
  public AccountViewModel2 getViewModel() {
    return mViewModel;
  }
}
