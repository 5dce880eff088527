/*
 * Binds a row of nine color buttons to a category view model. Each button click stores one
 * BackgroundColor as the selected color, and each rebind shows only the check indicator for the
 * color the view model's LiveData holds. Clicks reach onClick through ClickHandler listeners built
 * with ids 1 to 9. Changes to the LiveData arrive through onFieldChange, which sets a dirty bit
 * that leads to executeBindings. mDirtyFlags links these paths: setters and observers set bits
 * under the object lock, and executeBindings takes a snapshot and clears them before it touches
 * any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import org.jalrinix.tidylinksv2.BR;

import callback.ClickHandler;

import org.jalrinix.tidylinksv2.model.BackgroundColor;

import ui.viewmodels.BaseCategoryViewModel;

public class ColorOptionsBinding extends ActionButtonsBinding implements ClickHandler.ClickListener {
    /**
     * Both are null, so mapBindings collects only the views that carry binding tags; no view is
     * looked up by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 1 means the selected-color LiveData changed, 4 means a new view model was set,
     * and 8 means invalidateAll asked for a full rebind. The field starts with all bits set and is
     * replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * There is one listener per color button, each built with the id that onClick switches on.
     * They are attached to the buttons only when bit 8 is dirty.
     */
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback4;

    public ColorOptionsBinding(androidx.databinding.DataBindingComponent component, View view) {
        // 19 is the length of the view array that the private constructor indexes, slots 0 to 18.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Called for observer slot 0, the selected color. Only fieldId 0 sets bit 1 and returns true;
     * any other fieldId returns false, so no rebind is requested.
     */
    private boolean onChangeData(LiveData<BackgroundColor> data, int i) {
        synchronized (this) {
            if (i == 0) {
                this.mDirtyFlags |= 1L;
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted, and the cast throws ClassCastException if a
        // different type arrives under that id. Every other id returns false, meaning nothing was
        // stored.
        if (BR.viewModel == variableId) {
            setViewModel((BaseCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the only observed field; executeBindings registers it with the view model's
        // selected-color LiveData.
        switch (i) {
            case 0:
                return onChangeData((LiveData) obj, i2);
            default:
                return false;
        }
    }


    @Override
    public void setViewModel(@Nullable BaseCategoryViewModel viewModel) {
        // Bit 4 falls inside mask 13, so the next pass re-reads the selected color from the new
        // model and re-registers the observer on its LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // notifyPropertyChanged tells observers of this binding that viewModel changed, and
        // requestRebind asks for an executeBindings pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();

    }

    @Override // callback.ClickHandler.ClickListener
    public final void onClick(int i, View view) {
        // The view model is read when the click happens, so a model set after the listeners were
        // attached still receives clicks. With no model the click is ignored. For example,
        // electricBlueButton's listener carries id 5, and id 5 stores ELECTRIC_BLUE.
        switch (i) {
            case 1:
                BaseCategoryViewModel viewModel = this.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    viewModel.setSelectedColor(BackgroundColor.LIME_GREEN);
                    return;
                }
                return;
            case 2:
                BaseCategoryViewModel viewModel2 = this.viewModel;
                if ((viewModel2 != null ? 1 : 0) != 0) {
                    viewModel2.setSelectedColor(BackgroundColor.SEAFOAM_GREEN);
                    return;
                }
                return;
            case 3:
                BaseCategoryViewModel viewModel3 = this.viewModel;
                if ((viewModel3 != null ? 1 : 0) != 0) {
                    viewModel3.setSelectedColor(BackgroundColor.VIOLET);
                    return;
                }
                return;
            case 4:
                BaseCategoryViewModel viewModel4 = this.viewModel;
                if ((viewModel4 != null ? 1 : 0) != 0) {
                    viewModel4.setSelectedColor(BackgroundColor.MELON_ORANGE);
                    return;
                }
                return;
            case 5:
                BaseCategoryViewModel viewModel5 = this.viewModel;
                if ((viewModel5 != null ? 1 : 0) != 0) {
                    viewModel5.setSelectedColor(BackgroundColor.ELECTRIC_BLUE);
                    return;
                }
                return;
            case 6:
                BaseCategoryViewModel viewModel6 = this.viewModel;
                if ((viewModel6 != null ? 1 : 0) != 0) {
                    viewModel6.setSelectedColor(BackgroundColor.BABY_BLUE);
                    return;
                }
                return;
            case 7:
                BaseCategoryViewModel viewModel7 = this.viewModel;
                if ((viewModel7 != null ? 1 : 0) != 0) {
                    viewModel7.setSelectedColor(BackgroundColor.CREAM_YELLOW);
                    return;
                }
                return;
            case 8:
                BaseCategoryViewModel viewModel8 = this.viewModel;
                if ((viewModel8 != null ? 1 : 0) != 0) {
                    viewModel8.setSelectedColor(BackgroundColor.LEMONADE_PINK);
                    return;
                }
                return;
            case 9:
                BaseCategoryViewModel viewModel9 = this.viewModel;
                if ((viewModel9 != null ? 1 : 0) != 0) {
                    viewModel9.setSelectedColor(BackgroundColor.BLACK);
                    return;
                }
                return;
            // Ids outside 1 to 9 do nothing.
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        boolean selectedColorisSeafoam;
        int colorBlobnullColorBlobSELECTIONCream;
        int colorBlobnullColorBlobSELECTIONBlack;
        int colorBlobnullColorBlobSELECTIONBaby;
        int colorBlobnullColorBlobSELECTIONMelon;
        int colorBlobnullColorBlobSELECTIONElectric;
        int colorBlobnullColorBlobSELECTIONLemonade;
        int colorBlobnullColorBlobSELECTIONLime;
        int colorBlobnullColorBlobSELECTIONViolet;
        LiveData<BackgroundColor> selectedColor;
        BackgroundColor selectedColorGetValue;
        // The flags are read and cleared under the lock. A change that arrives while views are
        // being updated therefore sets a new bit and causes another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so that every step of this pass uses the same model.
        BaseCategoryViewModel viewModel = this.viewModel;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        int i8 = 0;
        int i9 = 0;
        int i10 = 0;
        // 13 is 1 | 4 | 8. The selection is recomputed when the LiveData changed, when a model was
        // set, or when everything was invalidated.
        if ((13 & j) != 0) {
            if (viewModel != null) {
                selectedColor = viewModel.getSelectedColor();
            } else {
                selectedColor = null;
            }
            // Slot 0 is re-registered on every such pass so the binding observes the current
            // model's LiveData. Passing null when there is no model drops the previous
            // registration.
            updateLiveDataRegistration(0, selectedColor);
            if (selectedColor != null) {
                selectedColorGetValue = selectedColor.getValue();
            } else {
                selectedColorGetValue = null;
            }
            // Each check compares enum identity. A null value, from a missing model, a missing
            // LiveData or an unset value, matches none of the nine colors, so every indicator ends
            // up hidden.
            if (selectedColorGetValue == BackgroundColor.SEAFOAM_GREEN) {
                selectedColorisSeafoam = true;
            } else {
                selectedColorisSeafoam = false;
            }
            if (selectedColorGetValue == BackgroundColor.CREAM_YELLOW) {
                colorBlobnullColorBlobSELECTIONCream = 1;
            } else {
                colorBlobnullColorBlobSELECTIONCream = 0;
            }
            if (selectedColorGetValue == BackgroundColor.BLACK) {
                colorBlobnullColorBlobSELECTIONBlack = 1;
            } else {
                colorBlobnullColorBlobSELECTIONBlack = 0;
            }
            if (selectedColorGetValue == BackgroundColor.BABY_BLUE) {
                colorBlobnullColorBlobSELECTIONBaby = 1;
            } else {
                colorBlobnullColorBlobSELECTIONBaby = 0;
            }
            if (selectedColorGetValue == BackgroundColor.MELON_ORANGE) {
                colorBlobnullColorBlobSELECTIONMelon = 1;
            } else {
                colorBlobnullColorBlobSELECTIONMelon = 0;
            }
            if (selectedColorGetValue == BackgroundColor.ELECTRIC_BLUE) {
                colorBlobnullColorBlobSELECTIONElectric = 1;
            } else {
                colorBlobnullColorBlobSELECTIONElectric = 0;
            }
            if (selectedColorGetValue == BackgroundColor.LEMONADE_PINK) {
                colorBlobnullColorBlobSELECTIONLemonade = 1;
            } else {
                colorBlobnullColorBlobSELECTIONLemonade = 0;
            }
            if (selectedColorGetValue == BackgroundColor.LIME_GREEN) {
                colorBlobnullColorBlobSELECTIONLime = 1;
            } else {
                colorBlobnullColorBlobSELECTIONLime = 0;
            }
            if (selectedColorGetValue == BackgroundColor.VIOLET) {
                colorBlobnullColorBlobSELECTIONViolet = 1;
            } else {
                colorBlobnullColorBlobSELECTIONViolet = 0;
            }
            if ((13 & j) != 0) {
                if (selectedColorisSeafoam) {
                    j |= 8192;
                } else {
                    j |= 4096;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONCream != 0) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONBlack != 0) {
                    j |= 32;
                } else {
                    j |= 16;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONBaby != 0) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONMelon != 0) {
                    j |= 524288;
                } else {
                    j |= 262144;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONElectric != 0) {
                    j |= 2097152;
                } else {
                    j |= 1048576;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONLemonade != 0) {
                    j |= 32768;
                } else {
                    j |= 16384;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONLime != 0) {
                    j |= 131072;
                } else {
                    j |= 65536;
                }
            }
            if ((13 & j) != 0) {
                if (colorBlobnullColorBlobSELECTIONViolet != 0) {
                    j |= 512;
                } else {
                    j |= 256;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so at most one indicator is shown. For
            // example, BLACK gives i8 = 0 and sets the other eight values to 8.
            i = colorBlobnullColorBlobSELECTIONCream != 0 ? 0 : 8;
            i8 = colorBlobnullColorBlobSELECTIONBlack != 0 ? 0 : 8;
            i4 = colorBlobnullColorBlobSELECTIONMelon != 0 ? 0 : 8;
            i5 = colorBlobnullColorBlobSELECTIONLemonade != 0 ? 0 : 8;
            i2 = colorBlobnullColorBlobSELECTIONLime != 0 ? 0 : 8;
            i9 = selectedColorisSeafoam ? 0 : 8;
            i3 = colorBlobnullColorBlobSELECTIONElectric != 0 ? 0 : 8;
            i10 = colorBlobnullColorBlobSELECTIONBaby != 0 ? 0 : 8;
            i6 = colorBlobnullColorBlobSELECTIONViolet != 0 ? 0 : 8;
        }
        // Bit 8 is set only by invalidateAll, which the constructor calls. Listeners are attached
        // on the first pass and again only after another full invalidation.
        if ((j & 8) != 0) {
            this.babyBlueButton.setOnClickListener(this.mCallback6);
            this.blackButton.setOnClickListener(this.mCallback9);
            this.creamYellowButton.setOnClickListener(this.mCallback7);
            this.electricBlueButton.setOnClickListener(this.mCallback5);
            this.lemonadePinkButton.setOnClickListener(this.mCallback8);
            this.limeGreenButton.setOnClickListener(this.mCallback1);
            this.melonOrangeButton.setOnClickListener(this.mCallback4);
            this.seafoamGreenButton.setOnClickListener(this.mCallback2);
            this.violetButton.setOnClickListener(this.mCallback3);
        }
        // Every indicator's visibility is written together, so the previously selected color's
        // indicator is hidden whenever a new one is shown.
        if ((13 & j) != 0) {
            this.babyBlueSelected.setVisibility(i10);
            this.blackSelected.setVisibility(i8);
            this.creamYellowSelected.setVisibility(i);
            this.electricBlueSelected.setVisibility(i3);
            this.lemonadePinkSelected.setVisibility(i5);
            this.limeGreenSelected.setVisibility(i2);
            this.melonOrangeSelected.setVisibility(i4);
            this.seafoamGreenSelected.setVisibility(i9);
            this.violetSelected.setVisibility(i6);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is waiting for executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops bits 1 and 4. This does no harm, because bit 8
            // alone falls within mask 13 and drives every step of executeBindings.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * bindings holds the views that mapBindings found, indexed by their binding tags. The casts
     * expect the layout to place these widget types at these slots; a mismatch throws
     * ClassCastException.
     */
    private ColorOptionsBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (ImageButton) bindings[11], (ImageView) bindings[12],
              (ImageButton) bindings[17], (ImageView) bindings[18], (LinearLayout) bindings[0],
              (ImageButton) bindings[13], (ImageView) bindings[14], (ImageButton) bindings[9],
              (ImageView) bindings[10], (ImageButton) bindings[15], (ImageView) bindings[16],
              (ImageButton) bindings[1], (ImageView) bindings[2], (ImageButton) bindings[7],
              (ImageView) bindings[8], (ImageButton) bindings[3], (ImageView) bindings[4],
              (ImageButton) bindings[5], (ImageView) bindings[6]);
        // Clearing the tags removes the binding markers from the views once they have been
        // located.
        this.babyBlueButton.setTag(null);
        this.babyBlueSelected.setTag(null);
        this.blackButton.setTag(null);
        this.blackSelected.setTag(null);
        this.colorsLayout.setTag(null);
        this.creamYellowButton.setTag(null);
        this.creamYellowSelected.setTag(null);
        this.electricBlueButton.setTag(null);
        this.electricBlueSelected.setTag(null);
        this.lemonadePinkButton.setTag(null);
        this.lemonadePinkSelected.setTag(null);
        this.limeGreenButton.setTag(null);
        this.limeGreenSelected.setTag(null);
        this.melonOrangeButton.setTag(null);
        this.melonOrangeSelected.setTag(null);
        this.seafoamGreenButton.setTag(null);
        this.seafoamGreenSelected.setTag(null);
        this.violetButton.setTag(null);
        this.violetSelected.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(view);
        // Each id here must match its case in onClick. For example, id 1 on
        // limeGreenButton selects LIME_GREEN.
        this.mCallback8 = new ClickHandler(this, 8);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback9 = new ClickHandler(this, 9);
        this.mCallback6 = new ClickHandler(this, 6);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback5 = new ClickHandler(this, 5);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback7 = new ClickHandler(this, 7);
        this.mCallback4 = new ClickHandler(this, 4);
        // Runs after every callback field is assigned, so the rebind it requests attaches non-null
        // listeners.
        invalidateAll();
    }
}
