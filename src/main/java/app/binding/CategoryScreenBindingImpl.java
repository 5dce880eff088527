/*
 * Binds the category screen to a JCategoryViewModel and keeps the filter chip and categories list
 * visible or gone from two LiveData booleans. Local field 0 observes the view model's isFetching
 * and field 1 its hasLinks; fields 2 to 4 are the three included layouts' bindings. Each change
 * handler ORs one bit into dirtyFlags, and setViewModel sets bit 32. executeBindings then reads
 * only the branches whose masks meet the set bits, hands the view model to the included bindings,
 * and runs their own passes. Lifecycle owner, invalidation and the pending check are all forwarded
 * to the three includes too.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jalrinix.tidylinksv2.BR;
import org.jalrinix.tidylinksv2.R;

import ui.viewmodels.JCategoryViewModel;

public class CategoryScreenBindingImpl extends MainActivityBinding3 {

   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   
   private final CoordinatorLayout bottomCoordinatorLayout;
   private final CoordinatorLayout coordinatorLayout;
   private long dirtyFlags = -1L;

   static {
      // 17 is the total slot count, also passed to mapBindings; the includes occupy slots 5 to 7.
      ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(17);
      includes = layouts;
      // Each call names the parent slot holding the include (0 the coordinator, 1 the collapsing
      // toolbar, 3 the bottom coordinator). It then gives the layout name, the slot the included
      // binding lands in (7, 5, 6) and the layout resource.
      layouts.setIncludes(0, new String[]{"db_category_search_layout"}, new int[]{7}, new int[]{R.layout.db_category_search_layout});
      layouts.setIncludes(1, new String[]{"db_toolbar_category"}, new int[]{5}, new int[]{R.layout.db_toolbar_category});
      layouts.setIncludes(3, new String[]{"db_empty_state_links"}, new int[]{6}, new int[]{R.layout.db_empty_state_links});
      
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
   }

   static {
      // Slots 8 to 16 must match the indexes cast in the private constructor, e.g. the FAB at 14
      // and the bottom app bar at 11.
      viewsWithIds.put(R.id.category_app_bar, 8);
      viewsWithIds.put(R.id.j_categories_on_stack_list, 9);
      viewsWithIds.put(R.id.j_subcategories_recyclerview, 10);
      viewsWithIds.put(R.id.bottomAppBar, 11);
      viewsWithIds.put(R.id.category_menu_sort_by, 12);
      viewsWithIds.put(R.id.category_menu_share, 13);
      viewsWithIds.put(R.id.category_fab, 14);
      viewsWithIds.put(R.id.category_menu_move_links, 15);
      viewsWithIds.put(R.id.category_menu_search, 16);
   }

   public CategoryScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
   }

   /**
    * Only fieldId 0, the catch-all property id, marks the screen dirty (bit 8) and returns true so
    * a rebind follows; other property changes of the include return false and are ignored.
    */
   private boolean onEmptyStateChanged(AbstractCategorySearchBinding binding, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }

         result = true;
      }

      return result;
   }

   /**
    * Same rule as above for local field 2, using bit 4.
    */
   private boolean onCategorySearchChanged(EmptyStateBaseBinding emptyStateBaseBinding, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 4L;
         }

         result = true;
      }

      return result;
   }

   /**
    * Same rule for local field 4, the toolbar include, using bit 16.
    */
   private boolean onToolbarChanged(CategoryItemBinding3 toolbarCategoryBindingImpl, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 16L;
         }

         result = true;
      }

      return result;
   }

   /**
    * Handles local field 1, the hasLinks LiveData, setting bit 2 so the categories list visibility
    * is recomputed.
    */
   private boolean onSecondaryDataChanged(LiveData<Boolean> data, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }

         result = true;
      }

      return result;
   }

   /**
    * Handles local field 0, the isFetching LiveData, setting bit 1 so the filter chip visibility
    * is recomputed.
    */
   private boolean onPrimaryDataChanged(LiveData<Boolean> data, int fieldId) {
      boolean result;
      if (fieldId != 0) {
         result = false;
      } else {
         synchronized(this) {
            this.dirtyFlags |= 1L;
         }

         result = true;
      }

      return result;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BR.viewModel == variableId) {
         setViewModel((JCategoryViewModel) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId 0 and 1 are the LiveData slots registered in executeBindings; 2 to 4 are the
      // included bindings, each routed to its handler above.
      switch(localFieldId) {
      case 0:
         return this.onPrimaryDataChanged((LiveData)object, fieldId);
      case 1:
         return this.onSecondaryDataChanged((LiveData)object, fieldId);
      case 2:
         return this.onCategorySearchChanged((EmptyStateBaseBinding)object, fieldId);
      case 3:
         return this.onEmptyStateChanged((AbstractCategorySearchBinding)object, fieldId);
      case 4:
         return this.onToolbarChanged((CategoryItemBinding3)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // Included layouts get the same owner so any LiveData they observe follows this screen's
      // lifecycle instead of never being observed.
      this.drawerBinding.setLifecycleOwner(lifecycleOwner);
      this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
      this.navigationBinding.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public void setViewModel(JCategoryViewModel viewModel) {
      // Stored before the flag is set, so the pass triggered below reads the new view model.
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 32 is part of masks 96, 97 and 98, so a new view model re-reads both LiveData
         // values and is pushed to the includes.
         this.dirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         // Copying and clearing under the lock lets changes that arrive during this pass set fresh
         // bits for the next pass instead of being lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      JCategoryViewModel currentViewModel = this.viewModel;
      // 0 is View.VISIBLE, so with no matching branch both views would be made visible if their
      // mask were hit.
      int categoriesVisibility = 0;
      int chipVisibility = 0;
      // 99 is 64|32|2|1: a full invalidation, a new view model, or a change in either LiveData.
      if ((99L & flags) != 0L) {
         // 97 is 64|32|1: full invalidation, new view model, or an isFetching change.
         long fetchingFlags = flags & 97L;
         boolean visible;

         LiveData<Boolean> data;
         if (fetchingFlags != 0L) {
            if (currentViewModel != null) {
               data = currentViewModel.getIsFetching();
            } else {
               data = null;
            }

            // Registering again under local field 0 swaps the observer to the current view model's
            // LiveData; with null data the old observation is dropped.
            this.updateLiveDataRegistration(0, data);
            // safeUnbox turns a null LiveData or null value into false, so a missing view model
            // hides the chip.
            visible = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            if (fetchingFlags != 0L) {
               if (visible) {
                  flags |= 256L;
               } else {
                  flags |= 128L;
               }
            }

            // 8 is View.GONE
            if (visible) {
               chipVisibility = 0;
            } else {
               chipVisibility = 8;
            }
         }

         // 98 is 64|32|2: full invalidation, new view model, or a hasLinks change.
         long hasLinksFlags = flags & 98L;
         if (hasLinksFlags != 0L) {
            if (currentViewModel != null) {
               data = currentViewModel.getHasLinks();
            } else {
               data = null;
            }

            this.updateLiveDataRegistration(1, data);
            visible = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            if (hasLinksFlags != 0L) {
               if (visible) {
                  flags |= 1024L;
               } else {
                  flags |= 512L;
               }
            }

            if (visible) {
               categoriesVisibility = 0;
            } else {
               categoriesVisibility = 8;
            }
         }
      }

      // 96 is 64|32, so the view model is handed down only when it is replaced or everything is
      // invalidated, not on LiveData changes.
      if ((96L & flags) != 0L) {
         this.navigationBinding.setViewModel(currentViewModel);
         this.toolbarBinding.setViewModel(currentViewModel);
         this.drawerBinding.setViewModel(currentViewModel);
      }

      // Example: isFetching emits true, the handler sets bit 1, and this pass sees flags 1. 97&1
      // is non-zero, so the chip becomes VISIBLE, while 98&1 and 96&1 are 0, so the list and
      // includes are left alone.
      if ((98L & flags) != 0L) {
         this.categoriesList.setVisibility(categoriesVisibility);
      }

      if ((flags & 97L) != 0L) {
         this.filterChip.setVisibility(chipVisibility);
      }

      // Runs on every pass, so changes flagged by bits 4, 8 or 16 from the includes are flushed
      // here even though no mask above reads them.
      ViewDataBinding.executeBindingsOn(this.drawerBinding);
      ViewDataBinding.executeBindingsOn(this.toolbarBinding);
      ViewDataBinding.executeBindingsOn(this.navigationBinding);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // The screen counts as pending if its own flags are set or any include still has work.
      return (this.drawerBinding.hasPendingBindings() || this.toolbarBinding.hasPendingBindings()) || this.navigationBinding.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigned rather than ORed; bit 64 sits in every mask above, so the next pass recomputes
         // everything.
         this.dirtyFlags = 64L;
      }

      // Includes are invalidated too, so their next pass redraws them alongside this one.
      this.drawerBinding.invalidateAll();
      this.toolbarBinding.invalidateAll();
      this.navigationBinding.invalidateAll();
      this.requestRebind();
   }

   private CategoryScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 5 is the number of observed local fields, ids 0 to 4. Arguments follow the superclass
      // parameter order, e.g. the includes come from slots 7, 6 and 5 in that order.
      super(bindingComponent, root, 5, (BottomAppBar)bindings[11], (AppBarLayout)bindings[8], (FloatingActionButton)bindings[14], (ImageView)bindings[15], (ImageView)bindings[16], (ImageView)bindings[13], (ImageView)bindings[12], (CollapsingToolbarLayout)bindings[1], (AbstractCategorySearchBinding)bindings[7], (EmptyStateBaseBinding)bindings[6], (CategoryItemBinding3)bindings[5], (RecyclerView)bindings[9], (RecyclerView)bindings[4], (RecyclerView)bindings[10], (Chip)bindings[2]);
      this.collapsingToolbar.setTag((Object)null);
      // Linking each include to this binding sends its rebind requests through this parent, so one
      // pass covers both.
      this.setContainedBinding(this.navigationBinding);
      this.setContainedBinding(this.toolbarBinding);
      this.setContainedBinding(this.drawerBinding);
      this.categoriesList.setTag((Object)null);
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      this.coordinatorLayout.setTag((Object)null);
      this.bottomCoordinatorLayout = (CoordinatorLayout)bindings[3];
      this.bottomCoordinatorLayout.setTag((Object)null);
      this.filterChip.setTag((Object)null);
      this.setRootTag(root);
      // Runs last, after the includes are linked and the root is tagged, so the first pass reaches
      // every view.
      this.invalidateAll();
   }
}
