/*
 * Opens the dialog for adding a number to the block list of a BlockFragment. It resets and
 * refreshes the host's shared fields, then wires the dialog's cancel and done buttons to
 * CancelDialogListener and ConfirmBlockListener.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;

class AddBlockClickListener implements View.OnClickListener {
    final BlockFragment host;

    AddBlockClickListener(BlockFragment blockFragment) {
        host = blockFragment;
    }

    @Override
    public void onClick(View v) {
        // Reset each time the dialog opens, because ConfirmBlockListener only ever sets it to
        // false on a duplicate and would otherwise refuse every later add.
        host.canAdd = true;
        final Dialog dialog = new Dialog(host.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_add_block);

        final EditText edNumber = (EditText)dialog.findViewById(R.id.ed_number);

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvDone = (TextView) dialog.findViewById(R.id.tv_done);

        // Re-reads the stored string so that the duplicate check and the append in
        // ConfirmBlockListener work on what is saved now.
        host.blockedNumbers = host.prefs.getString("block", "");
        host.blockedArray = host.blockedNumbers.split("_");

        cancel.setOnClickListener(new CancelDialogListener(this,dialog));

        tvDone.setOnClickListener(new ConfirmBlockListener(this,edNumber,dialog));

        dialog.show();
    }

}
