/*
 * Binds the drawer layout of the main screen. The root drawer includes a main-content layout,
 * which becomes a child binding, and also has a navigation view and a side fragment container. The
 * parent tracks one observed slot for the child, forwards invalidation and execution to it, and
 * counts as pending whenever the child is.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

import org.jalrinix.tidylinksv2.R;

public class MainActivityBinding extends DrawerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // The table is sized for the 4 array slots. The root (slot 0) includes the j_main_activity
        // layout, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"j_main_activity"}, new int[]{1}, new int[]{R.layout.j_main_activity});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
        sViewsWithIds.put(R.id.side_nav_container, 3);
    }

    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is handed to onNavChanged as a MainContentBaseBinding. Any other
                // id returns false and requests no rebind.
                return this.onNavChanged((MainContentBaseBinding)object, fieldId);
            }
        }
        return false;
    }

    private boolean onNavChanged(MainContentBaseBinding mainContentBaseBinding, int fieldId) {
        // Only fieldId 0, the whole-object change id, sets bit 1 and returns true so a rebind is
        // scheduled. Other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change arriving during
            // the child's pass sets a fresh bit and is not lost.
            this.mDirtyFlags = 0L;
        }
        // Runs the included main-content binding's pending work directly as part of this pass.
        ViewDataBinding.executeBindingsOn(this.mainContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending when the child still has work, even if this binding's own flags are 0.
        if (this.mainContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidate bit. The child is invalidated as well, so both rebind on
            // the next pass.
            this.mDirtyFlags = 2L;
        }
        this.mainContent.invalidateAll();
        this.requestRebind();
    }

    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // localFieldCount 1 reserves the single observed slot that onFieldChange handles as id 0.
        super(bindingComponent, view, 1, (DrawerLayout)objectArray[0], (MainContentBaseBinding)objectArray[1], (NavigationView)objectArray[2], (FragmentContainerView)objectArray[3]);
        this.drawerLayout.setTag(null);
        // Marks mainContent as owned by this binding, so its execution is driven from this parent.
        this.setContainedBinding(this.mainContent);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
