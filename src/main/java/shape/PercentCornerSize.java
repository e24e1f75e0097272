/*
 * Corner size given as a percentage of the shape's smaller side, checked at construction to lie in
 * [0, 100]. toPx scales the smaller of width and height by percent / 100, so the radius follows
 * the shape's size. Equality and the hash code both go by the stored float percent.
 */
package shape;

import units.Density;

import kotlin.jvm.internal.Intrinsics;

import geometry.SizeKt;

final class PercentCornerSize implements CornerSize {

    private final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Bounds are inclusive: 0 and 100 pass, while -1 or 100.5 throw, so
        // CornerSizes.percent(150) fails here, at creation rather than at drawing time.
        boolean isOutOfRange = percent < 0.0f || percent > 100.0f;
        if (isOutOfRange) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public float toPx(long shapeSize, Density density) {
        Intrinsics.checkNotNullParameter(density, "density");
        float smallerSideInPx = Math.min(SizeKt.getWidth(shapeSize), SizeKt.getHeight(shapeSize));
        // Based on the smaller side. For example, 200 x 100 px at 25 percent gives 25 px.
        return smallerSideInPx * (this.percent / 100.0f);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PercentCornerSize)) {
            return false;
        }

        PercentCornerSize otherPercent = (PercentCornerSize) other;
        return Intrinsics.areEqual(this.percent, otherPercent.percent);
    }

    public int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    public String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
