package app.concurrent;

import keys.Key;

/**
 * Each key is created once in the static initializer, and every getter returns that same object,
 * so all callers share one instance per key.
 */
public abstract class AttributeKeys {

    private static final Key clientKey;
    private static final Key extensionsKey;
    private static final Key requestKey;
    private static final Key responseKey;
    private static final Key serverKey;

    static {
        requestKey = new Key();
        responseKey = new Key();
        extensionsKey = new Key();
        serverKey = new Key();
        clientKey = new Key();
    }

    public static final Key getClientKey() {
        return clientKey;
    }

    public static final Key getExtensionsKey() {
        return extensionsKey;
    }

    public static final Key getRequestKey() {
        return requestKey;
    }

    public static final Key getResponseKey() {
        return responseKey;
    }

    public static final Key getServerKey() {
        return serverKey;
    }

}
