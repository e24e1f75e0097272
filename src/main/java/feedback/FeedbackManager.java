/*
 * Wraps the system Vibrator and ringtone playback. Each vibration method uses VibrationEffect on
 * API 26 and later and the older long-based calls before that. The Handler on the main looper lets
 * scheduleFeedback queue a pulse from any thread.
 */
package feedback;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Plays sounds and vibration for alerts, and the short haptic pulse of the alert buttons.
 */
public final class FeedbackManager {
    private final Context context;
    private final Vibrator vibrator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FeedbackManager(Context context) {
        this.context = context;
        // Fetched once and reused by every call.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public final void playSound(Uri uri) {
        // getRingtone can return null for a uri it cannot resolve, and then nothing plays.
        Ringtone ringtone = RingtoneManager.getRingtone(this.context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    // The pattern alternates off and on durations in milliseconds and is played once.
    public final void vibrate(long[] pattern) {
        // VibrationEffect exists only from API 26 on, so earlier releases take the older call.
        if (Build.VERSION.SDK_INT >= 26) {
            // Repeat index -1 plays the waveform once rather than looping.
            this.vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            this.vibrator.vibrate(pattern, -1);
        }
    }

    // One pulse of the given length.
    public final void performFeedback(long millis) {
        if (Build.VERSION.SDK_INT >= 26) {
            // DEFAULT_AMPLITUDE leaves the strength to the device.
            this.vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            this.vibrator.vibrate(millis);
        }
    }

    // The same pulse, queued on the main thread for callers running elsewhere.
    public final void scheduleFeedback(long millis) {
        // Returns at once; the pulse runs later on the main thread with the captured length.
        this.handler.post(() -> performFeedback(millis));
    }
}
