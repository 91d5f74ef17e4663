/*
 * When the keyboard hides, takes focus off the contact search field and makes it focusable in
 * touch mode again, so a later tap can focus it.
 */
package com.dorrario.styleos10.phone.fragments;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

class FocusResetListener implements KeyboardVisibilityEventListener{
    final ContactListFragment fragment;

    FocusResetListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(boolean status) {
        if (!status) {
            fragment.searchField.setFocusable(false);
            fragment.searchField.setFocusableInTouchMode(true);
        }
    }
}
