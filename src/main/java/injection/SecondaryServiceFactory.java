package injection;

import com.github.terrakok.cicerone.Router;

/**
 * Provides the Router of ServiceHolder's Cicerone, the counterpart of PrimaryServiceFactory's
 * NavigatorHolder.
 */
public final class SecondaryServiceFactory {
    private SecondaryServiceFactory() {
    }

    public static Router provideSecondary(ServiceHolder serviceHolder) {
        return serviceHolder.cicerone.getRouter();
    }
}
