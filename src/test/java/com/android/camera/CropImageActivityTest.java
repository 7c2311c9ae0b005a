/*
 * Runs CropImageActivity under Robolectric and checks what it writes. crop builds a square crop
 * request of 400 by 400 with a target file and creates the activity. One test feeds in a real PNG
 * and checks the result code, the returned path, the JPEG type, the size and the pixels; the other
 * points at a missing file and expects a cancel with no output.
 */
package com.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode makes Bitmap, Canvas and the PNG and JPEG codecs do real pixel work, which
 * the pixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The request MyProfileActivity.startCrop sends for a picked avatar. */
    private ShadowActivity crop(File picked, File output) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.setDataAndType(Uri.fromFile(picked), "image/*");
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        // Only create runs, so the assertions rely on the result having been set by then.
        return shadowOf(Robolectric.buildActivity(CropImageActivity.class, intent).create().get());
    }

    @Test
    public void pickedImageBecomesCentredSquareJpegAtOutput() throws Exception {
        // 800x600: red and green 100 px side bands that a centred square crop cuts off.
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.BLUE);
        // The clip limits the red fill to the left 100 px band; the green band is drawn through a
        // fresh Canvas so that this clip does not hide it.
        canvas.clipRect(0, 0, 100, 600);
        canvas.drawColor(Color.RED);
        Bitmap right = Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888);
        right.eraseColor(Color.GREEN);
        new Canvas(source).drawBitmap(right, 700, 0, null);
        File picked = new File(context.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File output = new File(context.getCacheDir(), "VippieCropTemp.jpg");

        ShadowActivity result = crop(picked, output);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(output.getPath(), result.getResultIntent().getData().getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap written = BitmapFactory.decodeFile(output.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(400, written.getWidth());
        assertEquals(400, written.getHeight());
        // A centred 600 px square taken from the 800 px width runs from 100 to 700, just inside
        // both bands. After scaling to 400, columns 2, 200 and 397 must therefore all be blue, and
        // the edge columns sit a few pixels in from each border.
        for (int x : new int[] {2, 200, 397}) {
            int pixel = written.getPixel(x, 200);
            assertTrue("blue at " + x, Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60);
        }
    }

    @Test
    public void unreadableImageCancelsAndWritesNothing() {
        File output = new File(context.getCacheDir(), "none.jpg");
        ShadowActivity result = crop(new File(context.getCacheDir(), "missing.png"), output);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertFalse(output.exists());
    }
}
