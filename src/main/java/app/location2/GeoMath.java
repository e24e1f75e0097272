/*
 * Computes the initial great-circle bearing through a static companion. The public constructor
 * ignores its marker argument and calls the private one.
 */
package app.location2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GeoMath {
    public static final GeoMathCompanion companion = new GeoMathCompanion(null);

    public static final class GeoMathCompanion {
        private GeoMathCompanion() {
        }

        public GeoMathCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Initial bearing from the first point to the second, in degrees from 0 to 360.
         */
        public final double bearing(double lat1, double lon1, double lat2, double lon2) {
            double phi1 = Math.toRadians(lat1);
            double phi2 = Math.toRadians(lat2);
            double dLon = Math.toRadians(lon2 - lon1);
            double y = Math.sin(dLon) * Math.cos(phi2);
            double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
            // atan2 gives -180 to 180; adding 360 and taking the remainder maps this to 0 up to
            // just below 360. From (0,0), the point (0,1) gives 90 and (0,-1) gives 270, and
            // identical points give 0.
            return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
        }
    }
}
