/*
 * Customizes the notifications of the Nordic DFU background service. The foreground notification
 * gets a fixed title and text. Each progress update picks a title and text from the progress value
 * and then lets the base class apply its own update. For every state except completed and aborted,
 * it then replaces the actions with a single abort action that fires the DFU library's broadcast.
 * All strings come from BtStringResources through one StringResolver.
 */
package quanovik.multiplatform.library;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import no.nordicsemi.android.dfu.DfuBaseService;

import app.bluetooth.BtStringResources;
import app.bluetooth.DrawableRes;
import app.bluetooth.StringResolver;

public final class DfuService extends DfuBaseService {
    /**
     * Created together with the service, so every title and text below can go through it from the
     * first callback on.
     */
    private final StringResolver strings = new StringResolver(this);

    // Removes the actions that were already added to the notification builder.
    private final NotificationCompat.Extender builderClearer = builder -> clearActions(builder);

    /**
     * Empties the builder's public action list in place and returns the same builder, which lets
     * it serve as an Extender body.
     */
    private static final NotificationCompat.Builder clearActions(NotificationCompat.Builder builder) {
        builder.mActions.clear();
        return builder;
    }

    @Override
    protected void updateForegroundNotification(NotificationCompat.Builder builder) {
        // Only the title and text are set here; everything else stays as the base class built it.
        StringResolver stringResolver = this.strings;
        BtStringResources btStringResources = BtStringResources.INSTANCE;
        builder.setContentTitle(stringResolver.getString(btStringResources.getDfuForegroundTitle()));
        builder.setContentText(this.strings.getString(btStringResources.getDfuForegroundText()));
    }

    @Override
    protected void updateProgressNotification(NotificationCompat.Builder builder, int progress) {
        // Negative values are named states and any other value counts as upload progress. For
        // example, 42 falls to the default case and shows the uploading title and text, while -4
        // shows the validating ones.
        switch (progress) {
            case -7: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuAbortedTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuAbortedText()));
                break;
            }
            case -6: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuCompletedTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuCompletedText()));
                break;
            }
            case -5: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuDisconnectingTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuDisconnectingText()));
                break;
            }
            case -4: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuValidatingTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuValidatingText()));
                break;
            }
            case -3: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuEnablingModeTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuEnablingModeText()));
                break;
            }
            case -2: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuStartingTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuStartingText()));
                break;
            }
            case -1: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuConnectingTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuConnectingText()));
                break;
            }
            default: {
                StringResolver stringResolver = this.strings;
                BtStringResources btStringResources = BtStringResources.INSTANCE;
                builder.setContentTitle(stringResolver.getString(btStringResources.getDfuUploadingTitle()));
                builder.setContentText(this.strings.getString(btStringResources.getDfuUploadingText()));
                break;
            }
        }
        // Runs after the title and text are set, so the base update works on a builder that
        // already carries them.
        super.updateProgressNotification(builder, progress);
        // Completed (-6) and aborted (-7) stop here and keep the actions the base update left; no
        // abort action is added.
        if (progress == -7 || progress == -6) {
            return;
        }
        // Replace the default actions with a single one that broadcasts action 2 to the DFU service.
        builder.extend(this.builderClearer);
        // The intent action and the extra key are the DFU library's broadcast names, and the
        // action code 2 travels in the extra.
        Intent intent = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        intent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 2);
        // Same request code and an equal intent on each update make Android hand back the same
        // pending intent slot rather than a new one per step.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 1, intent, 134217728);
        // Uses the badge drawable as the icon and the abort action title as the label.
        builder.addAction(DrawableRes.badge, this.strings.getString(BtStringResources.INSTANCE.getDfuAbortActionTitle()), broadcast);
    }

    @Override
    protected boolean isDebug() {
        // Reports non-debug mode to the base service.
        return false;
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Tapping the notification opens NotificationActivity, which finishes at once.
        return NotificationActivity.class;
    }
}
