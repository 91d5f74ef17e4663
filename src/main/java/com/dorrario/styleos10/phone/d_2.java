package com.dorrario.styleos10.phone;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

// Drag callback that keeps the surface and bottom views of a SwipeLayout inside the drag range.
class d_2 extends ViewDragHelper.Callback {

    final SwipeLayout b;
    boolean a = true;

    d_2(SwipeLayout swipeLayout){
        super();
        this.b = swipeLayout;
    }

    /**
     * Horizontal clamp. The surface view is fixed at padding-left for Top and Bottom; for Left it
     * stays in [padL, padL + l], for Right in [padL - l, padL]. Example: padL 0, l 200, Left: 250
     * becomes 200 and -10 becomes 0.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == b.getSurfaceView()) {
            switch (b.j) {
                case Top:
                case Bottom:
                    left = b.getPaddingLeft();
                    break;
                case Left:
                    if (left < b.getPaddingLeft()) left = b.getPaddingLeft();
                    else if (left > b.getPaddingLeft() + b.l)
                        left = b.getPaddingLeft() + b.l;
                    break;
                case Right:
                    if (left > b.getPaddingLeft()) left = b.getPaddingLeft();
                    else if (left < b.getPaddingLeft() - b.l)
                        left = b.getPaddingLeft() - b.l;
                    break;
            }
        } else if (b.getCurrentBottomView() == child) {
            switch (b.j) {
                case Bottom:
                case Top:
                    left = b.getPaddingLeft();
                    break;
                case Left:
                    // In PullOut only one side is bounded, so the bottom view cannot pass that
                    // edge.
                    if (b.n == SwipeLayout.e.PullOut && left > b.getPaddingLeft()) {
                        left = b.getPaddingLeft();
                    }
                    break;
                case Right:
                    if (b.n == SwipeLayout.e.PullOut && left < b.getMeasuredWidth() - b.l) {
                        left = b.getMeasuredWidth() - b.l;
                    }
                    break;
            }
        }
        return left;
    }

    /**
     * Vertical clamp, the mirror of the horizontal one: Top allows [padT, padT + l], Bottom allows
     * [padT - l, padT].
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (child == b.getSurfaceView()) {
            switch (b.j) {
                case Top:
                    if (top < b.getPaddingTop()) top = b.getPaddingTop();
                    else if (top > b.getPaddingTop() + b.l)
                        top = b.getPaddingTop() + b.l;
                    break;
                case Bottom:
                    if (top < b.getPaddingTop() - b.l)
                        top = b.getPaddingTop() - b.l;
                    else if (top > b.getPaddingTop())
                        top = b.getPaddingTop();
                    break;
                case Left:
                case Right:
                    top = b.getPaddingTop();
                    break;
            }
        } else {
            View surfaceView = b.getSurfaceView();
            // With no surface view its top counts as 0.
            int surfaceViewTop = surfaceView == null ? 0 : surfaceView.getTop();
            switch (b.j) {
                case Top:
                    if (b.n == SwipeLayout.e.PullOut) {
                        if (top > b.getPaddingTop()) top = b.getPaddingTop();
                    } else {
                        // Outside PullOut the bounds test uses the surface top plus dy, not the
                        // proposed top; within bounds, top passes through unchanged.
                        if (surfaceViewTop + dy < b.getPaddingTop())
                            top = b.getPaddingTop();
                        else if (surfaceViewTop + dy > b.getPaddingTop() + b.l)
                            top = b.getPaddingTop() + b.l;
                    }
                    break;
                case Bottom:
                    if (b.n == SwipeLayout.e.PullOut) {
                        if (top < b.getMeasuredHeight() - b.l)
                            top = b.getMeasuredHeight() - b.l;
                    } else {
                        if (surfaceViewTop + dy >= b.getPaddingTop())
                            top = b.getPaddingTop();
                        else if (surfaceViewTop + dy <= b.getPaddingTop() - b.l)
                            top = b.getPaddingTop() - b.l;
                    }
                    break;
                case Left:
                case Right:
                    top = b.getPaddingTop();
                    break;
            }
        }
        return top;
    }

    /**
     * Only the surface view or a bottom view may be dragged. Field a records whether the layout
     * was Close at capture and is passed to b.a on release.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        boolean result = child == b.getSurfaceView() || b.getBottomViews().contains(child);
        if (result) {
            a = b.getOpenStatus() == SwipeLayout.f.Close;
        }
        return result;
    }

    /**
     * Both drag ranges equal b.l.
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        return b.l;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return b.l;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Listeners in b.p are told of the release before b.a acts on it.
        for (SwipeLayout.i l : b.p) {
            l.a(b, xvel, yvel);
        }
        b.a(xvel, yvel, a);
        b.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        View surfaceView = b.getSurfaceView();
        // Without a surface view nothing is moved or reported.
        if (surfaceView == null) return;
        View currentBottomView = b.getCurrentBottomView();
        // Surface edges read here are passed to b.b after any moves below.
        int evLeft = surfaceView.getLeft(),
                evRight = surfaceView.getRight(),
                evTop = surfaceView.getTop(),
                evBottom = surfaceView.getBottom();
        if (changedView == surfaceView) {

            // In PullOut, dragging either view moves the other by the same delta, keeping them
            // adjacent.
            if (b.n == SwipeLayout.e.PullOut && currentBottomView != null) {
                if (b.j == SwipeLayout.b_2.Left || b.j == SwipeLayout.b_2.Right)
                    currentBottomView.offsetLeftAndRight(dx);
                else
                    currentBottomView.offsetTopAndBottom(dy);
            }
        } else if (b.getBottomViews().contains(changedView)) {

            if (b.n == SwipeLayout.e.PullOut) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {
                // Otherwise the bottom view is reset to b.a(b.j) and the surface moves by the
                // delta, stopped at the padding edge. Example: Left, padL 0, left 5, dx -10 gives
                // -5, clamped to 0.
                Rect rect = b.a(b.j);
                if(currentBottomView != null) {
                    currentBottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                int newLeft = surfaceView.getLeft() + dx, newTop = surfaceView.getTop() + dy;
                if (b.j == SwipeLayout.b_2.Left && newLeft < b.getPaddingLeft())
                    newLeft = b.getPaddingLeft();
                else if (b.j == SwipeLayout.b_2.Right && newLeft > b.getPaddingLeft())
                    newLeft = b.getPaddingLeft();
                else if (b.j == SwipeLayout.b_2.Top && newTop < b.getPaddingTop())
                    newTop = b.getPaddingTop();
                else if (b.j == SwipeLayout.b_2.Bottom && newTop > b.getPaddingTop())
                    newTop = b.getPaddingTop();

                surfaceView.layout(newLeft, newTop, newLeft + b.getMeasuredWidth(), newTop + b.getMeasuredHeight());
            }
        }
        b.b(evLeft, evTop, evRight, evBottom);

        b.a(evLeft, evTop, dx, dy);

        b.invalidate();

    }
}
