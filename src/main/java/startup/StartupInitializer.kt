package startup

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.FirebaseApp

/**
 * Starts the libraries the app needs before its first screen: Fresco, which loads the link and
 * category images, and Firebase, from the values in res/values/firebase.xml (done here rather than
 * by FirebaseInitProvider, which the Robolectric host doesn't start).
 */
object StartupInitializer {
    fun initialize(application: Application) {
        Fresco.initialize(application)
        FirebaseApp.initializeApp(application)
    }
}
