/*
 * Asks the user to pick one of three feedback options and reports the choice. The dialog itself is
 * the click listener for all three option layouts, so onClick receives whichever one was tapped.
 * It passes that view's tag text to the listener and then dismisses.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.binding.ThreeOptionLayoutBaseBinding
import org.jalrinix.tidylinksv2.R

class HelpImproveDialog(
    context: Context,
    private val listener: HelpImproveListener
) : Dialog(context), View.OnClickListener {

    /**
     * Only assigned in onCreate and nullable, so every access goes through safe calls.
     */
    private var binding: ThreeOptionLayoutBaseBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_help_us_improve,
            null,
            false
        )

        setupClickListeners()
        binding?.root?.let { setContentView(it) }
    }


    private fun setupClickListeners() {
        binding?.happyLayout?.setOnClickListener(this)
        binding?.confusedLayout?.setOnClickListener(this)
        binding?.unhappyLayout?.setOnClickListener(this)
    }


    interface HelpImproveListener { fun onOptionSelected(s: String) }


    override fun onClick(view: View?) {
        // Each option's tag in the layout names the answer.
        view?.let { listener.onOptionSelected(it.tag.toString()) }
        // Dismiss runs even for a null view, which closes the dialog without a callback. A view
        // with no tag reports the string "null", because toString on a null tag returns it.
        dismiss()
    }

}
