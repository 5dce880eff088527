package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.jalrinix.tidylinksv2.R

/**
 * Shows a title and an HTML text, such as a link's stored page text when there is no network.
 */
class HtmlBottomSheet(private val title: String? = null, private val html: String = "") : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_html, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sheet_html_title).text = title
        view.findViewById<WebView>(R.id.sheet_html_body).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
