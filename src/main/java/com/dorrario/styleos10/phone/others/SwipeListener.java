/*
 * Callbacks for a swipe list: opening and closing, moves, clicks on a row's front or back view,
 * dismissals, choice mode, and reaching the first or last item. EmptySwipeListener implements
 * every one as a no-op.
 */
package com.dorrario.styleos10.phone.others;

public interface SwipeListener {
    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    /**
     * Gives the action code for one position; EmptySwipeListener returns -1 for all of them.
     */
    int getItemSwipeAction(int pos);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();
}
