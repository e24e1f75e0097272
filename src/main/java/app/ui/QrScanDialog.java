/*
 * Shows a bottom sheet, opened expanded, whose layout holds the QR scanner, and hands each string
 * given to accept to the function set with setAction. setAction has to run before the sheet
 * resumes, because onResume dismisses the sheet when no function is set. While the sheet is
 * resumed, a static logger on QrScanFragment sends scanner messages to the app log. onPause
 * removes that logger, so the hook is live only while this sheet is in the foreground.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.qrscan.StringFilter;
import app.res2.MenuIds;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quanovik.android.qrcodescanner.QrScanFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;
import logging.AppLogger.LogTag;

/**
 * Bottom sheet dialog that hosts the QR scanner and passes scanned text to the action.
 */
public final class QrScanDialog extends BottomSheetDialogFragment implements StringFilter {

    public static final Companion Companion = new Companion(null);

    /**
     * Lives only in this field and not in the fragment arguments, so it stays null until setAction
     * is called on this exact instance.
     */
    private Function1 action;

    public final void setAction(Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }

    @Override
    public boolean accept(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Function1 s = action;
        if (s != null) {
            s.invoke(text);
        }
        // Returns true whether or not an action was set, so every string counts as accepted.
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(MenuIds.qrScanLayout, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        QrScanFragment.Companion.setLogger(null);
    }

    @Override
    public void onResume() {
        QrScanFragment.Companion.setLogger(QrScanDialog::logScanError);
        super.onResume();
        // A sheet that reaches this point with no action can do nothing useful with a scan, so it
        // closes at once.
        if (action == null) {
            dismiss();
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    /**
     * The first argument is ignored, and only the message is logged, under the QR scanner tag.
     */
    private static void logScanError(String ignored, String msg) {
        Intrinsics.checkNotNullParameter(ignored, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        AppLogger.facade.log(LogTag.QR_CODE_SCANNER, msg);
    }

}
