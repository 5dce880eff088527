package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Base for the settings screen: four MaterialButtons, a SwitchMaterial, two ImageViews and six
 * LinearLayouts, all exposed as final fields.
 */
public abstract class SettingsBinding2
extends ViewDataBinding {

    public final MaterialButton settingsNotificationIcon;
    public final MaterialButton buttonChevron;
    public final MaterialButton btnBuyPremium;
    public final MaterialButton circularProgress;
    public final LinearLayout buttonMinus;
    public final LinearLayout settingsPlanLayout;
    public final SwitchMaterial switch2;
    public final ImageView settingsAuthorButton;
    public final LinearLayout settingsPlanIcon;
    public final LinearLayout tagButton;
    public final ImageView tagButtonIcon;
    public final LinearLayout tagButtonTextView;
    public final LinearLayout ellipsis;

    /**
     * Assignment is positional. The nth MaterialButton, LinearLayout or ImageView argument lands
     * in the nth field of that type in declaration order, so subclasses must pass views in exactly
     * this order.
     */
    protected SettingsBinding2(Object object, View view, int localFieldCount, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, LinearLayout linearLayout, LinearLayout linearLayout2, SwitchMaterial switchMaterial, ImageView imageView, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView2, LinearLayout linearLayout5, LinearLayout linearLayout6) {
        super(object, view, localFieldCount);
        this.settingsNotificationIcon = materialButton;
        this.buttonChevron = materialButton2;
        this.btnBuyPremium = materialButton3;
        this.circularProgress = materialButton4;
        this.buttonMinus = linearLayout;
        this.settingsPlanLayout = linearLayout2;
        this.switch2 = switchMaterial;
        this.settingsAuthorButton = imageView;
        this.settingsPlanIcon = linearLayout3;
        this.tagButton = linearLayout4;
        this.tagButtonIcon = imageView2;
        this.tagButtonTextView = linearLayout5;
        this.ellipsis = linearLayout6;
    }

}
