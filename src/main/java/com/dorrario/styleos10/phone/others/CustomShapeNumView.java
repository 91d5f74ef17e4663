/*
 * A keypad key made by inflating custom_shape_num into this FrameLayout and filling its two
 * TextviewNormalIos children from the CustomShapeNum XML attributes. Only the attribute-taking
 * constructors call initView. The single-argument constructor inflates nothing, so both fields
 * stay null.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorrario.styleos10.phone.R;

public class CustomShapeNumView extends FrameLayout {
    private TextviewNormalIos button;
    private TextviewNormalIos textView;

    public CustomShapeNumView(Context context) {
        super(context);
    }

    public CustomShapeNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CustomShapeNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater service is returned, the view is left empty and both fields stay null.
        if (inflater != null) {

            inflater.inflate(R.layout.custom_shape_num, this);

            button = (TextviewNormalIos) findViewById(R.id.btn_custom_shape);
            textView = (TextviewNormalIos) findViewById(R.id.txv_custom_shape);

            // defStyle is used as the default style attribute. The array is recycled as soon as
            // both strings are read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeNum, defStyle, 0);

            String sTextView = typedArray.getString(R.styleable.CustomShapeNum_textLabel);
            String sButton = typedArray.getString(R.styleable.CustomShapeNum_buttonLabel);
            typedArray.recycle();

            // Both labels are shown upper-cased, so "abc" in XML displays as "ABC"; a key without
            // the text label shows none.
            textView.setText(sTextView == null ? "" : sTextView.toUpperCase());
            // buttonLabel must be set in XML, since it is upper-cased here without a null check.
            button.setText(sButton.toUpperCase());
            // The numpress drawable replaces whatever background the inflated layout gave the
            // button.
            button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.numpress));
        }
    }
}
