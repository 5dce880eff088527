/*
 * Abstract base that keeps the layout's ConstraintLayout in the public root field and passes the
 * binding component, root view and local field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    protected ConstraintLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

}
