/*
 * Holds public, non-final static arrays that the screens read by index, so the order of entries is
 * the order of the cells on screen.
 */
package com.elvovan.esportlogomaker;

/**
 * The art and fonts that CreateLogo offers: drawable ids for its rows and asset file names under
 * fonts2d/ and fonts3d/.
 */
public class StaticValues {

    /**
     * templates fills the first row and templates2 the second; tapping the second row's cell 1
     * gives template_4.
     */
    public static int[] templates = {R.drawable.template_1, R.drawable.template_2};
    public static int[] templates2 = {R.drawable.template_3, R.drawable.template_4};
    public static int[] backgrounds_Images = {R.drawable.background_1, R.drawable.background_2};
    public static int[] background_Images2 = {R.drawable.background_3, R.drawable.background_4};
    public static int[] effectsImages = {R.drawable.effect_1, R.drawable.effect_2};
    public static int[] logoImages = {R.drawable.logo_1, R.drawable.logo_2};
    public static int[] shapesimages = {R.drawable.shape_1, R.drawable.shape_2};
    public static int[] textturesitems = {R.drawable.texture_1, R.drawable.texture_2};

    /**
     * Bare names; the test loads a font as "fonts2d/" plus the name.
     */
    public static String[] fonts = {"DejaVuSans.ttf", "DejaVuSerif.ttf"};
    public static String[] fonts3d = {"DejaVuSans-Bold.ttf", "DejaVuSansMono-Bold.ttf"};
}
