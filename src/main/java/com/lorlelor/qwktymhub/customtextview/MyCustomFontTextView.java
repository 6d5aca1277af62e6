/*
 * TextView that starts out with the font file named in applyFont; every constructor calls
 * applyFont once the superclass constructor has run.
 */
package com.lorlelor.qwktymhub.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyCustomFontTextView extends TextView {

    public MyCustomFontTextView(Context context) {
        super(context);
        applyFont();
    }

    public MyCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MyCustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();

    }

    public void applyFont() {
        // A new Typeface is created for each view, and a missing asset makes createFromAsset
        // throw, which fails the constructor.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-CondLight.ttf");
        setTypeface(myTypeface);
    }
}
