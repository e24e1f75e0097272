/*
 * Sealed outcome of a USSD request. sendUssd itself produces NoService and PermissionDenied, and
 * UssdCallback produces Success, NoService, Cancelled or Unknown from the platform reply. Success
 * and Unknown are value types with equality over their single field; the other three are
 * singletons.
 */
package telephony.sim;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * There is no permits clause, so the permitted subclasses are the ones nested in this file.
 */
public abstract sealed class UssdResult {

    /**
     * Marker constructor that subclasses reach with super(null); it only delegates to the private
     * one.
     */
    public UssdResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }


    private UssdResult() {
    }

    
    public static final class Success extends UssdResult {
        private final String text;

        public Success(String text) {
            super(null);
            // Text must be non-null; UssdCallback passes an empty string when the response is
            // null.
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success success = (Success) other;
            if (!Intrinsics.areEqual(this.text, success.text)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.text.hashCode();
        }

        public String toString() {
            return "Success(text=" + this.text + ")";
        }
    }

    
    public static final class Cancelled extends UssdResult {
        /**
         * A single instance through a private constructor, with no equals override, so comparison
         * is by identity.
         */
        public static final Cancelled INSTANCE = new Cancelled();

        private Cancelled() {
            super(null);
        }
    }

    
    public static final class NoService extends UssdResult {
        public static final NoService INSTANCE = new NoService();

        private NoService() {
            super(null);
        }
    }

    
    public static final class PermissionDenied extends UssdResult {
        public static final PermissionDenied INSTANCE = new PermissionDenied();

        private PermissionDenied() {
            super(null);
        }
    }

    
    public static final class Unknown extends UssdResult {
        private final int code;

        /**
         * Any int is kept; UssdCallback builds this only for codes other than -1 and -2.
         */
        public Unknown(int code) {
            super(null);
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Unknown)) {
                return false;
            }
            Unknown unknown = (Unknown) other;
            if (this.code != unknown.code) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The code is its own hash, so Unknown(7) hashes to 7.
            return this.code;
        }

        public String toString() {
            return "Unknown(code=" + this.code + ")";
        }
    }
}
