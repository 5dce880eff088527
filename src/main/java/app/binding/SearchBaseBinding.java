/*
 * Exposes the views of the share screen's tags panel as final fields and declares setViewModel for
 * a nullable AddLinkFromOutsideViewModel held in mViewModel. A concrete subclass locates the
 * views, passes them to the constructor by position and implements the setter. No getter is
 * declared here, so subclasses read the model through the protected field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.viewmodels.AddLinkFromOutsideViewModel;

/**
 * Base for the tags panel of the share screen: the tag input, the list of known tags, the
 * selected tags with their empty text, and the panel container.
 */
public abstract class SearchBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText tagInput;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView selectedTagsList;

  /**
   * Null until the concrete setViewModel assigns it.
   */
  @Nullable
  protected AddLinkFromOutsideViewModel mViewModel;

  /**
   * The views arrive by position and several share a type, such as the two RecyclerViews. The
   * subclass's call must therefore pass the tag list before the selected-tags list.
   */
  protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText tagInput,
      RecyclerView tagsList,
      LinearLayout container,
      TextView emptyText,
      RecyclerView selectedTagsList,
      TextInputLayout tagInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagInput = tagInput;
    this.tagsList = tagsList;
    this.container = container;
    this.emptyText = emptyText;
    this.selectedTagsList = selectedTagsList;
  }

  /**
   * Declared here so that code holding this base type can set the model without knowing the
   * concrete binding class.
   */
  public abstract void setViewModel(@Nullable AddLinkFromOutsideViewModel viewModel);
}
