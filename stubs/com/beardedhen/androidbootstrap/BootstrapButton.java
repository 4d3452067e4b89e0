/*
 * Stand-in for the Android Bootstrap library's button (the served versions lack setLeftIcon(String)).
 * A plain Button; setLeftIcon shows a plain round left icon whose colour follows the icon's name.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws a circle here; the library shows the named icon.
     */
    public void setLeftIcon(String icon) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(Color.HSVToColor(new float[]{(icon.hashCode() & 0xffff) % 360, 0.8f, 0.7f}));
        int size = (int) getTextSize();
        shape.setIntrinsicWidth(size);
        shape.setIntrinsicHeight(size);
        setCompoundDrawablesWithIntrinsicBounds(shape, null, null, null);
    }
}
