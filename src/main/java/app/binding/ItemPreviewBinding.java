/*
 * Binds a link preview card to a JEditAndAddLinkViewModel: the title LiveData fills tagText, the
 * url LiveData fills noteText, and the favourite LiveData picks a coloured or a gray star for the
 * favourite button. Each of the three LiveData is observed as a local field. A value change, a new
 * view model or an invalidation sets a bit in mDirtyFlags. executeBindings then re-reads only the
 * LiveData whose own bit, the view-model bit or the invalidate bit is set, and updates just the
 * matching view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JEditAndAddLinkViewModel;

public class ItemPreviewBinding extends ItemPreviewBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  /**
   * Root card in slot 0, kept here because the base class has no field for it.
   */
  @NonNull
  private final MaterialCardView cardView;

  /**
   * Bit 1 is the title LiveData (local 0), 2 the favourite (local 1), 4 the url (local 2), 8 a new
   * view model and 16 a full invalidation. The starting value with every bit set is replaced by 16
   * in the constructor.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slots 4 to 8 are found by id; slots 1 to 3 are tagged views and slot 0 is the root.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.j_link_layout, 4);
    viewsWithIds.put(R.id.preview_tag, 5);
    viewsWithIds.put(R.id.j_split_line_link, 6);
    viewsWithIds.put(R.id.preview_image, 7);
    viewsWithIds.put(R.id.preview_note, 8);
  }

  public ItemPreviewBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private ItemPreviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local fields, one per observed LiveData.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[4]
        , (View) bindings[6]
        , (ImageButton) bindings[3]
        , (SimpleDraweeView) bindings[7]
        , (ImageButton) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.cardView = (MaterialCardView) bindings[0];
    this.cardView.setTag(null);
    // Mapping tags are cleared on the views that receive bound values.
    this.favouriteButton.setTag(null);
    this.tagText.setTag(null);
    this.noteText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 16L;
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
    if (BR.viewModel == variableId) {
      setViewModel((JEditAndAddLinkViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the registrations in executeBindings: 0 title, 1 favourite, 2 the url
    // LiveData. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeFavourite((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeTag((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
    // Only a whole-value change is recorded; other fieldIds leave the flags alone. The two
    // handlers below follow the same rule with their own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFavourite(LiveData<Boolean> ViewModelPublic, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTag(LiveData<String> ViewModelTag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel) {
    // Bit 8 makes the next pass fetch all three LiveData from the new model and register them
    // again.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copy and clear happen under one lock, so bits set during this pass are kept for the next
      // one.
      mDirtyFlags = 0;
    }
    boolean viewModelFavouriteFav = false;
    JEditAndAddLinkViewModel viewModelViewModel = mViewModel;
    int viewModelViewModelPublicFavFavouriteButtonAndroidAttrSrcInt0 = 0;
    String viewModelTitleTitleOut = null;
    LiveData<String> viewModelUrl = null;
    LiveData<String> viewModelTitle = null;
    Drawable viewModelFavouriteFavFavouriteButtonAndroidAttrSrcFav = null;
    LiveData<Boolean> viewModelFavourite = null;
    Boolean viewModelFavouriteFav0 = null;
    String viewModelUrlUrlOut = null;

    // 31 covers every bit; when none is set, nothing below runs.
    if ((dirtyFlags & 31L) != 0) {


        // 25 is 16 | 8 | 1, so the title is re-read on invalidation, on a new view model or on a
        // title change. Example: a favourite change alone gives dirtyFlags 2; 2 & 25 and 2 & 28
        // are both 0, so only the 26 branches run and only the star is updated.
        if ((dirtyFlags & 25L) != 0) {

                if (viewModelViewModel != null) {
                    // read viewModel.Title
                    viewModelTitle = viewModelViewModel.getTitle();
                }
                // Registers the title LiveData as local field 0, replacing whatever was held
                // there; with no view model it is null and the text value stays null.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.Title.getValue()
                    viewModelTitleTitleOut = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 26L) != 0) {

                if (viewModelViewModel != null) {
                    // read viewModel.Public
                    viewModelFavourite = viewModelViewModel.getFavourite();
                }
                updateLiveDataRegistration(1, viewModelFavourite);


                // A null LiveData or value leaves this null; safeUnbox then turns it into false,
                // which selects the gray star.
                if (viewModelFavourite != null) {
                    // read viewModel.Public.getValue()
                    viewModelFavouriteFav0 = viewModelFavourite.getValue();
                }


                // read boolean.equals(viewModel.Public.getValue())
                viewModelFavouriteFav = ViewDataBinding.safeUnbox(viewModelFavouriteFav0);
            if((dirtyFlags & 26L) != 0) {
                if(viewModelFavouriteFav) {
                        dirtyFlags |= 64L;
                }
                else {
                        dirtyFlags |= 32L;
                }
            }
                // read boolean.equals(viewModel.Public.getValue()) ? @drawable/ic_favourite_star_24dp : @drawable/ic_favourite_star_gray_24dp
                viewModelViewModelPublicFavFavouriteButtonAndroidAttrSrcInt0 = viewModelFavouriteFav ? org.jalrinix.tidylinksv2.R.drawable.ic_favourite_star_24dp : org.jalrinix.tidylinksv2.R.drawable.ic_favourite_star_gray_24dp;
        }
        if ((dirtyFlags & 28L) != 0) {

                if (viewModelViewModel != null) {
                    // read viewModel.Url
                    viewModelUrl = viewModelViewModel.getUrl();
                }
                // The url LiveData is registered as local field 2, so its changes arrive through
                // onChangeTag and set bit 4.
                updateLiveDataRegistration(2, viewModelUrl);


                if (viewModelUrl != null) {
                    // read viewModel.Url.getValue()
                    viewModelUrlUrlOut = viewModelUrl.getValue();
                }
        }
        // The star resource chosen above is turned into a drawable using the button's own context,
        // so it resolves against that view's theme.
        if ((dirtyFlags & 26L) != 0) {

                // read (boolean.equals(viewModel.Public.getValue())) ? (@drawable/ic_favourite_star_24dp) : (@drawable/ic_favourite_star_gray_24dp)
                viewModelFavouriteFavFavouriteButtonAndroidAttrSrcFav = AppCompatResources.getDrawable(favouriteButton.getContext(), viewModelViewModelPublicFavFavouriteButtonAndroidAttrSrcInt0);
        }
    }
    if ((dirtyFlags & 26L) != 0) {

        // Runs under the same 26 mask as the choice of star, so the button never receives a
        // drawable that was not computed in this pass.
        ImageViewBindingAdapter.setImageDrawable(this.favouriteButton, viewModelFavouriteFavFavouriteButtonAndroidAttrSrcFav);
    }
    if ((dirtyFlags & 25L) != 0) {

        // The title value goes to tagText.
        TextViewBindingAdapter.setText(this.tagText, viewModelTitleTitleOut);
    }
    if ((dirtyFlags & 28L) != 0) {

        // The url value goes to noteText.
        TextViewBindingAdapter.setText(this.noteText, viewModelUrlUrlOut);
    }
  }
}
