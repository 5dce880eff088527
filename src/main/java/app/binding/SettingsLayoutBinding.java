/*
 * Abstract base for the settings binding: it exposes the child CategoriesListBinding, two
 * LinearLayouts, the app-version TextView and the AccountViewModel that the subclass stores and
 * getViewModel returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    public final CategoriesListBinding mainSettings;

    public final LinearLayout layout;

    public final LinearLayout sectionsLayout;

    public final TextView title;

    protected AccountViewModel viewModel;

    /**
     * Parameters are renamed on storage: appVersion becomes title, importLinksLayout becomes
     * sectionsLayout and userAccountDataLayout becomes layout.
     */
    protected SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appVersion, LinearLayout importLinksLayout, TextView madeIn
        , CategoriesListBinding mainSettings, TextView nbNavAccountProvider, TextView nbNavRestoreBtn
        , LinearLayout userAccountDataLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = appVersion;
        this.sectionsLayout = importLinksLayout;
        this.mainSettings = mainSettings;
        this.layout = userAccountDataLayout;
    }

    public abstract void setViewModel(AccountViewModel viewModel);

    public AccountViewModel getViewModel() {
        return viewModel;
    }

}
