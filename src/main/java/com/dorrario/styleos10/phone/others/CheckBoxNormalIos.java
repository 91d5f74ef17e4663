/*
 * Each constructor first runs the matching CheckBox constructor and then setType. Every instance
 * therefore loads the font on its own as it is created.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box in the bundled GOTHICB_0 font, applied in every constructor as in TextviewNormalIos.
 */
public class CheckBoxNormalIos extends CheckBox {

    public CheckBoxNormalIos(final Context context,
                             final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        setType(context);
    }

    public CheckBoxNormalIos(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setType(context);
    }

    public CheckBoxNormalIos(final Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context context) {
        // createFromAsset throws if the file is missing from the app's assets, so creating the
        // view would fail.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/GOTHICB_0.TTF");

        setTypeface(tf);
    }
}
