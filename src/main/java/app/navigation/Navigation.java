/*
 * Pairs a router with the NavigatorHolder it feeds. getNavigatorHolder returns the router's own
 * dispatcher, so a Navigator bound there receives exactly the commands that router executes.
 * Instances are made through the companion factory, which builds a plain Router by default or
 * wraps a given BaseRouter.
 */
package app.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Navigation
{
    public static final NavigationFactory companion = new NavigationFactory((DefaultConstructorMarker)null);
    private final BaseRouter router;

    public final NavigatorHolder getNavigatorHolder()
    {
        return router.getDispatcher();
    }

    public final BaseRouter getRouter()
    {
        return this.router;
    }

    private Navigation(BaseRouter router) {
        this.router = router;
    }

    /**
     * Public entry used by the factory; the marker is ignored and construction delegates to the
     * private constructor.
     */
    public Navigation(BaseRouter router, DefaultConstructorMarker $constructor_marker) {
        this(router);
    }


    /**
     * 用于创建 Navigation 实例，默认使用 Router.
     */
    public static final class NavigationFactory
    {
        private NavigationFactory() { }
        public NavigationFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * 创建默认路由器导航（使用 Router 实例）.
         */
        public final Navigation createDefault()
        {
            return create(new Router());
        }

        public final Navigation create(BaseRouter customRouter)
        {
            Intrinsics.checkNotNullParameter(customRouter, "customRouter");
            return new Navigation(customRouter, (DefaultConstructorMarker)null);
        }
    }
}
