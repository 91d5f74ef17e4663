package com.dorrario.styleos10.phone.fragments;

import a.a.a.a.f;

/**
 * Resets the search field's focus whenever the callback reports false.
 */
class FocusResetListener implements f{
    final ContactListFragment fragment;

    FocusResetListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(boolean status) {
        if (!status) {
            // Turning focusable off drops the current focus; re-enabling touch mode lets the next
            // tap focus it again.
            fragment.searchField.setFocusable(false);
            fragment.searchField.setFocusableInTouchMode(true);
        }
    }
}
