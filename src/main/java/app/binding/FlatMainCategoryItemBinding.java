/*
 * Exposes the views of a flat main-category card as typed fields. inflate asks DataBindingUtil for
 * the binding registered for j_item_main_categories_flat. That binding's constructor finds the
 * views and passes them here, where eight are kept as public final fields for callers to fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

/**
 * Base for a main category card in the flat list: the card, the category's name, image, link count
 * and lock, and the number of its subcategories.
 */
public abstract class FlatMainCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout categoryContainer;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categorySubcategoriesSum;

  @NonNull
  public final ImageView jCategoryLock;

  @NonNull
  public final TextView jCategoryNumbLinks;

  @NonNull
  public final LinearLayout jCategoryNumbLinksBackground;

  @NonNull
  public final CustomCategoryImageView jFlatCategoryImageLayout;

  @NonNull
  public final MaterialCardView jItemMainCategoriesCard;

  protected FlatMainCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout categoryContainer,
      TextView categoryName,
      TextView categorySubcategoriesSum,
      LinearLayout flatMainCategoryIconsLayout,
      ImageView jCategoryLock,
      TextView jCategoryNumbLinks,
      LinearLayout jCategoryNumbLinksBackground,
      CustomCategoryImageView jFlatCategoryImageLayout,
      MaterialCardView jItemMainCategoriesCard) {
    // _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContainer = categoryContainer;
    this.categoryName = categoryName;
    this.categorySubcategoriesSum = categorySubcategoriesSum;
    this.jCategoryLock = jCategoryLock;
    this.jCategoryNumbLinks = jCategoryNumbLinks;
    this.jCategoryNumbLinksBackground = jCategoryNumbLinksBackground;
    this.jFlatCategoryImageLayout = jFlatCategoryImageLayout;
    this.jItemMainCategoriesCard = jItemMainCategoriesCard;
  }

  @NonNull
  public static FlatMainCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding returned is whichever one the data binding registry maps to this layout, cast
    // through the generic return. With attachToRoot true the card is added to root; with false,
    // root only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.j_item_main_categories_flat, root, attachToRoot);
  }
}
