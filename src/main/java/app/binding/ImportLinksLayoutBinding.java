/*
 * Abstract base for the import-links layout: it keeps the header RelativeLayout, the main
 * LinearLayout and the RecyclerView in public fields and leaves setViewModel, taking a
 * MainCategoriesViewModel, to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.viewmodels.MainCategoriesViewModel;

public abstract class ImportLinksLayoutBinding extends ViewDataBinding {

    public final RelativeLayout header;

    public final LinearLayout layout;

    public final RecyclerView list;

    /**
     * importLinkExplication is stored as header and main as layout.
     */
    protected ImportLinksLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, RelativeLayout importLinkExplication, LinearLayout main
        , RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = importLinkExplication;
        this.layout = main;
        this.list = list;
    }

    public abstract void setViewModel(MainCategoriesViewModel viewModel);

}
