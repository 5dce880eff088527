/*
 * Shows a favourite star on a note layout: the icon draws a filled star when the view model's
 * getFavourite LiveData holds true and a gray star otherwise. setViewModel and a LiveData change
 * both set bits in mDirtyFlags and request a rebind; executeBindings then takes and clears the
 * flags under the lock, re-registers the LiveData in local slot 0 and sets the drawable. A null
 * view model or a null LiveData value reads as false, giving the gray star.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

/**
 * Flag bits: 0x1 the getFavourite LiveData changed, 0x2 view model set, 0x4 invalidate-all. 0x8 and
 * 0x10 are only set on the local copy during a pass.
 */
public class CustomLinkNoteBinding extends CustomLinkNoteLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 come from this id map; slot 0 is the LinearLayout root and slot 1, the icon,
     * has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j_custom_link_note_content_layout, 2);
        sViewsWithIds.put(R.id.j_custom_link_note_textinput, 3);
        sViewsWithIds.put(R.id.j_custom_link_note_edit_text, 4);
    }

    private final LinearLayout noteContentLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CustomLinkNoteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CustomLinkNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the LiveData returned by getFavourite.
        super(bindingComponent, root, 1, (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
        );
        // The icon and root tags are cleared once both views are held in fields.
        this.icon.setTag(null);
        this.noteContentLayout = (LinearLayout) bindings[0];
        this.noteContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits pending from before are dropped; 0x4 alone falls
            // inside the 0x7 mask, so the next pass rebuilds the star.
            mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((JEditAndAddLinkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFavourite(
                        (androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Reached through local field 0, which holds the getFavourite LiveData.
     */
    private boolean onChangeFavourite(LiveData<Boolean> Favourite, int fieldId) {
        // Any other field id returns false, so no rebind is requested for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JEditAndAddLinkViewModel viewModel) {
        // The field is written before the flag so the pass that follows reads the new model;
        // requestRebind then schedules executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock lets a change that arrives during this
            // pass set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFavouriteGetValue = null;
        boolean viewModelFavouriteGetValue1 = false;
        android.graphics.drawable.Drawable androidXAppCompatResourcesCompatGetDrawableIconG = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavourite = null;
        JEditAndAddLinkViewModel viewModel = this.viewModel;

        // Mask 0x7 covers all three stored bits, so any recorded change rebuilds the star; for
        // example flags 0x2 from setViewModel give 0x2 & 0x7 = 2 and enter.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // The star follows getFavourite().
                    viewModelFavourite = viewModel.getFavourite();
                }
                // Called even when the LiveData is null so slot 0 drops the observer of a previous
                // view model; with a non-null one, later value changes come back through
                // onChangeFavourite.
                updateLiveDataRegistration(0, viewModelFavourite);

                if (viewModelFavourite != null) {
                    viewModelFavouriteGetValue = viewModelFavourite.getValue();
                }
                // safeUnbox maps a null Boolean to false, so a missing model or an unset value
                // shows the gray star.
                viewModelFavouriteGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavouriteGetValue);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelFavouriteGetValue1) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // filled star when set, gray star otherwise
                androidXAppCompatResourcesCompatGetDrawableIconG = ((viewModelFavouriteGetValue1) ? (AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_favourite_star_24dp)) : (AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_favourite_star_gray_24dp)));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The drawable comes through AppCompatResources with the icon's own context.
            ImageViewBindingAdapter.setImageDrawable(this.icon, androidXAppCompatResourcesCompatGetDrawableIconG);
        }
    }
}
