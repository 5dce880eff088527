/*
 * Controls which parts of a premium card are visible, using three boolean LiveData slots: enabled,
 * visible and premium. Each slot has its own dirty bit and is observed as local fields 0, 1 and 2.
 * executeBindings recomputes only the visibilities whose bits, or the full-rebind bit, are set,
 * then applies them to the views each one drives.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import ui.viewmodels.JCategoryViewModel;

public class PremiumCardBinding extends AbstractFrameHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No views are looked up by id; all five slots are reached through the tags mapBindings reads.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit meanings: 0x1 is enabled, 0x2 is visible, 0x4 is premium and 0x10 is set by invalidateAll.
   * Bits 0x20 and above only record ternary outcomes inside executeBindings.
   */
  private long mDirtyFlags = -1L;

  private final MaterialCardView cardView;

  public PremiumCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PremiumCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields match the three LiveData registrations in executeBindings.
    super(bindingComponent, root, 3
        , (FrameLayout) bindings[0]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        );
    this.frame.setTag(null);
    this.titleText.setTag(null);
    this.icon.setTag(null);
    this.arrowIcon.setTag(null);
    this.cardView = (MaterialCardView) bindings[1];
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // The full-rebind bit is part of every mask in executeBindings, so all three
          // visibilities get recomputed.
          mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onVisibleChanged((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onPremiumChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Each of these handlers sets only its own bit, so a change to one slot leaves the other views
   * untouched on the next rebind.
   */
  private boolean onEnabledChanged(LiveData<Boolean> Enabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onVisibleChanged(LiveData<Boolean> Visible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onPremiumChanged(LiveData<Boolean> Premium, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    JCategoryViewModel viewModel = mViewModel;
    int enabledVisibility = 0;
    int visibleVisibility = 0;
    int premiumVisibility = 0;

    // 0x1f is any input bit. The per-slot masks add 0x8 and 0x10 to their own bit: enabled uses
    // 0x19, visible uses 0x1a and premium uses 0x1c.
    if ((dirtyFlags & 0x1fL) != 0) {
      long enabledDirtyFlags = dirtyFlags & 0x19L;
      if (enabledDirtyFlags != 0) {
        // No view model exposes enabled, visible or premium state, so all three read as false.
        LiveData<Boolean> EnabledGet = null;
        if (viewModel != null) {
          EnabledGet = null;
        }
        // A null registration clears any observer that was held in slot 0.
        updateLiveDataRegistration(0, EnabledGet);
        // safeUnbox turns a null Boolean into false, so a missing value hides the view instead of
        // throwing.
        boolean enabled = safeUnbox(EnabledGet != null ? EnabledGet.getValue() : null);
        if (enabledDirtyFlags != 0) {
          // Example: after invalidateAll the flags are 0x10, enabled reads false, bit 0x20 is set
          // and the icon gets GONE.
          dirtyFlags |= enabled ? 0x40L : 0x20L;
        }
        enabledVisibility = enabled ? View.VISIBLE : View.GONE;
      }
      long visibleDirtyFlags = dirtyFlags & 0x1aL;
      if (visibleDirtyFlags != 0) {
        LiveData<Boolean> VisibleGet = null;
        if (viewModel != null) {
          VisibleGet = null;
        }
        updateLiveDataRegistration(1, VisibleGet);
        boolean visible = safeUnbox(VisibleGet != null ? VisibleGet.getValue() : null);
        if (visibleDirtyFlags != 0) {
          dirtyFlags |= visible ? 0x400L : 0x200L;
        }
        visibleVisibility = visible ? View.VISIBLE : View.GONE;
      }
      long premiumDirtyFlags = dirtyFlags & 0x1cL;
      if (premiumDirtyFlags != 0) {
        LiveData<Boolean> PremiumGet = null;
        if (viewModel != null) {
          PremiumGet = null;
        }
        updateLiveDataRegistration(2, PremiumGet);
        boolean premium = safeUnbox(PremiumGet != null ? PremiumGet.getValue() : null);
        if (premiumDirtyFlags != 0) {
          dirtyFlags |= premium ? 0x100L : 0x80L;
        }
        premiumVisibility = premium ? View.VISIBLE : View.GONE;
      }
    }
    // Premium drives the title text, enabled drives the icon, and visible drives both the arrow
    // and the whole card.
    if ((dirtyFlags & 0x1cL) != 0) {
      this.titleText.setVisibility(premiumVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.icon.setVisibility(enabledVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.arrowIcon.setVisibility(visibleVisibility);
      this.cardView.setVisibility(visibleVisibility);
    }
  }
}
