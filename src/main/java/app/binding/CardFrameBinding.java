/*
 * Abstract binding for a card layout; its constructor forwards the binding component, root view
 * and observed-field count to ViewDataBinding, and exposes only the FrameLayout as a public field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardFrameBinding extends ViewDataBinding {

   public final FrameLayout frame;

   protected CardFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, ImageView imageView, MaterialCardView cardView, FrameLayout frame,
            ImageView imageView2) {
      super(_bindingComponent, _root, _localFieldCount);
      this.frame = frame;
   }
}
