package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide left to show what lies under them: a horizontal drag moves the row's top
 * child (its front view), and the row stays open when dragged past half the way.
 */
public class SwipeListView extends ListView {

    SwipeListViewTouchListener touchListener;

    /**
     * The default listener does nothing, so onListChanged needs no null check.
     */
    private SwipeListener swipeListener = new EmptySwipeListener();

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new SwipeListViewTouchListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Rows already shown are put back closed before the new data arrives.
        touchListener.resetItems();
        // Each call registers another observer on the given adapter.
        adapter.registerDataSetObserver(new SwipeDataObserver(this));
    }

    /**
     * The width of the front view that stays shown when a row is open.
     */
    public void setOffsetLeft(float offsetLeft) {
        touchListener.offsetLeft = offsetLeft;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        touchListener.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    public void closeOpenedItems() {
        touchListener.closeOpenedItems();
    }

    public void onListChanged() {
        swipeListener.onListChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch listener sees every event before the list decides whether to intercept.
        return touchListener.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchListener.onTouch(ev)) {
            return super.onTouchEvent(ev);
        }
        // A swipe is not a tap or a scroll of the list.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        // The copied event is recycled once the list has seen it.
        cancel.recycle();
        return true;
    }
}
