package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.viewmodels.AccountViewModel;

/**
 * Abstract binding for five category buttons and four icon views. viewModel is protected so the
 * concrete subclass can read it while binding.
 */
public abstract class CategoryPickerBinding extends ViewDataBinding {

    protected AccountViewModel viewModel;
    public final ImageButton category1;
    public final ImageView category1Icon;
    public final ImageButton category2;
    public final ImageView category2Icon;
    public final ImageButton category3;
    public final ImageView category3Icon;
    public final ImageButton category4;
    public final ImageView category4Icon;
    public final ImageButton category5;

    /**
     * Parameter order differs from field order: for categories 1 and 2 the icon comes before its
     * button. Callers must follow this signature, not the field list.
     */
    protected CategoryPickerBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount,
                                 ImageView category1Icon, ImageButton category1, ImageView category2Icon, ImageButton category2,
                                 ImageButton category3, ImageView category3Icon, ImageButton category4, ImageView category4Icon,
                                 ImageButton category5) {

        super(_bindingComponent, _root, _localFieldCount);
        this.category1 = category1;
        this.category1Icon = category1Icon;
        this.category2 = category2;
        this.category2Icon = category2Icon;
        this.category3 = category3;
        this.category3Icon = category3Icon;
        this.category4 = category4;
        this.category4Icon = category4Icon;
        this.category5 = category5;
    }
    /**
     * Accepts null, as the annotation states.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
