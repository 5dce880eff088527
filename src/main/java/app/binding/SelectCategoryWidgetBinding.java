/*
 * Abstract binding for a widget combining an add button, a ConstraintLayout container, a
 * RecyclerView list and a SearchView, each exposed as a final field set once in the constructor.
 * Subclasses implement setPresenter to accept an AddLinkFromOutsideViewModel; MainScreenBinding
 * holds an instance of this type in its selectCategoryWidget field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.AddLinkFromOutsideViewModel;

public abstract class SelectCategoryWidgetBinding extends ViewDataBinding {

   public final ImageButton addButton;
   public final ConstraintLayout container;

   public final RecyclerView list;
   public final SearchView searchView;

   protected SelectCategoryWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton addButton, ConstraintLayout container, RecyclerView list,
            SearchView searchView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.addButton = addButton;
      this.container = container;
      this.list = list;
      this.searchView = searchView;
   }

   public abstract void setPresenter(AddLinkFromOutsideViewModel presenter);
}
