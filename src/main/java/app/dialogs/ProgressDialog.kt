/*
 * Dialog showing an import progress bar driven by the view model's importProgress LiveData, where
 * each emitted value is a View visibility constant rather than a percentage. When GONE arrives the
 * dialog dismisses itself and tells the listener the import is done.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import org.jalrinix.tidylinksv2.R.id as ViewIds
import org.jalrinix.tidylinksv2.R
import ui.viewmodels.JImportLinkViewModel as ImportLinkViewModel

class ProgressDialog(
    context: Context,
    private val lifeCycleOwner: LifecycleOwner,
    private val viewModel: ImportLinkViewModel,
    private val listener: ImportDoneListener
) : Dialog(context) {
    interface ImportDoneListener {
        fun onImportDone()
    }

    private fun observeProgress() {
        viewModel.importProgress.observe(lifeCycleOwner) {
            // A null value makes the non-null assertion throw inside the observer.
            updateProgress(it!!)
        }
    }


    private fun updateProgress(progress: Int) {
        val progressBar: ProgressBar = findViewById(ViewIds.progressBar)
        // Example: VISIBLE shows the bar, while GONE (8) hides it and triggers dismissal below.
        progressBar.visibility = progress
        if (progress == View.GONE) {
            dismiss()
            listener.onImportDone()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.j_dialog_import_html_file)
        // The observer is bound to the supplied owner's lifecycle, not the dialog's, so it keeps
        // receiving updates after dismissal until that owner is destroyed.
        observeProgress()
    }
}
