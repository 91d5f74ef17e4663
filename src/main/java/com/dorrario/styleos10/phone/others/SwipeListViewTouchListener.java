/*
 * Handles the touch events that SwipeListView feeds into onTouch from both its intercept and touch
 * handlers. A down remembers the row's front view and its starting offset. Moves decide once, past
 * the touch slop, whether the gesture is a swipe or a scroll. An up snaps the row open or closed
 * with a short animation. downX, downY, startX and frontView describe only the current gesture.
 */
package com.dorrario.styleos10.phone.others;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The touch handling of SwipeListView. The open state lives in the rows themselves: a row is open
 * while its front view is moved left.
 */
class SwipeListViewTouchListener {
    final SwipeListView listView;
    /**
     * When positive, this much of the front view stays shown. Example: width 400 and offsetLeft
     * 100 give a reveal width of 300.
     */
    float offsetLeft;
    boolean swipeOpenOnLongPress;
    private final int touchSlop;
    private float downX, downY, startX;
    private View frontView;
    private boolean swiping, scrolling;

    /**
     * Runs after the long-press timeout unless a move that turns into a swipe or scroll, an up, a
     * cancel or a new down removes it first.
     */
    private final Runnable longPressOpen = new Runnable() {
        @Override
        public void run() {
            moveTo(frontView, -revealWidth(frontView));
        }
    };

    SwipeListViewTouchListener(SwipeListView listView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    /**
     * Returns true while the event belongs to a swipe.
     */
    boolean onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a long-press open still pending from an earlier gesture.
                listView.removeCallbacks(longPressOpen);
                swiping = false;
                scrolling = false;
                downX = ev.getX();
                downY = ev.getY();
                // Null when no row is under the finger or the row has no children, and then the
                // whole gesture is ignored.
                frontView = frontViewAt((int) downX, (int) downY);
                if (frontView != null) {
                    // Starting from the current offset lets an open row be dragged from where it
                    // is. Example: open at -300, a drag of +100 gives -200.
                    startX = frontView.getTranslationX();
                    if (swipeOpenOnLongPress) {
                        listView.postDelayed(longPressOpen, ViewConfiguration.getLongPressTimeout());
                    }
                }
                // Returning false on down leaves the event to the list, so taps and scrolls still
                // work.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (frontView == null || scrolling) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping) {
                    // A swipe needs more than the slop and more horizontal travel than vertical.
                    // Vertical travel past the slop marks a scroll instead, which closes open rows
                    // and ignores the rest of the gesture.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        listView.removeCallbacks(longPressOpen);
                        listView.requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > touchSlop) {
                        scrolling = true;
                        listView.removeCallbacks(longPressOpen);
                        closeOpenedItems();
                        return false;
                    }
                }
                if (swiping) {
                    float reveal = revealWidth(frontView);
                    // Keeps the offset within [-reveal, 0]. Example: reveal 300, startX 0: a dx of
                    // -350 gives -300, and +50 gives 0.
                    frontView.setTranslationX(Math.max(-reveal, Math.min(0, startX + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listView.removeCallbacks(longPressOpen);
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float reveal = revealWidth(frontView);
                // Snaps open past half the reveal width. Example: with a reveal of 300, -160 opens
                // to -300 and -140 closes to 0.
                moveTo(frontView, frontView.getTranslationX() < -reveal / 2 ? -reveal : 0);
                return true;
            default:
                return swiping;
        }
    }

    /**
     * Forgets the open rows: every row shown is put back closed.
     */
    void resetItems() {
        // Only rows now on screen are reset. Running animations are cancelled so they cannot move
        // a row after it is set to 0.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View front = frontViewOf(listView.getChildAt(i));
            if (front != null) {
                front.animate().cancel();
                front.setTranslationX(0);
            }
        }
    }

    void closeOpenedItems() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View front = frontViewOf(listView.getChildAt(i));
            if (front != null && front.getTranslationX() != 0) {
                moveTo(front, 0);
            }
        }
    }

    private float revealWidth(View front) {
        return offsetLeft > 0 ? front.getWidth() - offsetLeft : front.getWidth();
    }

    private void moveTo(View front, float x) {
        // Animates from the current offset over 150 ms. A new call on the same view replaces the
        // running animation.
        front.animate().translationX(x).setDuration(150).start();
    }

    private View frontViewAt(int x, int y) {
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, and subtracting the first visible one gives
        // the child index. Example: first visible 10 and position 12 give child 2.
        return frontViewOf(listView.getChildAt(position - listView.getFirstVisiblePosition()));
    }

    /**
     * The front view is the row's top child, the last one drawn.
     */
    private View frontViewOf(View row) {
        // A row that is not a ViewGroup, or has no children, has no front view.
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) {
            return null;
        }
        ViewGroup group = (ViewGroup) row;
        return group.getChildAt(group.getChildCount() - 1);
    }
}
