package version;

import runtime.Intrinsics;
import runtime.LambdaBase;

import functions.ProviderForegroundRepository;

final class CurrentVersionInitializer extends LambdaBase implements ProviderForegroundRepository {
    public static final CurrentVersionInitializer INSTANCE = new CurrentVersionInitializer();
    CurrentVersionInitializer() {
        super(0);
    }

    @Override
    public Version get() {
        Version.Companion companion = Version.DEFAULT;
        // The version comes from the running JVM's java.version property, not the app. Parsing
        // falls back rather than failing.
        String rawVersion = System.getProperty("java.version");
        Intrinsics.checkExpression(rawVersion, "getProperty(\"java.version\")");
        return companion.parse(rawVersion);
    }
}
