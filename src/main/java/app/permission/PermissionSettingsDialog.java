/*
 * Dialog that sends the user to this app's system details settings and reacts when they return.
 * The result launcher is registered in the constructor. When the settings activity returns,
 * onPermissionResult checks ACCESS_BACKGROUND_LOCATION: if held, it dismisses and calls
 * onAccessGranted; otherwise it dismisses, calls onDismiss, and 2000 ms later runs
 * onDelayedFinish, which is BackgroundCallback and so invokes onRationale. The negative button
 * takes the same dismiss-and-delay path without checking the permission.
 */
package app.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionSettingsDialog extends DialogFragment {
    private final Handler handler;
    private final Function0 onDelayedFinish;
    private final ActivityResultLauncher permissionLauncher;
    public static final Companion Companion = new Companion(null);

    public PermissionSettingsDialog() {
        Looper myLooper = Looper.myLooper();
        Intrinsics.checkNotNull(myLooper);
        this.handler = new Handler(myLooper);
        this.onDelayedFinish = BackgroundCallback.instance;
        final PermissionSettingsDialog permissionSettingsDialog = this;
        // registerForActivityResult must be called before the fragment reaches the CREATED state,
        // which is why it runs in the constructor.
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPermissionResult(permissionSettingsDialog, (ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026)\n            }\n        }");
        this.permissionLauncher = launcher;
    }

    /**
     * Cancel-button handler: it closes the dialog, fires onDismiss at once, then fires onRationale
     * two seconds later through this dialog's handler.
     */
    private static final void onNegativeButton(PermissionSettingsDialog permissionSettingsDialog, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(permissionSettingsDialog, "this$0");
        permissionSettingsDialog.dismiss();
        LocationPermissions.instance.getOnDismiss().invoke();
        permissionSettingsDialog.handler.postDelayed(() -> runDelayedOpen(permissionSettingsDialog), 2000L);
    }

    private static final void runDelayedOpen(PermissionSettingsDialog permissionSettingsDialog) {
        Intrinsics.checkNotNullParameter(permissionSettingsDialog, "$this_run");
        permissionSettingsDialog.onDelayedFinish.invoke();
    }

    /**
     * Used only by onDestroy, to wrap onDelayedFinish in a Runnable.
     */
    private static final void runCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke();
    }

    /**
     * Runs when the settings activity returns; it reads the current permission state and does not
     * read the ActivityResult.
     */
    private static final void onPermissionResult(PermissionSettingsDialog permissionSettingsDialog, ActivityResult result) {
        Intrinsics.checkNotNullParameter(permissionSettingsDialog, "this$0");
        LocationPermissions.Companion locationPermissions = LocationPermissions.instance;
        // requireContext throws if the dialog is no longer attached when the result arrives.
        Context context = permissionSettingsDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        if (locationPermissions.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
            permissionSettingsDialog.dismiss();
            locationPermissions.getOnAccessGranted().invoke();
            return;
        }
        permissionSettingsDialog.dismiss();
        locationPermissions.getOnDismiss().invoke();
        // The handler post is not tied to the dialog, so the rationale callback fires two seconds
        // after the dialog has closed.
        permissionSettingsDialog.handler.postDelayed(() -> runDelayedFinish(permissionSettingsDialog), 2000L);
    }

    private static final void runDelayedFinish(PermissionSettingsDialog permissionSettingsDialog) {
        Intrinsics.checkNotNullParameter(permissionSettingsDialog, "this$0");
        permissionSettingsDialog.onDelayedFinish.invoke();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final PermissionSettingsDialog permissionSettingsDialog = this;
        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle("Разрешения для работы").setMessage("Ожидание...").setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                PermissionSettingsDialog.onNegativeButton(permissionSettingsDialog, dialogInterface, i);
            }
        }).create();
        // Uri.fromParts("package", name, null) produces package:name, the data form that the
        // app-details settings action expects.
        this.permissionLauncher.launch(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", requireActivity().getPackageName(), null)));
        Intrinsics.checkNotNullExpressionValue(create, "dialog");
        return create;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fresh Runnable is passed here, so no pending post is matched by it
        final Function0 callback = this.onDelayedFinish;
        this.handler.removeCallbacks(() -> runCallback(callback));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Launches the same app-details settings intent that onCreateDialog launches.
        this.permissionLauncher.launch(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", requireActivity().getPackageName(), null)));
    }

    /**
     * Empty companion holder; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
