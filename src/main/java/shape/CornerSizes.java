/*
 * Factory methods for corner sizes. percent builds a size relative to the shape's smaller side and
 * throws for values outside 0 to 100. dp builds a fixed size that the density converts to pixels.
 * The private zero size always yields 0 px.
 */
package shape;

import units.Density;

import kotlin.jvm.internal.Intrinsics;

public abstract class CornerSizes {
    private static final CornerSize Zero = new CornerSize() {
        public float toPx(long shapeSize, Density density) {
            Intrinsics.checkNotNullParameter(density, "density");
            return 0.0f;
        }

        public String toString() {
            return "ZeroCornerSize";
        }
    };

    public static final CornerSize percent(int percent) {
        return new PercentCornerSize(percent);
    }

    public static final CornerSize dp(float px) {
        return new DpCornerSize(px, null);
    }
}
