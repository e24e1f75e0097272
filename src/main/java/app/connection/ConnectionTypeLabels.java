/*
 * Picks the label resource for a connection type. MOBILE gets the mobile label, and every other
 * value, including any added later, gets the static one. A null type throws NullPointerException
 * in the switch.
 */
package app.connection;

import connection.ConnectionType;

/**
 * The string resource that names each connection type on screen.
 */
public final class ConnectionTypeLabels {

    private ConnectionTypeLabels() {
    }

    public static int label(ConnectionType type) {
        switch (type) {
            case MOBILE:
                return com.quanovik.tk.R.string.connectionTypeMobile;
            default:
                return com.quanovik.tk.R.string.connectionTypeStatic;
        }
    }
}
