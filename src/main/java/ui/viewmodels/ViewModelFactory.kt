/*
 * Builds view models by class, passing each one the shared dispatchers and the sync controllers it
 * needs. create walks an ordered when block of isAssignableFrom checks, constructs the first match
 * and casts it to the requested type. Classes that match no branch raise IllegalArgumentException.
 * The id field reaches only the delete-category and category models.
 */
package ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sync.AccountSyncController
import app.sync.CategorySyncController
import app.sync.LinkSyncController
import app.sync.TagSyncController
import kotlinx.coroutines.CoroutineDispatcher
import ui.viewmodels.JCategoryViewModel as CategoryViewModel
import ui.viewmodels.JDeleteCategoryViewModel as DeleteCategoryViewModel
import ui.viewmodels.JFavoritesViewModel as FavoritesViewModel

/**
 * Every create call reuses the controller instances held here, so all view models made by one
 * factory share the same controllers.
 */
class ViewModelFactory(
    private val id: Long,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val linksRepository: LinkSyncController,
    private val categoriesRepository: CategorySyncController,
    private val tagRepository: TagSyncController,
    private val accountRepository: AccountSyncController = AccountSyncController(),
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branch order matters because isAssignableFrom is true when modelClass is the listed
        // class or any supertype of it. For example, a request for BaseViewModel matches the first
        // branch and returns a LastAddedViewModel.
        val viewModel = when {

            modelClass.isAssignableFrom(LastAddedViewModel::class.java) -> {
                LastAddedViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }

            modelClass.isAssignableFrom(DefaultViewModel::class.java) -> {
                DefaultViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }


            // Receives the same accountRepository as MainCategoriesViewModel and AccountViewModel;
            // its onCleared calls stopSync on that shared instance.
            modelClass.isAssignableFrom(AccountViewModel2::class.java) -> {
                AccountViewModel2(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    accountRepository
                )
            }

            // This branch and the next two are the only ones before the account model that also
            // receive tagRepository.
            modelClass.isAssignableFrom(FrameworkFragmentViewModel::class.java) -> {
                FrameworkFragmentViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    tagRepository
                )
            }

            modelClass.isAssignableFrom(AddLinkFromOutsideViewModel::class.java) -> {
                AddLinkFromOutsideViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    tagRepository
                )
            }
            modelClass.isAssignableFrom(JEditAndAddLinkViewModel::class.java) -> {
                JEditAndAddLinkViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    tagRepository
                )
            }

            modelClass.isAssignableFrom(MainCategoriesViewModel::class.java) -> {
                MainCategoriesViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    accountRepository
                )
            }

            modelClass.isAssignableFrom(ClipboardViewModel::class.java) -> {
                ClipboardViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }
            modelClass.isAssignableFrom(FavoritesViewModel::class.java) -> {
                FavoritesViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }

            modelClass.isAssignableFrom(BaseCategoryViewModel::class.java) -> {
                BaseCategoryViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }

            // The factory's single id goes to both this model and CategoryViewModel, so one
            // factory serves one id.
            modelClass.isAssignableFrom(DeleteCategoryViewModel::class.java) -> {
                DeleteCategoryViewModel(
                    id,
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }

            // Gets all three controllers plus the account controller, unlike AccountViewModel2,
            // which receives no tag controller.
            modelClass.isAssignableFrom(AccountViewModel::class.java) -> {

                AccountViewModel(
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository,
                    tagRepository,
                    accountRepository
                )
            }
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {

                CategoryViewModel(
                    id,
                    mainDispatcher,
                    ioDispatcher,
                    linksRepository,
                    categoriesRepository
                )
            }


            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
        // Each branch built a class that modelClass is assignable from, so the instance matches
        // the requested type T.
        return viewModel as T
    }

}
