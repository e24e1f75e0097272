/*
 * Immutable pair of an int state code and an optional Kotlin Duration timeout; equality, hash and
 * text hand the state part to CsState helpers.
 */
package ping.model;

import app.calvotro.CsState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.time.Duration;

public final class CSResultPing {
    private final int state;
    private final Duration timeoutAlert;

    /**
     * Kotlin marker constructor; no check is made, so timeoutAlert may be null.
     */
    public CSResultPing(int i, Duration duration, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, duration);
    }

    public final int getState() {
        return this.state;
    }

    public final Duration getTimeoutAlert() {
        return this.timeoutAlert;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CSResultPing)) {
            return false;
        }
        CSResultPing cSResultPing = (CSResultPing) other;
        // States match by CsState.sameState, not by plain int equality.
        if (!CsState.sameState(this.state, cSResultPing.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeoutAlert, cSResultPing.timeoutAlert)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = CsState.stateCode(this.state) * 31;
        Duration duration = this.timeoutAlert;
        // A null timeout adds 0, so the hash is stateCode * 31 plus the Duration hash; a stateCode
        // of 2 with no timeout gives 62.
        return hashCode + (duration == null ? 0 : Integer.valueOf(duration.hashCode()));
    }

    public String toString() {
        return "CSResultPing(state=" + CsState.describe(this.state) + ", timeoutAlert=" + this.timeoutAlert + ")";
    }

    private CSResultPing(int i, Duration duration) {
        this.state = i;
        this.timeoutAlert = duration;
    }
}
