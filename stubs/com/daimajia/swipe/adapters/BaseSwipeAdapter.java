// A stand-in for the swipe list library's list adapter base (com.daimajia.swipe), which is not
// available here: makes or reuses each row, lets the subclass fill it, and keeps track of the
// rows' SwipeLayouts to close them all, or in Single mode the others when one is released.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.util.Attributes;
import com.dorrario.styleos10.phone.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final List<SwipeLayout> swipeLayouts = new ArrayList<SwipeLayout>();

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** A new row. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Fills the row with the item at position. */
    public abstract void fillValues(int position, View row);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = generateView(position, parent);
            SwipeLayout swipeLayout = (SwipeLayout) row.findViewById(getSwipeLayoutResourceId(position));
            swipeLayout.releaseListeners.add(new SwipeLayout.ReleaseListener() {
                @Override
                public void onRelease(SwipeLayout released, float xvel, float yvel) {
                    if (mode == Attributes.Mode.Single) {
                        closeAllExcept(released);
                    }
                }
            });
            swipeLayouts.add(swipeLayout);
        }
        fillValues(position, row);
        return row;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /** Closes every open row. */
    public void closeAllItems() {
        closeAllExcept(null);
    }

    private void closeAllExcept(SwipeLayout kept) {
        for (SwipeLayout swipeLayout : swipeLayouts) {
            if (swipeLayout != kept && swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                swipeLayout.close();
            }
        }
    }
}
