/*
 * Turns a corner radius into pixels, given the shape's size encoded as a long and the screen
 * density.
 */
package shape;

import units.Density;

public interface CornerSize {
    float toPx(long shapeSize, Density density);
}
