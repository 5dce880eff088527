package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

/**
 * Base for a subcategory card. Its adapters inflate the layout as plain views, so only the
 * container the binding clears is kept.
 */
public abstract class BaseSubcategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  protected BaseSubcategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card,
      ConstraintLayout container,
      CustomCategoryImageView image,
      TextView name,
      TextView linksCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
