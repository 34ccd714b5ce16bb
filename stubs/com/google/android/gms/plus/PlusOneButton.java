// Stand-in for the Google +1 button, which can't be had here: a plain button reading "+1" that keeps
// what it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

public class PlusOneButton extends Button {
    int annotation;
    int size;
    String url;
    int requestCode;

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    public void setAnnotation(int annotation) {
        this.annotation = annotation;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void initialize(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }
}
