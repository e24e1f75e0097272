/*
 * Lazy initializer for CurrentVersion: reads the java.version system property and hands it to
 * Version.Companion.parse. A missing property fails the null check and throws here, outside the
 * catch in parse, so no default version is substituted in that case.
 */
package version;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class CurrentVersionInitializer extends Lambda implements Function0 {
    public static final CurrentVersionInitializer INSTANCE = new CurrentVersionInitializer();
    CurrentVersionInitializer() {
        super(0);
    }

    @Override
    public Version invoke() {
        Version.Companion companion = Version.DEFAULT;
        String rawVersion = System.getProperty("java.version");
        Intrinsics.checkNotNullExpressionValue(rawVersion, "getProperty(\"java.version\")");
        return companion.parse(rawVersion);
    }
}
