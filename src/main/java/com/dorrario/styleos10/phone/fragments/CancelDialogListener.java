/*
 * Closes the add-block dialog without writing anything; canAdd and the stored numbers stay as they
 * are until the dialog is opened again.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AddBlockClickListener parent;
    final Dialog dialog;
    CancelDialogListener(AddBlockClickListener addBlockClickListener, Dialog d){
        this.parent = addBlockClickListener;
        this.dialog=d;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }

}
