/*
 * Renders the StickerView into a bitmap the size of the view, writes it to a freshly named PNG
 * file under the pictures directory, and then shows a toast with the file's path.
 */
package com.elvovan.esportlogomaker.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.widget.Toast;

import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what the canvas shows, its background layers and stickers, as a new PNG file in the
 * pictures folder of external storage. A failure throws.
 */
public class Save {

    private final StickerView stickerView;

    public Save(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public void execute() throws IOException {
        // The view must be laid out, since a zero width or height makes createBitmap throw;
        // ARGB_8888 keeps transparency wherever nothing is drawn.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is absent, and if it fails the method stops before any
        // file is created.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // createTempFile picks a name that no file in the folder has yet.
        File file = File.createTempFile("logo_", ".png", folder);
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality argument has no effect.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        // The toast is reached only after the file is written and closed without an exception.
        Toast.makeText(stickerView.getContext(), "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }
}
