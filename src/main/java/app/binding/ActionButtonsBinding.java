package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseCategoryViewModel;

/**
 * Base for a bar of nine button and icon pairs plus their container. Subclasses supply the views
 * and bind a BaseCategoryViewModel.
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {

  public final ImageButton fifthButton;

  public final ImageView fifthIcon;

  public final ImageButton firstButton;

  public final ImageView firstIcon;

  public final ImageButton fourthButton;

  public final ImageView fourthIcon;

  public final ImageButton ninthButton;

  public final ImageView ninthIcon;

  public final ImageButton secondButton;

  public final ImageView secondIcon;

  public final ImageButton seventhButton;

  public final ImageView seventhIcon;

  public final ImageButton sixthButton;

  public final ImageView sixthIcon;

  public final ImageButton thirdButton;

  public final ImageView thirdIcon;

  public final LinearLayout buttonsLayout;

  public final ImageButton eighthButton;

  public final ImageView eighthIcon;

  /**
   * Set by subclasses. This class only holds it.
   */
  protected BaseCategoryViewModel mViewModel;

  /**
   * Parameters run fifth, first, layout, fourth, ninth, second, seventh, sixth, third, eighth.
   * That is not numeric order, so subclasses must pass views by position here, not by number.
   */
  protected ActionButtonsBinding(Object localFieldLock, View root, int localFieldCount,
      ImageButton fifthButton, ImageView fifthIcon, ImageButton firstButton, ImageView firstIcon,
      LinearLayout buttonsLayout,
      ImageButton fourthButton, ImageView fourthIcon, ImageButton ninthButton, ImageView ninthIcon,
      ImageButton secondButton, ImageView secondIcon,
      ImageButton seventhButton, ImageView seventhIcon, ImageButton sixthButton,
      ImageView sixthIcon, ImageButton thirdButton, ImageView thirdIcon,
      ImageButton eighthButton, ImageView eighthIcon) {
    super(localFieldLock, root, localFieldCount);
        this.fifthButton = fifthButton;
        this.fifthIcon = fifthIcon;
        this.firstButton = firstButton;
        this.firstIcon = firstIcon;
        this.fourthButton = fourthButton;
        this.fourthIcon = fourthIcon;
        this.ninthButton = ninthButton;
        this.ninthIcon = ninthIcon;
        this.secondButton = secondButton;
        this.secondIcon = secondIcon;
        this.seventhButton = seventhButton;
        this.seventhIcon = seventhIcon;
        this.sixthButton = sixthButton;
        this.sixthIcon = sixthIcon;
        this.thirdButton = thirdButton;
        this.thirdIcon = thirdIcon;
        this.buttonsLayout = buttonsLayout;
        this.eighthButton = eighthButton;
        this.eighthIcon = eighthIcon;
  }

  public abstract void setViewModel(@Nullable BaseCategoryViewModel viewModel);
}
