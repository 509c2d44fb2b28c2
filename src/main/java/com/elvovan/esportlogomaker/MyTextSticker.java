/*
 * Draws a string as a sticker whose size follows the text: resizeText builds a StaticLayout
 * exactly as wide as the widest line, and getWidth and getHeight add the outline width on every
 * side. The setters for text, alignment and letter spacing only change state, so the lines and the
 * size stay as they were until resizeText runs again. setTypeface is the exception and rebuilds at
 * once. draw strokes the outline with any texture turned off, then fills the letters, both through
 * the one shared paint.
 */
package com.elvovan.esportlogomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A text sticker: its text is laid out by resizeText, which sets the width and height that
 * StickerView places, draws and hits. An outline of setStroke's width is drawn around the letters
 * and counted in that size.
 */
public class MyTextSticker extends Sticker {

    private static final float TEXT_SIZE_SP = 40f;
    /** Each step of the 0..5 spacing bar adds this many ems between letters. */
    private static final float LETTER_SPACE_STEP = 0.1f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Set by the constructor's resizeText, so it is never null once the sticker exists; getWidth,
     * getHeight and draw all read it.
     */
    private StaticLayout staticLayout;
    private int textColor = Color.BLACK;
    private int outlineColor = Color.TRANSPARENT;
    /**
     * In pixels; at 0 draw skips the outline pass and the size gains nothing.
     */
    private int outlineWidth;
    private int alpha = 255;

    public MyTextSticker(Context context) {
        textPaint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void resizeText() {
        // Rounded up so the layout never clips the last glyph. With the width equal to the widest
        // line, lines break only at newlines, and alignment matters only between lines of unequal
        // width.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment).build();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
    }

    /** A texture for the letters; null brings back the plain text colour. */
    public void setShader(Shader shader) {
        textPaint.setShader(shader);
    }

    /** The text's shadow; a radius of 0 removes it. */
    public void setShadowLayer(int radius, int dx, int dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    /** An outline of this colour and width around the letters. */
    public void setStroke(int color, int width) {
        outlineColor = color;
        outlineWidth = width;
    }

    public void setLetterSpace(int space) {
        // For example, a bar value of 3 gives 3 × 0.1 = 0.3 em.
        textPaint.setLetterSpacing(space * LETTER_SPACE_STEP);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getWidth() {
        return staticLayout.getWidth() + 2 * outlineWidth;
    }

    @Override
    public int getHeight() {
        return staticLayout.getHeight() + 2 * outlineWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(outlineWidth, outlineWidth);
        if (outlineWidth > 0) {
            // The shader is saved and cleared so the outline is plain outlineColor, then restored
            // for the fill pass.
            Shader shader = textPaint.getShader();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);
            // A stroke straddles the glyph edge, so twice the width puts outlineWidth outside the
            // letters, which the translate and the size padding make room for.
            textPaint.setStrokeWidth(2 * outlineWidth);
            drawText(canvas, outlineColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setShader(shader);
        }
        drawText(canvas, textColor);
        canvas.restore();
    }

    private void drawText(Canvas canvas, int color) {
        textPaint.setColor(color);
        // setColor also replaces the alpha, so the sticker's alpha is multiplied in after it:
        // colour alpha 255 at sticker alpha 100 gives 100, and a transparent outline colour stays
        // at 0.
        textPaint.setAlpha(Color.alpha(color) * alpha / 255);
        staticLayout.draw(canvas);
    }
}
