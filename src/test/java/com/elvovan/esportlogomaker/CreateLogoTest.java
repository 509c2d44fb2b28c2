/*
 * Each test builds CreateLogo through Robolectric's full lifecycle and drives it the way a user
 * would. It clicks views, moves seekbars, answers dialogs and gallery requests, and dispatches
 * touch events, then checks views, sticker matrices or rendered pixels. Native graphics mode makes
 * Canvas and Bitmap produce real pixels, so bitmaps can be compared and colours read. Helpers at
 * the end wrap repeated steps: addLogo and addText create stickers, pick answers a gallery
 * request, drag moves a sticker, and render draws one sticker alone. tearDown resets Glide, which
 * holds process-wide state, between tests.
 */
package com.elvovan.esportlogomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of shared/JOBS.md, through CreateLogo as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateLogoTest {

    /**
     * Exact ARGB values searched for in rendered pixels: RED is what colour swatch 2 gives, and
     * GOLD is what texture 0 gives.
     */
    private static final int RED = 0xFFE53935;
    private static final int GOLD = 0xFFD4A017;
    /**
     * PorterDuffColorFilter compares by colour and mode, so assertEquals matches the filter the
     * effect layer holds after a gradient.
     */
    private static final PorterDuffColorFilter CLEAR =
            new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
    private CreateLogo activity;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so views are attached and
        // laid out before any test acts.
        activity = Robolectric.buildActivity(CreateLogo.class).setup().get();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startBindsEveryControlAndShowsTheBackgroundMenus() throws Exception {
        assertNotNull(activity.findViewById(R.id.sticker_view));
        // Every View field declared on CreateLogo must be non-null after start. field.get without
        // setAccessible also requires each such field to be reachable from this package; otherwise
        // the test fails with an exception.
        for (Field field : CreateLogo.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(field.getName(), field.get(activity));
            }
        }
        assertEquals(View.VISIBLE, activity.bg_menu.getVisibility());
        assertEquals(View.VISIBLE, activity.bg_menu_allitems_layout.getVisibility());
        assertEquals(View.GONE, activity.textmenu.getVisibility());
        assertFalse(activity.interstitialAd.isLoaded());
    }

    @Test
    public void backAsksBeforeExiting() {
        // The first back press opens a dialog whose "no" keeps the activity; the second press
        // answered with "yes" finishes it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheBackgroundLocksStickers() {
        Sticker logo = addLogo();
        activity.main_background.performClick();
        assertTrue(activity.stickerView.isLocked());
        // While the stickers are locked, a drag across the logo must leave all nine matrix values
        // unchanged; a second tap on the background unlocks them.
        float[] before = values(logo);
        drag(logo, 40, 0);
        assertTrue(Arrays.equals(before, values(logo)));
        activity.main_background.performClick();
        assertFalse(activity.stickerView.isLocked());
    }

    @Test
    public void eachTabShowsItsPanelAndHighlightsItsButton() {
        View[] tabs = {activity.openBG, activity.openLogo, activity.openShape, activity.openText};
        // openLogo and openShape share logo_items_all_layout, so the inner check skips any panel
        // that is the same object as the clicked tab's panel.
        View[] panels = {activity.bg_menu_allitems_layout, activity.logo_items_all_layout,
                activity.logo_items_all_layout, activity.text_all_items_layout};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            for (int j = 0; j < tabs.length; j++) {
                // Only the clicked tab is DKGRAY; every other tab has a transparent background.
                assertEquals(i == j ? Color.DKGRAY : Color.TRANSPARENT, background(tabs[j]));
                if (panels[j] != panels[i]) {
                    assertEquals(View.GONE, panels[j].getVisibility());
                }
            }
        }
    }

    @Test
    public void templatesFillBothRowsOnceAndATapAddsASticker() {
        activity.loadTemplates.performClick();
        // Clicking twice still leaves two cells per row, so a second load must not append to rows
        // that are already filled.
        activity.loadTemplates.performClick();
        assertEquals(2, activity.loadingBgITems.getChildCount());
        assertEquals(2, activity.loadingBgItems2.getChildCount());
        cell(activity.loadingBgItems2, 1).performClick();
        assertShows(R.drawable.template_4, ((DrawableSticker) activity.stickerView.getCurrentSticker()).getDrawable());
    }

    @Test
    public void aBackgroundTapSetsTheCanvasBackground() {
        activity.loadBg.performClick();
        assertEquals(2, activity.loadingBgITems.getChildCount());
        assertEquals(2, activity.loadingBgItems2.getChildCount());
        cell(activity.loadingBgItems2, 0).performClick();
        assertShows(R.drawable.background_3, activity.main_background.getDrawable());
    }

    @Test
    public void aPickedColourTintsTheBackgroundAndCancelKeepsIt() {
        activity.loadcolorsBg.performClick();
        activity.createColor.performClick();
        // Touching the picker and then cancelling must leave the background without any colour
        // filter.
        touchPicker(ShadowDialog.getLatestDialog(), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertNull(activity.main_background.getColorFilter());
        activity.createColor.performClick();
        pickColor(ShadowDialog.getLatestDialog(), 0, 0);
        // The picker's top-left corner, at (0, 0), gives pure red, which the background takes as
        // an SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                activity.main_background.getColorFilter());
    }

    @Test
    public void theGradientDialogsRepaintTheBackgroundTopToBottom() {
        activity.loadcolorsBg.performClick();
        activity.createGradient.performClick();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The gradient opens two dialogs at once; the last one shown, titled "Chose Color 1", lies
        // on top, and the colour 2 dialog lies beneath it.
        Dialog colour1 = dialogs.get(dialogs.size() - 1);
        Dialog colour2 = dialogs.get(dialogs.size() - 2);
        assertEquals("Chose Color 1", shadowOf(colour1).getTitle());
        pickColor(colour1, 0, 0);
        // Colour 1 alone already repaints the top row. The picker's bottom-left corner, at (0, 1),
        // gives black as colour 2, which must reach row 99, so the gradient runs from top to
        // bottom.
        assertNear(Color.RED, backgroundPixel(0));
        pickColor(colour2, 0, 1);
        assertNear(Color.RED, backgroundPixel(0));
        assertNear(Color.BLACK, backgroundPixel(99));
    }

    @Test
    public void effectsFillTheRowAndTakeAnImageAColourAndAGradient() {
        activity.loadEffectsbg.performClick();
        assertEquals(2, activity.loadEffectsImages.getChildCount());
        cell(activity.loadEffectsImages, 1).performClick();
        assertShows(R.drawable.effect_2, activity.effect_background.getDrawable());
        activity.createColoreff.performClick();
        pickColor(ShadowDialog.getLatestDialog(), 0, 0);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                activity.effect_background.getColorFilter());
        activity.createGradienteff.performClick();
        // The latest dialog here is colour 1, so black from the picker's bottom-left corner
        // appears on the effect bitmap's top row, and the earlier red tint is replaced by CLEAR.
        pickColor(ShadowDialog.getLatestDialog(), 0, 1);
        Bitmap effect = ((BitmapDrawable) activity.effect_background.getDrawable()).getBitmap();
        assertNear(Color.BLACK, effect.getPixel(50, 0));
        assertEquals(CLEAR, activity.effect_background.getColorFilter());

        // The colour 2 dialog alone also drops the tint.
        activity.createColoreff.performClick();
        pickColor(ShadowDialog.getLatestDialog(), 0, 0);
        activity.createGradienteff.performClick();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Colour 1 is cancelled and only colour 2 is picked, yet the tint must still become CLEAR.
        dialogs.get(dialogs.size() - 1).findViewById(R.id.cancelButton).performClick();
        pickColor(dialogs.get(dialogs.size() - 2), 0, 1);
        assertEquals(CLEAR, activity.effect_background.getColorFilter());
    }

    @Test
    public void theOpacityBarsSetTheLayersAlpha() {
        // opacity_bg and bg_opacity_seekbar both set the main background's alpha, so the later
        // move, 50, wins.
        activity.opacity_bg.setProgress(100);
        assertEquals(100, activity.main_background.getImageAlpha());
        activity.bg_opacity_seekbar.setProgress(50);
        assertEquals(50, activity.main_background.getImageAlpha());
        activity.bg_opacity_effects.setProgress(30);
        assertEquals(30, activity.effect_background.getImageAlpha());
    }

    @Test
    public void galleryPicksBecomeLayersOrAStickerAndACancelledLogoPickAddsNone() throws Exception {
        // The request codes are 100 for the background, 101 for the effect layer and 1001 for a
        // logo. The square size that pick writes is then read back as the intrinsic width.
        pick(activity.open_bg_gallery, 100, 4, Activity.RESULT_OK);
        assertEquals(4, activity.main_background.getDrawable().getIntrinsicWidth());
        pick(activity.openGallery_bg, 100, 5, Activity.RESULT_OK);
        assertEquals(5, activity.main_background.getDrawable().getIntrinsicWidth());
        // A cancelled pick must leave the previous 5-pixel image in place, even though a 9-pixel
        // file was written.
        pick(activity.openGallery_bg, 100, 9, Activity.RESULT_CANCELED);
        assertEquals(5, activity.main_background.getDrawable().getIntrinsicWidth());
        pick(activity.openGallery_bgeffects, 101, 6, Activity.RESULT_OK);
        assertEquals(6, activity.effect_background.getDrawable().getIntrinsicWidth());
        pick(activity.open_logo_fromGallery, 1001, 7, Activity.RESULT_CANCELED);
        assertNull(activity.stickerView.getCurrentSticker());
        // A logo pick adds a sticker whose width is the picked image's 8 pixels.
        pick(activity.open_logo_fromGallery, 1001, 8, Activity.RESULT_OK);
        assertEquals(8, activity.stickerView.getCurrentSticker().getWidth());

        // A picker that ignores the output extras answers with the picked image's own Uri.
        Uri chosen = Uri.parse("content://media/external/images/media/3");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 3×3 PNG is registered under the content Uri, so a width of 3 shows that the image was
        // read through the returned Uri rather than from the temp file.
        shadowOf(activity.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));
        activity.open_bg_gallery.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(3, activity.main_background.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void logosAddStickersThatSwatchesRecolourAndTheBarFades() {
        DrawableSticker logo = (DrawableSticker) addLogo();
        assertShows(R.drawable.logo_1, logo.getDrawable());
        // Seven swatches. Swatch 2 turns the logo's opaque centre RED, while the corner pixel
        // stays fully transparent, so the tint covers only painted pixels.
        assertEquals(7, activity.logo_colors.getChildCount());
        cell(activity.logo_colors, 2).performClick();
        Bitmap drawn = render(logo, 0);
        assertEquals(RED, drawn.getPixel(50, 50));
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
        activity.logo_opacity.setProgress(80);
        // The opacity bar sets the sticker drawable's alpha directly to the bar value.
        assertEquals(80, logo.getDrawable().getAlpha());

        MyTextSticker text = addText("GG");
        activity.openLogo.performClick();
        cell(activity.logo_colors, 2).performClick();
        // With a text sticker current, a swatch tap must leave that same text sticker current.
        assertSame(text, activity.stickerView.getCurrentSticker());
    }

    @Test
    public void shapesShowGreyThumbnailsAndAddUntintedStickers() {
        activity.openShape.performClick();
        assertEquals(2, activity.logo_data.getChildCount());
        // Shape thumbnails carry a DKGRAY SRC_ATOP tint, while the sticker they add has no colour
        // filter at all.
        assertEquals(new PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP),
                ((android.widget.ImageView) cell(activity.logo_data, 0)).getColorFilter());
        cell(activity.logo_data, 1).performClick();
        Drawable shape = ((DrawableSticker) activity.stickerView.getCurrentSticker()).getDrawable();
        assertShows(R.drawable.shape_2, shape);
        assertNull(shape.getColorFilter());
    }

    @Test
    public void addTextAddsACentredDarkGreyStickerButNotAnEmptyOne() {
        activity.openText.performClick();
        activity.ad_new_text.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        // Adding with an empty text field shows "No Input", and cancelling the dialog adds no
        // sticker.
        assertEquals("No Input", ShadowToast.getTextOfLatestToast());
        activity.ad_new_text.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertNull(activity.stickerView.getCurrentSticker());

        MyTextSticker text = addText("GG");
        // The new text sticker covers the viewer's centre point and is drawn in DKGRAY.
        assertTrue(text.contains(activity.stickerView.getWidth() / 2f, activity.stickerView.getHeight() / 2f));
        assertTrue(hasPixel(render(text, 0), Color.DKGRAY));
    }

    @Test
    public void fontsSetTheTextTypefaceAndRefuseAnImage() {
        MyTextSticker text = addText("GG");
        activity.textthreedfonts.performClick();
        assertEquals(2, activity.textDataLoading.getChildCount());
        activity.textsimplefonts.performClick();
        TextView preview = (TextView) cell(activity.textDataLoading, 1);
        // Each font preview cell is a TextView that shows "abc" in its font.
        assertEquals("abc", preview.getText().toString());
        preview.performClick();
        MyTextSticker expected = new MyTextSticker(activity);
        expected.setText("GG");
        expected.setTextColor(Color.DKGRAY);
        expected.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts2d/" + StaticValues.fonts[1]));
        // Tapping simple font 1 must give pixels identical to a new sticker built with the same
        // text, colour and font file.
        assertTrue(render(expected, 0).sameAs(render(text, 0)));

        addLogo();
        activity.textthreedfonts.performClick();
        cell(activity.textDataLoading, 0).performClick();
        // With a logo current, a font tap shows this message instead of changing anything.
        assertEquals("Cant Aplly on Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextColourReplacesTheTextureAndNeedsAText() {
        activity.openText.performClick();
        activity.textcolor.performClick();
        // Before any text sticker exists, nothing is current, so a colour tap only shows the
        // message.
        cell(activity.textDataLoading, 2).performClick();
        assertEquals("Cant Aplly on Image", ShadowToast.getTextOfLatestToast());

        MyTextSticker text = addText("GG");
        activity.texttextures.performClick();
        cell(activity.textDataLoading, 0).performClick();
        activity.textcolor.performClick();
        cell(activity.textDataLoading, 2).performClick();
        Bitmap drawn = render(text, 0);
        assertTrue(hasPixel(drawn, RED));
        // A colour chosen after a texture must remove the texture: red pixels appear and no gold
        // pixel is left.
        assertFalse(hasPixel(drawn, GOLD));
    }

    @Test
    public void aTextureFillsTheText() {
        MyTextSticker text = addText("GG");
        activity.texttextures.performClick();
        assertEquals(2, activity.textDataLoading.getChildCount());
        cell(activity.textDataLoading, 0).performClick();
        assertTrue(hasPixel(render(text, 0), GOLD));
    }

    @Test
    public void theEditingControlsShadowOutlineSpaceAndFadeTheText() {
        MyTextSticker text = addText("GG");
        activity.textseekbar.setProgress(100);
        int maxAlpha = 0;
        Bitmap faded = render(text, 0);
        for (int x = 0; x < faded.getWidth(); x++) {
            for (int y = 0; y < faded.getHeight(); y++) {
                maxAlpha = Math.max(maxAlpha, Color.alpha(faded.getPixel(x, y)));
            }
        }
        // At bar value 100, no rendered pixel is more opaque than alpha 100, so the bar's value
        // becomes the sticker's alpha. The bar is set back to 255 so that later checks see full
        // colour.
        assertEquals(100, maxAlpha);
        activity.textseekbar.setProgress(255);

        activity.textEditing.performClick();
        assertEquals(7, activity.shadowColorLayout.getChildCount());
        // A 30-pixel margin keeps the offset shadow inside the bitmap. No red appears until shadow
        // swatch 2 is chosen.
        assertFalse(redMeanY(render(text, 30)) > 0);
        cell(activity.shadowColorLayout, 2).performClick();
        assertTrue(redMeanY(render(text, 30)) > 0);
        activity.shadowSeekbarUp.setProgress(10);
        float up = redMeanY(render(text, 30));
        activity.shadowSeekbarDn.setProgress(10);
        // After the down bar is also set to 10, the red shadow's mean row lies more than 10 rows
        // lower than with the up bar alone.
        assertTrue(up + 10 < redMeanY(render(text, 30)));

        int width = text.getWidth(), height = text.getHeight();
        activity.strokeSeekbar.setProgress(4);
        // A stroke bar value of 4 gives an outline width of 4, which adds 2 × 4 = 8 pixels to each
        // dimension.
        assertEquals(width + 8, text.getWidth());
        assertEquals(height + 8, text.getHeight());
        activity.letterSpacingSeekbar.setProgress(3);
        // A letter-spacing value of 3 must widen the sticker beyond the outlined width.
        assertTrue(text.getWidth() > width + 8);
    }

    @Test
    public void saveWritesTheCanvasAsANewImage() throws Exception {
        addLogo();
        activity.save.performClick();
        // The save button stays DKGRAY while the choice dialog is open, and choosing a format
        // clears it back to transparent.
        assertEquals(Color.DKGRAY, background(activity.save));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("Choose?", shadowOf(choose).getTitle());
        choose.findViewById(R.id.png).performClick();
        assertEquals(Color.TRANSPARENT, background(activity.save));
        // After a PNG save, the main background shows the trans drawable.
        assertShows(R.drawable.trans, activity.main_background.getDrawable());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The PNG is the only file in the folder at this point, so index 0 is that file; the JPEG
        // saved next is the one left after removing it.
        File pngFile = pictures.listFiles()[0];
        activity.save.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jpg).performClick();

        List<File> saved = new ArrayList<>(Arrays.asList(pictures.listFiles()));
        assertTrue(saved.remove(pngFile));
        assertEquals(1, saved.size());
        Bitmap png = BitmapFactory.decodeFile(pngFile.getPath());
        Bitmap jpg = BitmapFactory.decodeFile(saved.get(0).getPath());
        assertEquals(activity.stickerView.getWidth(), png.getWidth());
        assertEquals(activity.stickerView.getHeight(), png.getHeight());
        int cx = png.getWidth() / 2, cy = png.getHeight() / 2;
        assertEquals(RED, png.getPixel(cx, cy));
        // The PNG keeps the logo's RED at the centre and stays transparent at the corner. JPEG has
        // no alpha, so its corner comes out as an opaque colour.
        assertEquals(0, Color.alpha(png.getPixel(1, 1)));
        assertEquals(0xFFF0F0F0, jpg.getPixel(1, 1));
        assertEquals(RED, jpg.getPixel(cx, cy));
    }

    @Test
    public void aDraggedStickerBecomesCurrentAndFollowsTheFinger() {
        Sticker first = addLogo();
        // The first logo is moved 60 pixels left so the second logo, added at the same spot, does
        // not cover it.
        drag(first, -60, 0);
        addLogo();
        assertNotSame(first, activity.stickerView.getCurrentSticker());
        float[] before = values(first);
        drag(first, 0, 30);
        assertSame(first, activity.stickerView.getCurrentSticker());
        // Matrix index 5 is the y translation and index 2 the x translation, so a (0, 30) drag
        // adds 30 to y and leaves x alone.
        assertEquals(before[5] + 30, values(first)[5], 0.01f);
        assertEquals(before[2], values(first)[2], 0.01f);
    }

    @Test
    public void addGradientPaintsTopToBottomOnlyInsideTheShape() {
        int[] pixels = new int[2000];
        for (int i = 0; i < pixels.length; i++) {
            // i % 10 is the column in a 10-wide image, so columns 0–4 are transparent and columns
            // 5–9 white, over 200 rows.
            pixels[i] = i % 10 < 5 ? Color.TRANSPARENT : Color.WHITE;
        }
        Bitmap original = Bitmap.createBitmap(pixels, 10, 200, Bitmap.Config.ARGB_8888);
        Bitmap result = CreateLogo.addGradient(original, Color.BLUE, Color.GREEN);
        assertEquals(10, result.getWidth());
        assertEquals(200, result.getHeight());
        // A transparent pixel stays transparent; white pixels run from BLUE at row 0 to GREEN at
        // row 199.
        assertEquals(0, Color.alpha(result.getPixel(2, 0)));
        assertNear(Color.BLUE, result.getPixel(7, 0));
        assertNear(Color.GREEN, result.getPixel(7, 199));
        // The input bitmap must come back unchanged.
        assertEquals(Color.WHITE, original.getPixel(7, 0));
    }

    @Test
    public void aTextStickersSizeFollowsItsText() {
        MyTextSticker text = new MyTextSticker(activity);
        text.setText("G");
        text.resizeText();
        int width = text.getWidth(), height = text.getHeight();
        text.setText("GGG");
        text.resizeText();
        // Three glyphs measure more than twice the width of one, the height stays one line tall,
        // and a second line adds more than half again.
        assertTrue(text.getWidth() > 2 * width);
        assertEquals(height, text.getHeight());
        text.setText("GGG\nG");
        text.resizeText();
        assertTrue(text.getHeight() > 3 * height / 2);
    }

    private Sticker addLogo() {
        activity.openLogo.performClick();
        cell(activity.logo_data, 0).performClick();
        // The sticker just added is the current one, so it can be returned straight after the tap.
        return activity.stickerView.getCurrentSticker();
    }

    private MyTextSticker addText(String value) {
        activity.openText.performClick();
        activity.ad_new_text.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textarea)).setText(value);
        dialog.findViewById(R.id.add).performClick();
        // Returns the new sticker that the dialog's add button made current.
        return (MyTextSticker) activity.stickerView.getCurrentSticker();
    }

    /** Writes a square picked image of the given size to the temp file and answers the pick. */
    private void pick(View button, int requestCode, int size, int resultCode) throws Exception {
        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The activity reads the picked image from this path when the result carries no data.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp_file.jpeg");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null data makes the activity fall back to the temp file written above.
        shadowOf(activity).receiveResult(request.intent, resultCode, null);
    }

    /** Drags from the sticker's centre by (dx, dy). */
    private void drag(Sticker sticker, float dx, float dy) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        // The sticker's local centre is mapped through its matrix into view coordinates, so the
        // touch lands on the sticker.
        sticker.getMatrix().mapPoints(centre);
        touch(activity.stickerView, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(activity.stickerView, MotionEvent.ACTION_MOVE, centre[0] + dx, centre[1] + dy);
        touch(activity.stickerView, MotionEvent.ACTION_UP, centre[0] + dx, centre[1] + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Touches the dialog's picker at a fraction of its width and height. */
    private static void touchPicker(Dialog dialog, float fx, float fy) {
        // Idling runs the dialog's pending layout so the picker has a size; at width 0 every
        // fraction would land at (0, 0).
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView picker = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        touch(picker, MotionEvent.ACTION_DOWN, fx * picker.getWidth(), fy * picker.getHeight());
    }

    private static void pickColor(Dialog dialog, float fx, float fy) {
        touchPicker(dialog, fx, fy);
        dialog.findViewById(R.id.okButton).performClick();
    }

    private int backgroundPixel(int y) {
        return ((BitmapDrawable) activity.main_background.getDrawable()).getBitmap().getPixel(50, y);
    }

    private void assertShows(int resource, Drawable drawable) {
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), resource);
        assertTrue(expected.sameAs(((BitmapDrawable) drawable).getBitmap()));
    }

    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Each 8-bit channel, alpha included, may differ by up to 3, which allows for rounding
            // in blended gradients.
            assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 3);
        }
    }

    private static View cell(LinearLayout row, int index) {
        // Each row holds wrapper groups, and the tappable cell is a wrapper's first child.
        return ((ViewGroup) row.getChildAt(index)).getChildAt(0);
    }

    private static int background(View view) {
        // Throws ClassCastException when the view's background is not a plain colour drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static float[] values(Sticker sticker) {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        return values;
    }

    /** Draws the sticker alone with a margin around it. */
    private static Bitmap render(Sticker sticker, int margin) {
        // The margin enlarges the bitmap and shifts the origin, so anything drawn beyond the
        // sticker's bounds, such as an offset shadow, is kept.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth() + 2 * margin,
                sticker.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(margin, margin);
        sticker.draw(canvas);
        return bitmap;
    }

    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The mean row of the reddish pixels (the red shadow), or -1 with none. */
    private static float redMeanY(Bitmap bitmap) {
        long sum = 0, count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Alpha above 20 and red exceeding green by more than 40 picks the red shadow but
                // not grey or black text, whose channels are equal. A result of -1 also passes the
                // "not above 0" check.
                if (Color.alpha(pixel) > 20 && Color.red(pixel) > Color.green(pixel) + 40) {
                    sum += y;
                    count++;
                }
            }
        }
        return count == 0 ? -1 : (float) sum / count;
    }
}
