package host;

import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import androidkeystore.AndroidKeyStoreStandIn;

/** Robolectric host: installs the Android Keystore stand-in before each application starts. */
public final class HostKeyStore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }
}
