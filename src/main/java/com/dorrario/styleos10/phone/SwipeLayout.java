package com.dorrario.styleos10.phone;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row whose surface view (the last child) slides aside to show the bottom view under it
 * (the other children); SwipeDragCallback is its drag callback.
 */
public class SwipeLayout extends FrameLayout {

    /** Drag edge: the side the bottom view shows at. */
    final DragEdge dragEdge = DragEdge.Right;
    /** Drag distance: the bottom view's width (Left, Right) or height (Top, Bottom). */
    int dragDistance;
    /** Show mode: the bottom view lies under the surface. */
    final ShowMode showMode = ShowMode.LayDown;
    /** Told of each release of a drag, before the row settles. */
    public final List<ReleaseListener> releaseListeners = new ArrayList<ReleaseListener>();

    private final ViewDragHelper dragHelper;
    /**
     * Starts Close, so the first layout places the surface closed.
     */
    private Status status = Status.Close;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    public View getSurfaceView() {
        // The last child is the surface. With no children this is null.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public List<View> getBottomViews() {
        List<View> bottomViews = new ArrayList<View>();
        // The loop stops before the last child. With zero or one child the list is empty.
        for (int index = 0; index < getChildCount() - 1; index++) {
            bottomViews.add(getChildAt(index));
        }
        return bottomViews;
    }

    /**
     * The bottom view right under the surface.
     */
    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        slideSurfaceTo(surfaceRect(true));
    }

    public void close() {
        slideSurfaceTo(surfaceRect(false));
    }

    /**
     * After a release: a fling towards the open side opens, one away from it closes; else the row
     * opens when more than a quarter is shown after starting closed, or more than three quarters
     * after starting open.
     */
    void processRelease(float xvel, float yvel, boolean wasClosed) {
        View surface = getSurfaceView();
        // Positive velocity means towards the open side. Example: Right with xvel -1000 gives
        // 1000.
        float velocity = dragEdge == DragEdge.Left ? xvel : dragEdge == DragEdge.Right ? -xvel : dragEdge == DragEdge.Top ? yvel : -yvel;
        // Fraction of the drag distance shown. Example: d 200, padL 0, surface left -60, top at
        // padding: 0.3, which opens a row that started closed.
        float shown = (float) (Math.abs(surface.getLeft() - getPaddingLeft()) + Math.abs(surface.getTop() - getPaddingTop())) / dragDistance;
        // A velocity below minus the minimum closes. A velocity within the minimum either way
        // falls to the position test.
        if (velocity > dragHelper.getMinVelocity()
                || velocity >= -dragHelper.getMinVelocity() && shown > (wasClosed ? 0.25f : 0.75f)) {
            open();
        } else {
            close();
        }
    }

    /**
     * After the surface moved: shows the bottom view while the surface is off its closed place,
     * hides it once closed.
     */
    void updateBottomView(int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        boolean closed = surface.getLeft() == getPaddingLeft() && surface.getTop() == getPaddingTop();
        getCurrentBottomView().setVisibility(closed ? INVISIBLE : VISIBLE);
    }

    /**
     * After the surface moved: keeps the open status current.
     */
    void updateOpenStatus(int left, int top, int dx, int dy) {
        View surface = getSurfaceView();
        Rect closed = surfaceRect(false);
        Rect opened = surfaceRect(true);
        // Only left and top are compared. Any place other than the two ends counts as Middle.
        if (surface.getLeft() == closed.left && surface.getTop() == closed.top) {
            status = Status.Close;
        } else if (surface.getLeft() == opened.left && surface.getTop() == opened.top) {
            status = Status.Open;
        } else {
            status = Status.Middle;
        }
    }

    /**
     * Where the bottom view lies for the given edge: under the surface, against that edge.
     */
    Rect bottomViewRect(DragEdge edge) {
        View bottomView = getCurrentBottomView();
        // Example: width 400, padR 0, bottom width 120: left is 280 for Right.
        int left = edge == DragEdge.Right ? getMeasuredWidth() - getPaddingRight() - bottomView.getMeasuredWidth() : getPaddingLeft();
        int top = edge == DragEdge.Bottom ? getMeasuredHeight() - getPaddingBottom() - bottomView.getMeasuredHeight() : getPaddingTop();
        return new Rect(left, top, left + bottomView.getMeasuredWidth(), top + bottomView.getMeasuredHeight());
    }

    private Rect surfaceRect(boolean open) {
        View surface = getSurfaceView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (open) {
            // Example: Right, padL 0, d 120: the open surface sits at left -120.
            left += dragEdge == DragEdge.Left ? dragDistance : dragEdge == DragEdge.Right ? -dragDistance : 0;
            top += dragEdge == DragEdge.Top ? dragDistance : dragEdge == DragEdge.Bottom ? -dragDistance : 0;
        }
        return new Rect(left, top, left + surface.getMeasuredWidth(), top + surface.getMeasuredHeight());
    }

    private void slideSurfaceTo(Rect rect) {
        // smoothSlideViewTo returns true while settling is needed. computeScroll then carries the
        // slide on frame by frame.
        if (dragHelper.smoothSlideViewTo(getSurfaceView(), rect.left, rect.top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        // Recomputed on every layout from the current bottom view's measured size, so a resized
        // bottom view changes the drag distance.
        dragDistance = dragEdge == DragEdge.Left || dragEdge == DragEdge.Right ? bottomView.getMeasuredWidth() : bottomView.getMeasuredHeight();
        Rect rect = bottomViewRect(dragEdge);
        bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
        // An open row is laid out open again, so a relayout does not snap it shut.
        rect = surfaceRect(status == Status.Open);
        getSurfaceView().layout(rect.left, rect.top, rect.right, rect.bottom);
        updateBottomView(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // Keeps the parent list from taking the gesture over once the drag has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so the rest of the gesture keeps coming to the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Open, Close, Middle
    }

    /**
     * Release listener: the layout and the release velocity.
     */
    public interface ReleaseListener {
        void onRelease(SwipeLayout swipeLayout, float xvel, float yvel);
    }
}
