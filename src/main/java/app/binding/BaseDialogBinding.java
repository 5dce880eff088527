/*
 * Abstract binding for the base dialog layout, holding final references to its Lottie animation
 * view, title and body texts, and cancel and primary buttons. Callers get an instance from
 * inflate, which passes the default binding component to inflateDialogBindingWithComponent. That
 * method inflates R.layout.db_base_dialog with no parent and without attaching, so the caller must
 * place getRoot() into a window or container itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import org.jalrinix.tidylinksv2.R;

public abstract class BaseDialogBinding extends ViewDataBinding {

   public final LottieAnimationView animationView;
   public final TextView bodyView;
   public final MaterialButton cancelButton;
   public final MaterialButton primaryButton;
   public final TextView titleView;

   protected BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, TextView bodyView,
            MaterialButton cancelButton, MaterialButton primaryButton, TextView titleView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.animationView = animationView;
      this.bodyView = bodyView;
      this.cancelButton = cancelButton;
      this.primaryButton = primaryButton;
      this.titleView = titleView;
   }

   public static BaseDialogBinding inflate(LayoutInflater inflater) {
      // getDefaultComponent returns null when no default component was set, and the inflation
      // still proceeds with that null.
      return inflateDialogBindingWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static BaseDialogBinding inflateDialogBindingWithComponent(LayoutInflater inflater, Object component) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.db_base_dialog, null, false, component);
   }
}
