/*
 * Holds one Cicerone, created along with the holder. The field is package-private so the
 * navigation factories in this package can read it.
 */
package injection;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

/**
 * The app's one Cicerone: its router and the holder the container activity binds its navigator to.
 */
public final class ServiceHolder {
    final Cicerone<Router> cicerone = Cicerone.create();
}
