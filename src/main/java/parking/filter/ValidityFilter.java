/*
 * Passes every reading when acceptAll is set. Otherwise it rejects readings whose isInvalid
 * reports true.
 */
package parking.filter;

import location2.CoordinateData;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ValidityFilter implements CoordinateFilter {
    public static final ValidityFilterCompanion companion = new ValidityFilterCompanion(null);
    private final boolean acceptAll;

    public ValidityFilter(boolean acceptAll) {
        this.acceptAll = acceptAll;
    }

    @Override
    public boolean accept(CoordinateData coordinateData) {
        Intrinsics.checkNotNullParameter(coordinateData, "coordinateData");
        // Because of short-circuit evaluation, isInvalid is not called when acceptAll is true.
        return acceptAll || !coordinateData.isInvalid();
    }

    public static final class ValidityFilterCompanion {
        private ValidityFilterCompanion() {
        }

        public ValidityFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
