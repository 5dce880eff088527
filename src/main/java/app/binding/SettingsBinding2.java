/*
 * Exposes the views of a settings screen with export and restore sections as final fields. Each
 * section has action buttons, a clickable row, an arrow image and a details layout, and there is
 * also a backup link row, a drive row and a switch. A subclass fills every field once through the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsBinding2
extends ViewDataBinding {

    public final MaterialButton exportHtmlButton;
    public final MaterialButton exportFileButton;
    public final MaterialButton restoreButton;
    public final MaterialButton restoreFileButton;
    public final LinearLayout backupLink;
    public final LinearLayout driveRow;
    public final SwitchMaterial toggleSwitch;
    public final ImageView exportArrow;
    public final LinearLayout exportDetails;
    public final LinearLayout exportRow;
    public final ImageView restoreArrow;
    public final LinearLayout restoreDetails;
    public final LinearLayout restoreRow;

    /**
     * Arguments map by position. The four buttons become exportHtml, exportFile, restore and
     * restoreFile. The six LinearLayouts become backupLink, driveRow, exportDetails, exportRow,
     * restoreDetails and restoreRow. The first ImageView is exportArrow and the second is
     * restoreArrow.
     */
    protected SettingsBinding2(Object object, View view, int localFieldCount, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, LinearLayout linearLayout, LinearLayout linearLayout2, SwitchMaterial switchMaterial, ImageView imageView, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView2, LinearLayout linearLayout5, LinearLayout linearLayout6) {
        super(object, view, localFieldCount);
        this.exportHtmlButton = materialButton;
        this.exportFileButton = materialButton2;
        this.restoreButton = materialButton3;
        this.restoreFileButton = materialButton4;
        this.backupLink = linearLayout;
        this.driveRow = linearLayout2;
        this.toggleSwitch = switchMaterial;
        this.exportArrow = imageView;
        this.exportDetails = linearLayout3;
        this.exportRow = linearLayout4;
        this.restoreArrow = imageView2;
        this.restoreDetails = linearLayout5;
        this.restoreRow = linearLayout6;
    }

}
