/*
 * Models a version as a text major part plus an integer minor part and parses it from a raw
 * version string. parse splits on '-' and '_': exactly two pieces give the first as major and the
 * second, as an integer, as minor. Any other count keeps the whole string as major with minor -1.
 * Any exception during parsing returns the shared default version.
 */
package version;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.List;

public final class Version {

    private static final Version DEFAULT_VERSION = new Version("1.6.0", 0);

    private final String major;
    private final int minor;

    public static final Companion DEFAULT = new Companion(null);

    public Version(String major, int minor) {
        Intrinsics.checkNotNullParameter(major, "major");
        this.major = major;
        this.minor = minor;
    }

    public final String getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }

    // companion object DEFAULT
    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Version parse(String rawVersion) {
            Intrinsics.checkNotNullParameter(rawVersion, "rawVersion");
            try {
                List strList = StringsKt.split(rawVersion, new char[]{'-', '_'}, false, 0);
                // For example, 1.8.0_292 gives major 1.8.0 and minor 292, while 17.0.2 gives major
                // 17.0.2 and minor -1.
                if (strList.size() == 2) {
                    String major = (String) strList.get(0);
                    String minor = (String) strList.get(1);
                    // A non-numeric second piece, as in 17-ea, throws here and ends in the default
                    // version.
                    int minorInt = Integer.parseInt(minor);
                    return new Version(major, minorInt);
                } else {
                    return new Version(rawVersion, -1);
                }
            } catch (Throwable th) {
                return Version.getDefault();
            }
        }
    }

    // getDefault
    public static final Version getDefault() {
        return DEFAULT_VERSION;
    }
}
