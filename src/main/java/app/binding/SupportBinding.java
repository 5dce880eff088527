/*
 * Exposes the views of a support screen: a back button, a sections layout and four nested bindings
 * for included section layouts. A subclass supplies all of them through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SupportBinding
extends ViewDataBinding {

    public final ImageButton backButton;
    /**
     * Each of these four fields is a child binding for an included layout, each of a different
     * binding type.
     */
    public final DualLayoutBinding contactSection;
    public final BaseSupportContactBinding companySection;
    public final EmptyStateBinding tutorialsSection;
    public final ListLayoutBinding helpSection;
    public final LinearLayout sectionsLayout;

    /**
     * Arguments map to fields by position, so the first LinearLayout goes to sectionsLayout.
     */
    protected SupportBinding(Object object, View view, int localFieldCount, LinearLayout linearLayout, ImageButton imageButton, DualLayoutBinding dualLayoutBinding, BaseSupportContactBinding baseSupportContactBinding, EmptyStateBinding emptyStateBinding, ListLayoutBinding listLayoutBinding) {
        super(object, view, localFieldCount);
        this.sectionsLayout = linearLayout;
        this.backButton = imageButton;
        this.contactSection = dualLayoutBinding;
        this.companySection = baseSupportContactBinding;
        this.tutorialsSection = emptyStateBinding;
        this.helpSection = listLayoutBinding;
    }

}
