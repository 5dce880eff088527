/*
 * Abstract binding for a row layout with an icon, a MaterialButton and a LinearLayout container,
 * all exposed as final fields set once in the constructor. Subclasses implement setPresenter to
 * receive a MainCategoriesViewModel, and the protected item field of that type is available to
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ui.viewmodels.MainCategoriesViewModel;

public abstract class ImageButtonRowBinding extends ViewDataBinding {

   protected MainCategoriesViewModel item;

   public final ImageView icon;
   public final MaterialButton button;
   public final LinearLayout container;

   protected ImageButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, MaterialButton button, LinearLayout container) {
      super(_bindingComponent, _root, _localFieldCount);
      this.icon = icon;
      this.button = button;
      this.container = container;
   }

   public abstract void setPresenter(MainCategoriesViewModel presenter);
}
