/*
 * Binds the add-link preview card to an AddLinkFromOutsideViewModel. The model's observeTitle
 * LiveData fills linkInput, its observeUrl LiveData fills errorView, and a boolean chooses whether
 * the category row or the favourite row is shown. setLinkViewModel and the LiveData callbacks
 * reached through onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-registers the LiveData it reads, and writes
 * only the views whose bits were set. invalidateAll runs at the end of construction and forces the
 * first full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public class AddLinkPreviewBinding extends LinkEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final MaterialCardView previewCard;

  @NonNull
  private final LinearLayout categoryLayout;

  @NonNull
  private final LinearLayout favouriteLayout;

  // Dirty bits: 0x1 title, 0x2 isFavourite, 0x4 url, 0x8 linkViewModel, 0x10 full rebind
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Only indices 5 to 11 are found by id; indices 0 to 4 are not listed here and are filled by
    // mapBindings from views tagged in the layout, for 12 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_link_from_outside_preview_title_textinput, 5);
    sViewsWithIds.put(R.id.add_link_from_outside_preview_tag, 6);
    sViewsWithIds.put(R.id.add_link_from_outside_preview_category_selected, 7);
    sViewsWithIds.put(R.id.j_split_line_link, 8);
    sViewsWithIds.put(R.id.preview_image, 9);
    sViewsWithIds.put(R.id.add_link_from_outside_preview_favourite_selected, 10);
    sViewsWithIds.put(R.id.add_link_from_outside_preview_note_selected, 11);
  }

  public AddLinkPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns a 12-slot array; the private
    // constructor casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds ));
  }

  private AddLinkPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields: 0 title, 1 isFavourite, 2 url. These ids must match
    // onFieldChange and the updateLiveDataRegistration calls.
    super(bindingComponent, root, 3
        , (TextView) bindings[7], (ImageView) bindings[10], (ImageView) bindings[11]
        , (TextView) bindings[6], (TextInputEditText) bindings[3], (TextInputLayout) bindings[5]
        , (TextView) bindings[4], (View) bindings[8], (SimpleDraweeView) bindings[9]);
    // Views reached by binding tag have that tag cleared after mapping; views found by id keep
    // theirs.
    this.linkInput.setTag(null);
    this.errorView.setTag(null);
    this.previewCard = (MaterialCardView) bindings[0];
    this.previewCard.setTag(null);
    this.categoryLayout = (LinearLayout) bindings[1];
    this.categoryLayout.setTag(null);
    this.favouriteLayout = (LinearLayout) bindings[2];
    this.favouriteLayout.setTag(null);
    // Tags the root with this binding so the binding can be looked up from the view.
    setRootTag(root);
    // Comes last so every field is assigned before the first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR: 0x10 alone marks a full rebind, and every mask in
      // executeBindings (0x19, 0x1a, 0x1c) includes 0x10, so all views refresh.
      mDirtyFlags = 0x10L;
    }
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1 before invalidateAll replaces it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // BR.linkViewModel must match the id in notifyPropertyChanged. Any other id is reported as
      // not set.
      if (BR.linkViewModel == variableId) {
        setLinkViewModel((AddLinkFromOutsideViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setLinkViewModel(@Nullable AddLinkFromOutsideViewModel LinkViewModel) {
    // The field is written outside the lock; executeBindings reads it once into a local, so one
    // pass uses a single model.
    this.mLinkViewModel = LinkViewModel;
    synchronized(this) {
      // Bit 0x8 is in all three masks, so a new model refreshes the title, the URL and both row
      // visibilities.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.linkViewModel);
    super.requestRebind();
  }
    
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The copy and the reset happen in one locked step, so a change that arrives during the pass
      // sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddLinkFromOutsideViewModel linkViewModel = mLinkViewModel;
    LiveData<String> linkViewModelUrlText = null;
    LiveData<String> linkViewModelErrorText = null;
    int categoryLayoutVisibility = 0;
    String linkViewModelUrlTextGetValue = null;
    int favouriteLayoutVisibility = 0;
    String linkViewModelErrorTextGetValue = null;
    LiveData<Boolean> linkViewModelIsFavourite = null;
    boolean linkViewModelIsFavouriteGetValue = false;

    if ((dirtyFlags & 0x1fL) != 0) {

      // 0x19 = 0x1 title | 0x8 view model | 0x10 full rebind.
      if ((dirtyFlags & 0x19L) != 0) {
        linkViewModelUrlText = linkViewModel != null ? linkViewModel.observeTitle() : null;
        // Slot 0 moves its observer to the current model's title LiveData, or drops it when the
        // model is null; later values come back through onFieldChange case 0 as bit 0x1.
        updateLiveDataRegistration(0, linkViewModelUrlText);

        if (linkViewModelUrlText != null) {
            // getValue may be null before the LiveData is first set; that null is passed to
            // setText as it is.
            linkViewModelUrlTextGetValue = linkViewModelUrlText.getValue();
        }
      }

      // 0x1a = 0x2 isFavourite | 0x8 view model | 0x10 full rebind.
      if ((dirtyFlags & 0x1aL) != 0) {

            // The view model keeps no favourite state; the share screen shows the favourite itself.
            linkViewModelIsFavourite = null;
            updateLiveDataRegistration(1, linkViewModelIsFavourite);

            // safeUnbox turns a null Boolean into false, and the LiveData here is always null, so
            // the flag is always false on this path.
            linkViewModelIsFavouriteGetValue = ViewDataBinding.safeUnbox(linkViewModelIsFavourite != null ? linkViewModelIsFavourite.getValue() : null);

        if((dirtyFlags & 0x1aL) != 0) {
            if(linkViewModelIsFavouriteGetValue) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
        }

        // Example: with the flag false, favouriteLayout becomes VISIBLE and categoryLayout GONE; a
        // true flag would swap the two.
        favouriteLayoutVisibility = ((linkViewModelIsFavouriteGetValue) ? (View.GONE) : (View.VISIBLE));
        categoryLayoutVisibility = ((linkViewModelIsFavouriteGetValue) ? (View.VISIBLE) : (View.GONE));
      }

      // 0x1c = 0x4 url | 0x8 view model | 0x10 full rebind.
      if ((dirtyFlags & 0x1cL) != 0) {
        linkViewModelErrorText = linkViewModel != null ? linkViewModel.observeUrl() : null;
        // Slot 2 follows observeUrl; its updates arrive through onFieldChange case 2 and set bit
        // 0x4.
        updateLiveDataRegistration(2, linkViewModelErrorText);

        if (linkViewModelErrorText != null) {
            linkViewModelErrorTextGetValue = linkViewModelErrorText.getValue();
        }
      }
    }
    // The views are written only after all values are computed, each under the same mask used to
    // compute its value, so a view changes only when its source may have changed.
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.linkInput, linkViewModelUrlTextGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      TextViewBindingAdapter.setText(this.errorView, linkViewModelErrorTextGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.categoryLayout.setVisibility(categoryLayoutVisibility);
      this.favouriteLayout.setVisibility(favouriteLayoutVisibility);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // An unknown slot returns false, so no rebind is requested for it.
    switch (localFieldId) {
      case 0 :
        return onChangeLinkViewModelUrlText((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeLinkViewModelIsFavourite((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeLinkViewModelErrorText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLinkViewModelUrlText(LiveData<String> LinkViewModelUrlText, int fieldId) {
    // Only BR._all, the id that LiveData changes arrive with, marks the field dirty; returning
    // true makes the base class request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLinkViewModelIsFavourite(LiveData<Boolean> LinkViewModelIsFavourite, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLinkViewModelErrorText(LiveData<String> LinkViewModelErrorText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

}
