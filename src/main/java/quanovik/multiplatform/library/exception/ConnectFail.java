/*
 * Base of three checked failure types. Its private constructor is reached through the public
 * marker constructor, which each nested subclass calls with null. Disconnect and Unknown have
 * protected constructors.
 */
package quanovik.multiplatform.library.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConnectFail extends Exception {

    public static final class Disconnect extends ConnectFail {
        protected Disconnect() {
            super(null);
        }
    }

    private ConnectFail() {
    }

    public ConnectFail(DefaultConstructorMarker marker) {
        this();
    }

    public static final class NotPairing extends ConnectFail {
        /**
         * Built once at class load, so its stack trace records that moment, not the point where it
         * is later thrown.
         */
        public static final NotPairing INSTANCE = new NotPairing();

        private NotPairing() {
            super(null);
        }
    }

    public static final class Unknown extends ConnectFail {
        protected Unknown() {
            super(null);
        }
    }
}
