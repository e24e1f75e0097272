/*
 * Hosts the app's screens in one container view, navigated with a Cicerone Router whose commands
 * reach an AppNavigator only while the activity is resumed. A "screen" string extra on launching
 * or new intents resets the stack to the main screen and, for "settings", pushes the settings
 * screen on top. While the activity lives it subscribes to string messages from an injected
 * SessionHolder and shows each as a dialog on the main thread, skipping a message whose dialog is
 * already showing. IntentFactory builds the launch intents carrying these extras.
 */
package com.quanovik.tk.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.di.AppComponentHolder;

import dialog.DialogHelper;

import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

import kotlin.jvm.internal.Intrinsics;

import com.github.terrakok.cicerone.androidx.AppNavigator;

import app.res2.IdIds;
import app.res2.LayoutIds;
import app.res2.SessionHolder;
import app.res2.StringIds;

import app.preferences.bundle.ScreenRoutes;

public final class ContainerActivity extends AppCompatActivity {

    /**
     * Single factory instance for building the intents this activity understands.
     */
    public static final IntentFactory Companion = new IntentFactory();

    public NavigatorHolder navigatorHolder;

    public Router router;

    /**
     * Its session stream supplies the messages shown as dialogs; set by injection in onCreate.
     */
    public SessionHolder rxBusBtButtonError;

    /**
     * Created with the activity but attached to the holder only between onResumeFragments and
     * onPause.
     */
    private final AppNavigator navigator = new AppNavigator(this, IdIds.containerId);
    /**
     * Kept so onDestroy can dispose the message subscription; stays null if onCreate never reached
     * the subscribe call.
     */
    private io.reactivex.rxjava3.disposables.Disposable errorSubscription;

    private final void handleScreenIntent(Intent intent) {
        // Default used when the intent or its extra is missing, so a bare launch shows only the
        // main screen.
        String str = "main";
        if (intent != null) {
            String stringExtra = intent.getStringExtra("screen");
            if (stringExtra != null) {
                str = stringExtra;
            }
        }
        // The stack is always rebuilt from main first; for example "settings" yields main with
        // settings above it, and any unknown value ends up the same as "main".
        getRouter().newRootScreen(ScreenRoutes.INSTANCE.main());
        if (Intrinsics.areEqual(str, "main")) {
            return;
        }
        if (Intrinsics.areEqual(str, "settings")) {
            getRouter().navigateTo(ScreenRoutes.INSTANCE.settings());
        }
    }

    public final NavigatorHolder getNavigatorHolder() {
        NavigatorHolder navigatorHolder = this.navigatorHolder;
        if (navigatorHolder != null) {
            return navigatorHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigatorHolder");
        return null;
    }

    public final Router getRouter() {
        Router router = this.router;
        if (router != null) {
            return router;
        }
        Intrinsics.throwUninitializedPropertyAccessException("router");
        return null;
    }

    public final SessionHolder getRxBusBtButtonError() {
        SessionHolder sessionHolder = this.rxBusBtButtonError;
        if (sessionHolder != null) {
            return sessionHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rxBusBtButtonError");
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the getters used below find their fields set instead of
        // throwing.
        AppComponentHolder.Companion.getAppComponent().injectContainerActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.containerLayout);
        // Skipped when state is restored, so a recreated activity keeps its existing screen stack
        // instead of being reset to main.
        if (savedInstanceState == null) {
            handleScreenIntent(getIntent());
        }
        // observeOn moves delivery to the main thread, where the dialog fragment must be shown.
        this.errorSubscription = getRxBusBtButtonError().getSession()
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer() {
                    @Override
                    public void accept(Object obj) {
                        showError((String) obj);
                    }

                    public final void showError(String str) {
                        Intrinsics.checkNotNullParameter(str, "message");
                        // Checks the fragment manager for a dialog matching this message; while
                        // one is showing, a repeat of the same message is dropped instead of
                        // stacked.
                        if (DialogHelper.isDialogShowing(ContainerActivity.this.getSupportFragmentManager(), str)) {
                            return;
                        }
                        new DialogHelper.DialogBuilder(ContainerActivity.this, ContainerActivity.this.getSupportFragmentManager(), null)
                                .setTitle(StringIds.dialogTitle)
                                .setMessage(str)
                                .withPositiveButton()
                                .setPositiveListener((dialog, which) -> dismissDialog(dialog, which))
                                .show();
                    }

                    // Positive-button handler; dismissing is its only effect, so acknowledging a
                    // message changes nothing else.
                    private void dismissDialog(DialogInterface dialogInterface, int i) {
                        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                        dialogInterface.dismiss();
                    }
                }, ThrowableIgnorer.INSTANCE);
    }


    @Override
    protected void onDestroy() {
        // Disposing stops delivery, so no dialog is attempted for an activity that has been
        // destroyed.
        io.reactivex.rxjava3.disposables.Disposable subscription = this.errorSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Unlike onCreate there is no saved-state check, so every new intent resets the stack to
        // main and then applies its screen.
        handleScreenIntent(intent);
    }


    @Override
    protected void onPause() {
        // While no navigator is attached, the holder buffers router commands until one is set
        // again.
        getNavigatorHolder().removeNavigator();
        super.onPause();
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Attached after fragments have resumed; any commands buffered while paused are applied at
        // this point.
        getNavigatorHolder().setNavigator(this.navigator);
    }

    /**
     * Both methods add the same launch flag and differ only in the screen extra that
     * handleScreenIntent reads.
     */
    public static final class IntentFactory {
        public final Intent intentForMain(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent addFlags = new Intent(context, ContainerActivity.class)
                    .putExtra("screen", "main")
                    .addFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }

        public final Intent intentForSettings(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent addFlags = new Intent(context, ContainerActivity.class)
                    .putExtra("screen", "settings")
                    .addFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }

        private IntentFactory() {
        }
    }
}
