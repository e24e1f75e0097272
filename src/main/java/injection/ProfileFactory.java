/*
 * Provides DeviceSettings by passing the AppComponent to ControllerModule.provideProfile; the
 * class has no instances.
 */
package injection;

import device.settings.DeviceSettings;
import app.core.AppComponent;

public final class ProfileFactory {
    private ProfileFactory() {
    }

    public static DeviceSettings provideProfile(ControllerModule module, AppComponent core) {
        return module.provideProfile(core);
    }
}
