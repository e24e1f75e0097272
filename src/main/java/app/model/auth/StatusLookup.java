/*
 * Supplies the lazily computed Status for one ResponseAuthorization, which creates this object in
 * its constructor and wraps it in kotlin's lazy. invoke scans the Status constants in declaration
 * order and returns the first whose code equals the reply's code, or UNKNOWN when none match.
 */
package app.model.auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class StatusLookup extends Lambda implements Function0 {

    /**
     * The reply whose code is looked up; it is read only when invoke runs.
     */
    final ResponseAuthorization owner;

    StatusLookup(ResponseAuthorization owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ResponseAuthorization.Status invoke() {
        // values() returns a fresh array on each call, but the lazy wrapper runs invoke only once
        // per reply.
        ResponseAuthorization.Status[] statusesValues = ResponseAuthorization.Status.values();
        ResponseAuthorization responseAuthorization = this.owner;
        for (ResponseAuthorization.Status status : statusesValues) {
            if (status.getCode() == ResponseAuthorization.getCode(responseAuthorization)) {
                return status;
            }
        }
        // Reached when no constant matches; for example, code 0 gives UNKNOWN.
        return ResponseAuthorization.Status.UNKNOWN;
    }
}
