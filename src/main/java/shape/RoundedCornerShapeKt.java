/*
 * Builds RoundedCornerShape instances that use one CornerSize on all four corners, taken from a
 * percent, a dp value or a ready CornerSize. defaultShape uses 50 percent, which on a 200 x 100 px
 * shape gives 50 px corners.
 */
package shape;

import kotlin.jvm.internal.Intrinsics;

public abstract class RoundedCornerShapeKt {
    private static final RoundedCornerShape defaultShape;

    static {
        CornerSize percent = CornerSizes.percent(50);
        defaultShape = ofCorner(percent);
    }

    public static final RoundedCornerShape ofPercent(int percent) {
        return ofCorner(CornerSizes.percent(percent));
    }

    public static final RoundedCornerShape ofCorner(CornerSize cornerSize) {
        Intrinsics.checkNotNullParameter(cornerSize, "corner");
        return new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
    }

    public static final RoundedCornerShape ofDp(float dp) {
        return ofCorner(CornerSizes.dp(dp));
    }
}
