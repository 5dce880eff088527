/*
 * Binds the support screen. The root LinearLayout (slot 0) holds an inner LinearLayout (slot 1)
 * that includes four section layouts in slots 2 to 5, and it also has a back arrow and a licenses
 * layout. Each of the four observed slots sets its own dirty bit. Lifecycle owner, execution,
 * pending checks and invalidation are passed on to every section binding, and bit 16 marks a full
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import org.jalrinix.tidylinksv2.R;

public class SupportScreenBinding extends SupportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // The includes hang off slot 1, the inner layout, not the root. The four layouts fill
        // slots 2, 3, 4 and 5, in the order of the name array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"support_help_section", "support_tutorials_section", "support_contact_us_section", "support_company_section"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.support_help_section, R.layout.support_tutorials_section, R.layout.support_contact_us_section, R.layout.support_company_section});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.support_back_arrow, 6);
        sViewsWithIds.put(R.id.support_app_licenses_layout, 7);
    }

    public SupportScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The size 8 covers slots 0 to 7: two layouts, four includes and the two mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed slot 0 to 3 is cast to the type of one section binding and routed to its
        // handler. Unknown ids return false.
        switch (localFieldId) {
            case 0: {
                return this.onHelpSectionChanged((ListLayoutBinding)object, fieldId);
            }
            case 1: {
                return this.onTutorialsSectionChanged((EmptyStateBinding)object, fieldId);
            }
            case 2: {
                return this.onContactSectionChanged((DualLayoutBinding)object, fieldId);
            }
            case 3: {
                return this.onCompanySectionChanged((BaseSupportContactBinding)object, fieldId);
            }
        }
        return false;
    }

    /**
     * Sets bit 1 on the whole-object change (fieldId 0) and returns true. Any other field id
     * returns false.
     */
    private boolean onHelpSectionChanged(ListLayoutBinding listLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onTutorialsSectionChanged(EmptyStateBinding emptyStateBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 belongs to this slot. With the other handlers using 1, 4 and 8, each section
            // has a separate bit.
            this.mDirtyFlags |= 2L;
            return true;
        }
    }

    private boolean onContactSectionChanged(DualLayoutBinding dualLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 4 for the whole-object change id 0 and returns true. Other ids return
            // false.
            this.mDirtyFlags |= 4L;
            return true;
        }
    }

    private boolean onCompanySectionChanged(BaseSupportContactBinding baseSupportContactBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 is the highest per-section bit. The full-invalidate value 16 sits just above
            // it.
            this.mDirtyFlags |= 8L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // All four sections get the same lifecycle owner as the screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.tutorialsSection.setLifecycleOwner(lifecycleOwner);
        this.helpSection.setLifecycleOwner(lifecycleOwner);
        this.companySection.setLifecycleOwner(lifecycleOwner);
        this.contactSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears this binding's flags before running the sections, so changes made during
            // their passes set fresh bits.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.tutorialsSection);
        ViewDataBinding.executeBindingsOn(this.helpSection);
        ViewDataBinding.executeBindingsOn(this.companySection);
        ViewDataBinding.executeBindingsOn(this.contactSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending is true if this binding or any section still has work. The checks stop at the
        // first one found.
        if (this.tutorialsSection.hasPendingBindings()) {
            return true;
        }
        if (this.helpSection.hasPendingBindings()) {
            return true;
        }
        if (this.companySection.hasPendingBindings()) {
            return true;
        }
        if (this.contactSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies above the four section bits, so a full invalidate is distinct from any
            // single section change.
            this.mDirtyFlags = 16L;
        }
        this.tutorialsSection.invalidateAll();
        this.helpSection.invalidateAll();
        this.companySection.invalidateAll();
        this.contactSection.invalidateAll();
        this.requestRebind();
    }

    private SupportScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Slots map as follows: 7, the licenses layout, goes to sectionsLayout and 6 to the back
        // button. Slot 5 goes to contactSection, 4 to companySection, 2 to tutorialsSection and 3
        // to helpSection. localFieldCount 4 reserves one observed slot per section.
        super(bindingComponent, view, 4, (LinearLayout)objectArray[7], (ImageButton)objectArray[6], (DualLayoutBinding)objectArray[5], (BaseSupportContactBinding)objectArray[4], (EmptyStateBinding)objectArray[2], (ListLayoutBinding)objectArray[3]);
        this.mboundView0 = (LinearLayout)objectArray[0];
        this.mboundView0.setTag(null);
        // The inner layout that carries the includes is also tagged by mapBindings, so its tag is
        // cleared too.
        this.mboundView1 = (LinearLayout)objectArray[1];
        this.mboundView1.setTag(null);
        // All four sections are registered as contained bindings, so this parent drives their
        // execution.
        this.setContainedBinding(this.contactSection);
        this.setContainedBinding(this.companySection);
        this.setContainedBinding(this.tutorialsSection);
        this.setContainedBinding(this.helpSection);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
