/*
 * Holds host and port endpoints. ConnectInfoList wraps a non-null list of ConnectInfo and prints
 * as that list, while ConnectInfo is a value type with equality and hash over host and port.
 */
package ping.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConnectInfoList {
    private final List<ConnectInfo> connectInfoList;

    public ConnectInfoList(List<ConnectInfo> listConnectInfo) {
        Intrinsics.checkNotNullParameter(listConnectInfo, "listConnectInfo");
        // Stores the given list reference as is, so changes made through that reference show here.
        this.connectInfoList = listConnectInfo;
    }

    /**
     * Raw List type, so callers receive the elements as Object.
     */
    public final List getConnectInfoList() {
        return this.connectInfoList;
    }

    public String toString() {
        return this.connectInfoList.toString();
    }

    
    public static final class ConnectInfo {
        private final String host;
        private final int port;

        public ConnectInfo(String host, int i) {
            Intrinsics.checkNotNullParameter(host, "host");
            this.host = host;
            // Port is not range-checked; any int is kept.
            this.port = i;
        }

        public final String getHost() {
            return this.host;
        }

        public final int getPort() {
            return this.port;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectInfo)) {
                return false;
            }
            ConnectInfo connectInfo = (ConnectInfo) other;
            if (!Intrinsics.areEqual(this.host, connectInfo.host)) {
                return false;
            }
            if (this.port != connectInfo.port) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: host "a" (hash 97) and port 80 give 97 * 31 + 80 = 3087.
            return (this.host.hashCode() * 31) + this.port;
        }

        public String toString() {
            return "ConnectInfo(host=" + this.host + ", port=" + this.port + ")";
        }
    }
}
