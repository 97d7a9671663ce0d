/*
 * Draws a vertical picker of the adapter's numbers with the current item centred between two
 * lines, and changes the selection by drag, fling or tap. scrollOffset holds the pixel shift of
 * the drawn rows. moveBy folds each whole row of shift into currentItem, and setCurrentItem
 * notifies listeners. Touch events call moveBy directly while dragging, and after a fling a
 * Scroller drives it from computeScroll. Touch input does nothing until an adapter is set.
 */
package com.fenrenix.ld.library.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：中间一项为当前项，上下各显示两项，手指拖动、快速滑动或点击上下项来切换
 */
public class WheelView extends View {

    /**
     * The measured height is five rows, but onDraw also tries one extra row beyond each edge to
     * fill the gap that opens while rows are shifted.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int CURRENT_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFFAAAAAA;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private NumericWheelAdapter adapter;
    /**
     * Index into the adapter, starting at 0; it changes only through setCurrentItem.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint textPaint;
    private Paint linePaint;
    /**
     * Row height in pixels; measuring, drawing, tap mapping and the half-row switch threshold all
     * depend on it.
     */
    private int itemHeight;

    /** 拖动偏移，正值表示内容向下移 */
    private float scrollOffset;
    /**
     * Press position, used only for the touch-slop test.
     */
    private float downY;
    /**
     * y of the previous event, so each move applies only the delta since then.
     */
    private float lastY;
    /**
     * Becomes true once the finger passes touch slop; it decides whether UP ends a drag or counts
     * as a tap.
     */
    private boolean moved;
    private int touchSlop;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Runs the fling. Its y starts at 0 each time, and computeScroll passes the change since
     * lastScrollerY to moveBy.
     */
    private Scroller scroller;
    private int lastScrollerY;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // The divider stroke is one dip wide, with a minimum of one pixel.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        // For example, 16sp at density 2 (font scale 1) is 32 px text, giving 76.8 px truncated to
        // 76 px rows.
        itemHeight = (int) (textPaint.getTextSize() * 2.4F);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Layout is requested again because the width depends on the widest formatted item.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设为同一项时不回调；超出范围时忽略
     */
    public void setCurrentItem(int index, boolean animated) {
        // Setting the index already selected returns early, so listeners only hear of real
        // changes; with no adapter, nothing changes.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run after the field is updated, so getCurrentItem inside onChanged returns the
        // new index.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                // Measures every item's text, so cost grows with the adapter's range.
                textWidth = Math.max(textWidth, (int) textPaint.measureText(adapter.getItem(i)));
            }
        }
        // Width is the widest text plus one row height of margin plus padding; resolveSize lets
        // the parent's spec cap or override both sizes.
        int width = textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        // The two dividers sit half a row above and below centre and are drawn even without an
        // adapter.
        canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shift from a row's centre to its text baseline. ascent is negative, so -(ascent +
        // descent) / 2 is positive and centres the glyphs vertically.
        float baseline = -(fm.ascent + fm.descent) / 2F;
        // half is 3, so rows currentItem-3..currentItem+3 are tried.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = adapter.getItem(currentItem + i);
            // Null for indices outside the adapter, so nothing is drawn above the first item or
            // below the last.
            if (text == null) {
                continue;
            }
            // Row i sits i rows from centre, shifted by scrollOffset; a positive offset moves
            // every row down.
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // A row within half a row of centre gets the current colour. setAlpha must come after
            // setColor, because setColor replaces alpha with the colour's own.
            textPaint.setColor(distance < 0.5F ? CURRENT_COLOR : OTHER_COLOR);
            // Alpha is 1 - 0.3 x distance with a floor of 0.2: one row away gives 0.7 (178), two
            // rows away gives 0.4 (102).
            textPaint.setAlpha((int) (255 * Math.max(0.2F, 1F - distance * 0.3F)));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel, or one without an adapter, falls back to default handling and tracks
        // no velocity.
        if (!isEnabled() || adapter == null) {
            return super.onTouchEvent(event);
        }
        // One tracker covers a gesture and is recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any running fling. The offset it left stays, so a drag
                // continues from there.
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                moved = false;
                if (getParent() != null) {
                    // Keeps parents such as scroll views from taking the gesture, so vertical
                    // drags stay with the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop distance already travelled is discarded, because lastY keeps updating
                // before moved turns true.
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    moveBy(y - lastY);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // 点击上下某一项时滚到该项
                    int step = Math.round((y - getHeight() / 2F) / itemHeight);
                    int index = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + step));
                    scrollOffset = 0;
                    setCurrentItem(index);
                } else {
                    // Velocity is in pixels per second. Above the system minimum, a fling starts
                    // from scroller y 0 with bounds so wide that only moveBy's end check stops it;
                    // otherwise the offset snaps back to 0.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    } else {
                        scrollOffset = 0;
                    }
                }
                invalidate();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops any partial offset and keeps the current item.
                scrollOffset = 0;
                invalidate();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called while drawing; it does nothing once the fling has stopped.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // Reaching either end stops the fling at once.
            if (moveBy(currY - lastScrollerY)) {
                scroller.forceFinished(true);
            }
            lastScrollerY = currY;
        }
        // When the fling ends, any leftover fraction of a row is dropped, so the wheel settles
        // exactly on currentItem.
        if (scroller.isFinished()) {
            scrollOffset = 0;
        }
        // Each invalidate leads to another draw and another computeScroll call while the fling
        // runs.
        invalidate();
    }

    /**
     * 移动内容，越过半项时切换当前项；两端不能再移出，到头时返回true
     */
    private boolean moveBy(float dy) {
        scrollOffset += dy;
        int count = adapter.getItemsCount();
        // Each half row of positive offset steps one item back and removes one row height. For
        // example, offset 50 with 76 px rows becomes -26 and the index drops by one. The loops
        // handle fling steps that cross several rows, and each step notifies listeners.
        while (scrollOffset > itemHeight / 2F && currentItem > 0) {
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2F && currentItem < count - 1) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        // At the first item the content cannot move further down, and at the last it cannot move
        // further up. In either case the offset is zeroed and true is returned so a fling can
        // stop.
        boolean atEnd = (currentItem == 0 && scrollOffset > 0) || (currentItem >= count - 1 && scrollOffset < 0);
        if (atEnd) {
            scrollOffset = 0;
        }
        invalidate();
        return atEnd;
    }

    /**
     * Nulls the field so the next gesture obtains a new tracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
