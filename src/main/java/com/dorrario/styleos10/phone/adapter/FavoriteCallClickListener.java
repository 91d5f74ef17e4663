package com.dorrario.styleos10.phone.adapter;

import android.app.Activity;
import android.view.View;

import com.dorrario.styleos10.phone.contacts.PhoneCaller;

class FavoriteCallClickListener implements View.OnClickListener {
    final  FavoriteAdapter adapter;
    final  int position;

    FavoriteCallClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The first number is dialled, so the contact must have at least one number. The
        // context must be an Activity.
        new PhoneCaller((Activity) adapter.context).placeCall(adapter.contacts.get(position).getNumbers().get(0));
    }
}
