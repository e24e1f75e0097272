package com.quanovik.tk.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.di.AppComponentHolder;

import dialogs.DialogHelper;

import k2.j_2;
import k2.m_2;

import kotlin.jvm.internal.Intrinsics;

import l2.a_2;

import app.res2.IdIds;
import res.LayoutIds;
import app.res2.SessionHolder;
import app.res2.StringIds;

import app.preferences.bundle.ScreenRoutes;

/**
 * Single container activity; the screen is chosen by the "screen" extra, and Bluetooth button
 * errors are shown as dialogs.
 */
public final class ContainerActivity extends AppCompatActivity {

    public static final IntentFactory Companion = new IntentFactory();

    public j_2 navigatorHolder;

    public m_2 router;

    public SessionHolder rxBusBtButtonError;

    private final a_2 navigator = new a_2(this, IdIds.containerId, null, null, 12, null);
    private h8.c_2 errorSubscription;

    /**
     * A missing intent or extra falls back to "main", and any unrecognized value also ends up on
     * main.
     */
    private final void handleScreenIntent(Intent intent) {
        String str = "main";
        if (intent != null) {
            String stringExtra = intent.getStringExtra("screen");
            if (stringExtra != null) {
                str = stringExtra;
            }
        }
        // Main is always made the root first, so settings opens on top of main and back returns to
        // main.
        getRouter().f(ScreenRoutes.INSTANCE.main());
        if (Intrinsics.areEqual(str, "main")) {
            return;
        }
        if (Intrinsics.areEqual(str, "settings")) {
            getRouter().e(ScreenRoutes.INSTANCE.settings());
        }
    }

    public final j_2 getNavigatorHolder() {
        j_2 navigatorHolder = this.navigatorHolder;
        if (navigatorHolder != null) {
            return navigatorHolder;
        }
        Intrinsics.q("navigatorHolder");
        return null;
    }

    public final m_2 getRouter() {
        m_2 router = this.router;
        if (router != null) {
            return router;
        }
        Intrinsics.q("router");
        return null;
    }

    public final SessionHolder getRxBusBtButtonError() {
        SessionHolder sessionHolder = this.rxBusBtButtonError;
        if (sessionHolder != null) {
            return sessionHolder;
        }
        Intrinsics.q("rxBusBtButtonError");
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before super.onCreate and before the getters below, which fail on
        // fields that were never set.
        AppComponentHolder.Companion.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.containerLayout);
        // The intent is routed only on a fresh start; after recreation the navigation state is
        // restored rather than rebuilt.
        if (savedInstanceState == null) {
            handleScreenIntent(getIntent());
        }
        // Errors are delivered on the scheduler passed to g before a dialog is shown; the
        // subscription is kept so onDestroy can dispose it.
        this.errorSubscription = getRxBusBtButtonError().getSession()
                .g(f8.c_2.e())
                .j(new j8.c_2() {
                    @Override
                    public void accept(Object obj) {
                        showError((String) obj);
                    }

                    public final void showError(String str) {
                        Intrinsics.f(str, "message");
                        // If a dialog with the same message is already showing, a second copy is
                        // not stacked.
                        if (DialogHelper.isDialogShowing(ContainerActivity.this.h0(), str)) {
                            return;
                        }
                        new DialogHelper.DialogBuilder(ContainerActivity.this, ContainerActivity.this.h0(), null)
                                .setTitle(StringIds.dialogTitle)
                                .setMessage(str)
                                .withPositiveButton()
                                .setPositiveListener((dialog, which) -> dismissDialog(dialog, which))
                                .show();
                    }

                    private void dismissDialog(DialogInterface dialogInterface, int i) {
                        Intrinsics.f(dialogInterface, "dialog");
                        dialogInterface.dismiss();
                    }
                }, ThrowableIgnorer.INSTANCE);
    }


    @Override
    protected void onDestroy() {
        h8.c_2 subscription = this.errorSubscription;
        if (subscription != null) {
            // Disposing here stops callbacks from reaching a destroyed activity.
            subscription.a();
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.f(intent, "intent");
        super.onNewIntent(intent);
        // A reused instance (brought forward by the clear-top flag) re-routes using the new
        // intent.
        handleScreenIntent(intent);
    }


    @Override
    protected void onPause() {
        // The navigator is detached on pause so that routing commands are not applied while the
        // activity is in the background.
        getNavigatorHolder().b();
        super.onPause();
    }


    @Override
    protected void q0() {
        super.q0();
        // The navigator is attached again after the superclass call.
        getNavigatorHolder().a(this.navigator);
    }

    public static final class IntentFactory {
        public final Intent intentForMain(Context context) {
            Intrinsics.f(context, "context");
            Intent addFlags = new Intent(context, ContainerActivity.class)
                    .putExtra("screen", "main")
                    .addFlags(67108864);
            Intrinsics.e(addFlags, "addFlags(...)");
            return addFlags;
        }

        public final Intent intentForSettings(Context context) {
            Intrinsics.f(context, "context");
            Intent addFlags = new Intent(context, ContainerActivity.class)
                    .putExtra("screen", "settings")
                    .addFlags(67108864);
            Intrinsics.e(addFlags, "addFlags(...)");
            return addFlags;
        }

        private IntentFactory() {
        }
    }
}
