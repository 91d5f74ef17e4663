/*
 * Moves a SwipeLayout's surface and bottom views while its ViewDragHelper drags them, and tells
 * the layout what happened. The helper asks the two clamp methods for each new position, then
 * reports the move to onViewPositionChanged. That method shifts the partner view as showMode
 * requires, then calls updateBottomView and updateOpenStatus. tryCaptureView stores wasClosed when
 * a drag starts, and onViewReleased hands it to processRelease, so a capture must come before its
 * release. Release listeners run before the layout settles.
 */
package com.dorrario.styleos10.phone;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

// Drag callback that keeps the surface and bottom views of a SwipeLayout inside the drag range.
class SwipeDragCallback extends ViewDragHelper.Callback {

    /**
     * The layout this callback serves; its dragEdge, dragDistance, showMode, padding and children
     * are read fresh on every call.
     */
    final SwipeLayout swipeLayout;
    /**
     * Starts true, so a release with no capture before it is treated as starting closed.
     */
    boolean wasClosed = true;

    SwipeDragCallback(SwipeLayout swipeLayout){
        super();
        this.swipeLayout = swipeLayout;
    }

    /**
     * Horizontal clamp. The surface view is fixed at padding-left for Top and Bottom; for Left it
     * stays in [padL, padL + d], for Right in [padL - d, padL], d being the drag distance. Example:
     * padL 0, d 200, Left: 250 becomes 200 and -10 becomes 0.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    if (left < swipeLayout.getPaddingLeft()) left = swipeLayout.getPaddingLeft();
                    else if (left > swipeLayout.getPaddingLeft() + swipeLayout.dragDistance)
                        left = swipeLayout.getPaddingLeft() + swipeLayout.dragDistance;
                    break;
                case Right:
                    if (left > swipeLayout.getPaddingLeft()) left = swipeLayout.getPaddingLeft();
                    else if (left < swipeLayout.getPaddingLeft() - swipeLayout.dragDistance)
                        left = swipeLayout.getPaddingLeft() - swipeLayout.dragDistance;
                    break;
            }
        } else if (swipeLayout.getCurrentBottomView() == child) {
            switch (swipeLayout.dragEdge) {
                case Bottom:
                case Top:
                    left = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && left > swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    }
                    break;
                case Right:
                    // Example: measured width 600, d 200, Right, PullOut: a left of 350 becomes
                    // 400, so the view cannot travel further in than its open spot.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && left < swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance) {
                        left = swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance;
                    }
                    break;
            }
        }
        // A child that is neither the surface nor the current bottom view keeps the position it
        // asked for.
        return left;
    }

    /**
     * Vertical clamp, the mirror of the horizontal one: Top allows [padT, padT + d], Bottom allows
     * [padT - d, padT].
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                case Top:
                    if (top < swipeLayout.getPaddingTop()) top = swipeLayout.getPaddingTop();
                    else if (top > swipeLayout.getPaddingTop() + swipeLayout.dragDistance)
                        top = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                    break;
                case Bottom:
                    if (top < swipeLayout.getPaddingTop() - swipeLayout.dragDistance)
                        top = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                    else if (top > swipeLayout.getPaddingTop())
                        top = swipeLayout.getPaddingTop();
                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
                    break;
            }
        } else {
            View surfaceView = swipeLayout.getSurfaceView();
            // With no surface the test below works from 0.
            int surfaceViewTop = surfaceView == null ? 0 : surfaceView.getTop();
            switch (swipeLayout.dragEdge) {
                case Top:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (top > swipeLayout.getPaddingTop()) top = swipeLayout.getPaddingTop();
                    } else {
                        // LayDown tests the surface top plus dy, not the child's own top. Example:
                        // Top, padT 0, d 100, surface top 90, dy 20: 110 > 100, so top becomes
                        // 100. Inside the range, top passes unchanged.
                        if (surfaceViewTop + dy < swipeLayout.getPaddingTop())
                            top = swipeLayout.getPaddingTop();
                        else if (surfaceViewTop + dy > swipeLayout.getPaddingTop() + swipeLayout.dragDistance)
                            top = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                    }
                    break;
                case Bottom:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // Example: measured height 300, d 100, Bottom, PullOut: a top of 150
                        // becomes 200.
                        if (top < swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance)
                            top = swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance;
                    } else {
                        if (surfaceViewTop + dy >= swipeLayout.getPaddingTop())
                            top = swipeLayout.getPaddingTop();
                        else if (surfaceViewTop + dy <= swipeLayout.getPaddingTop() - swipeLayout.dragDistance)
                            top = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                    }
                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
                    break;
            }
        }
        // For Left and Right, every child is pinned to padding-top, so no vertical drag gets
        // through.
        return top;
    }

    /**
     * Only the surface view or a bottom view may be dragged. wasClosed records whether the layout
     * was Close at capture and is passed to processRelease on release.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // getBottomViews builds a new list on each call, so this check scans every child but the
        // last.
        boolean result = child == swipeLayout.getSurfaceView() || swipeLayout.getBottomViews().contains(child);
        if (result) {
            // Recorded only when a capture succeeds, so a refused child leaves the previous value
            // in place.
            wasClosed = swipeLayout.getOpenStatus() == SwipeLayout.Status.Close;
        }
        return result;
    }

    /**
     * Both drag ranges equal the drag distance.
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        // dragDistance is set in SwipeLayout.onLayout, so it stays 0 until the first layout.
        return swipeLayout.dragDistance;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return swipeLayout.dragDistance;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // The call to super comes first so the helper's default handling runs before the listeners
        // are told.
        super.onViewReleased(releasedChild, xvel, yvel);
        // The release listeners are told of the release before processRelease acts on it.
        for (SwipeLayout.ReleaseListener listener : swipeLayout.releaseListeners) {
            listener.onRelease(swipeLayout, xvel, yvel);
        }
        // wasClosed picks the threshold: a quarter shown if the drag began closed, three quarters
        // if it began open.
        swipeLayout.processRelease(xvel, yvel, wasClosed);
        // Redraws so the settle animation started by processRelease begins.
        swipeLayout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        View surfaceView = swipeLayout.getSurfaceView();
        // With no children there is nothing to move or update.
        if (surfaceView == null) return;
        View currentBottomView = swipeLayout.getCurrentBottomView();
        // Surface edges read here are passed to updateBottomView after any moves below.
        int evLeft = surfaceView.getLeft(),
                evRight = surfaceView.getRight(),
                evTop = surfaceView.getTop(),
                evBottom = surfaceView.getBottom();
        if (changedView == surfaceView) {

            // In PullOut the bottom view follows the surface by the same delta, on the drag axis
            // only.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && currentBottomView != null) {
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left || swipeLayout.dragEdge == SwipeLayout.DragEdge.Right)
                    currentBottomView.offsetLeftAndRight(dx);
                else
                    currentBottomView.offsetTopAndBottom(dy);
            }
        } else if (swipeLayout.getBottomViews().contains(changedView)) {

            // Dragging a bottom view in PullOut drags the surface by both deltas. Clamping keeps
            // the off-axis delta at 0.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {
                // Otherwise the bottom view is reset to bottomViewRect(dragEdge) and the surface moves by the
                // delta, stopped at the padding edge. Example: Left, padL 0, left 5, dx -10 gives
                // -5, clamped to 0.
                Rect rect = swipeLayout.bottomViewRect(swipeLayout.dragEdge);
                // Null when the layout has fewer than two children.
                if(currentBottomView != null) {
                    currentBottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                int newLeft = surfaceView.getLeft() + dx, newTop = surfaceView.getTop() + dy;
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left && newLeft < swipeLayout.getPaddingLeft())
                    newLeft = swipeLayout.getPaddingLeft();
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right && newLeft > swipeLayout.getPaddingLeft())
                    newLeft = swipeLayout.getPaddingLeft();
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Top && newTop < swipeLayout.getPaddingTop())
                    newTop = swipeLayout.getPaddingTop();
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom && newTop > swipeLayout.getPaddingTop())
                    newTop = swipeLayout.getPaddingTop();

                // The surface is sized from the layout's measured width and height, not its own
                // measure.
                surfaceView.layout(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop + swipeLayout.getMeasuredHeight());
            }
        }
        swipeLayout.updateBottomView(evLeft, evTop, evRight, evBottom);

        // The status becomes Close or Open only when the surface sits exactly on that spot, and
        // Middle anywhere between.
        swipeLayout.updateOpenStatus(evLeft, evTop, dx, dy);

        // Redraws with the new positions and bottom-view visibility.
        swipeLayout.invalidate();

    }
}
