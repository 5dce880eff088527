/*
 * Builds Android Handlers, asynchronous when asked and the platform allows it. On initialisation
 * it also tries to wrap a main-looper async Handler in a HandlerSession dispatcher. Async creation
 * depends on API level: the createAsync factory from P on, a reflected three-argument constructor
 * from Jelly Bean, and otherwise a plain Handler.
 */
package app.base

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @Volatile private var choreographer: Choreographer? = null

    init {
        // Main-thread dispatcher; null when its handler cannot be created
        val mainDispatcher: BaseSession? = runCatching<BaseSession> {
            HandlerSession(createHandler(Looper.getMainLooper(), true))
        }.getOrNull()
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Looked up by reflection; invoke gets null as its receiver because createAsync is
                // static.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Falls back to a synchronous Handler when the three-argument constructor is
                // absent; other reflection errors propagate to the caller.
                return Handler(looper)
            }
            // The trailing true marks the Handler asynchronous; the null callback leaves messages
            // to the Handler itself.
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }

}
