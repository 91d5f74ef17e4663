/*
 * Empties the contact list search and hides the keyboard. Setting empty text runs the host's
 * onTextChanged, which hides this button and restores all contacts.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;

import com.dorrario.styleos10.phone.media.SectionUtils;

class ContactClearSearchListener implements View.OnClickListener {
    final ContactListFragment host;

    ContactClearSearchListener(ContactListFragment contactListFragment) {
        host = contactListFragment;
    }

    @Override
    public void onClick(View v) {
        host.clearButton.setVisibility(View.INVISIBLE);
        host.searchField.setText("");
        SectionUtils.hideKeyboard(host.getActivity(),host.searchField);
    }

}
