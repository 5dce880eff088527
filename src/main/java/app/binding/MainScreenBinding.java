/*
 * Abstract binding exposing a screen's root layout, ConstraintLayout container, image buttons,
 * save button, dialog frame and four nested bindings as final fields. The nested bindings are
 * searchBar, topBar, selectCategoryWidget and bottomSheet. It also holds an
 * AddLinkFromOutsideViewModel presenter: subclasses implement setPresenter, and getPresenter
 * returns the protected field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public abstract class MainScreenBinding extends ViewDataBinding {

   protected AddLinkFromOutsideViewModel presenter;

   public final LinearLayout rootLayout;
   public final ConstraintLayout container;
   public final LinkEditBinding searchBar;
   public final ImageButton backButton;
   public final FrameLayout dialogFrame;
   public final ImageButton fabButton;
   public final ImageButton sortButton;
   public final ImageButton shareButton;
   public final MaterialButton saveButton;
   public final AccountLoginLayoutBinding topBar;
   public final SelectCategoryWidgetBinding selectCategoryWidget;
   public final SearchBaseBinding bottomSheet;

   /**
    * Fields are assigned once here and never change; the nested binding passed last as
    * searchBaseBinding is stored as bottomSheet.
    */
   protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayout rootLayout,
            ConstraintLayout container, LinkEditBinding searchBar, ImageButton backButton, FrameLayout dialogFrame, ImageButton fabButton,
            ImageButton sortButton, ImageButton shareButton, MaterialButton saveButton, AccountLoginLayoutBinding topBar,
            SelectCategoryWidgetBinding selectCategoryWidget, SearchBaseBinding searchBaseBinding) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.container = container;
      this.searchBar = searchBar;
      this.backButton = backButton;
      this.dialogFrame = dialogFrame;
      this.fabButton = fabButton;
      this.sortButton = sortButton;
      this.shareButton = shareButton;
      this.saveButton = saveButton;
      this.topBar = topBar;
      this.selectCategoryWidget = selectCategoryWidget;
      this.bottomSheet = searchBaseBinding;
   }

   public abstract void setPresenter(AddLinkFromOutsideViewModel presenter);

   /**
    * Returns the stored field directly, which is null until a subclass's setPresenter assigns it.
    */
   public AddLinkFromOutsideViewModel getPresenter() {
      return presenter;
   }
}
