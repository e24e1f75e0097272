/*
 * Provides the NavigatorHolder of ServiceHolder's Cicerone, which receives the commands given to
 * its Router.
 */
package injection;

import com.github.terrakok.cicerone.NavigatorHolder;

public final class PrimaryServiceFactory {
    private PrimaryServiceFactory() {
    }

    public static NavigatorHolder providePrimary(ServiceHolder serviceHolder) {
        return serviceHolder.cicerone.getNavigatorHolder();
    }
}
