/*
 * Removes the last dialed character when delete is tapped and redraws the number, shortening long
 * numbers to a tail. When nothing is left, it hides the add and delete buttons.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;

class KeypadDeleteClickListener implements View.OnClickListener {
    final KeypadFragment2 fragment;

    KeypadDeleteClickListener(KeypadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Expects dialed to hold at least one character. The digit listener shows this button only
        // after appending a character, and the check below hides it again at zero.
        fragment.dialed = fragment.dialed.substring(0, fragment.dialed.length() - 1);
        // long numbers show only their last 15 characters
        if (fragment.dialed.length() > 15) {
            // Example: with 17 characters left, substring(2, 17) keeps the last 15, and the
            // display shows "..." followed by those 15.
            fragment.displayed = fragment.dialed.substring(fragment.dialed.length() - 15, fragment.dialed.length());
            fragment.displayed = "..." + fragment.displayed;
            fragment.tvNumber.setText(fragment.displayed);
        } else {
            fragment.tvNumber.setText(fragment.dialed);
        }
        if (fragment.dialed.length() == 0) {
            fragment.btnAdd.setVisibility(View.INVISIBLE);
            fragment.btnDelete.setVisibility(View.INVISIBLE);
        }

    }
}
