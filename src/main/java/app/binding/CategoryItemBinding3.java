package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

import ui.viewmodels.JCategoryViewModel;

/**
 * Base for a category row: image, title, two buttons and a categoryBackground, bound to a
 * JCategoryViewModel.
 */
public abstract class CategoryItemBinding3 extends ViewDataBinding {

  protected JCategoryViewModel viewModel;

  @NonNull
  public final CustomCategoryImageView categoryImage;

  @NonNull
  public final LinearLayout categoryBackground;

  @NonNull
  public final ImageButton dialogButton;

  @NonNull
  public final View categoryLayout;

  @NonNull
  public final ImageButton finishButton;

  @NonNull
  public final TextView categoryName;

  /**
   * The first argument goes straight to the ViewDataBinding constructor. The last one, container_,
   * is stored as categoryBackground, and the parameter order differs from the field order.
   */
  protected CategoryItemBinding3(Object bindingComponent, View root, int localFieldCount, ImageButton dialogButton
        , View categoryLayout, ImageButton finishButton
        , TextView categoryName, CustomCategoryImageView categoryImage
        , LinearLayout container_) {
        super(bindingComponent, root, localFieldCount);
    this.dialogButton = dialogButton;
    this.categoryLayout = categoryLayout;
    this.finishButton = finishButton;
    this.categoryName = categoryName;
    this.categoryImage = categoryImage;
    this.categoryBackground = container_;
  }

  public abstract void setViewModel(@Nullable JCategoryViewModel categoryViewModel);
}
