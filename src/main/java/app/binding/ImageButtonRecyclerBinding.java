/*
 * Lets the category selection dialog reach its close button, title, list and the nested search-bar
 * binding through one object. Subclasses pass in the views they found, and the base keeps four of
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the category selection dialog: its close button, title, list of categories and the
 * included search bar.
 */
public abstract class ImageButtonRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Binding of the included search bar, so that bar's own views and variables are reached through
   * it.
   */
  @NonNull
  public final SearchBarBinding included;

  protected ImageButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton,
      RecyclerView list,
      TextView title,
      LinearLayout toolbar,
      SearchBarBinding included) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.list = list;
    this.title = title;
    this.included = included;
  }
}
