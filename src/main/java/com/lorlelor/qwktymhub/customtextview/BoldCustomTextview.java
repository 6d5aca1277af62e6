/*
 * TextView that sets its typeface from a font file in the app assets, calling applyFont from each
 * of its three constructors after the superclass has built the view.
 */
package com.lorlelor.qwktymhub.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BoldCustomTextview extends TextView {

    public BoldCustomTextview(Context context) {
        super(context);
        applyFont();
    }

    public BoldCustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public BoldCustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();

    }

    public void applyFont() {
        // Reads the asset again on each call, and createFromAsset throws if the file is missing.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "open-sans-condensed.bold.ttf");
        setTypeface(myTypeface);
    }
}
