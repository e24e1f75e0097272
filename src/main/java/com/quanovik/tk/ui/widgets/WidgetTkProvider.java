/*
 * Connects the home-screen widget to a WidgetUpdater and renders widget states into RemoteViews.
 * The system callbacks and the widget's own click broadcast each resolve the updater lazily
 * through getWidgetUsecase and forward to it. Rendering runs the other way: updateWidgets passes a
 * StateWidgetTk to Companion.updateContent. That method builds one layout, sets its visibility,
 * texts and click targets for the state, and pushes it to every given widget id.
 */
package com.quanovik.tk.ui.widgets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import app.di.AppComponentHolder;
import app.res2.IdIds;
import app.res2.MenuIds;
import app.res2.StringIds;
import app.widget.update.WidgetUpdater;
import com.quanovik.tk.ui.base.ContainerActivity;
import widget.state.StateWidgetTk;

import java.util.Arrays;

public final class WidgetTkProvider extends AppWidgetProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Action string for the alert button broadcast. The PendingIntent built in updateContent
     * targets this class with it, and onReceive matches it to recognise a tap.
     */
    private static final String clickAction = WidgetTkProvider.class.getSimpleName() + ".click";
    /**
     * Filled by injectWidget on first use rather than in the constructor. Read it through
     * getWidgetUsecase, which performs that injection.
     */
    public WidgetUpdater widgetUsecase;

    public final WidgetUpdater getWidgetUsecase() {
        // Injection runs only while the field is still null, so later calls reuse the injected
        // updater.
        if (this.widgetUsecase == null) AppComponentHolder.Companion.getAppComponent().injectWidget(this);
        WidgetUpdater widgetUpdater = this.widgetUsecase;
        if (widgetUpdater != null) {
            return widgetUpdater;
        }
        // Kotlin's uninitialized-property exception is thrown here if injection left the field
        // null, so the return below never runs.
        Intrinsics.throwUninitializedPropertyAccessException("widgetUsecase");
        return null;
    }

    /**
     * The system may create this receiver before the application builds the graph, so injection
     * waits for the first callback (getWidgetUsecase).
     */
    public WidgetTkProvider() {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iArr, "appWidgetIds");
        Log.d("ttt::widget", "onUpdate[" + Arrays.toString(iArr) + "]");
        // onUpdate also fires for periodic and restore updates, so the ids passed on may include
        // widgets already reported.
        getWidgetUsecase().onWidgetsAdded(iArr);
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        getWidgetUsecase().onUpdateRequested();
    }

    @Override
    public void onDisabled(Context context) {
        // The system sends this after the last instance of this widget is removed, so there are no
        // ids to pass.
        getWidgetUsecase().onWidgetsDeleted();
    }

    @Override
    public void onDeleted(Context context, int[] iArr) {
        Log.d("ttt::widget", "onDeleted " + Arrays.toString(iArr));
        // A null id array is skipped without notifying the updater.
        if (iArr != null) {
            getWidgetUsecase().onWidgetsRemoved(iArr);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes the standard widget broadcasts to the callbacks above. The custom
        // click action is not one of them, so only the check below handles it.
        super.onReceive(context, intent);
        Intrinsics.checkNotNull(intent);
        if (Intrinsics.areEqual(intent.getAction(), clickAction)) {
            getWidgetUsecase().handleAlertButton();
        }
    }

    /**
     * Static entry point for outside callers; delegates unchanged to Companion.updateContent.
     */
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] iArr, StateWidgetTk stateWidgetTk) {
        Companion.updateContent(context, appWidgetManager, iArr, stateWidgetTk);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getClickAction() {
            return WidgetTkProvider.clickAction;
        }

        public final void updateContent(Context context, AppWidgetManager appWidgetManager, int[] iArr, StateWidgetTk stateWidgetTk) {
            RemoteViews remoteViews;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
            Intrinsics.checkNotNullParameter(iArr, "idsWidget");
            Intrinsics.checkNotNullParameter(stateWidgetTk, "state");
            // With no ids there is nothing to update, so no layout is built or pushed.
            if (iArr.length == 0) {
                Log.d("ttt::widget", "updateContent[" + Arrays.toString(iArr) + "]" + ":: idsWidget is empty, return");
                return;
            }
            Log.d("ttt::widget", "updateContent[" + Arrays.toString(iArr) + "]" + ":: state=" + stateWidgetTk);
            // A fresh RemoteViews is built on every call, so anything a branch does not set stays
            // at the layout's defaults.
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), MenuIds.widget_tk);
            if (stateWidgetTk instanceof StateWidgetTk.Ready) {
                // 8 is View.GONE and 0 is View.VISIBLE. The ready and alert states show the button
                // container and hide the message. The not-configured and disconnect states do the
                // reverse.
                remoteViews2.setViewVisibility(IdIds.widget_message, 8);
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 0);
                StateWidgetTk.Ready ready = (StateWidgetTk.Ready) stateWidgetTk;
                // The status text depends on the connect flag; the button label comes from a
                // string resource.
                remoteViews2.setTextViewText(IdIds.widget_status, ready.getConnect() ? "Нажмите на кнопку для отправки тревоги" : "Отсутствует подключение!");
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the button text is 14sp in every state
                // that shows the button.
                remoteViews2.setTextViewTextSize(IdIds.widget_button_text, 2, 14.0f);
                remoteViews2.setTextViewText(IdIds.widget_button_text, context.getString(StringIds.widget_button_ready));
            } else if (Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.AppNotConfigure.INSTANCE)) {
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 8);
                remoteViews2.setViewVisibility(IdIds.widget_message, 0);
                remoteViews2.setTextViewText(IdIds.widget_message, context.getString(StringIds.widget_not_configured));
            } else if (Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.ServerDisconnect.INSTANCE)) {
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 8);
                remoteViews2.setViewVisibility(IdIds.widget_message, 0);
                remoteViews2.setTextViewText(IdIds.widget_message, context.getString(StringIds.widget_server_disconnect));
            } else if (stateWidgetTk instanceof StateWidgetTk.AlertCountdown) {
                remoteViews2.setViewVisibility(IdIds.widget_message, 8);
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 0);
                // The remaining count from getLeft is appended to the status text when the views
                // are built, so a changed count only appears after another updateContent call.
                remoteViews2.setTextViewText(IdIds.widget_status, "Отправка тревоги\nчерез..." + ((StateWidgetTk.AlertCountdown) stateWidgetTk).getLeft());
                remoteViews2.setTextViewText(IdIds.widget_button_text, context.getString(StringIds.widget_button_alert));
                remoteViews2.setTextViewTextSize(IdIds.widget_button_text, 2, 14.0f);
            } else if (stateWidgetTk instanceof StateWidgetTk.AlertSending) {
                remoteViews2.setViewVisibility(IdIds.widget_message, 8);
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 0);
                remoteViews2.setTextViewTextSize(IdIds.widget_button_text, 2, 14.0f);
                remoteViews2.setTextViewText(IdIds.widget_status, ((StateWidgetTk.AlertSending) stateWidgetTk).getConnect() ? "Отправка тревоги..." : "Отсутствует подключение!\nПопытка отправить тревогу...");
                remoteViews2.setTextViewText(IdIds.widget_button_text, context.getString(StringIds.widget_button_alert));
            } else if (Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.AlertDelivered.INSTANCE)) {
                remoteViews2.setViewVisibility(IdIds.widget_message, 8);
                remoteViews2.setViewVisibility(IdIds.widget_alert_container, 0);
                remoteViews2.setTextViewTextSize(IdIds.widget_button_text, 2, 14.0f);
                remoteViews2.setTextViewText(IdIds.widget_status, "Тревога доставлена на пульт охраны успешно!");
                remoteViews2.setTextViewText(IdIds.widget_button_text, context.getString(StringIds.widget_button_alert));
            }
            // Click targets follow the same split as visibility. Button-showing states get the
            // alert broadcast and an open-app action; not-configured makes the message open
            // settings; server-disconnect makes it open the main screen.
            if ((stateWidgetTk instanceof StateWidgetTk.AlertCountdown) || (stateWidgetTk instanceof StateWidgetTk.AlertSending) || Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.AlertDelivered.INSTANCE) || (stateWidgetTk instanceof StateWidgetTk.Ready)) {
                Intent intent = new Intent(context, WidgetTkProvider.class);
                intent.setAction(WidgetTkProvider.Companion.getClickAction());
                // 33554432 is PendingIntent.FLAG_MUTABLE. The intent targets this provider with
                // the click action, so a tap comes back to onReceive.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                remoteViews2.setOnClickPendingIntent(IdIds.widget_alert_button, broadcast);
                // 201326592 is FLAG_IMMUTABLE plus FLAG_UPDATE_CURRENT. An existing matching
                // PendingIntent with request code 0 is reused with its extras replaced.
                remoteViews2.setOnClickPendingIntent(IdIds.widget_open_app, PendingIntent.getActivity(context, 0, ContainerActivity.Companion.intentForMain(context), 201326592));
                remoteViews = remoteViews2;
            } else if (Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.AppNotConfigure.INSTANCE)) {
                PendingIntent activity = PendingIntent.getActivity(context, 0, ContainerActivity.Companion.intentForSettings(context), 201326592);
                remoteViews = remoteViews2;
                remoteViews.setOnClickPendingIntent(IdIds.widget_message, activity);
            } else {
                remoteViews = remoteViews2;
                if (Intrinsics.areEqual(stateWidgetTk, StateWidgetTk.ServerDisconnect.INSTANCE)) {
                    remoteViews.setOnClickPendingIntent(IdIds.widget_message, PendingIntent.getActivity(context, 0, ContainerActivity.Companion.intentForMain(context), 201326592));
                }
            }
            // Every id receives the same RemoteViews. A state matching none of the branches
            // arrives here as a bare layout with no click handlers.
            appWidgetManager.updateAppWidget(iArr, remoteViews);
        }
    }
}
