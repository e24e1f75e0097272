/*
 * Writes the router straight into the field that AlertHandler inherits from RouterBackFragment.
 */
package app.alert;

import com.github.terrakok.cicerone.Router;

/** Static setter the injection component uses to fill AlertHandler's router. */
public abstract class AlertHandlerInjector {
    public static void setRouter(AlertHandler alertHandler, Router router) {
        alertHandler.router = router;
    }
}
