package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the panel's views as final fields. Each is assigned once in the constructor from views the
 * subclass has already resolved.
 */
public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView titleText;

    protected PanelBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final LinearLayout actionLayout,
        final TextView headerText, final LinearLayout bodyLayout,
        final LinearLayout contentLayout, final LinearLayout footerLayout,
        final LinearLayout headerLayout, final TextView titleText) {
        // Java requires the superclass constructor to run before any field is assigned.
        // _localFieldCount is passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.bodyLayout = bodyLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }
}
