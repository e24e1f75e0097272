/*
 * Sealed result of SimInfoProvider.getActiveSimInfo: Available wraps the mapped ActiveSim, while
 * PermissionDenied and Unsupported are singletons that carry no data.
 */
package telephony.sim;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * There is no permits clause, so the permitted subclasses are the ones declared in this file.
 */
public abstract sealed class SubscriptionState {

    public SubscriptionState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private SubscriptionState() {
    }

    public static final class Available extends SubscriptionState {
        private final SimInfoProvider.SimInfoResult.ActiveSim simSlot;

        public Available(SimInfoProvider.SimInfoResult.ActiveSim simSlot) {
            super(null);
            // simSlot must be non-null; a null argument throws.
            Intrinsics.checkNotNullParameter(simSlot, "simSlot");
            this.simSlot = simSlot;
        }

        public final SimInfoProvider.SimInfoResult.ActiveSim getSimSlot() {
            return this.simSlot;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Available)) {
                return false;
            }
            Available ava = (Available) obj;
            if (!Intrinsics.areEqual(this.simSlot, ava.simSlot)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Equal Available values share the ActiveSim's hash.
            return this.simSlot.hashCode();
        }

        public String toString() {
            return "Value(simSlot=" + this.simSlot + ")";
        }
    }
    
    public static final class PermissionDenied extends SubscriptionState {
        /**
         * A single instance through a private constructor, with no equals override, so checks can
         * use identity or instanceof.
         */
        public static final PermissionDenied INSTANCE = new PermissionDenied();

        private PermissionDenied() {
            super(null);
        }
    }

    
    public static final class Unsupported extends SubscriptionState {
        /**
         * Same singleton pattern; getActiveSimInfo returns it when a manager is missing or the API
         * is below 22.
         */
        public static final Unsupported INSTANCE = new Unsupported();

        private Unsupported() {
            super(null);
        }
    }

}
