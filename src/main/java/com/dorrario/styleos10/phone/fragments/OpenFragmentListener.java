package com.dorrario.styleos10.phone.fragments;

import android.view.View;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

/**
 * Click handler that swaps the screen to a new AddContactFragment, sliding it in from the right.
 */
class OpenFragmentListener implements View.OnClickListener{
    final ContactListFragment fragment;

    OpenFragmentListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The new fragment is kept on the list fragment's nextFragment field before it is shown.
        this.fragment.nextFragment = new AddContactFragment();
        ((MainActivity) fragment.getActivity()).showFragmentAnimated(this.fragment.nextFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
    }
}
