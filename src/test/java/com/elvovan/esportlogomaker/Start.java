/*
 * Launches CreateLogo through Robolectric's full lifecycle, runs the main looper's pending work,
 * and draws the whole window into a bitmap that is saved as a PNG.
 */
package com.elvovan.esportlogomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric, as the host, launches CreateLogo as the launcher would, lets
 * it settle and writes a picture of its window to target/create_logo.png.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CreateLogo activity = Robolectric.buildActivity(CreateLogo.class).setup().get();
        // Idling runs posted work so the window's layout and content are final before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // The decor view must already have a size here, since createBitmap throws on a zero width
        // or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/create_logo.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
