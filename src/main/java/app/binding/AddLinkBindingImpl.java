/*
 * Binds the link-adding layout by mapping its view tree into an 11-slot array, handing those views
 * to AbstractAddLinkBinding and registering the clipboard preview, compound buttons and manual
 * input form as nested bindings. A single long, mDirtyFlags, records pending work: bits 0x1, 0x2
 * and 0x4 mark a change in each nested binding, and 0x8 forces a full refresh. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all fan out to the three nested
 * bindings, so they refresh and observe together with this one. Field changes arrive through
 * onFieldChange, which routes by local field id to a per-binding handler that sets its bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

public class AddLinkBindingImpl extends AbstractAddLinkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The view at index 2 hosts two included layouts; their bindings land at indices 4 and 5,
        // which the constructor casts to ClipboardItemBinding and CompoundButtonsBinding.
        includes.setIncludes(2, 
            new String[] {"j_item_clipboard_preview", "db_compound_buttons"},
            new int[] {4, 5},
            new int[] {R.layout.j_item_clipboard_preview, R.layout.db_compound_buttons});
        // Index 3, the manual add container, hosts the input form included at index 6.
        includes.setIncludes(3, 
            new String[] {"j_manually_add_link_content"},
            new int[] {6},
            new int[] {R.layout.j_manually_add_link_content});
        // Views with these ids are placed at slots 7 to 10 of the mapped array.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.create_category_clipboard_btn, 7);
        viewsWithIds.put(R.id.create_category_clipboard_text, 8);
        viewsWithIds.put(R.id.j_add_manually_btn, 9);
        viewsWithIds.put(R.id.j_save_link_within_another_app_btn, 10);
    }
    /**
     * Kept here because the base class has no field for the container at index 2; its tag is
     * cleared in the constructor.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public AddLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an Object array of 11 entries laid out as the static
        // tables describe; the private constructor then casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private AddLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three cases in onFieldChange;
        // slot 0 is the root LinearLayout.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (ClipboardItemBinding) bindings[4]
            , (CompoundButtonsBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (InputFormBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clears the marker tags used to locate these views during mapping.
        this.createCategoryLayout.setTag(null);
        this.manualAddLayout.setTag(null);
        // Links each included binding to this one as its container.
        setContainedBinding(this.clipboardPreview);
        setContainedBinding(this.compoundButtons);
        this.rootLayout.setTag(null);
        setContainedBinding(this.manualAddContent);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags root with this binding so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any narrower pending bits are dropped because a full
                // pass covers them.
                mDirtyFlags = 0x8L;
        }
        // The nested bindings are invalidated too, since executeBindings only runs their own
        // pending work.
        clipboardPreview.invalidateAll();
        compoundButtons.invalidateAll();
        manualAddContent.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work in this binding or in any nested binding; the first true ends
            // the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clipboardPreview.hasPendingBindings()) {
            return true;
        }
        if (compoundButtons.hasPendingBindings()) {
            return true;
        }
        if (manualAddContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so LiveData in the nested layouts is observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        clipboardPreview.setLifecycleOwner(lifecycleOwner);
        compoundButtons.setLifecycleOwner(lifecycleOwner);
        manualAddContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the flag mapping: 0 is the manual input form, 1 the compound buttons, 2
        // the clipboard preview; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeManualAddContent((InputFormBinding) object, fieldId);
            case 1 :
                return onChangeCompoundButtons((CompoundButtonsBinding) object, fieldId);
            case 2 :
                return onChangeClipboardPreview((ClipboardItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManualAddContent(InputFormBinding ManualAddContent, int fieldId) {
        // Only a BR._all notification sets 0x1 and returns true, which requests a rebind; other
        // field ids return false and leave the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompoundButtons(CompoundButtonsBinding CompoundButtons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClipboardPreview(ClipboardItemBinding ClipboardPreview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during the pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here reads the flags, so the pass only runs the pending bindings of the three
        // nested layouts, in this order.
        ViewDataBinding.executeBindingsOn(clipboardPreview);
        ViewDataBinding.executeBindingsOn(compoundButtons);
        ViewDataBinding.executeBindingsOn(manualAddContent);
    }
}
// flag mapping
//   flag 0 (0x1L): manualAddContent
//   flag 1 (0x2L): compoundButtons
//   flag 2 (0x4L): clipboardPreview
//   flag 3 (0x8L): null
// end
