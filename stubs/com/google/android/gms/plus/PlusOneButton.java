// Stand-in for the Google +1 button, which can't be had here: a plain button reading "+1"; the
// +1 service's settings it is given have nothing to act on.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

/**
 * A Button here; the real PlusOneButton is a FrameLayout.
 */
public class PlusOneButton extends Button {
    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    public void setAnnotation(int annotation) {
    }

    public void setSize(int size) {
    }

    public void initialize(String url, int requestCode) {
    }
}
