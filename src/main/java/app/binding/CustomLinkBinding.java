/*
 * Binds the custom link screen: eight included field and preview bindings, a save button and a
 * toolbar title, all driven by one JEditAndAddLinkViewModel. The constructor maps thirteen view
 * slots, registers the included bindings as contained, keeps the two layouts the base class lacks
 * and creates the save button's click listener before scheduling a full bind. mDirtyFlags uses
 * bits 1 to 128 for the eight included bindings, 256 for a new view model and 512 for full
 * invalidation. executeBindings clears the bits, attaches the click listener on full invalidation,
 * pushes the view model into every included binding when it changed, then flushes them all, and a
 * save click reaches onClick, which opens the view model's dialog.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import callback.ClickHandler;
import ui.viewmodels.JEditAndAddLinkViewModel;

public class CustomLinkBinding extends CustomLinkBaseBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewsWithIds;

  /**
   * Root view in slot 0, kept here because the base class has no field for it.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Slot 3, the parent of the included preview item.
   */
  @NonNull
  private final LinearLayout contentLayout;

  /**
   * Built once in the constructor and attached again on each full invalidation, so invalidating
   * does not create a new listener.
   */
  @NonNull
  private final View.OnClickListener saveClickListener;

  /**
   * The starting value with every bit set is replaced by invalidateAll in the constructor, which
   * leaves only 512.
   */
  private long mDirtyFlags = -1L;

  static {
    // Seven layouts are included under view slot 2 and land in slots 4 to 10 in the listed order;
    // the preview layout under slot 3 lands in slot 11.
    includes = new ViewDataBinding.IncludedLayouts(13);
    includes.setIncludes(2, new String[] {"j_custom_link_title", "j_custom_link_url", "j_custom_link_category", "j_custom_link_tag", "j_custom_link_note", "j_custom_link_favourite", "j_button_filled_match_parent"},
        new int[] {4, 5, 6, 7, 8, 9, 10}, new int[] {R.layout.j_custom_link_title,
          R.layout.j_custom_link_url, R.layout.j_custom_link_category, R.layout.j_custom_link_tag,
          R.layout.j_custom_link_note, R.layout.j_custom_link_favourite, R.layout.j_button_filled_match_parent});
    includes.setIncludes(3, new String[] {"j_item_preview"}, new int[] {11}, new int[] {R.layout.j_item_preview});
    // Only the toolbar title is found by id, into slot 12.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar_with_text_title, 12);
  }

  public CustomLinkBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }

  private CustomLinkBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Eight local fields, one per included binding, matching cases 0 to 7 in onFieldChange.
    super(bindingComponent, root, 8
        , (FilledButtonBinding) bindings[10]
        , (ListRowBinding) bindings[6]
        , (CustomLinkNoteLayoutBinding) bindings[9]
        , (CustomLinkNoteBaseBinding) bindings[8]
        , (CategoryItemBinding2) bindings[7]
        , (TagEditBinding) bindings[4]
        , (AbstractLoginFormBinding) bindings[5]
        , (ImageButton) bindings[1]
        , (LinearLayout) bindings[2]
        , (ItemPreviewBaseBinding) bindings[11]
        , (TextView) bindings[12]
        );
    setContainedBinding(this.titleField);
    setContainedBinding(this.urlField);
    setContainedBinding(this.categoryField);
    setContainedBinding(this.tagField);
    setContainedBinding(this.noteField);
    setContainedBinding(this.favouriteField);
    setContainedBinding(this.saveButtonBinding);
    this.saveButton.setTag(null);
    this.container.setTag(null);
    setContainedBinding(this.previewItem);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[3];
    this.contentLayout.setTag(null);
    setRootTag(root);
    // The listener is tagged with id 1 and created before invalidateAll, so the first
    // executeBindings has a listener to attach.
    this.saveClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 512 replaces any partial bits, since a full invalidation rebinds everything
        // they would; included bindings are invalidated next because they track their own flags.
        mDirtyFlags = 512L;
    }
    this.favouriteField.invalidateAll();
    this.saveButtonBinding.invalidateAll();
    this.urlField.invalidateAll();
    this.noteField.invalidateAll();
    this.tagField.invalidateAll();
    this.categoryField.invalidateAll();
    this.titleField.invalidateAll();
    this.previewItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits are checked first, then each included binding in turn; the first with pending work
    // returns true.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.favouriteField.hasPendingBindings()) {
        return true;
    }
    if (this.saveButtonBinding.hasPendingBindings()) {
        return true;
    }
    if (this.urlField.hasPendingBindings()) {
        return true;
    }
    if (this.noteField.hasPendingBindings()) {
        return true;
    }
    if (this.tagField.hasPendingBindings()) {
        return true;
    }
    if (this.categoryField.hasPendingBindings()) {
        return true;
    }
    if (this.titleField.hasPendingBindings()) {
        return true;
    }
    if (this.previewItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the view model variable is accepted; other ids return false, and a value of the wrong
    // type throws ClassCastException on the cast.
    if (BR.viewModel == variableId) {
      setViewModel((JEditAndAddLinkViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field stands for one included binding and sets its own bit, from 1 for case 0 up
    // to 128 for case 7; unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeSaveButton((AbstractLoginFormBinding) object, fieldId);
      case 1 :
        return onChangeTag((CustomLinkNoteBaseBinding) object, fieldId);
      case 2 :
        return onChangePreview((ItemPreviewBaseBinding) object, fieldId);
      case 3 :
        return onChangeCategory((CustomLinkNoteLayoutBinding) object, fieldId);
      case 4 :
        return onChangeUrl((ListRowBinding) object, fieldId);
      case 5 :
        return onChangeNote((CategoryItemBinding2) object, fieldId);
      case 6 :
        return onChangeTitle((FilledButtonBinding) object, fieldId);
      case 7 :
        return onChangeFavourite((TagEditBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSaveButton(AbstractLoginFormBinding SaveButton, int fieldId) {
    // Only a whole-object change is recorded; any other fieldId returns false without touching the
    // flags. The seven handlers below follow the same rule with their own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTag(CustomLinkNoteBaseBinding Tag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePreview(ItemPreviewBaseBinding Preview, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCategory(CustomLinkNoteLayoutBinding Category, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUrl(ListRowBinding Url, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNote(CategoryItemBinding2 Note, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(FilledButtonBinding Title, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFavourite(TagEditBinding Favourite, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passed on to every included binding so LiveData they observe shares this binding's
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.favouriteField.setLifecycleOwner(lifecycleOwner);
    this.saveButtonBinding.setLifecycleOwner(lifecycleOwner);
    this.urlField.setLifecycleOwner(lifecycleOwner);
    this.noteField.setLifecycleOwner(lifecycleOwner);
    this.tagField.setLifecycleOwner(lifecycleOwner);
    this.categoryField.setLifecycleOwner(lifecycleOwner);
    this.titleField.setLifecycleOwner(lifecycleOwner);
    this.previewItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable JEditAndAddLinkViewModel ViewModel) {
    // Bit 256 makes the next pass push this model, null included, into all eight included
    // bindings.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 256L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear happen under one lock, so bits set during this pass are kept for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    JEditAndAddLinkViewModel viewModelViewModel = mViewModel;

    // Only a full invalidation attaches the listener; a new view model does not need it, because
    // onClick reads mViewModel at click time.
    if ((dirtyFlags & 512L) != 0) {

        this.saveButton.setOnClickListener(saveClickListener);
    }
    // 768 is 256 | 512. Example: a change only in the tag binding gives dirtyFlags 2, 2 & 768 is
    // 0, so the view model is not sent again; after setViewModel, 256 & 768 is nonzero and all
    // eight receive it.
    if ((dirtyFlags & 768L) != 0) {

        this.titleField.setHandler(viewModelViewModel);
            this.urlField.setViewModel(viewModelViewModel);
            this.categoryField.setViewModel(viewModelViewModel);
            this.tagField.setViewModel(viewModelViewModel);
            this.noteField.setCategoryViewModel(viewModelViewModel);
            this.favouriteField.setViewModel(viewModelViewModel);
            this.saveButtonBinding.setViewModel(viewModelViewModel);
            this.previewItem.setViewModel(viewModelViewModel);
    }
    // Each included binding is flushed now regardless of bits, so its own pending work completes
    // in this pass.
    ViewDataBinding.executeBindingsOn(this.favouriteField);
    ViewDataBinding.executeBindingsOn(this.saveButtonBinding);
    ViewDataBinding.executeBindingsOn(this.urlField);
    ViewDataBinding.executeBindingsOn(this.noteField);
    ViewDataBinding.executeBindingsOn(this.tagField);
    ViewDataBinding.executeBindingsOn(this.categoryField);
    ViewDataBinding.executeBindingsOn(this.titleField);
    ViewDataBinding.executeBindingsOn(this.previewItem);
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int UnUsed, View mViewModelView) {
    // mViewModel is read once into a local so the null check and the call use the same object.
    JEditAndAddLinkViewModel viewModelViewModel = mViewModel;
    boolean viewModelJava_lang_Object_null = false;

    viewModelJava_lang_Object_null = (viewModelViewModel) != (null);
    // With no view model set, a click does nothing; both arguments are ignored.
    if (viewModelJava_lang_Object_null) {

      viewModelViewModel.showDialog();
    }
  }
}
