/*
 * Each static method writes one dependency into a field of an already created ContainerActivity
 * without any check, so those fields must be reachable from this package.
 */
package injection;

import app.res2.SessionHolder;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import com.quanovik.tk.ui.base.ContainerActivity;

/**
 * Sets the injected fields of ContainerActivity.
 */
public final class ContainerActivityInjector {
    private ContainerActivityInjector() {
    }

    /**
     * Sets the navigatorHolder field despite the method's name.
     */
    public static void setPrimaryService(ContainerActivity instance, NavigatorHolder navigatorHolder) {
        instance.navigatorHolder = navigatorHolder;
    }

    public static void setRouter(ContainerActivity instance, Router router) {
        instance.router = router;
    }

    /**
     * The SessionHolder goes into the field rxBusBtButtonError.
     */
    public static void setSessionHolder(ContainerActivity instance, SessionHolder rxBusBtButtonError) {
        instance.rxBusBtButtonError = rxBusBtButtonError;
    }
}
