/*
 * Drives a colour picker from a view model. executeBindings reads the selected BackgroundColor
 * from the view model's LiveData, shows only the matching check mark, and on a full rebind
 * attaches three ClickHandler listeners. Each listener carries an id (1, 2 or 3) that routes a tap
 * back to onClick, which writes BLACK, BABY_BLUE or SEAFOAM_GREEN into the view model. That write
 * updates the LiveData, onColorDataChanged marks bit 0x1, and the next executeBindings moves the
 * check marks. The instance lock guards mDirtyFlags because change callbacks and rebinds go
 * through it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.model.BackgroundColor;
import ui.viewmodels.BaseCategoryViewModel;

public class CategoryColorsBinding extends AbstractToolbarButtonsBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 7 to 19 are found by id; slots 0 to 6 are the views handed to the base class without
    // an entry here, giving 20 slots in all.
    sViewsWithIds.put(R.id.category_colors_premium_layout, 7);
    sViewsWithIds.put(R.id.lime_green, 8);
    sViewsWithIds.put(R.id.lime_green_check, 9);
    sViewsWithIds.put(R.id.violet, 10);
    sViewsWithIds.put(R.id.violet_check, 11);
    sViewsWithIds.put(R.id.melon_orange, 12);
    sViewsWithIds.put(R.id.melon_orange_check, 13);
    sViewsWithIds.put(R.id.electric_blue, 14);
    sViewsWithIds.put(R.id.electric_blue_check, 15);
    sViewsWithIds.put(R.id.cream_yellow, 16);
    sViewsWithIds.put(R.id.cream_yellow_check, 17);
    sViewsWithIds.put(R.id.lemonade_pink, 18);
    sViewsWithIds.put(R.id.lemonade_pink_check, 19);
  }

  /**
   * Bit meanings: 0x1 means the colour LiveData changed, 0x8 is set by invalidateAll, and the
   * higher bits only record, in executeBindings' local copy, which branch each colour test took.
   */
  private long mDirtyFlags = -1L;

  private final View.OnClickListener babyBlueListener;

  private final View.OnClickListener seafoamListener;

  private final View.OnClickListener blackListener;

  public CategoryColorsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private CategoryColorsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is observed: the selected-colour LiveData, registered as field 0.
    super(bindingComponent, root, 1
        , (ImageButton) bindings[3]
        , (ImageView) bindings[4]
        , (ImageButton) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[0]
        , (ImageButton) bindings[16]
        , (ImageView) bindings[17]
        , (ImageButton) bindings[14]
        , (ImageView) bindings[15]
        , (ImageButton) bindings[18]
        , (ImageView) bindings[19]
        , (ImageButton) bindings[8]
        , (ImageView) bindings[9]
        , (ImageButton) bindings[12]
        , (ImageView) bindings[13]
        , (ImageButton) bindings[5]
        , (ImageView) bindings[6]
        , (ImageButton) bindings[10]
        , (ImageView) bindings[11]
        );
    this.greyButton.setTag(null);
    this.greenButton.setTag(null);
    this.pinkButton.setTag(null);
    this.greenIcon.setTag(null);
    this.colorLayout.setTag(null);
    this.redButton.setTag(null);
    this.redIcon.setTag(null);
    setRootTag(root);
    // The ids must match the onClick cases: 2 selects BABY_BLUE, 3 selects SEAFOAM_GREEN and 1
    // selects BLACK.
    babyBlueListener = new ClickHandler(this, 2);
    seafoamListener = new ClickHandler(this, 3);
    blackListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set, so executeBindings both reattaches the listeners and
      // re-reads the colour.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData registered in executeBindings.
        return onColorDataChanged((LiveData<BackgroundColor>) object, fieldId);
    }
    return false;
  }
  private boolean onColorDataChanged(LiveData<BackgroundColor> ColorData, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-value change a LiveData observer reports; any other id is ignored
      // and returns false.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during binding
      // sets fresh bits and is bound on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BaseCategoryViewModel viewModel = mViewModel;
    int babyBlueCheckVisibility = 0;
    int seafoamGreenCheckVisibility = 0;
    int blackCheckVisibility = 0;

    // 0xd covers 0x1, 0x4 and 0x8, so a colour change or a full rebind re-reads the colour; with
    // no bit set, the visibilities keep their previous values.
    long colorDirtyFlags = dirtyFlags & 0xdL;
    if (colorDirtyFlags != 0) {
      BackgroundColor colorDataGetValue = null;
      LiveData<BackgroundColor> ColorData = null;
      if (viewModel != null) {
        // A null view model leaves the LiveData null, so no colour matches and every check mark
        // gets GONE.
        ColorData = viewModel.getSelectedColor();
      }
      // Registering on every pass keeps the observer attached to whichever LiveData the current
      // view model returns.
      updateLiveDataRegistration(0, ColorData);
      if (ColorData != null) {
        colorDataGetValue = ColorData.getValue();
      }
      // The identity comparisons work because BackgroundColor constants are enum values. Example:
      // if the selected colour is BLACK, isBlack is true, bit 0x20 is set, and
      // blackCheckVisibility is VISIBLE while the other two are GONE.
      boolean isBabyBlue = colorDataGetValue == BackgroundColor.BABY_BLUE;
      boolean isSeafoamGreen = colorDataGetValue == BackgroundColor.SEAFOAM_GREEN;
      boolean isBlack = colorDataGetValue == BackgroundColor.BLACK;
      if (colorDirtyFlags != 0) {
        dirtyFlags |= isBabyBlue ? 0x200L : 0x100L;
      }
      if ((dirtyFlags & 0xdL) != 0) {
        dirtyFlags |= isSeafoamGreen ? 0x80L : 0x40L;
      }
      if ((dirtyFlags & 0xdL) != 0) {
        dirtyFlags |= isBlack ? 0x20L : 0x10L;
      }
      // only the check mark of the selected colour is shown
      babyBlueCheckVisibility = isBabyBlue ? View.VISIBLE : View.GONE;
      seafoamGreenCheckVisibility = isSeafoamGreen ? View.VISIBLE : View.GONE;
      blackCheckVisibility = isBlack ? View.VISIBLE : View.GONE;
    }
    // Listeners are attached only on a full rebind (0x8), not on every colour change.
    if ((dirtyFlags & 0x8L) != 0) {
      this.greyButton.setOnClickListener(babyBlueListener);
      this.pinkButton.setOnClickListener(blackListener);
      this.redButton.setOnClickListener(seafoamListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // The visibility computed for each colour goes to the view shown here, not to a view with a
      // similar name. For the BLACK example, greenIcon becomes visible and greenButton and redIcon
      // are hidden.
      this.greenButton.setVisibility(babyBlueCheckVisibility);
      this.greenIcon.setVisibility(blackCheckVisibility);
      this.redIcon.setVisibility(seafoamGreenCheckVisibility);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        BaseCategoryViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.setSelectedColor(BackgroundColor.BLACK);
        }
        break;
      }
      case 2: {
        BaseCategoryViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.setSelectedColor(BackgroundColor.BABY_BLUE);
        }
        break;
      }
      case 3: {
        BaseCategoryViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.setSelectedColor(BackgroundColor.SEAFOAM_GREEN);
        }
        break;
      }
    }
  }
}
