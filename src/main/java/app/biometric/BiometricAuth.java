/*
 * Wraps androidx biometric prompting for a single FragmentActivity. Availability.canAuthenticate
 * checks the device status first. createPromptInfo builds the dialog text, and createPrompt builds
 * a BiometricPrompt whose callback runs on the main thread. That callback shows a toast for errors
 * that are not cancellations and calls the supplied function on success. The status check and the
 * prompt both pass the same authenticator mask, 255, so what the check reports matches what the
 * prompt is allowed to use.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class BiometricAuth {

    /**
     * Stateless checker, usable before any BiometricAuth instance exists.
     */
    public static final Availability availability = new Availability(null);

    private final FragmentActivity activity;

    /**
     * The title is promptTitleWithName with the name filled in when a name is given, and the plain
     * promptTitle when it is null. The negative button uses the platform cancel label; pressing it
     * ends in onAuthenticationError with no toast.
     */
    public final BiometricPrompt.PromptInfo createPromptInfo(String name) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(name == null ? activity.getString(StringIds.promptTitle) : activity.getString(StringIds.promptTitleWithName, name))
                .setAllowedAuthenticators(255)
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build();
        Intrinsics.checkNotNullExpressionValue(
                promptInfo,
                "Builder()\n         .setT\u2026ancel))\n         .build()"
        );
        return promptInfo;
    }

    /**
     * Rejects a null activity. The activity supplies the strings, the main executor and the toast
     * context for every later call.
     */
    public BiometricAuth(FragmentActivity fragmentRequireActivity) {
        Intrinsics.checkNotNullParameter(fragmentRequireActivity, "activity");
        this.activity = fragmentRequireActivity;
    }

    public static final class Availability {
        private Availability() {
        }

        public final boolean canAuthenticate(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            BiometricManager bm = BiometricManager.from(context);
            Intrinsics.checkNotNullExpressionValue(bm, "from(context)");

            // Only success and "nothing enrolled yet" count as available
            boolean isCan = false;
            // Any status not named by a case, such as BIOMETRIC_ERROR_NO_HARDWARE, leaves isCan at
            // false.
            switch (bm.canAuthenticate(255))
            {
                case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                {
                    isCan = false;
                }
                break;

                case BiometricManager.BIOMETRIC_SUCCESS:
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                {
                    isCan = true;
                }
                break;

                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                {
                    isCan = false;
                }
                break;
            }

            return isCan;
        }

        public /* synthetic */ Availability(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Each call builds a new prompt, and the caller still has to call authenticate with
     * createPromptInfo's result. Callbacks arrive through the activity's main executor, so the
     * toast and onSucceeded run on the main thread.
     */
    public final BiometricPrompt createPrompt(kotlin.jvm.functions.Function0 onSucceeded) {
        Intrinsics.checkNotNullParameter(onSucceeded, "onAuthenticationSucceeded");
        return new BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        Intrinsics.checkNotNullParameter(errString, "errString");

                        super.onAuthenticationError(errorCode, errString);

                        // Cancellation by the system, the user or the negative button shows no message
                        boolean isCancellation = false;
                        switch (errorCode) {
                            case 5:
                            case 10:
                            case 13:
                            {
                                isCancellation = true;
                            }
                            break;
                        }

                        // Every other code shows errString, formatted into the authenticationError
                        // string, as a short toast on the application context.
                        if (! isCancellation) {
                            Toast.makeText(getActivity(BiometricAuth.this).getApplicationContext(), getActivity(BiometricAuth.this).getString(StringIds.authenticationError, errString), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
                        Intrinsics.checkNotNullParameter(authenticationResult, "result");

                        super.onAuthenticationSucceeded(authenticationResult);

                        // Runs only after a successful authentication; the result object is not
                        // passed on to the caller.
                        onSucceeded.invoke();
                    }
                }
        );
    }

    /**
     * Static accessor that the anonymous callback uses to reach the private activity field.
     */
    public static final FragmentActivity getActivity(BiometricAuth context) {
        return context.activity;
    }
}
