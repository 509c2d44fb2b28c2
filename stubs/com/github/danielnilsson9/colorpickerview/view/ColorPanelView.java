// Stand-in for the colour picker library (com.github.danielnilsson9 color-picker-view), which no
// registry here serves: written from this project's callers, with only the members that they use.
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A view filled with its colour. */
public class ColorPanelView extends View {

    private int color;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the whole view with the colour, without the border that the library panel draws.
        canvas.drawColor(color);
    }
}
