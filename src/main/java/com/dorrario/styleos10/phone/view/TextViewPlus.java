/*
 * A TextView that takes its typeface from a font file in the app's assets. The two constructors
 * that receive XML attributes read customFont and load that name under fonts/, while the plain
 * constructor keeps the default typeface. loadTypeface is public, so callers can also switch fonts
 * later.
 */
package com.dorrario.styleos10.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;

public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);

        // The font path is read before recycle, which must come last.
        String typefaceAssetPath = values.getString(R.styleable.TextViewPlus_customFont);
        loadTypeface(context, typefaceAssetPath);
        values.recycle();
    }

    public boolean loadTypeface(Context context, String typefaceAssetPath) {
        Typeface typeface = null;

        try {
            // If the asset can't be loaded, the exception is logged, false is returned and the
            // current typeface stays.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceAssetPath);
        } catch(Exception e) {
            Log.e("AAAA", "Unable to load typeface: " +  e.getMessage());
            return false;
        }

        setTypeface(typeface);

        return true;
    }

}
