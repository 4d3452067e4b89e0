/*
 * Stand-in for Google Play services' maps (a renderer): a plain view whose background colour follows the
 * map type, holding its one GoogleMap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints one flat colour picked by map type instead of map tiles; onCreate ignores its saved state
 * and onLowMemory does nothing.
 */
public class MapView extends View {
    private static final int[] TYPE_COLOURS = {Color.rgb(232, 240, 224), Color.rgb(46, 78, 52),
            Color.rgb(214, 200, 170), Color.rgb(70, 90, 70)};
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(TYPE_COLOURS[(getMap().getMapType() + 3) % 4]);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (map != null && map.isMyLocationEnabled()) {
            map.setMyLocationEnabled(true);
        }
    }

    public void onPause() {
        if (map != null) {
            map.stopLocationUpdates();
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.stopLocationUpdates();
        }
    }

    public void onLowMemory() {
    }
}
