/*
 * Checks two-way category sync with the Firebase Realtime Database. signIn fills and submits the
 * FirebaseUI sign-in activity, saves the signed-in account through AccountSyncController and
 * returns its uid. The test saves a category on a background executor and reads it back from
 * users/<uid>/Topics. It then writes a second category straight to the cloud and polls the local
 * DAO after selectFullList. readName turns the listener callback into a return value by idling the
 * main looper, where the callback is delivered.
 */
package app.sync

import android.os.Looper
import android.widget.EditText
import app.model.Category
import app.model.FirebaseCategory
import app.model.UserAccount
import app.util.createDatabase
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.jalrinix.tidylinksv2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private fun signIn(): String {
        val intent = AuthUI.getInstance().createSignInIntentBuilder().build()
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled.
        val screen = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.stand_in_sign_in_email).setText("ana@example.org")
        screen.findViewById<EditText>(R.id.stand_in_sign_in_name).setText("Ana")
        screen.findViewById<android.view.View>(R.id.stand_in_sign_in_button).performClick()
        // Fails with a NullPointerException if the click did not sign anyone in.
        val user = FirebaseAuth.getInstance().currentUser!!
        AccountSyncController().saveUserData(UserAccount(user.email!!, user.displayName!!, "password", user.uid))
        return user.uid
    }

    private fun readName(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(String::class.java) }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The callback is queued on the main looper, and value stays null until that queue is
        // drained here.
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun categoriesSavedWhileSignedInReachTheCloudAndCloudChangesComeBack() {
        val uid = signIn()
        val io = Executors.newSingleThreadExecutor()
        val controller = CategorySyncController(createDatabase().categoryDao())

        // The sync and DAO work runs off the main thread. get() blocks until it is done and
        // rethrows any failure, so the cloud read below happens after the save.
        io.submit { controller.saveCategory(Category(7L, "Work", image = "ic_work", parentId = 999999L)) }.get()
        assertEquals("Work", readName("users/$uid/Topics/7/name"))

        // Written directly to the cloud under key 8, bypassing the controller, so it can only
        // reach the local database through sync.
        FirebaseDatabase.getInstance().reference.child("users/$uid/Topics/8")
            .setValue(FirebaseCategory(8L, "Home", "false", "", "main_category", "ic_home", 999999L))
        controller.selectFullList()
        // Delivers the listener callbacks that selectFullList registered, so the cloud record is
        // handed to the controller.
        shadowOf(Looper.getMainLooper()).idle()
        var names = emptyList<String?>()
        // Reads the names on the executor in each of 50 rounds and sleeps 50 ms after any round
        // that found fewer than two. The last read is the one asserted, with the saved category
        // first.
        repeat(50) {
            names = io.submit<List<String?>> { controller.getAllCategories().map { it.name } }.get()
            if (names.size == 2) return@repeat
            Thread.sleep(50)
        }
        assertEquals(listOf("Work", "Home"), names)
    }
}
