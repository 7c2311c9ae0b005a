/*
 * Stand-in for Google Maps' MapView (play-services-maps, not served by Maven Central): a plain
 * frame that draws no map; it holds the GoogleMap and shows the open info window.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
    }

    public final GoogleMap getMap() {
        return map;
    }

    /** The activity's lifecycle, which a real map view follows; this frame has nothing to start or stop. */
    public void onCreate(android.os.Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
