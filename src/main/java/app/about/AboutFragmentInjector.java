/*
 * Writes the router straight into the public field that AboutFragment inherits from
 * RouterBackFragment.
 */
package app.about;

import com.github.terrakok.cicerone.Router;

/** Static setter the injection component uses to fill AboutFragment's router. */
public abstract class AboutFragmentInjector {
    public static void setRouter(AboutFragment aboutFragment, Router router) {
        aboutFragment.router = router;
    }
}
