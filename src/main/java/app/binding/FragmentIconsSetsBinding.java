/*
 * Binds the picker layout that pairs a tab row with a ViewPager2 and gives the pickers both views
 * as public fields. Construction maps three slots by id, keeps the tab row and the pager, tags the
 * root and marks one dirty bit. With no variables, a rebind only clears that bit. inflate returns
 * the binding that DataBindingUtil creates for fragment_icons_sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.jalrinix.tidylinksv2.R;

/**
 * Binds fragment_icons_sets: the tabs and the pager of the icon and background pickers, found by id.
 * It has no variables; the pickers set up the pages.
 */
public class FragmentIconsSetsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icons_sets_tabs, 1);
    sViewsWithIds.put(R.id.icons_sets_pager, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;
  private long mDirtyFlags = -1L;

  public FragmentIconsSetsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots: 0 is the root row, 1 the tabs and 2 the pager, three in all.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentIconsSetsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable slots, because nothing here is watched for changes.
    super(bindingComponent, root, 0);
    this.tabLayout = (TabLayout) bindings[1];
    this.viewPager = (ViewPager2) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the dirty bit and queues executeBindings for the next frame.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There is nothing to store; any id returns true.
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
  }

  @NonNull
  public static FragmentIconsSetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params and the caller attaches the view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_icons_sets, root, attachToRoot);
  }
}
