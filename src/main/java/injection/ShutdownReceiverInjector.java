/*
 * Member injection for ShutdownReceiver. The setter writes its serverRepository field directly, so
 * that field cannot be private.
 */
package injection;

import app.server.ServerRepository;
import com.quanovik.tk.data.receiver.ShutdownReceiver;

/**
 * Sets the injected fields of ShutdownReceiver.
 */
public final class ShutdownReceiverInjector {
    private ShutdownReceiverInjector() {
    }

    public static void setServerRepository(ShutdownReceiver instance, ServerRepository serverRepository) {
        instance.serverRepository = serverRepository;
    }
}
