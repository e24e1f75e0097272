/*
 * Reads the default data SIM and sends USSD requests through Android telephony services. The
 * constructor looks up TelephonyManager and, from API 22, SubscriptionManager, and leaves either
 * one null when it is absent. Later calls check those fields, the API level and runtime
 * permissions before using them. sendUssd is a compiled suspend function that parks the caller on
 * a SafeContinuation until UssdCallback resumes it on the main-thread handler. getActiveSimInfo
 * maps the default data subscription through SubscriptionInfoMapper into a SubscriptionState.
 */
package telephony.sim;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

public final class SimInfoProvider implements TelephonyWrapper {
    /**
     * Made on first use, which happens only when sendUssd sends a request on API 26 or later.
     */
    private final Lazy mainHandler;

    public SimInfoProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        
        
        this.context = context;
        Object systemService = this.context.getSystemService("phone");
        // "phone" is the telephony service name; a missing or non-matching service leaves the
        // field null, which later calls report as NoService or Unsupported.
        this.telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
        SubscriptionManager subscriptionManager = null;
        // SubscriptionManager exists from API 22; below that the field stays null.
        if (Build.VERSION.SDK_INT >= 22) {
            Object subscriptionService = this.context.getSystemService("telephony_subscription_service");
            if (subscriptionService instanceof SubscriptionManager) {
                subscriptionManager = (SubscriptionManager) subscriptionService;
            }
        }
        this.subscriptionManager = subscriptionManager;
        this.mainHandler = LazyKt.lazy(MainHandlerInitializer.INSTANCE);
    }

    
    /**
     * Needs API 24; older versions and -1, the platform's invalid subscription id, both give null.
     */
    private final Integer getDefaultDataSubscriptionId() {
        if (Build.VERSION.SDK_INT < 24) {
            return null;
        }
        int defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
        if (defaultDataSubscriptionId != -1) {
            return Integer.valueOf(defaultDataSubscriptionId);
        }
        return null;
    }

     private final TelephonyManager telephonyManager;
     private final SubscriptionManager subscriptionManager;
    private final Context context;

    private final Handler getMainHandler() {
        return (Handler) this.mainHandler.getValue();
    }

    /**
     * Compiled form of a suspend function, so it returns either a UssdResult or the
     * COROUTINE_SUSPENDED marker. A missing TelephonyManager gives NoService and an ungranted
     * CALL_PHONE permission gives PermissionDenied; both return at once without suspending. i is
     * the subscription the request is sent on.
     */
    public final Object sendUssd(String str, int i, Continuation<? super UssdResult> continuation) {
        TelephonyManager telephonyManager = this.telephonyManager;
        if (telephonyManager == null) {
            return UssdResult.NoService.INSTANCE;
        }
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.CALL_PHONE") != 0) {
            return UssdResult.PermissionDenied.INSTANCE;
        }
        // SafeContinuation accepts one resume and lets getOrThrow tell whether the result arrived
        // before this method returned.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        if (Build.VERSION.SDK_INT >= 26) {
            // createForSubscriptionId and sendUssdRequest need API 26; the callback runs on the
            // main handler and resumes the continuation.
            telephonyManager.createForSubscriptionId(i).sendUssdRequest(str, new UssdCallback(safeContinuation), getMainHandler());
        } else {
            Result.Companion companion = Result.Companion;
            // Below API 26 the continuation is resumed here, so getOrThrow returns NoService
            // without suspending.
            safeContinuation.resumeWith(java.util.Objects.requireNonNull(UssdResult.NoService.INSTANCE));
        }
        // Returns the value if it was already resumed, otherwise the suspension marker, which
        // makes the calling coroutine wait for UssdCallback.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    
    /**
     * Checks run in order: both managers present, API 22 or later, READ_PHONE_STATE granted.
     * Missing managers or an old API give Unsupported, and a missing permission gives
     * PermissionDenied. After that the method returns null, not a SubscriptionState, when there is
     * no default data subscription or no active info for it.
     */
    public final SubscriptionState getActiveSimInfo() {
        if (this.telephonyManager != null && this.subscriptionManager != null) {
            if (Build.VERSION.SDK_INT < 22) {
                return SubscriptionState.Unsupported.INSTANCE;
            }
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != 0) {
                return SubscriptionState.PermissionDenied.INSTANCE;
            }
            Integer defaultDataSubscriptionId = getDefaultDataSubscriptionId();
            SubscriptionInfo activeSubscriptionInfo = defaultDataSubscriptionId != null ? this.subscriptionManager.getActiveSubscriptionInfo(defaultDataSubscriptionId.intValue()) : null;
            // The same id is passed to the mapper, which sets internetDataUse when the info's id
            // equals it.
            return activeSubscriptionInfo == null ? null : new SubscriptionState.Available(SubscriptionInfoMapper.toSimInfo(activeSubscriptionInfo, defaultDataSubscriptionId));
        }
        return SubscriptionState.Unsupported.INSTANCE;
    }

    
    public static abstract class SimInfoResult {

        public SimInfoResult(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SimInfoResult() {
        }

        
        public static final class ActiveSim extends SimInfoResult {
            private final CharSequence operatorName;
            private final boolean internetDataUse;
            private final int simSlotIndex;
            private final int subscriptionId;

            public ActiveSim(int simSlotIndex, CharSequence operatorName, int i, boolean internetDataUse) {
                super(null);
                this.simSlotIndex = simSlotIndex;
                this.operatorName = operatorName;
                this.subscriptionId = i;
                this.internetDataUse = internetDataUse;
            }

            public final int getSimSlotIndex() {
                return this.simSlotIndex;
            }

            public final int getSubscriptionId() {
                return this.subscriptionId;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ActiveSim)) {
                    return false;
                }
                ActiveSim activeSim = (ActiveSim) other;
                if (this.simSlotIndex != activeSim.simSlotIndex) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.operatorName, activeSim.operatorName)) {
                    return false;
                }
                if (this.subscriptionId != activeSim.subscriptionId) {
                    return false;
                }
                if (this.internetDataUse != activeSim.internetDataUse) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                int i = this.simSlotIndex * 31;
                CharSequence operator = this.operatorName;
                // Example: slot 0, null name, subscription 1 and internetDataUse true give ((0 *
                // 31 + 0) * 31 + 1) * 31 + 1231 = 1262.
                return ((((i + (operator == null ? 0 : operator.hashCode())) * 31) + this.subscriptionId) * 31) + Boolean.hashCode(this.internetDataUse);
            }

            public String toString() {
                return "Active(simSlotIndex=" + this.simSlotIndex + ", operatorName=" + ((Object) this.operatorName) + ", subscriptionId=" + this.subscriptionId + ", internetDataUse=" + this.internetDataUse + ")";
            }
        }
    }

}
