/*
 * Fixed corner size held in dp and converted to pixels by the given density. Instances come from
 * CornerSizes.dp, which calls the public constructor with a null DefaultConstructorMarker.
 * Equality and hashing go through the DpKt helpers on the stored value, so two sizes with the same
 * dp value match.
 */
package shape;

import units.Density;
import units.DpKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class DpCornerSize implements CornerSize {
    
    private final float size;

    private DpCornerSize(float size) {
        this.size = size;
    }

    public /* synthetic */ DpCornerSize(float size, DefaultConstructorMarker defaultConstructorMarker) {
        this(size);
    }

    @Override
    public float toPx(long shapeSize, Density density) {
        Intrinsics.checkNotNullParameter(density, "density");
        // The shape size plays no part here: 8 dp gives the same radius on any shape.
        return density.toPx(this.size);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DpCornerSize)) {
            return false;
        }

        DpCornerSize otherSize = (DpCornerSize) other;
        return DpKt.equalsValue(this.size, otherSize.size);
    }

    public int hashCode() {
        return DpKt.hashValue(this.size);
    }

    public String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
