/*
 * Swallows the Enter key on the view it is set on, for both key down and key up, by returning
 * true; every other key is left unhandled.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener2 implements View.OnKeyListener{
    final ContactListFragment fragment;

    EnterKeyListener2(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
