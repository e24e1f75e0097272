/*
 * The one static setter writes the notifier into the notificationRepository field of an already
 * created ForegroundService, with no check.
 */
package injection;

import alerts.AlertNotifier;
import com.quanovik.tk.data.service.foreground.ForegroundService;

/**
 * Sets the injected fields of ForegroundService.
 */
public final class ForegroundServiceInjector {
    private ForegroundServiceInjector() {
    }

    public static void setAlertNotifier(ForegroundService instance, AlertNotifier notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }
}
