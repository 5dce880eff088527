/*
 * Abstract binding base that holds a single MaterialButton and the BaseViewModel it is bound to;
 * subclasses such as ButtonBinding supply the button and implement setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.BaseViewModel;

public abstract class ButtonBaseBinding extends ViewDataBinding{
    public final MaterialButton button;
    protected BaseViewModel mViewModel;

    protected ButtonBaseBinding(Object bindingComponent, View root, int localFieldCount,
     MaterialButton button
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable BaseViewModel ViewModel);

}
