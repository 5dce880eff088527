/*
 * Shows a link's URL from JEditAndAddLinkViewModel. setVariable or setViewModel stores the view
 * model and sets a dirty bit. executeBindings then fetches the view model's URL LiveData, observes
 * it as local field 0 and writes its current value into two text views. A later URL change comes
 * back through onUrlChanged, which sets another dirty bit, so the text follows the LiveData until
 * the view model is replaced.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;
import ui.viewmodels.JEditAndAddLinkViewModel;

public class CustomLinkUrlBinding extends AbstractLoginFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 3 to 7 are located by id; slots 0 to 2 are found without one, giving 8 slots.
    sViewsWithIds.put(R.id.j_custom_link_url_header, 3);
    sViewsWithIds.put(R.id.j_custom_link_url_arrow, 4);
    sViewsWithIds.put(R.id.j_custom_link_url_content_layout, 5);
    sViewsWithIds.put(R.id.j_custom_link_url_textinput, 6);
    sViewsWithIds.put(R.id.j_custom_link_url_update_btn, 7);
  }

  /**
   * Bit meanings: 0x1 means the URL LiveData changed, 0x2 means the view model was replaced, and
   * 0x4 is set by invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public CustomLinkUrlBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CustomLinkUrlBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is observed, the URL LiveData.
    super(bindingComponent, root, 1
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextInputEditText) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (TextInputLayout) bindings[6]
        , (MaterialButton) bindings[7]
        );
    this.emailInput.setTag(null);
    this.errorText.setTag(null);
    rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x4L;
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
    // Only BR.viewModel is accepted; any other id returns false so the caller can tell the
    // variable does not belong to this layout.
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
      case 0 :
        return onUrlChanged((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onUrlChanged(LiveData<String> Url, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-value change reported for the LiveData.
      case 0: {
        synchronized(this) {
                  mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(JEditAndAddLinkViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // notifyPropertyChanged tells property listeners about the new view model; requestRebind
    // schedules executeBindings so the new URL gets read.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<String> urlGet = null;
    String urlGetValue = null;
    JEditAndAddLinkViewModel viewModel = mViewModel;

    // 0x7 covers all three bits. Example: setViewModel sets 0x2, and 0x2 & 0x7 is non-zero, so the
    // URL is fetched and both views are updated.
    boolean dirtyFlagsOneLeastTrailingRepresentableByte = (dirtyFlags & 0x7L) != 0;
    if (dirtyFlagsOneLeastTrailingRepresentableByte) {

      // With a null view model the LiveData stays null, the observer is dropped and both views
      // receive null text.
      if (viewModel != null) {
        urlGet = viewModel.getUrl();
      }
      updateLiveDataRegistration(0, urlGet);

      if (urlGet != null) {
        urlGetValue = urlGet.getValue();
      }
    }
    if (dirtyFlagsOneLeastTrailingRepresentableByte) {
      // The same URL value is written to both text views.
      TextViewBindingAdapter.setText(this.emailInput, urlGetValue);
      TextViewBindingAdapter.setText(this.errorText, urlGetValue);
    }
  }
}
