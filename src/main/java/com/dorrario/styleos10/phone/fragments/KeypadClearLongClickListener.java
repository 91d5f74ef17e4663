/*
 * Long press on delete clears the dialed number and its display, and hides the add and delete
 * buttons.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;

class KeypadClearLongClickListener implements View.OnLongClickListener {
    final KeypadFragment2 fragment;

    KeypadClearLongClickListener(KeypadFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.tvNumber.setText("");
        fragment.dialed = "";
        fragment.btnAdd.setVisibility(View.INVISIBLE);
        fragment.btnDelete.setVisibility(View.INVISIBLE);
        // Returning true consumes the long press, so the same touch does not also run the
        // single-character delete.
        return true;
    }
}
