// Replacement of the maker's library (served by no registry), written from the project's callers: list whose rows slide sideways.
package com.fenrenix.library.slidingitem.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for SlideBaseAdapter rows: a sideways drag on a row slides its front view to show a
 * back view; the row then stays open until the next touch elsewhere or a data change. No header,
 * so item positions are adapter indices.
 */
public class SlideListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private SlideItemView touchedItem;
    private float startOffset;
    private boolean sliding;
    private boolean swallowing;
    private SlideItemView openItem;

    private ListAdapter observedAdapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeAll();
        }

        @Override
        public void onInvalidated() {
            closeAll();
        }
    };

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        closeAll();
        super.setAdapter(adapter);
    }

    private void closeAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SlideItemView) {
                ((SlideItemView) child).close(false);
            }
        }
        openItem = null;
    }

    private SlideItemView itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SlideItemView ? (SlideItemView) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                swallowing = false;
                touchedItem = itemAt(downX, downY);
                if (openItem != null && openItem != touchedItem) {
                    // A touch outside the open row only closes it.
                    openItem.close(true);
                    openItem = null;
                    swallowing = true;
                    return true;
                }
                if (touchedItem != null) {
                    startOffset = touchedItem.getOffset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                if (!sliding && touchedItem != null && touchedItem.canSlide()
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    touchedItem.setOffset(startOffset + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (sliding) {
                    sliding = false;
                    openItem = touchedItem.settle() != 0 ? touchedItem : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
