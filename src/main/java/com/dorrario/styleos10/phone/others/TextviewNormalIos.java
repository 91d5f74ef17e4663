/*
 * A TextView that applies a font loaded from app assets in each of its three constructors.
 * CustomShapeNumView uses it for its key and its label.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextviewNormalIos extends TextView {



    public TextviewNormalIos(final Context context,
                             final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        setType(context);
    }

    public TextviewNormalIos(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setType(context);
    }

    public TextviewNormalIos(final Context context) {
        super(context);
        setType(context);
    }

    /**
     * Runs on every construction and creates a new Typeface from fonts/GOTHICB_0.TTF each time. If
     * that asset is missing, createFromAsset throws and construction fails.
     */
    private void setType(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/GOTHICB_0.TTF");

        setTypeface(tf);
    }
}
