/*
 * Handles the done button of the add-block dialog. It appends the typed number to the stored block
 * string unless it matches one already there, then refreshes the BlockFragment list.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Dialog;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

class ConfirmBlockListener implements View.OnClickListener {
    final AddBlockClickListener parent;
    final EditText edNumber;
    final Dialog dialog;

    ConfirmBlockListener(AddBlockClickListener addBlockClickListener, EditText ed, Dialog d) {
         parent = addBlockClickListener;
         edNumber = ed;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
        // PhoneNumberUtils.compare matches numbers loosely rather than by exact text, and any one
        // match turns canAdd off.
        for (String str : parent.host.blockedArray) {
            if (PhoneNumberUtils.compare(str, edNumber.getText().toString()))
                parent.host.canAdd = false;
        }
        if (parent.host.canAdd) {
            // Example: stored '123_' plus typed '456' gives '123_456_'; the trailing separator
            // keeps the format that loadBlockedNumbers splits.
            parent.host.blockedNumbers = parent.host.blockedNumbers + edNumber.getText().toString()+"_";
            parent.host.prefsEditor.putString("block", parent.host.blockedNumbers);
            parent.host.prefsEditor.commit();
            Toast.makeText(parent.host.getActivity(), "Add phone number succeed!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.host.getActivity(), "Phone number exist!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
        // Runs after the dismiss in both branches, and the newly built list is then handed to the
        // adapter.
        parent.host.loadBlockedNumbers();
        parent.host.blockAdapter.setNumbers((ArrayList<String>) (parent.host.blockedList));

    }

}
