// Stand-in for the sticker library (com.xiaopo.flying:sticker), which no registry here serves:
// written from this project's callers, with only the members that they use.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker that StickerView holds: it draws itself at the origin, in a box of its own width and
 * height, and its matrix places that box on the view.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public abstract void setAlpha(int alpha);

    /** Whether the view point (x, y) lands inside the placed sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
