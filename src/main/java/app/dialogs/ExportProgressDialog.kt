package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import org.jalrinix.tidylinksv2.R

/** Shown while the user's data is gathered and written to an export file. */
class ExportProgressDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.j_dialog_export_progress)
    }

    /** The bar stays hidden until the data starts loading; before onCreate there is none to show. */
    fun showProgress() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }
}
