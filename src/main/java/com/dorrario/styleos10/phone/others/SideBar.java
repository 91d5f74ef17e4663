/*
 * Draws letters in equal slots from top to bottom and maps a touch's y position to the slot it
 * falls in. touchedIndex remembers the last letter reported. It is cleared on up or cancel, so the
 * next touch reports its letter again even if the letter is the same.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index strip beside a contact list. A touch or drag over a letter reports that letter
 * once each time it changes.
 */
public class SideBar extends View {

    /**
     * SectionUtils.getSectionLetter checks names against this shared array, so changing it also
     * changes the sections.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private SideBarListener listener;
    /**
     * -1 means no letter is touched.
     */
    private int touchedIndex = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface SideBarListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 122, 255));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(SideBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 540 and 27 letters give a slot of 20. The text size is then min(16, 0.8
        // × width), and "A" sits on a baseline at y = 16.
        float slot = (float) getHeight() / letters.length;
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, slot * (i + 1) - slot * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            return true;
        }
        // Example: y 45 at height 540 gives 45/540 × 27 = 2.25, which truncates to 2, "C". A y
        // just above the top truncates to 0, and one at or past the bottom gives 27 or more, which
        // the range check ignores.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (index >= 0 && index < letters.length && index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        return true;
    }
}
