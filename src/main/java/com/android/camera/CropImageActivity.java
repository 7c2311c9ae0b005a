/*
 * Works with no screen of its own: onCreate crops the image named by the intent's data, saves it
 * as JPEG to the EXTRA_OUTPUT Uri, and finishes at once with OK and that Uri, or cancels. crop
 * decodes a sampled copy through ImageList and c_2, turns it upright by aa's EXIF angle, cuts the
 * centred area of the asked aspect and scales it. save then streams the result out.
 */
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.android.camera.a.c_2;
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data around its centre to the aspect aspectX:aspectY, scales it
 * to outputX by outputY, writes it as JPEG to the EXTRA_OUTPUT Uri and returns that Uri as the
 * result's data. An image that can't be read or written cancels.
 */
public class CropImageActivity extends Activity {

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap cropped = crop(intent);
        // A missing output Uri also cancels, even when the crop worked, because save is reached
        // only when both are present.
        if (cropped != null && output != null && save(cropped, output)) {
            setResult(RESULT_OK, new Intent().setData(output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop(Intent intent) {
        Uri source = intent.getData();
        // ImageList only stores the sort value 1. A null source gives a null image, which ends in
        // the null check below.
        c_2 image = ImageManager.a(getContentResolver(), source, 1).a(source);
        Bitmap bitmap = image == null ? null : image.a(true);
        if (bitmap == null) {
            Logger.warn("CropImageActivity: cannot read " + source);
            return null;
        }
        int rotation = aa.a(image.a());
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height are swapped for a quarter turn, so the crop below is computed on the
        // upright bitmap that createBitmap produces.
        if (rotation == 90 || rotation == 270) {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }
        // Largest centred area of the asked aspect, in upright coordinates.
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            // The aspects are compared by cross-multiplying in long. For example, a 2000x1500
            // upright image at 1:1 gives 2000 > 1500, so cropWidth = 1500 and the cut starts at x
            // = (2000 - 1500) / 2 = 250, y = 0.
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = height * aspectX / aspectY;
            } else {
                cropHeight = width * aspectY / aspectX;
            }
        }
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (outputX <= 0 || outputY <= 0) {
            outputX = cropWidth;
            outputY = cropHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap upright = rotation == 0 ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap area = Bitmap.createBitmap(upright, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(area, outputX, outputY, true);
    }

    private boolean save(Bitmap bitmap, Uri output) {
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(output);
            // A null stream or a failed compress gives false. The finally block always closes the
            // stream, and ab.a skips null.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Logger.warn("CropImageActivity: cannot write " + output, e);
            return false;
        } finally {
            ab.a(out);
        }
    }
}
