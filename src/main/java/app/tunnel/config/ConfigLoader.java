/*
 * Null-checks both arguments, then builds a ConfigParser for the content and returns its parse
 * result, which may be null.
 */
package app.tunnel.config;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigLoader {

    public static ServerConfig parse(ConfigProvider.DefaultProvider $this$parse, String content) {
        Intrinsics.checkNotNullParameter($this$parse, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        return new ConfigParser(content).parse();
    }
}
