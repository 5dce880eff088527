/*
 * Declares an abstract data-binding holder for a row of colour choices: each colour has an
 * ImageButton and a separate ImageView, and all of them sit inside colorsLayout. The constructor
 * only stores the views a concrete subclass passes in. That subclass must implement setViewModel
 * to attach a BaseCategoryViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.BaseCategoryViewModel;

public abstract class ActionButtonsBinding extends ViewDataBinding {

  public final ImageButton babyBlueButton;

  /**
   * Each colour has a Button field and a Selected image field, and the two are separate views.
   */
  public final ImageView babyBlueSelected;

  public final ImageButton blackButton;

  public final ImageView blackSelected;

  public final ImageButton creamYellowButton;

  public final ImageView creamYellowSelected;

  public final ImageButton electricBlueButton;

  public final ImageView electricBlueSelected;

  public final ImageButton lemonadePinkButton;

  public final ImageView lemonadePinkSelected;

  public final ImageButton limeGreenButton;

  public final ImageView limeGreenSelected;

  public final ImageButton melonOrangeButton;

  public final ImageView melonOrangeSelected;

  public final ImageButton seafoamGreenButton;

  public final ImageView seafoamGreenSelected;

  public final LinearLayout colorsLayout;

  public final ImageButton violetButton;

  public final ImageView violetSelected;

  /**
   * Kept for the subclass's setViewModel; nothing in this base class reads or writes it.
   */
  protected BaseCategoryViewModel viewModel;

  /**
   * The parameters run in a different order from the fields, with colorsLayout after
   * blackSelected, so a subclass must pass views by parameter position. Every view is stored as
   * given, with no null check.
   */
  protected ActionButtonsBinding(Object localFieldLock, View root, int localFieldCount,
      ImageButton babyBlueButton, ImageView babyBlueSelected, ImageButton blackButton, ImageView blackSelected,
      LinearLayout colorsLayout,
      ImageButton creamYellowButton, ImageView creamYellowSelected, ImageButton electricBlueButton, ImageView electricBlueSelected,
      ImageButton lemonadePinkButton, ImageView lemonadePinkSelected,
      ImageButton limeGreenButton, ImageView limeGreenSelected, ImageButton melonOrangeButton,
      ImageView melonOrangeSelected, ImageButton seafoamGreenButton, ImageView seafoamGreenSelected,
      ImageButton violetButton, ImageView violetSelected) {
    // localFieldLock, root and localFieldCount go to ViewDataBinding unchanged; localFieldCount
    // sizes the observer slots a subclass may register.
    super(localFieldLock, root, localFieldCount);
        this.babyBlueButton = babyBlueButton;
        this.babyBlueSelected = babyBlueSelected;
        this.blackButton = blackButton;
        this.blackSelected = blackSelected;
        this.creamYellowButton = creamYellowButton;
        this.creamYellowSelected = creamYellowSelected;
        this.electricBlueButton = electricBlueButton;
        this.electricBlueSelected = electricBlueSelected;
        this.lemonadePinkButton = lemonadePinkButton;
        this.lemonadePinkSelected = lemonadePinkSelected;
        this.limeGreenButton = limeGreenButton;
        this.limeGreenSelected = limeGreenSelected;
        this.melonOrangeButton = melonOrangeButton;
        this.melonOrangeSelected = melonOrangeSelected;
        this.seafoamGreenButton = seafoamGreenButton;
        this.seafoamGreenSelected = seafoamGreenSelected;
        this.colorsLayout = colorsLayout;
        this.violetButton = violetButton;
        this.violetSelected = violetSelected;
  }

  /**
   * The annotation allows null, so a subclass must cope with a detached model.
   */
  public abstract void setViewModel(@Nullable BaseCategoryViewModel viewModel);
}
