/*
 * Turns TelephonyManager's USSD callbacks into a UssdResult and resumes the continuation that
 * SimInfoProvider.sendUssd is waiting on.
 */
package telephony.sim;

import kotlin.coroutines.Continuation;

import android.telephony.TelephonyManager;

import kotlin.Result;

public final class UssdCallback extends TelephonyManager.UssdResponseCallback {
    /**
     * Resumed from the main-thread handler by whichever callback fires.
     */
    final Continuation<? super UssdResult> continuation;

    
    UssdCallback(Continuation<? super UssdResult> continuation) {
        this.continuation = continuation;
    }

    public void onReceiveUssdResponse(TelephonyManager telephonyManager, String str, CharSequence response) {
        Continuation<? super UssdResult> continuation = this.continuation;
        String str2;
        // A null response becomes an empty string, so Success always holds non-null text.
        if (response == null || (str2 = response.toString()) == null) {
            str2 = "";
        }
        continuation.resumeWith(java.util.Objects.requireNonNull(new UssdResult.Success(str2)));
    }

    public void onReceiveUssdResponseFailed(TelephonyManager telephonyManager, String str, int code) {
        UssdResult unknown;
        // -2 maps to NoService, -1 to Cancelled, and any other code to an Unknown holding it; code
        // 5 gives Unknown(5).
        if (code == -2) {
            unknown = UssdResult.NoService.INSTANCE;
        } else if (code != -1) {
            unknown = new UssdResult.Unknown(code);
        } else {
            unknown = UssdResult.Cancelled.INSTANCE;
        }
        this.continuation.resumeWith(java.util.Objects.requireNonNull(unknown));
    }
}
