package com.daltafen.sportbike.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the left and right compound drawables of a TextView into tap targets. A touch that goes
 * down and up on one drawable's area calls onLeft or onRight once, on the up.
 */
public class DrawableUtil implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final OnDrawableListener listener;
    private int downArea = NONE;

    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    public DrawableUtil(TextView textView, OnDrawableListener listener) {
        this.listener = listener;
        textView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        Drawable[] drawables = textView.getCompoundDrawables();
        int area = areaOf(textView, drawables, event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down must be taken, or a plain TextView gets no up.
                downArea = area;
                return area != NONE;
            case MotionEvent.ACTION_UP:
                boolean tapped = area != NONE && area == downArea;
                downArea = NONE;
                if (tapped && area == LEFT) {
                    listener.onLeft(v, drawables[0]);
                } else if (tapped) {
                    listener.onRight(v, drawables[2]);
                }
                return tapped;
            case MotionEvent.ACTION_CANCEL:
                downArea = NONE;
                return false;
            default:
                return downArea != NONE;
        }
    }

    /**
     * The left area runs from the view's left edge to the end of the left drawable, the right
     * area from the start of the right drawable to the view's right edge.
     */
    private int areaOf(TextView textView, Drawable[] drawables, float x) {
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null && x <= textView.getPaddingLeft() + left.getBounds().width()) {
            return LEFT;
        }
        if (right != null
                && x >= textView.getWidth() - textView.getPaddingRight() - right.getBounds().width()) {
            return RIGHT;
        }
        return NONE;
    }
}
