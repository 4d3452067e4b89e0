/*
 * Stand-in for the Android Bootstrap library's edit text: a plain EditText.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BootstrapEditText extends EditText {

    public BootstrapEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
