/*
 * Abstract binding base for a scrollable panel: a NestedScrollView and a close button, plus four
 * nested bindings for the header, footer, empty state and toolbar content. It holds no view model,
 * so it only stores what a concrete binding passes in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollableContentBinding extends ViewDataBinding{
    public final ListContentBinding header;
    public final ActionButtonBinding footer;
    public final NestedScrollView scrollView;
    public final ImageButton closeButton;
    public final LollipopSetBaseBinding emptyState;
    public final ButtonsBinding toolbarContent;

    protected ScrollableContentBinding(Object bindingComponent, View root, int localFieldCount,
     ListContentBinding header, ImageButton closeButton, NestedScrollView scrollView, LollipopSetBaseBinding emptyState, ActionButtonBinding footer, ButtonsBinding toolbarContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.footer = footer;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.emptyState = emptyState;
        this.toolbarContent = toolbarContent;
    }

}
