package host;

import java.lang.reflect.Field;
import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import androidkeystore.AndroidKeyStoreStandIn;

/**
 * Robolectric host: each test starts the app as in a new process. Installs the Android Keystore
 * stand-in, and clears the singletons a process would start without (the cloud stand-ins too, so
 * each test starts with an empty cloud and nobody signed in).
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
        clear("org.jalrinix.tidylinksv2.data.JAppDatabase", "INSTANCE");
        clear("com.google.firebase.database.FirebaseDatabase", "instance");
        clear("com.google.firebase.auth.FirebaseAuth", "instance");
        clear("com.google.android.gms.auth.api.signin.internal.Storage", "zab");
        clear("com.google.android.gms.auth.api.signin.internal.zbn", "zbd");
        clearFirebase();
    }

    /** Firebase keeps its app, and Remote Config its caches read from disk, in statics. */
    public static void clearFirebase() {
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.remoteconfig.internal.ConfigCacheClient.clearInstancesForTest();
        com.google.firebase.remoteconfig.internal.ConfigStorageClient.clearInstancesForTest();
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
