// Replacement of the maker's library (served by no registry), written from the project's callers: one sliding row.
package com.fenrenix.library.slidingitem.listview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row whose front view moves sideways by an offset; the back views move in with it from the
 * row's edges, so a back view shows only in the space the front leaves.
 */
class SlideItemView extends FrameLayout {

    private View front;
    private View leftBack;
    private View rightBack;
    private float offset;
    private ValueAnimator animator;

    SlideItemView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    void setViews(View front, View leftBack, View rightBack) {
        this.front = front;
        this.leftBack = leftBack;
        this.rightBack = rightBack;
        if (leftBack != null) {
            addView(leftBack, backParams(leftBack, Gravity.START));
        }
        if (rightBack != null) {
            addView(rightBack, backParams(rightBack, Gravity.END));
        }
        addView(front);
        setOffset(0);
    }

    private static LayoutParams backParams(View back, int gravity) {
        ViewGroup.LayoutParams lp = back.getLayoutParams();
        int width = lp == null ? LayoutParams.WRAP_CONTENT : lp.width;
        return new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
    }

    boolean canSlide() {
        return leftBack != null || rightBack != null;
    }

    float getOffset() {
        return offset;
    }

    /**
     * Width the left back view needs: up to the right edge of its last child.
     */
    int getLeftReveal() {
        if (leftBack == null) {
            return 0;
        }
        if (leftBack instanceof ViewGroup && ((ViewGroup) leftBack).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) leftBack;
            int right = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != GONE) {
                    right = Math.max(right, child.getRight());
                }
            }
            return right;
        }
        return leftBack.getWidth();
    }

    /**
     * Width the right back view needs: from the left edge of its first child.
     */
    int getRightReveal() {
        if (rightBack == null) {
            return 0;
        }
        if (rightBack instanceof ViewGroup && ((ViewGroup) rightBack).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) rightBack;
            int left = group.getWidth();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != GONE) {
                    left = Math.min(left, child.getLeft());
                }
            }
            return group.getWidth() - left;
        }
        return rightBack.getWidth();
    }

    void setOffset(float x) {
        offset = Math.max(-getRightReveal(), Math.min(getLeftReveal(), x));
        front.setTranslationX(offset);
        if (leftBack != null) {
            leftBack.setTranslationX(offset - getLeftReveal() - leftBack.getLeft());
        }
        if (rightBack != null) {
            rightBack.setTranslationX(offset + getWidth() - rightBack.getRight() + getRightReveal());
        }
    }

    /**
     * Opens towards the side the front was moved to when it moved over half way, otherwise closes.
     *
     * @return the offset the row settles at
     */
    float settle() {
        float target = 0;
        if (offset < 0 && -offset > getRightReveal() / 2f) {
            target = -getRightReveal();
        } else if (offset > 0 && offset > getLeftReveal() / 2f) {
            target = getLeftReveal();
        }
        animateTo(target);
        return target;
    }

    void close(boolean animate) {
        if (animate) {
            animateTo(0);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            setOffset(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }
}
