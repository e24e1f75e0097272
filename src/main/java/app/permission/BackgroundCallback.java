/*
 * Singleton Kotlin Function0 whose invoke calls LocationPermissions.instance's onRationale
 * callback and returns Unit; PermissionSettingsDialog runs it two seconds after a dismissal.
 */
package app.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundCallback extends Lambda implements Function0 {
    BackgroundCallback(){
        super(0);
    }

    public final void showRationale(){LocationPermissions.instance.getOnRationale().invoke();}

    @Override
    public Object invoke() {
        showRationale();
        return Unit.INSTANCE;
    }

    public static final BackgroundCallback instance = new BackgroundCallback();
}
