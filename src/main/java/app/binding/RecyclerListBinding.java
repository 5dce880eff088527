/*
 * Declares an abstract binding for a list screen with a toolbar, a back button, an add button, a
 * title and a RecyclerView. The static inflate helper creates it from the icons_set_container
 * layout through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import org.jalrinix.tidylinksv2.R;

public abstract class RecyclerListBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final MaterialButton addButton;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  protected RecyclerListBinding(Object localFieldLock, View root, int localFieldCount,
      RecyclerView recyclerView, TextView titleView, LinearLayout toolbar, ImageButton backButton, MaterialButton addButton) {
    // The toolbar argument is accepted but stored in no field.
    super(localFieldLock, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.backButton = backButton;
        this.addButton = addButton;
  }

  /**
   * The generic DataBindingUtil.inflate result is assigned to this type, so the binding class
   * generated for icons_set_container must extend RecyclerListBinding.
   */
  public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.icons_set_container, root, attachToRoot);
  }
}
