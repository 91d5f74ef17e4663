/*
 * Opens ContactDetailFragment for the tapped favourite with slide animations, passing the Contact
 * under "contact" and 0 under "KEY_INDEX". It acts only when the adapter has a
 * FavoriteItemListener. The adapter's context must be a MainActivity or the cast throws.
 */
package com.dorrario.styleos10.phone.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.fragments.ContactDetailFragment;
import com.dorrario.styleos10.phone.model.Contact;

class FavoriteDetailClickListener implements View.OnClickListener {
    final  FavoriteAdapter adapter;
    final  int position;

    FavoriteDetailClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            Contact contact = adapter.contacts.get(position);
            Bundle args = new Bundle();
            args.putSerializable("contact", contact);
            args.putInt("KEY_INDEX", 0);
            ContactDetailFragment fragment = new ContactDetailFragment();
            ((MainActivity)adapter.context).showFragmentAnimated(fragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left,args );
        }
    }
}
