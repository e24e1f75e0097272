/*
 * Maps a numeric status to its HciStatusCode by matching getCode, through the static fromStatus or
 * through the Companion.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.bluetooth.HciStatusCode;

public abstract class StateCodeMapper {
    public static final Companion Companion = new Companion(null);

    public static HciStatusCode fromStatus(int status) { return Companion.fromCode(status); }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HciStatusCode fromCode(int value) {
            // Linear scan in declaration order; the first constant whose code matches wins.
            for (HciStatusCode hciStatusCode : HciStatusCode.values()) {
                if (hciStatusCode.getCode() == value) {
                    return hciStatusCode;
                }
            }
            // Any value no constant carries yields UNKNOWN, so the result is never null.
            return HciStatusCode.UNKNOWN;
        }
    }
}
