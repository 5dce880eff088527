/*
 * Binds a toolbar's two buttons to a category view model: one click asks the model to show a
 * dialog, the other asks it to finish. Listeners are attached in executeBindings only after
 * invalidateAll. Each listener reads the current view model when clicked, so setting a new model
 * needs no listener update. No LiveData or observable field is watched, so rebinding depends only
 * on the dirty flags set in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import org.jalrinix.tidylinksv2.customviews.CustomCategoryImageView;

import ui.viewmodels.JCategoryViewModel;

public class ToolbarBinding2 extends CategoryItemBinding3 implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_background, 3);
        // Slots 3 to 6 are found by id, the buttons in slots 1 and 2 by binding tags, and slot 0
        // is the Toolbar root.
        sViewsWithIds.put(R.id.j_toolbar_category_image_layout, 4);
        sViewsWithIds.put(R.id.j_category_name, 5);
        sViewsWithIds.put(R.id.j_category_band, 6);
    }

    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final Toolbar mToolbar;
    /**
     * Bit 1 means a view model was set and bit 2 means invalidateAll; only bit 2 changes any view.
     */
    private long mDirtyFlags = -1;

    public ToolbarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Setting the model sets bit 1, which executeBindings ignores, so the only lasting effect is
     * the new field value read on the next click.
     */
    @Override
    public void setViewModel(@Nullable JCategoryViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Id 1 comes from dialogButton's listener and id 2 from finishButton's. With no model the
        // click is ignored, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel.requestFinish
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestFinish();
                }
                break;
            }
            case 1: {
                // viewModel.showDialog
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showDialog();
                }
                break;
            }
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((JCategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Setting a model alone (bit 1) skips this block, which works because the listeners read
        // viewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.dialogButton.setOnClickListener(mCallback1);

            this.finishButton.setOnClickListener(mCallback2);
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ToolbarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange. bindings[0] is the Toolbar root, which is
        // stored separately below.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (View) bindings[6]
                , (ImageButton) bindings[2]
                , (TextView) bindings[5]
                , (CustomCategoryImageView) bindings[4]
                , (LinearLayout) bindings[3]
        );
        this.dialogButton.setTag(null);
        this.finishButton.setTag(null);
        this.mToolbar =  (Toolbar) bindings[0];
        this.mToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        // Runs after both callbacks exist, so the first pass attaches non-null listeners.
        invalidateAll();
    }

}
