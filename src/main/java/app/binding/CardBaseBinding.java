package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Base for the free pricing card, which only has its card.
 */
public abstract class CardBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }
}
