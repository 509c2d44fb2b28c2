/*
 * Runs the logo editor screen: a StickerView holds logos, shapes, templates and text stickers,
 * drawn over two stacked image layers, main_background and effect_background. onCreate binds every
 * widget. All clicks go to onClick and all seek bar moves go to onProgressChanged, and both
 * dispatch by comparing the source view against the stored fields. Menu taps fill horizontal
 * strips with generated thumbnails from StaticValues arrays or the allcolors resource. Each
 * thumbnail's listener edits either a background layer or whichever sticker StickerView reports as
 * current. Colors, gradient endpoints, the gradient source bitmap and the shadow/stroke color live
 * in fields shared between dialogs and seek bars, and gallery picks come back through
 * onActivityResult, keyed by request code.
 */
package com.elvovan.esportlogomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elvovan.esportlogomaker.workspace.Save;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own click and seek bar listener, and onCreate registers this instance on the
 * controls. A new control must both be registered and get its own branch in onClick or
 * onProgressChanged, or its events do nothing.
 */
public class CreateLogo extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Canvas of movable stickers. Most editing actions target its current sticker and end with
     * invalidate so the view redraws.
     */
    StickerView stickerView;
    RelativeLayout bg_menu_allitems_layout,bg_allitems_layout,logo_items_all_layout;
    HorizontalScrollView bg_menu,logomenu,shapesmenu,textmenu;
    /**
     * main_background is the bottom image layer. Background picks, solid tints, gradients and the
     * two background opacity bars act on it, and tapping it toggles the sticker lock.
     */
    ImageView main_background,openBG,openLogo,openShape,openText,save,open_bg_gallery,open_logo_fromGallery;
    TextView loadTemplates,loadBg,loadcolorsBg,loadEffectsbg;
    /**
     * effect_background is the second image layer, driven by the effects panel through target 2 in
     * applyColor and applyGradient and by request code 101.
     */
    ImageView createColor,createGradient,openGallery_bg,createColoreff,createGradienteff,openGallery_bgeffects,effect_background;
    /**
     * Starting color shown in applyColor's picker. Nothing in this class assigns it again, so each
     * single-color dialog opens on dark gray.
     */
    int initialColor=Color.DKGRAY;
    /**
     * Receives each color confirmed in applyColor, whichever layer it was applied to.
     */
    int bgColor=Color.WHITE;
    LinearLayout loadingBgITems,loadingBgItems2,loadEffectsImages,logo_colors,logo_data;
    RelativeLayout createColorGradientlayout,effectspannellayout;
    SeekBar opacity_bg,bg_opacity_seekbar,bg_opacity_effects,logo_opacity;

    /**
     * Source bitmap for gradients, captured from main_background in applyGradient. Both gradient
     * dialogs rebuild their result from this same bitmap, so confirming the second color replaces
     * the first result instead of layering a gradient on a gradient.
     */
    Bitmap mbitmap;
    /**
     * Gradient endpoints: gradColor1 is the top color and gradColor2 the bottom, as passed to
     * addGradient. They keep their values between calls, so each gradient dialog reopens on the
     * last confirmed color.
     */
    int gradColor1=Color.DKGRAY;
    int gradColor2=Color.DKGRAY;

    TextView textEditing,textcolor,texttextures,textsimplefonts,textthreedfonts;
    ImageView ad_new_text;
    RelativeLayout text_all_items_layout,textEditingToolsLayout;
    SeekBar textseekbar,shadowSeekbarUp,shadowSeekbarDn,strokeSeekbar,letterSpacingSeekbar;
    /**
     * Stroke color read by strokeSeekbar. It starts transparent and changes only when a shadow
     * color is picked in loadShadowColors, so moving the stroke bar draws nothing visible until
     * then.
     */
    int strokeColor=Color.TRANSPARENT;
    LinearLayout textDataLoading,shadowColorLayout;
    /**
     * Shadow color used by both shadow seek bars. It is set together with strokeColor from the
     * shadow color strip.
     */
    int shadowColor=Color.TRANSPARENT;

    /**
     * Single interstitial shown on main tab switches and after saving. loadInterstitialAd starts a
     * new load after each close or failure.
     */
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_logo);

        // Keeps the window from resizing or panning when the soft keyboard opens, so the editor
        // layout stays fixed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Each initializer binds the views and listeners of one panel. All of them must finish
        // before the first event, since onClick and onProgressChanged dereference fields from
        // every panel.
        initializeItems();
        initializeBGITems();
        initializeColorSegmat();
        iniliazingEffects();
        inializeLogoItems();
        initializeTextITems();

        // Runs before the user can tap. onClick calls interstitialAd.isLoaded on tab switches and
        // saves, so this field must be set by then.
        loadInterstitialAd();
    }

    /**
     * Creates the interstitial, starts the first load and installs a listener that starts a new
     * load whenever the ad closes or fails. This lets isLoaded become true again before the next
     * show.
     */
    private void loadInterstitialAd() {

        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd =new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reuses the same request object for the next load once the ad is dismissed.
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On failure a fresh request is built and a new load starts straight away.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Binds the top toolbar buttons, the four background sub-tabs and the two image layers, and
     * registers this activity as their click listener.
     */
    public void initializeItems(){
        bg_menu_allitems_layout = findViewById(R.id.bg_menu_overall_layout);
        stickerView = findViewById(R.id.sticker_view);
        stickerView.setOnClickListener(this);
        effect_background = findViewById(R.id.effects_background);

        main_background = findViewById(R.id.items_background);
        main_background.setOnClickListener(this);

        bg_menu = findViewById(R.id.bg_menu_items);
        logomenu = findViewById(R.id.logo_menu_items);
        shapesmenu = findViewById(R.id.shape_menu_items);
        textmenu = findViewById(R.id.text_menu_items);

        openBG= findViewById(R.id.load_bg);
        openBG.setOnClickListener(this);
        openLogo= findViewById(R.id.load_logo);
        openLogo.setOnClickListener(this);
        openShape= findViewById(R.id.load_shape);
        openShape.setOnClickListener(this);
        openText= findViewById(R.id.load_text);
        openText.setOnClickListener(this);
        save= findViewById(R.id.load_save);
        save.setOnClickListener(this);

        loadTemplates=findViewById(R.id.templates_bg);
        loadTemplates.setOnClickListener(this);
        loadBg=findViewById(R.id.background_bg);
        loadBg.setOnClickListener(this);
        loadcolorsBg=findViewById(R.id.colors_bg);
        loadcolorsBg.setOnClickListener(this);
        loadEffectsbg=findViewById(R.id.effects_bg);
        loadEffectsbg.setOnClickListener(this);

    }

    /**
     * Binds the background image panel: its gallery button, its opacity bar and the two thumbnail
     * rows that loadTemplatesBackgrounds and loadBGBAckgrounds fill.
     */
    public void initializeBGITems(){
        open_bg_gallery=findViewById(R.id.openGalleryImage);
        open_bg_gallery.setOnClickListener(this);
        opacity_bg=findViewById(R.id.bg_opacity);
        // Opacity bars run 0..255 to match ImageView.setImageAlpha, and progress 255 starts the
        // layer fully opaque. The listener is attached after setProgress, so no callback fires
        // during setup.
        opacity_bg.setMax(255);
        opacity_bg.setProgress(255);
        opacity_bg.setOnSeekBarChangeListener(this);
        loadingBgITems=findViewById(R.id.LoadItemsBG);

        loadingBgItems2=findViewById(R.id.LoadItemsBG1);

        bg_allitems_layout=findViewById(R.id.bgworking_layout);

    }

    /**
     * Binds the color/gradient panel. Its gallery button reuses request code 100, so a picked
     * image lands on main_background, and its opacity bar also drives main_background.
     */
    public void initializeColorSegmat(){
        createColorGradientlayout =findViewById(R.id.bgcolorgradient_layout);
        openGallery_bg=findViewById(R.id.openGalleryImage2);
        openGallery_bg.setOnClickListener(this);
        bg_opacity_seekbar=findViewById(R.id.bg_opacity2);
        bg_opacity_seekbar.setMax(255);
        bg_opacity_seekbar.setProgress(255);
        bg_opacity_seekbar.setOnSeekBarChangeListener(this);
        createColor=findViewById(R.id.create_color);
        createColor.setOnClickListener(this);
        createGradient=findViewById(R.id.create_gradient);
        createGradient.setOnClickListener(this);
    }

    /**
     * Binds the effects panel, whose controls all act on effect_background: gallery request 101,
     * its own opacity bar, and the color and gradient buttons that call applyColor(2) and
     * applyGradient(2).
     */
    public void iniliazingEffects(){
        effectspannellayout =findViewById(R.id.bgeffects_layout);
        openGallery_bgeffects=findViewById(R.id.openGalleryImage3);
        openGallery_bgeffects.setOnClickListener(this);
        loadEffectsImages=findViewById(R.id.LoadItemsEffects);

        bg_opacity_effects=findViewById(R.id.bg_opacity3);
        bg_opacity_effects.setMax(255);
        bg_opacity_effects.setProgress(255);
        bg_opacity_effects.setOnSeekBarChangeListener(this);
        createColoreff=findViewById(R.id.create_color1);
        createColoreff.setOnClickListener(this);
        createGradienteff=findViewById(R.id.create_gradient1);
        createGradienteff.setOnClickListener(this);

    }

    /**
     * Binds the panel shared by the logo and shape tabs. logo_data holds item thumbnails,
     * logo_colors holds recolor swatches, and logo_opacity sets the alpha of a selected
     * DrawableSticker.
     */
    public void inializeLogoItems(){
        logo_items_all_layout=findViewById(R.id.loadlogoItemsLayout);
        open_logo_fromGallery=findViewById(R.id.openGallerylogo);
        open_logo_fromGallery.setOnClickListener(this);
        logo_opacity=findViewById(R.id.logo_opacity);
        logo_opacity.setMax(255);
        logo_opacity.setProgress(255);
        logo_opacity.setOnSeekBarChangeListener(this);
        logo_colors=findViewById(R.id.load_colors_logo);
        logo_data=findViewById(R.id.load_logo_items);
    }

    /**
     * Binds the text tab's sub-tabs, the add-text button, the text opacity bar and the editing
     * tools: shadow up/down, stroke width, letter spacing and the shadow color strip.
     */
    public void initializeTextITems(){
        textsimplefonts=findViewById(R.id.text_simple_fonts);
        textsimplefonts.setOnClickListener(this);
        textthreedfonts=findViewById(R.id.text_threedfonts);
        textthreedfonts.setOnClickListener(this);
        textcolor=findViewById(R.id.text_color);
        textcolor.setOnClickListener(this);
        texttextures=findViewById(R.id.text_texture);
        texttextures.setOnClickListener(this);
        textEditing =findViewById(R.id.text_editing);
        textEditing.setOnClickListener(this);
        ad_new_text=findViewById(R.id.ad_new_text);
        ad_new_text.setOnClickListener(this);
        text_all_items_layout=findViewById(R.id.loadtextItemsLayout);
        textseekbar=findViewById(R.id.text_opacity);
        // The listener is attached before setMax and setProgress(255), so setup can already call
        // onProgressChanged. Its instanceof MyTextSticker check makes that call do nothing when no
        // text sticker is current.
        textseekbar.setOnSeekBarChangeListener(this);
        textseekbar.setMax(255);
        textseekbar.setProgress(255);
        textDataLoading=findViewById(R.id.text_items_loading);
        textEditingToolsLayout =findViewById(R.id.loadtexteditinglayout);

        shadowSeekbarUp=findViewById(R.id.shadow_text_seekbar);
        shadowSeekbarUp.setOnSeekBarChangeListener(this);
        // The shadow offset range is 0..25; below, stroke is 0..10 and letter spacing is 0..5.
        shadowSeekbarUp.setMax(25);
        shadowSeekbarUp.setProgress(0);

        shadowSeekbarDn=findViewById(R.id.shadow_textSeekbardn);
        shadowSeekbarDn.setMax(25);
        shadowSeekbarDn.setProgress(0);
        shadowSeekbarDn.setOnSeekBarChangeListener(this);
        strokeSeekbar=findViewById(R.id.stroke_seekbar);
        strokeSeekbar.setMax(10);
        strokeSeekbar.setProgress(0);
        strokeSeekbar.setOnSeekBarChangeListener(this);
        letterSpacingSeekbar=findViewById(R.id.linespace_seekbar);
        letterSpacingSeekbar.setOnSeekBarChangeListener(this);
        letterSpacingSeekbar.setMax(5);
        letterSpacingSeekbar.setProgress(0);
        shadowColorLayout=findViewById(R.id.shadowColor_loading);
    }

    /**
     * Dispatches by view identity in two consecutive if/else chains. The first handles the
     * background toggle, the background tab and three of its sub-tabs. The second handles
     * everything else, so a view matched in the first passes through the second without a match.
     */
    @Override
    public void onClick(View view) {

        // Each tap on the background layer flips StickerView's locked flag.
        if(view.equals(main_background)){
            if (stickerView.isLocked())
                stickerView.setLocked(false);
            else
                stickerView.setLocked(true);
        } else if(view.equals(openBG)){
            // Background tab: shows its panel and menu strip, hides the logo and text panels and
            // empties their rows. It then marks this tab dark gray and the other three
            // transparent, the select-one highlight pattern used by every tab group below.
            bg_menu_allitems_layout.setVisibility(View.VISIBLE);
            logo_items_all_layout.setVisibility(View.GONE);
            text_all_items_layout.setVisibility(View.GONE);
            textEditingToolsLayout.setVisibility(View.GONE);
            textDataLoading.removeAllViews();
            logo_colors.removeAllViews();
            logo_data.removeAllViews();
            bg_menu.setVisibility(View.VISIBLE);
            logomenu.setVisibility(View.GONE);
            shapesmenu.setVisibility(View.GONE);
            textmenu.setVisibility(View.GONE);
            openBG.setBackgroundColor(Color.DKGRAY);
            openLogo.setBackgroundColor(Color.TRANSPARENT);
            openShape.setBackgroundColor(Color.TRANSPARENT);
            openText.setBackgroundColor(Color.TRANSPARENT);
            // An interstitial is shown on a main tab switch only if one has finished loading.
            // Otherwise the tap proceeds without an ad.
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
        else if(view.equals(loadTemplates)){
            // Templates sub-tab: loadTemplatesBackgrounds rebuilds both thumbnail rows from the
            // template arrays, and the color and effects panels are hidden.
            loadTemplates.setBackgroundColor(Color.DKGRAY);
            loadBg.setBackgroundColor(Color.TRANSPARENT);
            loadcolorsBg.setBackgroundColor(Color.TRANSPARENT);
            loadEffectsbg.setBackgroundColor(Color.TRANSPARENT);
            loadTemplatesBackgrounds();
            createColorGradientlayout.setVisibility(View.GONE);
            effectspannellayout.setVisibility(View.GONE);
        }
        else if(view.equals(loadBg)){
            // Background images sub-tab: hides the color and effects panels, clears the effects
            // strip and lets loadBGBAckgrounds rebuild both image rows.
            loadBg.setBackgroundColor(Color.DKGRAY);
            loadTemplates.setBackgroundColor(Color.TRANSPARENT);
            loadcolorsBg.setBackgroundColor(Color.TRANSPARENT);
            loadEffectsbg.setBackgroundColor(Color.TRANSPARENT);
            createColorGradientlayout.setVisibility(View.GONE);
            effectspannellayout.setVisibility(View.GONE);
            loadEffectsImages.removeAllViews();
            loadBGBAckgrounds();
        }
        else if(view.equals(loadcolorsBg)){
            // Colors sub-tab: hides the image rows and empties every thumbnail row before
            // loadCreateColorGradient shows the color panel and blanks main_background.
            loadcolorsBg.setBackgroundColor(Color.DKGRAY);
            loadTemplates.setBackgroundColor(Color.TRANSPARENT);
            loadBg.setBackgroundColor(Color.TRANSPARENT);
            loadEffectsbg.setBackgroundColor(Color.TRANSPARENT);
            bg_allitems_layout.setVisibility(View.GONE);
            effectspannellayout.setVisibility(View.GONE);
            loadEffectsImages.removeAllViews();
            loadingBgItems2.removeAllViews();
            loadingBgITems.removeAllViews();
            loadCreateColorGradient();
        }
        if(view.equals(createColor)){
            // Target 1 is main_background and target 2 is effect_background. applyColor and
            // applyGradient branch on this value and change neither layer for any other number.
            applyColor(1);
        }
        else if (view.equals(createGradient)){
            applyGradient(1);
        }
        else if (view.equals(createColoreff)){
            applyColor(2);
        }
        else if (view.equals(createGradienteff)){
            applyGradient(2);
        }
        else if(view.equals(loadEffectsbg)){
            // Effects sub-tab: hides the image rows and color panel, empties the image rows, then
            // loadEffectPannel shows and fills the effects strip.
            loadEffectsbg.setBackgroundColor(Color.DKGRAY);
            loadTemplates.setBackgroundColor(Color.TRANSPARENT);
            loadBg.setBackgroundColor(Color.TRANSPARENT);
            loadcolorsBg.setBackgroundColor(Color.TRANSPARENT);
            bg_allitems_layout.setVisibility(View.GONE);
            loadingBgItems2.removeAllViews();
            loadingBgITems.removeAllViews();
            createColorGradientlayout.setVisibility(View.GONE);
            loadEffectPannel();
        }
        else if(view.equals(openLogo)) {
            // The logo tab reuses logo_items_all_layout. loadLogoITems refills logo_data and
            // logo_colors, replacing whatever the shape tab put there.
            bg_menu_allitems_layout.setVisibility(View.GONE);
            logo_items_all_layout.setVisibility(View.VISIBLE);
            textEditingToolsLayout.setVisibility(View.GONE);
            bg_menu.setVisibility(View.GONE);
            shapesmenu.setVisibility(View.GONE);
            textmenu.setVisibility(View.GONE);
            openLogo.setBackgroundColor(Color.DKGRAY);
            openBG.setBackgroundColor(Color.TRANSPARENT);
            openShape.setBackgroundColor(Color.TRANSPARENT);
            openText.setBackgroundColor(Color.TRANSPARENT);
            loadLogoITems();
            text_all_items_layout.setVisibility(View.GONE);
            textDataLoading.removeAllViews();
            if(interstitialAd.isLoaded())
                interstitialAd.show();

        }
        else if(view.equals(openShape)) {
            // The shape tab shows the same panel as the logo tab, filled by loadShapesITems
            // instead.
            bg_menu_allitems_layout.setVisibility(View.GONE);
            logo_items_all_layout.setVisibility(View.VISIBLE);
            textEditingToolsLayout.setVisibility(View.GONE);
            bg_menu.setVisibility(View.GONE);
            logomenu.setVisibility(View.GONE);
            textmenu.setVisibility(View.GONE);
            openShape.setBackgroundColor(Color.DKGRAY);
            openBG.setBackgroundColor(Color.TRANSPARENT);
            openLogo.setBackgroundColor(Color.TRANSPARENT);
            openText.setBackgroundColor(Color.TRANSPARENT);
            loadShapesITems();
            text_all_items_layout.setVisibility(View.GONE);
            textDataLoading.removeAllViews();
            if(interstitialAd.isLoaded())
                interstitialAd.show();

        }
        else if(view.equals(openText)) {
            // Text tab: clears the logo rows, shows the text menu and text item panel, and hides
            // the editing tools until the editing sub-tab is chosen.
            bg_menu_allitems_layout.setVisibility(View.GONE);
            logo_items_all_layout.setVisibility(View.GONE);
            textEditingToolsLayout.setVisibility(View.GONE);
            logo_colors.removeAllViews();
            logo_data.removeAllViews();
            bg_menu.setVisibility(View.GONE);
            logomenu.setVisibility(View.GONE);
            shapesmenu.setVisibility(View.GONE);
            textmenu.setVisibility(View.VISIBLE);
            openText.setBackgroundColor(Color.DKGRAY);
            openBG.setBackgroundColor(Color.TRANSPARENT);
            openLogo.setBackgroundColor(Color.TRANSPARENT);
            openShape.setBackgroundColor(Color.TRANSPARENT);
            text_all_items_layout.setVisibility(View.VISIBLE);
            if(interstitialAd.isLoaded())
                interstitialAd.show();

        }
        else if(view.equals(ad_new_text)){
            // Opens the dialog that creates a new text sticker.
            loadAdTextDialog();
        }
        else if(view.equals(textsimplefonts)){
            // Simple fonts sub-tab: hides the editing tools, shows the item panel and fills it
            // with 2D font previews.
            textEditingToolsLayout.setVisibility(View.GONE);
            textsimplefonts.setBackgroundColor(Color.DKGRAY);
            text_all_items_layout.setVisibility(View.VISIBLE);
            textthreedfonts.setBackgroundColor(Color.TRANSPARENT);
            textcolor.setBackgroundColor(Color.TRANSPARENT);
            texttextures.setBackgroundColor(Color.TRANSPARENT);
            textEditing.setBackgroundColor(Color.TRANSPARENT);
            // Reapplies the 0..255 opacity range before the font strip is rebuilt.
            textseekbar.setMax(255);
            loadtextFonts();

        }
        else if(view.equals(textthreedfonts)){
            // 3D fonts sub-tab: same panel switch as simple fonts, filled from the 3D font list.
            textEditingToolsLayout.setVisibility(View.GONE);
            textthreedfonts.setBackgroundColor(Color.DKGRAY);
            text_all_items_layout.setVisibility(View.VISIBLE);
            textsimplefonts.setBackgroundColor(Color.TRANSPARENT);
            textcolor.setBackgroundColor(Color.TRANSPARENT);
            texttextures.setBackgroundColor(Color.TRANSPARENT);
            textEditing.setBackgroundColor(Color.TRANSPARENT);
            loadTextFontsThreeD();
        }
        else if(view.equals(textcolor)){
            // Text color sub-tab: fills the item panel with color swatches for the current text
            // sticker.
            textEditingToolsLayout.setVisibility(View.GONE);
            textcolor.setBackgroundColor(Color.DKGRAY);
            text_all_items_layout.setVisibility(View.VISIBLE);
            textthreedfonts.setBackgroundColor(Color.TRANSPARENT);
            textsimplefonts.setBackgroundColor(Color.TRANSPARENT);
            texttextures.setBackgroundColor(Color.TRANSPARENT);
            textEditing.setBackgroundColor(Color.TRANSPARENT);
            loadColorsText();
        }
        else if(view.equals(texttextures)){
            // Texture sub-tab: fills the item panel with texture thumbnails applied as shaders.
            textEditingToolsLayout.setVisibility(View.GONE);
            texttextures.setBackgroundColor(Color.DKGRAY);
            text_all_items_layout.setVisibility(View.VISIBLE);
            textcolor.setBackgroundColor(Color.TRANSPARENT);
            textthreedfonts.setBackgroundColor(Color.TRANSPARENT);
            textsimplefonts.setBackgroundColor(Color.TRANSPARENT);
            textEditing.setBackgroundColor(Color.TRANSPARENT);
            loadTextTextures();
        }
        else if(view.equals(textEditing)){
            // Editing sub-tab: swaps the item panel for the shadow/stroke/spacing tools and
            // rebuilds the shadow color strip.
            textEditingToolsLayout.setVisibility(View.VISIBLE);
            text_all_items_layout.setVisibility(View.GONE);
            textEditing.setBackgroundColor(Color.DKGRAY);
            textcolor.setBackgroundColor(Color.TRANSPARENT);
            textthreedfonts.setBackgroundColor(Color.TRANSPARENT);
            textsimplefonts.setBackgroundColor(Color.TRANSPARENT);
            texttextures.setBackgroundColor(Color.TRANSPARENT);
            loadShadowColors();
        }
        else if(view.equals(save)){
            // Save highlights the button and asks for a format. Both choices hand stickerView to
            // Save and reset the highlight after execute returns. Any exception is caught without
            // a message, and the dialog is dismissed either way.
            save.setBackgroundColor(Color.DKGRAY);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.save_dialog);
            dialog.setTitle("Choose?");

            dialog.setCancelable(true);
            final ImageView jpg = dialog.findViewById(R.id.jpg);
            final ImageView png = dialog.findViewById(R.id.png);

            png.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The PNG choice first removes the tint and image from main_background, so it
                    // shows no picture when Save starts. Afterwards it receives R.drawable.trans,
                    // and the earlier background and tint are not put back.
                    main_background.setColorFilter(null);
                    main_background.setImageResource(0);
                    main_background.setImageBitmap(null);
                    try {
                        new Save(stickerView).execute();
                        main_background.setImageResource(R.drawable.trans);
                        save.setBackgroundColor(Color.TRANSPARENT);

                        if(interstitialAd.isLoaded())
                            interstitialAd.show();
                    }
                    catch (Exception e){
                    }
                    dialog.dismiss();
                }
            });
            jpg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JPEG choice leaves the background layer as it is.
                    try {
                        new Save(stickerView).execute();
                        save.setBackgroundColor(Color.TRANSPARENT);

                        if(interstitialAd.isLoaded())
                            interstitialAd.show();
                    }catch (Exception e){

                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        else if(view.equals(open_bg_gallery)){
            // Both background gallery buttons use request 100, so onActivityResult routes their
            // result to main_background.
            startPhotoPickIntent(100);
        }
        else if (view.equals(openGallery_bg)){
            startPhotoPickIntent(100);
        }
        else if(view.equals(openGallery_bgeffects)){
            // Request 101 routes the picked image to effect_background.
            startPhotoPickIntent(101);
        }
        else if(view.equals(open_logo_fromGallery)){
            // Request 1001 turns the picked image into a new sticker instead of a background.
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so cancelled picks change nothing. The request codes
        // are distinct, so at most one branch runs for a given result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                Bitmap bitmap = decodePickedImage(data);
                // A BitmapDrawable built with the activity's resources takes the screen density
                // for its intrinsic size, which the sticker uses.
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                DrawableSticker sticker = new DrawableSticker(drawable);
                stickerView.addSticker(sticker);
            }
        }

        // Request 100 replaces main_background and 101 replaces effect_background, also only on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Bitmap bitmap = decodePickedImage(data);
            main_background.setImageBitmap(bitmap);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            Bitmap bitmap = decodePickedImage(data);
            effect_background.setImageBitmap(bitmap);
        }

        // The superclass call runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The picked image: the Uri the picker returns, or, where it returns none, the temp file it was
     * asked to write.
     */
    private Bitmap decodePickedImage(Intent data) {
        // Tries the returned content Uri first. Try-with-resources closes the stream even when
        // decoding throws, and an IOException is logged before falling back to the temp file.
        if (data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Fallback for pickers that wrote into EXTRA_OUTPUT instead of returning a Uri. Every
        // request shares this fixed file name, so each pick overwrites the last.
        return BitmapFactory.decodeFile(getTempFile().getAbsolutePath());
    }
    /**
     * File Uri of the shared temp file, passed as EXTRA_OUTPUT by startPhotoPickIntent.
     */
    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }
    /**
     * Request 1001 sends the result to onActivityResult, which adds it as a sticker. The crop,
     * output and format extras are requests to the picking app. The handler reads the returned Uri,
     * or the temp file where the picker returns none.
     */
    private void openGallery() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // openGallery asks for JPEG output while startPhotoPickIntent asks for PNG, though both
        // point at the same temp_file.jpeg path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempFileUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 1001);
    }
    /**
     * Same file Uri as getTempUri, used by openGallery.
     */
    private Uri getTempFileUri() {
        return Uri.fromFile(getTempFile());
    }
    /**
     * Returns the fixed temp file in the external storage root and creates it empty if absent.
     * createNewFile returns false for an existing file, and that result is ignored. An IOException
     * is only logged, so the File object is returned in every case.
     */
    private File getTempFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "temp_file.jpeg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Gallery picker for the background layers. requestCode chooses the layer in onActivityResult:
     * 100 for main_background, 101 for effect_background.
     */
    private void startPhotoPickIntent(int requestCode) {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It opens the exit confirmation instead.
        exitDialog();
    }
    /**
     * Exit confirmation: yes finishes the activity, and no only dismisses. The dialog is
     * cancelable, so a tap outside or back also just closes it.
     */
    public void exitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.create_advertising);
        dialog.setTitle("Exit?");

        dialog.setCancelable(true);
        TextView yes = dialog.findViewById(R.id.yes);
        TextView no = dialog.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateLogo.this.finish();
                // The dialog is dismissed right after finish so its window does not stay attached
                // to the closing activity.
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds both thumbnail rows, templates into loadingBgITems and templates2 into
     * loadingBgItems2, after clearing the old ones so repeated taps don't duplicate them. Each
     * thumbnail is a 120x120 px ImageView in a centered wrapper, and a tap adds the full template
     * as a new sticker rather than replacing the background.
     */
    public void loadTemplatesBackgrounds(){
        // ImageView.setColorFilter(int) paints SRC_ATOP, and a transparent color over the image
        // leaves every pixel unchanged. This removes any tint from applyColor.
        main_background.setColorFilter(Color.TRANSPARENT);
        bg_allitems_layout.setVisibility(View.VISIBLE);
        loadingBgItems2.removeAllViews();
        loadingBgITems.removeAllViews();
        for(int i=0;i<StaticValues.templates.length;i++){
            // finalI holds a copy of the loop index for the listener, since an anonymous class can
            // read only effectively final locals.
            final int finalI = i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(120,120);
            imageView.setLayoutParams(layoutParams1);

            // Glide loads each thumbnail asynchronously into its view, so the strip fills as the
            // images arrive.
            Glide.with(this).asBitmap().load(StaticValues.templates[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mutate gives this sticker its own drawable state, so a color filter or alpha
                    // set on it later does not change other drawables from the same resource.
                    Drawable drawable =
                            ContextCompat.getDrawable(CreateLogo.this, StaticValues.templates[finalI]).mutate();
                    DrawableSticker sticker = new DrawableSticker(drawable);
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            loadingBgITems.addView(linearLayout);


        }
        for(int i=0;i<StaticValues.templates2.length;i++){
            final int finalI = i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(120,120);
            imageView.setLayoutParams(layoutParams1);

            Glide.with(this).asBitmap().load(StaticValues.templates2[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Drawable drawable =
                            ContextCompat.getDrawable(CreateLogo.this, StaticValues.templates2[finalI]).mutate();
                    DrawableSticker sticker = new DrawableSticker(drawable);
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            loadingBgItems2.addView(linearLayout);
        }
    }
    /**
     * Uses the same strip layout as the templates, but a tap sets main_background's image instead
     * of adding a sticker. backgrounds_Images fills the first row and background_Images2 the
     * second.
     */
    public void loadBGBAckgrounds(){
        main_background.setColorFilter(Color.TRANSPARENT);
        bg_allitems_layout.setVisibility(View.VISIBLE);
        loadingBgItems2.removeAllViews();
        loadingBgITems.removeAllViews();
        for(int i=0;i<StaticValues.backgrounds_Images.length;i++){
            final int position=i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(120,120);
            imageView.setLayoutParams(layoutParams1);

            Glide.with(this).asBitmap().load(StaticValues.backgrounds_Images[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_background.setImageResource(StaticValues.backgrounds_Images[position]);
                    // The background is a separate ImageView, and stickerView is invalidated as
                    // well so the composed canvas redraws.
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            loadingBgITems.addView(linearLayout);
        }
        for(int i=0;i<StaticValues.background_Images2.length;i++){
            final int position=i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(120,120);
            imageView.setLayoutParams(layoutParams1);

            Glide.with(this).asBitmap().load(StaticValues.background_Images2[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_background.setImageResource(StaticValues.background_Images2[position]);
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            loadingBgItems2.addView(linearLayout);
        }
    }
    /**
     * Shows the color panel and puts R.drawable.trans on main_background, so applyColor and
     * applyGradient then work on that drawable.
     */
    public void loadCreateColorGradient(){
        createColorGradientlayout.setVisibility(View.VISIBLE);
        main_background.setImageDrawable(null);
        main_background.setImageResource(R.drawable.trans);
    }


    /**
     * Opens a color picker seeded with initialColor, and only OK writes the result.
     * ImageView.setColorFilter(int) paints the color SRC_ATOP, so the layer's non-transparent
     * pixels take that solid color while fully transparent ones stay clear.
     */
    public void applyColor(final int target){
        final Dialog dialog= new Dialog(this);
        dialog.setTitle("Chose Color");
        dialog.setContentView(R.layout.color_picker_dialog);
        final ColorPickerView colorPickerView = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView newcolorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_new);
        ColorPanelView oldColorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_old);

        colorPickerView.setColor(initialColor);
        newcolorPanelView.setColor(initialColor);
        oldColorPanelView.setColor(initialColor);

        Button submit= dialog.findViewById(R.id.okButton);

        Button cancel = dialog.findViewById(R.id.cancelButton);

        colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Keeps the preview panel in step with the picker. OK reads the final color back
                // from this panel.
                newcolorPanelView.setColor(colorPickerView.getColor());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bgColor is updated before the target check, so it changes even for a target that
                // matches no layer.
                bgColor=newcolorPanelView.getColor();
                if(target==1){
                    main_background.setColorFilter(newcolorPanelView.getColor());

                }
                else if(target==2){
                    effect_background.setColorFilter(newcolorPanelView.getColor());
                }
                stickerView.invalidate();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void applyGradient(final int target){
        // Requires main_background to hold a BitmapDrawable at this moment, even when the target
        // is the effects layer, because that bitmap is the mask for the gradient.
        mbitmap = ((BitmapDrawable) main_background.getDrawable()).getBitmap();

        // gradient2 is shown before gradient1, so gradient1's dialog opens on top: the user picks
        // the top color first, then the bottom one.
        gradient2(this,target);


        gradient1(this,target);

    }

    /**
     * Picker for the top color. On OK it stores gradColor1 and rebuilds the gradient from mbitmap
     * with the current gradColor2, so the result shows before the second dialog is answered.
     * Cancel changes no state.
     */
    public void gradient1(final Context context, final int target){

        final Dialog dialog= new Dialog(context);
        dialog.setTitle("Chose Color 1");
        dialog.setContentView(R.layout.color_picker_dialog);
        final ColorPickerView colorPickerView = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView newcolorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_new);
        ColorPanelView oldColorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_old);

        colorPickerView.setColor(gradColor1);
        newcolorPanelView.setColor(gradColor1);
        oldColorPanelView.setColor(gradColor1);

        Button submit= dialog.findViewById(R.id.okButton);

        Button cancel = dialog.findViewById(R.id.cancelButton);

        colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                newcolorPanelView.setColor(colorPickerView.getColor());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradColor1=newcolorPanelView.getColor();
                Bitmap bitmap = addGradient(mbitmap,gradColor1,gradColor2);
                if(target==1){
                    // This clears a tint left by applyColor, so the gradient shows.
                    main_background.setColorFilter(Color.TRANSPARENT);
                    // A new BitmapDrawable replaces the layer image, while mbitmap keeps the
                    // earlier bitmap, so a later confirmation starts from it again.
                    main_background.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
                }
                else if (target==2){
                    effect_background.setColorFilter(Color.TRANSPARENT);
                    effect_background.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Picker for the bottom color: confirming stores gradColor2 and redraws from mbitmap with the
     * current gradColor1. Cancel changes no state.
     */
    public void gradient2(final Context context, final int target){
        final Dialog dialog= new Dialog(context);
        dialog.setTitle("Chose Color 2");
        dialog.setContentView(R.layout.color_picker_dialog);
        final ColorPickerView colorPickerView = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView newcolorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_new);
        ColorPanelView oldColorPanelView = dialog.findViewById(R.id.colorpickerview__color_panel_old);

        colorPickerView.setColor(gradColor2);
        newcolorPanelView.setColor(gradColor2);
        oldColorPanelView.setColor(gradColor2);

        Button submit= dialog.findViewById(R.id.okButton);

        Button cancel = dialog.findViewById(R.id.cancelButton);

        colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                newcolorPanelView.setColor(colorPickerView.getColor());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradColor2=newcolorPanelView.getColor();
                Bitmap bitmap = addGradient(mbitmap,gradColor1,gradColor2);
                if(target==1){
                    main_background.setColorFilter(Color.TRANSPARENT);
                    main_background.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
                }
                else if (target==2){
                    effect_background.setColorFilter(Color.TRANSPARENT);
                    effect_background.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves the input unmodified. The
     * original is drawn first, then a full-size rect is painted with a vertical LinearGradient
     * under SRC_IN, so with opaque colors each pixel keeps the original's alpha but takes the
     * gradient's color. On a 100 px tall opaque image, row 0 is g1c, row 50 lies about halfway
     * between the two colors, and row 99 is nearly g2c. Fully transparent pixels stay transparent.
     */
    public static Bitmap addGradient(Bitmap originalBitmap,int g1c,int g2c) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updatedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        Paint paint = new Paint();
        // The gradient spans exactly 0..height, so the CLAMP mode has no visible effect inside the
        // drawn rect.
        LinearGradient shader = new LinearGradient(0, 0, 0, height,
                g1c, g2c, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return updatedBitmap;
    }

    /**
     * Shows the effects panel and rebuilds its strip. A tap clears effect_background's tint and
     * image before setting the chosen effect, so an earlier color or gradient does not carry over
     * to the new image.
     */
    public void loadEffectPannel(){
        effectspannellayout.setVisibility(View.VISIBLE);
        loadEffectsImages.removeAllViews();

        for(int i=0;i<StaticValues.effectsImages.length;i++){
            final int position=i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(120,120);
            imageView.setLayoutParams(layoutParams1);

            Glide.with(this).asBitmap().load(StaticValues.effectsImages[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    effect_background.setColorFilter(Color.TRANSPARENT);
                    effect_background.setImageDrawable(null);
                    effect_background.setImageResource(StaticValues.effectsImages[position]);
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            loadEffectsImages.addView(linearLayout);
        }

    }

    /**
     * Fills logo_data with logo thumbnails, 80 px images in 120 px cells, that each add a mutated
     * copy as a new DrawableSticker. It then fills logo_colors with swatches. Both rows are
     * cleared first, so switching between the logo and shape tabs replaces their content rather
     * than appending to it.
     */
    public void loadLogoITems(){
        logo_data.removeAllViews();
        for(int i=0;i<StaticValues.logoImages.length;i++){
            final int position=i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(120,120);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(80,80);
            imageView.setLayoutParams(layoutParams1);

            Glide.with(this).asBitmap().load(StaticValues.logoImages[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable drawable =
                            ContextCompat.getDrawable(CreateLogo.this, StaticValues.logoImages[position]).mutate();
                    DrawableSticker sticker = new DrawableSticker(drawable);
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();
                }
            });
            linearLayout.addView(imageView);
            logo_data.addView(linearLayout);
        }

        logo_colors.removeAllViews();
        // allcolors is read from resources each time the strip is built, and its length sets the
        // number of swatches.
        final int[] allcolors = getResources().getIntArray(R.array.allcolors);
        for(int i=0;i<allcolors.length;i++){
            final int finalI =i;
            RelativeLayout relativeLayoutall=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(100,100);
            relativeLayoutall.setLayoutParams(layoutParams2);
            relativeLayoutall.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(100,100);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(R.drawable.ic_item_bg);
            // Each swatch is the shared item background drawable tinted with the color it applies.
            imageView.setColorFilter(allcolors[i]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a selected DrawableSticker is recolored. A text sticker or no selection
                    // falls through with no effect.
                    if(stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        // Replaces the sticker's RGB with the chosen color, keeping its alpha
                        ColorMatrix cm = new ColorMatrix(new float[]{
                                0, 0, 0, 0, (allcolors[finalI] & 0xff0000) / 0xffff,
                                0, 0, 0, 0, (allcolors[finalI] & 0xff00) / 0xff,
                                0, 0, 0, 0, (allcolors[finalI] & 0xff),
                                0, 0, 0, 1, 0
                        });
                        // The offsets above are computed in integer arithmetic before becoming
                        // floats. For 0xFF336699, 0x330000 / 0xffff gives 51, 0x6600 / 0xff gives
                        // 102 and 0x99 gives 153, which are that color's red, green and blue
                        // values in the 0..255 units ColorMatrix offsets use.
                        ColorFilter cf = new ColorMatrixColorFilter(cm);
                        Drawable drawable = ((DrawableSticker) stickerView.getCurrentSticker()).getDrawable();
                        // The filter goes on the sticker's own drawable. Stickers made from
                        // resource thumbnails hold mutated drawables, so other stickers from the
                        // same resource keep their colors.
                        drawable.setColorFilter(cf);

                        ((DrawableSticker) stickerView.getCurrentSticker()).setDrawable(drawable);
                        stickerView.replace(stickerView.getCurrentSticker());
                        stickerView.invalidate();
                    }

                }
            });
            relativeLayoutall.addView(imageView);
            logo_colors.addView(relativeLayoutall);
        }

    }

    /**
     * Builds the same two strips as loadLogoITems, but with 140 px shape thumbnails. The recolor
     * swatches behave the same way.
     */
    public void loadShapesITems(){
        logo_data.removeAllViews();
        for(int i = 0; i< StaticValues.shapesimages.length; i++){
            final int position=i;
            ImageView imageView = new ImageView(this);
            LinearLayout linearLayout =new LinearLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(140,140);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(140,140);
            imageView.setLayoutParams(layoutParams1);
            // The dark gray tint affects only the thumbnail. The sticker created on tap loads the
            // untinted resource.
            imageView.setColorFilter(Color.DKGRAY);

            Glide.with(this).asBitmap().load(StaticValues.shapesimages[i]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable =
                            ContextCompat.getDrawable(CreateLogo.this, StaticValues.shapesimages[position]).mutate();
                    DrawableSticker sticker = new DrawableSticker(drawable);
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();

                }
            });
            linearLayout.addView(imageView);
            logo_data.addView(linearLayout);


        }

        logo_colors.removeAllViews();
        final int[] allcolors = getResources().getIntArray(R.array.allcolors);
        for(int i=0;i<allcolors.length;i++){
            final int finalI =i;
            RelativeLayout relativeLayoutall=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(100,100);
            relativeLayoutall.setLayoutParams(layoutParams2);
            relativeLayoutall.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(100,100);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(R.drawable.ic_item_bg);
            imageView.setColorFilter(allcolors[i]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        // Replaces the sticker's RGB with the chosen color, keeping its alpha
                        ColorMatrix cm = new ColorMatrix(new float[]{
                                0, 0, 0, 0, (allcolors[finalI] & 0xff0000) / 0xffff,
                                0, 0, 0, 0, (allcolors[finalI] & 0xff00) / 0xff,
                                0, 0, 0, 0, (allcolors[finalI] & 0xff),
                                0, 0, 0, 1, 0
                        });
                        ColorFilter cf = new ColorMatrixColorFilter(cm);
                        Drawable drawable = ((DrawableSticker) stickerView.getCurrentSticker()).getDrawable();
                        drawable.setColorFilter(cf);

                        ((DrawableSticker) stickerView.getCurrentSticker()).setDrawable(drawable);
                        stickerView.replace(stickerView.getCurrentSticker());
                        stickerView.invalidate();
                    }

                }
            });
            relativeLayoutall.addView(imageView);
            logo_colors.addView(relativeLayoutall);

        }



    }

    /**
     * The dialog is not cancelable, so only Add or Cancel closes it. Add with non-empty text
     * builds a MyTextSticker that is centered, resized and dark gray, then adds it to the canvas.
     * Empty input shows a toast and closes the dialog without adding a sticker.
     */
    public void loadAdTextDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.addtext_dialog);
        dialog.setCancelable(false);
        final EditText textArea = dialog.findViewById(R.id.textarea);
        Button add = dialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textArea.getText().toString().length()>0){
                    MyTextSticker myTextSticker=new MyTextSticker(CreateLogo.this);
                    myTextSticker.setText(textArea.getText().toString());
                    myTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    // resizeText runs after the text and alignment are set, so sizing uses the
                    // final content.
                    myTextSticker.resizeText();
                    myTextSticker.setTextColor(Color.DKGRAY);
                    stickerView.addSticker(myTextSticker);
                    stickerView.invalidate();
                    // The field is cleared before dismissing, although each call to this method
                    // creates a new dialog.
                    textArea.setText("");
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(CreateLogo.this,"No Input",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds textDataLoading with one 140 px preview per font in assets/fonts2d, each drawing
     * "abc" in that face. A tap applies the typeface to the current sticker. A non-text sticker
     * fails the cast and no selection fails the call, and either exception is caught to show a
     * toast.
     */
    public void  loadtextFonts(){
        textDataLoading.removeAllViews();
        for(int i = 0; i< StaticValues.fonts.length; i++){
            final int position=i;
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(160,160);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setPadding(5,5,5,5);
            relativeLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams2 =new RelativeLayout.LayoutParams(140,140);
            textView.setLayoutParams(layoutParams2);

            textView.setGravity(Gravity.CENTER);
            textView.setText("abc");
            textView.setBackgroundResource(R.drawable.ic_item_bg);
            textView.setTextColor(Color.WHITE);
            // The asset path is the folder prefix plus the StaticValues name. The typeface is
            // created once for the preview and again on each tap.
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts2d/"+StaticValues.fonts[i]));
            textView.setTextSize(15.0f);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts2d/"+StaticValues.fonts[position]);
                        ((MyTextSticker)stickerView.getCurrentSticker()).setTypeface(typeface);
                        stickerView.invalidate();

                    }
                    catch (Exception e){
                        Toast.makeText(CreateLogo.this,"Cant Aplly on Image",Toast.LENGTH_LONG).show();
                    }
                }
            });
            relativeLayout.addView(textView);
            textDataLoading.addView(relativeLayout);

        }
    }

    /**
     * Same as loadtextFonts, with names from fonts3d and faces from assets/fonts3d.
     */
    public void  loadTextFontsThreeD(){
        textDataLoading.removeAllViews();
        for(int i = 0; i< StaticValues.fonts3d.length; i++){
            final int position=i;
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(160,160);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setPadding(5,5,5,5);
            relativeLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams2 =new RelativeLayout.LayoutParams(140,140);
            textView.setLayoutParams(layoutParams2);

            textView.setGravity(Gravity.CENTER);
            textView.setText("abc");
            textView.setBackgroundResource(R.drawable.ic_item_bg);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts3d/"+StaticValues.fonts3d[i]));
            textView.setTextSize(15.0f);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts3d/"+StaticValues.fonts3d[position]);
                        ((MyTextSticker)stickerView.getCurrentSticker()).setTypeface(typeface);
                        stickerView.invalidate();

                    }
                    catch (Exception e){
                        Toast.makeText(CreateLogo.this,"Cant Aplly on Image",Toast.LENGTH_LONG).show();
                    }
                }
            });
            relativeLayout.addView(textView);
            textDataLoading.addView(relativeLayout);

        }
    }

    /**
     * Fills textDataLoading with color swatches for text. A tap on a non-text sticker, or with no
     * selection, ends in the catch and shows a toast.
     */
    public void loadColorsText(){
        textDataLoading.removeAllViews();
        final int[] allcolors = getResources().getIntArray(R.array.allcolors);
        for(int i=0;i<allcolors.length;i++){
            final int finalI =i;
            RelativeLayout relativeLayoutall=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(100,100);
            relativeLayoutall.setLayoutParams(layoutParams2);
            relativeLayoutall.setGravity(Gravity.CENTER);
            relativeLayoutall.setPadding(5,5,5,5);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(100,100);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(R.drawable.ic_item_bg);
            imageView.setColorFilter(allcolors[i]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A texture set by loadTextTextures is removed first, so the plain color is
                    // what the text shows.
                    try {
                        ((MyTextSticker)stickerView.getCurrentSticker()).setShader(null);
                        MyTextSticker myTextSticker = (MyTextSticker)stickerView.getCurrentSticker();
                        myTextSticker.setTextColor(allcolors[finalI]);
                        stickerView.invalidate();

                    }
                    catch (Exception e){
                        Toast.makeText(CreateLogo.this,"Cant Aplly on Image",Toast.LENGTH_LONG).show();
                    }

                }
            });
            relativeLayoutall.addView(imageView);
            textDataLoading.addView(relativeLayoutall);

        }
    }

    /**
     * Each tap decodes the full texture resource and sets it as a BitmapShader on the current text
     * sticker. The shader mirrors horizontally and repeats vertically, so the pattern fills text
     * larger than the image.
     */
    public void loadTextTextures(){
        textDataLoading.removeAllViews();
        for(int i=0;i<StaticValues.textturesitems.length;i++){
            final int finalI =i;
            RelativeLayout relativeLayoutall=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(100,100);
            relativeLayoutall.setLayoutParams(layoutParams2);
            relativeLayoutall.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(100,100);
            imageView.setLayoutParams(layoutParams1);
            Glide.with(this).asBitmap().load(StaticValues.textturesitems[i]).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), StaticValues.textturesitems[finalI]);
                        BitmapShader bitmapShader = new BitmapShader(bitmap,
                                Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
                        ((MyTextSticker)stickerView.getCurrentSticker()).setShader(bitmapShader);
                        stickerView.invalidate();

                    }
                    catch (Exception e){
                        Toast.makeText(CreateLogo.this,"Cant Aplly on Image",Toast.LENGTH_LONG).show();
                    }

                }
            });
            relativeLayoutall.addView(imageView);
            textDataLoading.addView(relativeLayoutall);

        }
    }

    /**
     * Fills the shadow color strip in the editing tools. A tap at once gives the current text
     * sticker a shadow of radius 5 offset 5,5 in that color, and stores the color in both
     * shadowColor and strokeColor for the shadow and stroke bars.
     */
    public void loadShadowColors(){

        shadowColorLayout.removeAllViews();
        final int[] allcolors = getResources().getIntArray(R.array.allcolors);
        for(int i=0;i<allcolors.length;i++){
            final int finalI =i;
            RelativeLayout relativeLayoutall=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(100,100);
            relativeLayoutall.setLayoutParams(layoutParams2);
            relativeLayoutall.setGravity(Gravity.CENTER);
            relativeLayoutall.setPadding(5,5,5,5);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(100,100);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageResource(R.drawable.ic_item_bg);
            imageView.setColorFilter(allcolors[i]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MyTextSticker myTextSticker = (MyTextSticker) stickerView.getCurrentSticker();
                        myTextSticker.setShadowLayer(5, 5, 5, allcolors[finalI]);
                        stickerView.invalidate();
                        // These fields are set only after setShadowLayer succeeds, so a failed
                        // cast leaves the earlier colors in place.
                        shadowColor=allcolors[finalI];
                        strokeColor=allcolors[finalI];

                    }
                    catch (Exception e){
                        Toast.makeText(CreateLogo.this,"Cant Aplly on Image",Toast.LENGTH_LONG).show();
                    }

                }
            });
            relativeLayoutall.addView(imageView);
            shadowColorLayout.addView(relativeLayoutall);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Both background opacity bars write the same main_background alpha, so the bar moved last
        // wins and the other bar's thumb may not match. The fromUser flag b is ignored, so
        // progress set in code applies too.
        if(seekBar.equals(opacity_bg)) {
            main_background.setImageAlpha(i);
            main_background.invalidate();
            stickerView.invalidate();
        }
        else if(seekBar.equals(bg_opacity_seekbar)){
            main_background.setImageAlpha(i);
            main_background.invalidate();
            stickerView.invalidate();
        }
        else if (seekBar.equals(bg_opacity_effects)){
            effect_background.setImageAlpha(i);
            effect_background.invalidate();
            stickerView.invalidate();
        }
        else if(seekBar.equals(logo_opacity)){
            // Logo opacity applies only to DrawableStickers and text opacity only to
            // MyTextStickers, so one bar never changes the other kind of sticker.
            if(stickerView.getCurrentSticker() instanceof DrawableSticker) {
                stickerView.getCurrentSticker().setAlpha(i);
                stickerView.invalidate();
            }
        }
        else if(seekBar.equals(textseekbar)){
            if(stickerView.getCurrentSticker() instanceof MyTextSticker) {
                stickerView.getCurrentSticker().setAlpha(i);
                stickerView.invalidate();
            }
        }
        else if (seekBar.equals(shadowSeekbarUp)){
            // Shadow radius and offset both follow progress, with negative offsets moving the
            // shadow up-left. At i = 10 the shadow has radius 10 and sits 10 px left of and 10 px
            // above the text. Any exception, such as a non-text selection, is only logged.
            try {
                MyTextSticker myTextSticker = (MyTextSticker)stickerView.getCurrentSticker();
                myTextSticker.setShadowLayer(i,-i,-i,shadowColor);
                stickerView.invalidate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (seekBar.equals(shadowSeekbarDn)){
            // Mirror of the up bar, with positive offsets moving the shadow down-right. Both bars
            // write the same shadow layer, so the bar moved last decides it.
            try {
                MyTextSticker myTextSticker = (MyTextSticker)stickerView.getCurrentSticker();
                myTextSticker.setShadowLayer(i,i,i,shadowColor);
                stickerView.invalidate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (seekBar.equals(strokeSeekbar)){
            // Stroke width follows progress 0..10 in strokeColor. resizeText runs again after the
            // width changes.
            try {
                MyTextSticker myTextSticker = (MyTextSticker)stickerView.getCurrentSticker();
                myTextSticker.setStroke(strokeColor,i);
                myTextSticker.resizeText();
                stickerView.invalidate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (seekBar.equals(letterSpacingSeekbar)){
            // Letter spacing follows progress 0..5, and the sticker is resized again after each
            // change.
            try {
                MyTextSticker myTextSticker = (MyTextSticker)stickerView.getCurrentSticker();
                myTextSticker.setLetterSpace(i);
                myTextSticker.resizeText();
                stickerView.invalidate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * No per-gesture work is needed, since every change applies live in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
