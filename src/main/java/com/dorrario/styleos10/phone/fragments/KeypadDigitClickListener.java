/*
 * Appends the tapped key's text to the dialed number, shows the add and delete buttons and redraws
 * the display. Numbers longer than 15 characters are cut to their last 15.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;

import com.dorrario.styleos10.phone.others.TextviewNormalIos;

class KeypadDigitClickListener implements View.OnClickListener {
    final KeypadFragment2 fragment;

    KeypadDigitClickListener(KeypadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.btnAdd.setVisibility(View.VISIBLE);
        fragment.btnDelete.setVisibility(View.VISIBLE);
        // The cast holds because KeypadFragment2 registers this listener only on its
        // TextviewNormalIos key views. The key's displayed text is what gets appended.
        fragment.dialed = fragment.dialed + ((TextviewNormalIos) v).getText().toString();
        // long numbers show only their last 15 characters
        if (fragment.dialed.length() > 15) {
            // Example: at 16 characters, substring(1, 16) drops the first one, and the display
            // shows "..." plus the remaining 15.
            fragment.displayed = fragment.dialed.substring(fragment.dialed.length() - 15, fragment.dialed.length());
            fragment.displayed = "..." + fragment.displayed;
            fragment.tvNumber.setText(fragment.displayed);
        } else {
            fragment.tvNumber.setText(fragment.dialed);
        }

    }
}
