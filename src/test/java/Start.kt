/*
 * Starts a chosen activity under Robolectric and captures what it shows. Without a share property,
 * it starts JMainActivity; otherwise it starts AddLinkFromOutsideActivity with an ACTION_SEND
 * text/plain intent that carries the text. After the main looper drains, printTexts walks the view
 * tree from the decor view, and the same view is drawn into a bitmap and saved as a PNG.
 */
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.jalrinix.tidylinksv2.ui.activities.AddLinkFromOutsideActivity
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command, no test (README, Start): runs JApp and JMainActivity on the Robolectric host,
 * or the share screen with -Dshare=TEXT, prints the texts the first screen shows and writes it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val share = System.getProperty("share")
        val activity = if (share.isNullOrEmpty()) {
            Robolectric.buildActivity(JMainActivity::class.java).setup().get()
        } else {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
            Robolectric.buildActivity(AddLinkFromOutsideActivity::class.java, intent).setup().get()
        }
        // Twenty rounds of a 50 ms sleep followed by idling the main looper, about one second in
        // all, let work posted back to the main thread from other threads run before the screen is
        // read.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap rejects a zero width or height, so each side is raised to at least 1 in
        // case the decor view was not laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
