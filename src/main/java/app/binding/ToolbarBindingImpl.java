/*
 * Binds a toolbar layout whose close button forwards clicks to the shared BaseViewModel. The
 * constructor maps the Toolbar root, the close button and the title, creates one ClickHandler
 * around itself and schedules a pass. That pass installs the handler on the close button when bit
 * 0x2 is set. A click runs onClick, which reads mViewModel at click time, so a view model assigned
 * later is still used.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;

import callback.ClickHandler;
import ui.viewmodels.BaseViewModel;

public class ToolbarBindingImpl extends ToolbarBinding4 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title has an id entry. The close button in slot 1 is found by its binding tag,
        // and the Toolbar root fills slot 0.
        sViewsWithIds.put(R.id.toolbar_with_text_title, 2);
    }
    private long mDirtyFlags = -1L;

    @NonNull
    private final Toolbar toolbar;
    public ToolbarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (TextView) bindings[2]
        );
        // Clears the binding tag that was used to find the close button.
        this.closeButton.setTag(null);


        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null); 

        setRootTag(root);

        // Created before invalidateAll because the first pass installs it on the close button.
        // Source id 1 is passed to onClick, which ignores it.
        this.mCallback6 = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // invalidateAll sets bit 0x2, so the listener is installed on the first pass and again
        // after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback6);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @NonNull
    private final android.view.View.OnClickListener mCallback6; 

    @Override
    public final void onClick(int sourceViewId, android.view.View callbackArg) {
        BaseViewModel viewModel = mViewModel;
        // With a null view model, a click does nothing.
        boolean viewModelNonNull = (viewModel) != null;
        if (viewModelNonNull) {
            viewModel.showDialog();
        }
    }



}
