/*
 * Holds the three answer rows of the feedback dialog as public fields set once by the constructor.
 * It stores no view model and leaves all binding work to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the feedback dialog: the happy, confused and unhappy options.
 */
public abstract class ThreeOptionLayoutBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout happyLayout;

  @NonNull
  public final LinearLayout confusedLayout;

  @NonNull
  public final LinearLayout unhappyLayout;

  /**
   * The three rows map to fields in argument order: happy, confused, unhappy. Passing them in
   * another order would wire the wrong row to each field.
   */
  protected ThreeOptionLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout happyLayout,
      LinearLayout confusedLayout,
      LinearLayout unhappyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.happyLayout = happyLayout;
    this.confusedLayout = confusedLayout;
    this.unhappyLayout = unhappyLayout;
  }
}
