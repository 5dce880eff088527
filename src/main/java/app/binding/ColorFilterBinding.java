/*
 * Binds a row of five color choices to an AccountViewModel. A button click writes a TagColor
 * through setAppColor, and the view model's color LiveData decides which check icon is shown.
 * Changes arrive through setViewModel or the observed LiveData; each sets a bit in mDirtyFlags
 * (0x1 color value, 0x2 new view model, 0x8 full invalidate) and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover.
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

import org.jalrinix.tidylinksv2.BR;

import org.jalrinix.tidylinksv2.model.TagColor;

import callback.ClickHandler;
import ui.viewmodels.AccountViewModel;

public class ColorFilterBinding extends CategoryPickerBinding implements ClickHandler.ClickListener {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone;
     * mapBindings locates all eleven views another way.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    private final LinearLayout colorDotContainer;
    private final ImageView checkIcon;
    // Outstanding Binding Updates
    private long mDirtyFlags = -1L;
    /**
     * Each listener is a ClickHandler whose id (1 grey, 2 green, 3 orange, 4 pink, 5 red) selects
     * the matching case in onClick.
     */
    private final View.OnClickListener redListener;
    private final View.OnClickListener orangeListener;
    private final View.OnClickListener greyListener;
    private final View.OnClickListener pinkListener;
    private final View.OnClickListener greenListener;

    /**
     * mapBindings walks the root and returns an 11-slot array of views, which the private
     * constructor casts slot by slot.
     */
    public ColorFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }
    private ColorFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout and slot 10 the check icon; slots 1 to 9 go to the
        // superclass fields, with 1 observed field for the color LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2], (ImageButton) bindings[3]
            , (ImageView) bindings[4], (ImageButton) bindings[1]
            , (ImageButton) bindings[5], (ImageView) bindings[6]
            , (ImageButton) bindings[7], (ImageView) bindings[8]
            , (ImageButton) bindings[9]);
        // Clears the tags mapBindings used, so the views carry no binding markers afterwards.
        this.firstIcon.setTag(null);
        this.firstButton.setTag(null);
        this.secondIcon.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthButton.setTag(null);
        this.fourthIcon.setTag(null);
        this.fifthButton.setTag(null);
        this.colorDotContainer = (LinearLayout) bindings[0];
        this.colorDotContainer.setTag(null);
        this.checkIcon = (ImageView) bindings[10];
        this.checkIcon.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.redListener = new ClickHandler(this, 5);
        this.orangeListener = new ClickHandler(this, 3);
        this.greyListener = new ClickHandler(this, 1);
        this.pinkListener = new ClickHandler(this, 4);
        this.greenListener = new ClickHandler(this, 2);
        // Runs last, after every listener exists, so the first pass (bit 0x8) can attach them.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8, which executeBindings treats as a request to redo
     * everything, listeners included.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from construction until a pass clears mDirtyFlags, and again whenever a change marks a
     * bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only BR.viewModel is accepted; the object is cast to AccountViewModel, so a value of another
     * type throws ClassCastException, and other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 0 is the color LiveData registered in executeBindings; any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onColorChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object change (BR._all), which is how LiveData updates are
     * reported; other field ids return false and trigger no rebind.
     */
    private boolean onColorChanged(LiveData<String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before marking bit 0x2 so the next pass reads the new value; the 0x8
     * listener step is not repeated.
     */
    @Override
    public void setViewModel(AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of binding at once, so several calls before it runs share one
        // pass.
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so a change that lands while views are
     * updated sets fresh bits for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.color.getValue()
        String viewModelColorJavaLangStringGetValue = null;
        // viewModel.color
        LiveData<String> viewModelColor = null;
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        AccountViewModel viewModel = this.viewModel;
        int greenIconVisibility = 0;
        // viewModel.color.getValue() == TagColor.PINK.getValue()
        boolean viewModelColorJavaLangStringGetValueTagColorPINKGetValue1 = false;
        int orangeIconVisibility = 0;
        int greyIconVisibility = 0;
        int pinkIconVisibility = 0;
        // viewModel.color.getValue() == TagColor.GREEN.getValue()
        boolean viewModelColorJavaLangStringGetValueTagColorGREENGetValue = false;
        int redIconVisibility = 0;
        // viewModel.color.getValue() == TagColor.RED.getValue()
        boolean viewModelColorJavaLangStringGetValueTagColorREDGetValue = false;
        // viewModel.color.getValue() == TagColor.ORANGE.getValue()
        boolean viewModelColorJavaLangStringGetValueTagColorORANGEGetValue = false;
        // viewModel.color.getValue() == TagColor.GREY.getValue()
        boolean viewModelColorJavaLangStringGetValueTagColorGREYGetValue = false;

        // Any of 0x1, 0x2 or 0x8 (mask 0xb) means the color must be read again.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read viewModel.color
                viewModelColor = viewModel.getAppColorLiveData();
            }
            // Observes the current color LiveData in slot 0, replacing any earlier one; with no
            // view model a null is registered, which drops the old observation.
            updateLiveDataRegistration(0, viewModelColor);
            // The comparisons below call equals on the TagColor side, so a null view model or null
            // color leaves all five flags false and every check icon GONE.
            if (viewModelColor != null) {
                // read viewModel.color.getValue()
                viewModelColorJavaLangStringGetValue = viewModelColor.getValue();
            }

                // read viewModel.color.getValue() == TagColor.GREY.getValue()
                viewModelColorJavaLangStringGetValueTagColorGREYGetValue = TagColor.GREY.getValue().equals(viewModelColorJavaLangStringGetValue);
                // read viewModel.color.getValue() == TagColor.ORANGE.getValue()
                viewModelColorJavaLangStringGetValueTagColorORANGEGetValue = TagColor.ORANGE.getValue().equals(viewModelColorJavaLangStringGetValue);
                // read viewModel.color.getValue() == TagColor.GREEN.getValue()
                viewModelColorJavaLangStringGetValueTagColorGREENGetValue = TagColor.GREEN.getValue().equals(viewModelColorJavaLangStringGetValue);
                // read viewModel.color.getValue() == TagColor.PINK.getValue()
                viewModelColorJavaLangStringGetValueTagColorPINKGetValue1 = TagColor.PINK.getValue().equals(viewModelColorJavaLangStringGetValue);
                // read viewModel.color.getValue() == TagColor.RED.getValue()
                viewModelColorJavaLangStringGetValueTagColorREDGetValue = TagColor.RED.getValue().equals(viewModelColorJavaLangStringGetValue);
            // Each match also sets one bit of a pair in the local dirtyFlags copy (grey 0x80/0x40,
            // pink 0x20/0x10, green 0x200/0x100, orange 0x800/0x400, red 0x2000/0x1000);
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelColorJavaLangStringGetValueTagColorGREYGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelColorJavaLangStringGetValueTagColorORANGEGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelColorJavaLangStringGetValueTagColorGREENGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelColorJavaLangStringGetValueTagColorPINKGetValue1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelColorJavaLangStringGetValueTagColorREDGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // the check icon of the selected color is shown, the others are hidden
                greyIconVisibility = viewModelColorJavaLangStringGetValueTagColorGREYGetValue ? View.VISIBLE : View.GONE;
                // Example: with a color equal only to TagColor.ORANGE's value,
                // orangeIconVisibility becomes VISIBLE and the other four stay GONE.
                orangeIconVisibility = viewModelColorJavaLangStringGetValueTagColorORANGEGetValue ? View.VISIBLE : View.GONE;
                greenIconVisibility = viewModelColorJavaLangStringGetValueTagColorGREENGetValue ? View.VISIBLE : View.GONE;
                pinkIconVisibility = viewModelColorJavaLangStringGetValueTagColorPINKGetValue1 ? View.VISIBLE : View.GONE;
                redIconVisibility = viewModelColorJavaLangStringGetValueTagColorREDGetValue ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on bit 0x8, never by setViewModel; they stay correct across
        // view model changes because onClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstButton.setOnClickListener(this.greenListener);
            this.secondButton.setOnClickListener(this.greyListener);
            this.thirdButton.setOnClickListener(this.orangeListener);
            this.fourthButton.setOnClickListener(this.pinkListener);
            this.fifthButton.setOnClickListener(this.redListener);
        }
        // Uses the same 0xb mask as the read step, so visibilities are applied only when they were
        // just computed, never from the zero defaults.
        if ((dirtyFlags & 0xbL) != 0) {
            this.firstIcon.setVisibility(greyIconVisibility);
            this.secondIcon.setVisibility(greenIconVisibility);
            this.thirdIcon.setVisibility(orangeIconVisibility);
            this.fourthIcon.setVisibility(pinkIconVisibility);
            this.checkIcon.setVisibility(redIconVisibility);
        }
    }

    /**
     * sourceId is the id given to the ClickHandler that fired; an unknown id falls through the
     * switch and does nothing.
     */
    @Override
    public final void onClick(int sourceId , View view) {
        switch (sourceId) {
            case 1: {
                AccountViewModel viewModel = this.viewModel;
                // A click before any view model is set, or after it was set to null, is ignored.
                if (viewModel != null) {
                    viewModel.setAppColor(TagColor.GREY);
                }
                break;
            }
            case 2: {
                AccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAppColor(TagColor.GREEN);
                }
                break;
            }
            case 3: {
                AccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAppColor(TagColor.ORANGE);
                }
                break;
            }
            case 4: {
                AccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAppColor(TagColor.PINK);
                }
                break;
            }
            case 5: {
                AccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setAppColor(TagColor.RED);
                }
                break;
            }
        }
    }
}
