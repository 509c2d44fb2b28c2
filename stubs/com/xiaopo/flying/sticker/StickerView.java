// Stand-in for the sticker library (com.xiaopo.flying:sticker), which no registry here serves:
// written from this project's callers, with only the members that they use.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws its children, then its stickers in order on top. Unless locked, a touch
 * on a sticker makes the topmost one under the finger current and a drag moves it; other touches
 * go on to the children.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private Sticker touchedSticker;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Sticker sticker) {
        // Centres the sticker at its own size, whereas the library also scales it to fit the view.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Puts the given sticker in the current one's place, with its placement. */
    public void replace(Sticker sticker) {
        // With no current sticker this throws, where the library's replace returns false.
        sticker.getMatrix().set(currentSticker.getMatrix());
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedSticker = null;
            for (int i = stickers.size() - 1; i >= 0 && !locked && touchedSticker == null; i--) {
                if (stickers.get(i).contains(event.getX(), event.getY())) {
                    touchedSticker = stickers.get(i);
                }
            }
            if (touchedSticker != null) {
                currentSticker = touchedSticker;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }
        }
        return touchedSticker != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchedSticker == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only one-finger drags move a sticker, whereas the library also zooms and rotates
            // with two fingers and draws handle icons.
            touchedSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        return true;
    }
}
