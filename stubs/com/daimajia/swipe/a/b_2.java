// A stand-in for the swipe list library's list adapter base (com.daimajia.swipe), which is not
// available here: makes or reuses each row, lets the subclass fill it, and keeps track of the
// rows' SwipeLayouts to close them all, or in Single mode the others when one is released.
package com.daimajia.swipe.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.util.Attributes;
import com.dorrario.styleos10.phone.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends BaseAdapter {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final List<SwipeLayout> swipeLayouts = new ArrayList<SwipeLayout>();

    /** The id of the row's SwipeLayout. */
    public abstract int d_(int position);

    /** A new row. */
    public abstract View a(int position, ViewGroup parent);

    /** Fills the row with the item at position. */
    public abstract void a(int position, View row);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = a(position, parent);
            SwipeLayout swipeLayout = (SwipeLayout) row.findViewById(d_(position));
            swipeLayout.p.add(new SwipeLayout.i() {
                @Override
                public void a(SwipeLayout released, float xvel, float yvel) {
                    if (mode == Attributes.Mode.Single) {
                        closeAllExcept(released);
                    }
                }
            });
            swipeLayouts.add(swipeLayout);
        }
        a(position, row);
        return row;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /** Closes every open row. */
    public void a() {
        closeAllExcept(null);
    }

    private void closeAllExcept(SwipeLayout kept) {
        for (SwipeLayout swipeLayout : swipeLayouts) {
            if (swipeLayout != kept && swipeLayout.getOpenStatus() != SwipeLayout.f.Close) {
                swipeLayout.close();
            }
        }
    }
}
