/*
 * Binds a layout made of a root LinearLayout and one button, so that a click calls finish on the
 * current view model. The button's listener is attached once, in the first executeBindings pass
 * after invalidateAll. Because the listener reads mViewModel at click time, a later setViewModel
 * changes what the click does without reattaching anything. setVariable routes BR.viewModel to
 * setViewModel and refuses every other id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.BR;

import callback.ClickHandler;
import ui.viewmodels.BaseViewModel;

public class ButtonBinding extends ButtonBaseBinding  implements ClickHandler.ClickListener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray SPARSE_IDS = null;

    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    private final View.OnClickListener clickListener;

    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        // No sparse ids are given, so mapBindings finds both of the two slots, the root at 0 and
        // the button at 1, without an id lookup.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_IDS));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[1]
        );

        this.mDirtyFlags = -1L;
        this.button.setTag(null);

        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);

        // ClickHandler receives this binding and id 1; onClick below is the ClickListener callback
        // that this binding supplies.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable BaseViewModel ViewModel) {
            super.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a view-model change. executeBindings never tests this bit, so the pass
            // it triggers attaches nothing new.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int localFieldId, View view) {
        // localize the view model for thread safety
        BaseViewModel ViewModel = mViewModel;
        if (ViewModel != null) {
            ViewModel.finish();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only invalidateAll sets 0x2, so the constructor's call makes the first pass attach the
        // listener. A pass after setViewModel alone has flags 0x1, and 0x1 & 0x2 = 0, so it skips
        // this step.
        if ((dirtyFlags & 0x2L) != 0) {

                this.button.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
