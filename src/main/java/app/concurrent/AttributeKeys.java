/*
 * Holds five event definitions created once when the class initialises and exposes each through a
 * static getter. Every getter returns the same instance on each call, so all callers share one
 * object per key.
 */
package app.concurrent;

import io.ktor.events.EventDefinition;

public abstract class AttributeKeys {

    private static final EventDefinition clientKey;
    private static final EventDefinition extensionsKey;
    private static final EventDefinition requestKey;
    private static final EventDefinition responseKey;
    private static final EventDefinition serverKey;

    static {
        requestKey = new EventDefinition();
        responseKey = new EventDefinition();
        extensionsKey = new EventDefinition();
        serverKey = new EventDefinition();
        clientKey = new EventDefinition();
    }

    public static final EventDefinition getClientKey() {
        return clientKey;
    }

    public static final EventDefinition getExtensionsKey() {
        return extensionsKey;
    }

    public static final EventDefinition getRequestKey() {
        return requestKey;
    }

    public static final EventDefinition getResponseKey() {
        return responseKey;
    }

    public static final EventDefinition getServerKey() {
        return serverKey;
    }

}
