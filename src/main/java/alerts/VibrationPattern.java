/*
 * Returns a new four-value vibration timing array; AlertNotifier caches it through a lazy, so all
 * alerts share one array.
 */
package alerts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VibrationPattern extends Lambda implements Function0 {

    public static final VibrationPattern INSTANCE = new VibrationPattern();

    VibrationPattern() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final long[] invoke() {
        return new long[]{0, 350, 250, 350};
    }
}
