/*
 * Builds a black, fit-centred ImageView as the whole screen and loads the URI string into it.
 * Callers put that string in the intent with setImageUri before starting this activity.
 */
package com.selmevo.mobile.features.attachment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows one attachment image full screen. */
public class ImageViewer extends Activity {
    private static final String EXTRA_IMAGE_URI = "image_uri";

    public static void setImageUri(Intent intent, String uri) {
        intent.putExtra(EXTRA_IMAGE_URI, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Opaque black fills the space that FIT_CENTER leaves around an image with a different
        // aspect ratio.
        image.setBackgroundColor(0xFF000000);
        image.setImageURI(Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI)));
        setContentView(image);
    }
}
