/*
 * Abstract ViewDataBinding base whose constructor forwards only the component, root and local
 * field count; it exposes no views or variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class ChipsBinding extends ViewDataBinding{

    protected ChipsBinding(Object bindingComponent, View root, int localFieldCount,
     Chip restoreFromFileBtn, Chip exportAsHtmlFileBtn, Chip manuallyBackupBtn
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
