/*
 * Each provide method builds its object anew on every call, except provideSocketFactory, which
 * returns one shared instance, and provideWidgetManager, which asks AppWidgetManager.getInstance.
 * The factories in this package call these methods. The module holds no fields.
 */
package injection;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;

import app.lifecycle.AppBackgroundManager;
import device.SystemInfo;
import digest.CipherFactory;
import identity.Labeled;
import notification.NotificationHelper;
import socket.SocketFactory;
import socket.udp.UdpSocketFactory;
import torch.TorchManager;

/**
 * Application-wide bindings built from the context or the application.
 */
public final class AppModule {

    /** The app's name (title) and version name (description). */
    public Labeled provideLabeler(final Context context) {
        // The anonymous class keeps the context and queries the package manager on each call, so
        // nothing is cached.
        return new Labeled() {
            @Override
            public String getTitle() {
                // loadLabel returns a CharSequence, turned into a String here.
                return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }

            @Override
            public String getDescription() {
                try {
                    // Flag 0 asks only for the basic package info, which includes versionName.
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // A failed lookup yields null, which the nullable interface allows.
                    return null;
                }
            }
        };
    }

    public SocketFactory provideSocketFactory() {
        // The same shared instance on every call.
        return UdpSocketFactory.INSTANCE;
    }

    public NotificationHelper provideNotificationHelper(Context context) {
        return new NotificationHelper(context);
    }

    public TorchManager provideTorch(Context context) {
        return new TorchManager(context);
    }

    public SystemInfo provideSystemInfo() {
        return new SystemInfo();
    }

    public CipherFactory provideCipherFactory() {
        return new CipherFactory();
    }

    public AppWidgetManager provideWidgetManager(Context context) {
        return AppWidgetManager.getInstance(context);
    }

    public AppBackgroundManager provideBackgroundManager(Application application) {
        return new AppBackgroundManager(application);
    }
}
