package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

import ui.viewmodels.CategoryViewModel;

/**
 * Base for a category row: image, title, two buttons and a container, bound to a
 * CategoryViewModel.
 */
public abstract class CategoryItemBinding3 extends ViewDataBinding {

  protected CategoryViewModel mCategoryViewModel;

  @NonNull
  public final CustomCategoryImageView categoryImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final View firstView;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final TextView titleView;

  /**
   * The first argument goes straight to the ViewDataBinding constructor. The last one, container_,
   * is stored as container, and the parameter order differs from the field order.
   */
  protected CategoryItemBinding3(Object bindingComponent, View root, int localFieldCount, ImageButton firstButton
        , View firstView, ImageButton secondButton
        , TextView titleView, CustomCategoryImageView categoryImage
        , LinearLayout container_) {
        super(bindingComponent, root, localFieldCount);
    this.firstButton = firstButton;
    this.firstView = firstView;
    this.secondButton = secondButton;
    this.titleView = titleView;
    this.categoryImage = categoryImage;
    this.container = container_;
  }

  public abstract void setCategoryViewModel(@Nullable CategoryViewModel categoryViewModel);
}
