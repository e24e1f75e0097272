/*
 * A bottom sheet that logs button clicks as timestamped rows. A host passes each ClickType to
 * addEntry, which flips the ViewAnimator to its list child, appends the current local time and the
 * click label to a LogAdapter, and scrolls to the newest row. The clear button runs the host's
 * clearListener, returns the animator to its first child, empties the list and dismisses the
 * sheet, and onDestroyView also runs clearListener. The views and the adapter are set only in
 * onViewCreated, so addEntry throws if called earlier. Sheet state changes are forwarded to the
 * SheetStateListener when one was given.
 */
package app.ui2;

import app.btbutton.res.BtButtonLayoutIds;
import app.btbutton.res.ViewIds;
import app.button.ClickType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class TestBottomSheet extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    private final SheetStateListener callback;
    /**
     * Formats the time of day with milliseconds in the device's default zone; for example,
     * 2:05:09.123 pm becomes 14:05:09.123.
     */
    private final DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm:ss.SSS").withZone(DateTimeZone.getDefault());
    /**
     * Optional; set through setClearListener and run both on a clear click and when the view is
     * destroyed.
     */
    private Runnable clearListener;
    private RecyclerView recyclerView;
    private ViewAnimator animator;
    private LogAdapter adapter;

    public TestBottomSheet(SheetStateListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Used by the framework when it recreates the fragment; state changes are then not reported.
     */
    public TestBottomSheet() {
        this.callback = null;
    }

    /**
     * Static handler the clear button uses, with the sheet passed in. Each missing-view check
     * throws before the value would be used, so it works only after onViewCreated has run.
     */
    private static final void onClearClicked(TestBottomSheet sheet, View v) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Runnable runnable = sheet.clearListener;
        if (runnable != null) {
            runnable.run();
        }

        ViewAnimator viewAnimator = null;
        LogAdapter logAdapter = null;

        if (sheet.animator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator");
        } else {
            viewAnimator = sheet.animator;
        }
        // Child 0 is shown for an empty log; addEntry switches to child 1.
        viewAnimator.setDisplayedChild(0);
        if (sheet.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            logAdapter = sheet.adapter;
        }

        logAdapter.clear();
        // Dismissing destroys the view, and onDestroyView runs clearListener again, so one clear
        // can run the listener twice.
        sheet.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        // BottomSheetDialogFragment builds a BottomSheetDialog, whose behavior is where the state
        // callback is registered.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float v) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                if (TestBottomSheet.this.callback != null) {
                    TestBottomSheet.this.callback.onSheetStateChanged(bottomSheet, newState);
                }
            }
        });
        return bottomSheetDialog;
    }

    public final void addEntry(ClickType clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        // Throws if called before onViewCreated has set the views.
        if (animator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator");
        }

        animator.setDisplayedChild(1);
        try {
            // Any exception while formatting or adding is ignored, and the scroll below still
            // runs.
            String formattedTime = formatter.print(new DateTime());
            adapter.add(formattedTime, clickType.getLabel());
        } catch (Exception ignored) {
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView = null;
        }
        LogAdapter logAdapter = this.adapter;
        if (logAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            logAdapter = null;
        }

        // Scrolls to the last index; after the first entry this is position 0.
        recyclerView.scrollToPosition(logAdapter.getItemCount() - 1);
    }

    public final void setClearListener(Runnable run) {
        Intrinsics.checkNotNullParameter(run, "run");
        this.clearListener = run;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(BtButtonLayoutIds.SHEET_LAYOUT, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, including the one that follows a clear click.
        Runnable runnable = this.clearListener;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(ViewIds.RECYCLER);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.recyclerView = (RecyclerView) findViewById;
        View animatorView = view.findViewById(ViewIds.ANIMATOR);
        Intrinsics.checkNotNullExpressionValue(animatorView, "findViewById(...)");
        this.animator = (ViewAnimator) animatorView;
        // A fresh adapter for each created view, so log entries do not survive view recreation.
        this.adapter = new LogAdapter();
        View clearButtonView = view.findViewById(ViewIds.CLEAR_BUTTON);
        Intrinsics.checkNotNullExpressionValue(clearButtonView, "findViewById(...)");
        ImageView clearButton = (ImageView) clearButtonView;
        clearButton.setOnClickListener(v -> TestBottomSheet.onClearClicked(this, v));
        RecyclerView recyclerView = this.recyclerView;
        LogAdapter logAdapter = null;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView = null;
        }

        // The layout manager is set before the adapter; the repeated null checks guard a field
        // that was assigned just above.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView = null;
        }
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            logAdapter = this.adapter;
        }

        recyclerView.setAdapter(logAdapter);
    }

    /**
     * Empty companion with no members; its public constructor takes a marker argument that it does
     * not use.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
