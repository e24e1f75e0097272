/*
 * Supplies, on demand, the audio attributes that sound-enabled alert channels use; AlertNotifier
 * builds them once through a lazy.
 */
package alerts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.media.AudioAttributes;

final class AlertAudioAttributes extends Lambda implements Function0 {

    public static final AlertAudioAttributes INSTANCE = new AlertAudioAttributes();

    AlertAudioAttributes() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final AudioAttributes invoke() {
        // These Android constants are the notification usage, the notification stream and
        // sonification content.
        AudioAttributes build = new AudioAttributes.Builder().setUsage(5).setLegacyStreamType(5).setContentType(4).build();
        return build;
    }
}
