/*
 * Holds a link's selected-tags list and its empty-state text as public fields set once by the
 * constructor. It also keeps a JEditAndAddLinkViewModel, which a subclass stores through
 * setViewModel and callers read with getViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Base for the selected tags of a link: their list and the text shown while there are none.
 */
public abstract class SelectedTagsBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final TextView emptyTagsText;

  /**
   * Null until a subclass stores a model. getViewModel returns it as it is.
   */
  @Nullable
  protected JEditAndAddLinkViewModel mViewModel;

  /**
   * The list goes to tagsRecycler and the text to emptyTagsText, in argument order.
   */
  protected SelectedTagsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagsRecycler,
      TextView emptyTagsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsRecycler = tagsRecycler;
    this.emptyTagsText = emptyTagsText;
  }

  public abstract void setViewModel(@Nullable JEditAndAddLinkViewModel viewModel);

  @Nullable
  public JEditAndAddLinkViewModel getViewModel() {
    return mViewModel;
  }
}
