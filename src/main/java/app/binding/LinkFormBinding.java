/*
 * Base binding for a link form with a save button, a list, a title, a URL input with its layout,
 * and a set of pro rows and panels. Subclasses hand their views in through the constructor, so the
 * parameter order must match theirs. Every parameter except bottomLayout is exposed as a public
 * final field; bottomLayout is accepted but not assigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LinkFormBinding extends ViewDataBinding {
  public final MaterialButton saveButton;

  public final RecyclerView listView;

  public final TextView titleView;

  public final TextInputEditText urlInput;

  public final TextInputLayout urlLayout;

  public final LinearLayout proRow;

  public final ImageView proArrow;

  public final LinearLayout proDetails;

  public final LinearLayout proLayout;

  public final LinearLayout restoreHelpRow;

  /**
   * Parameter order differs from field order, so a subclass must pass each view into its own
   * position.
   */
  protected LinkFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, TextView titleView, MaterialButton saveButton,
      TextInputEditText urlInput, TextInputLayout urlLayout, LinearLayout proRow,
      RecyclerView listView, ImageView proArrow, LinearLayout proDetails, LinearLayout proLayout,
      LinearLayout restoreHelpRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.saveButton = saveButton;
    this.urlInput = urlInput;
    this.urlLayout = urlLayout;
    this.proRow = proRow;
    this.listView = listView;
    this.proArrow = proArrow;
    this.proDetails = proDetails;
    this.proLayout = proLayout;
    this.restoreHelpRow = restoreHelpRow;
  }
}
