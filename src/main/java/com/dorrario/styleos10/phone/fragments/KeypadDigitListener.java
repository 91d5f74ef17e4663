/*
 * Appends the pressed key's character to the keypad's number and refreshes the display. A number
 * of 17 characters "12345678901234567" shows as "..." plus its last 15, "345678901234567".
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;
import android.view.View.OnClickListener;

class KeypadDigitListener implements OnClickListener {
    final KeypadFragment keypad;
    KeypadDigitListener(KeypadFragment keypadFragment) {
        this.keypad = keypadFragment;
    }

    @Override
    public void onClick(View v) {
        // Typing any character shows add and delete.
        this.keypad.addButton.setVisibility(View.VISIBLE);
        this.keypad.deleteButton.setVisibility(View.VISIBLE);
        // The character comes from the view's tag, set in KeypadFragment.bindViews. For example
        // the btn_star row carries "*" and btn_sharp carries "#".
        this.keypad.number = keypad.number + v.getTag().toString();
        // Long numbers show only their last 15 characters
        if (keypad.number.length() > 15) {
            keypad.displayNumber = keypad.number.substring(keypad.number.length() - 15, keypad.number.length());
            keypad.displayNumber = "..." + keypad.displayNumber;
            keypad.numberText.setText(keypad.displayNumber);
        } else {
            keypad.numberText.setText(keypad.number);
        }

    }
}
