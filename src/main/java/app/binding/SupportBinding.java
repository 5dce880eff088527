package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the support screen. Four fields hold bindings of included layouts, so a subclass must
 * register each as contained and forward lifecycle owner, execution and invalidation to it.
 */
public abstract class SupportBinding
extends ViewDataBinding {

    public final ImageButton roundedCorners;
    public final DualLayoutBinding tagWidget2;
    public final BaseSupportContactBinding categoryViewType;
    public final EmptyStateBinding buttonChevron;
    public final ListLayoutBinding materialButton2;
    public final LinearLayout roundedCornersdp;

    /**
     * Arguments map to fields by position, so the first LinearLayout goes to roundedCornersdp.
     */
    protected SupportBinding(Object object, View view, int localFieldCount, LinearLayout linearLayout, ImageButton imageButton, DualLayoutBinding dualLayoutBinding, BaseSupportContactBinding baseSupportContactBinding, EmptyStateBinding emptyStateBinding, ListLayoutBinding listLayoutBinding) {
        super(object, view, localFieldCount);
        this.roundedCornersdp = linearLayout;
        this.roundedCorners = imageButton;
        this.tagWidget2 = dualLayoutBinding;
        this.categoryViewType = baseSupportContactBinding;
        this.buttonChevron = emptyStateBinding;
        this.materialButton2 = listLayoutBinding;
    }

}
