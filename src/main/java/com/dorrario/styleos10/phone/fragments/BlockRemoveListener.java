package com.dorrario.styleos10.phone.fragments;

import com.dorrario.styleos10.phone.adapter.BlockListAdapter;

import java.util.ArrayList;

class BlockRemoveListener implements BlockListAdapter.RemoveListener {
    final BlockFragment host;

    BlockRemoveListener(BlockFragment blockFragment) {
        host = blockFragment;
    }

    @Override
    public void onRemove(int position) {
        // Rebuilds the string without the removed entry. Every entry equal to it is dropped; the
        // position indexes the shown blockedList.
        host.blockedNumbers = "";
        for (String str : host.blockedArray) {
            if (!str.equals(host.blockedList.get(position)))
                host.blockedNumbers = host.blockedNumbers + str + "_";
        }
        host.prefsEditor.putString("block", host.blockedNumbers);
        host.prefsEditor.commit();
        // After reloading, blockedList is a new object, so the adapter must be given it again.
        host.loadBlockedNumbers();
        host.blockAdapter.setNumbers((ArrayList<String>) (host.blockedList));
    }

}
