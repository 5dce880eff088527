package startup

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Starts the libraries the app needs before its first screen: Fresco, which loads the link and
 * category images.
 */
object StartupInitializer {
    fun initialize(application: Application) {
        Fresco.initialize(application)
    }
}
