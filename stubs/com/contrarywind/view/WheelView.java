// Stand-in for com.contrarywind.view.WheelView of the Android-PickerView wheel library (library
// not served by Maven Central): only the members this app calls.
package com.contrarywind.view;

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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the adapter's items as text rows, the current one in the middle
 * between two lines, larger and darker. Dragging or flinging moves the rows; when the wheel
 * comes to rest on a row it becomes the current item and the listener is told if it changed.
 * Without cyclic the wheel stops at the first and last item; with cyclic it wraps round.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final int SNAP_DURATION = 200;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private int reportedItem;
    /** Scroll position in px: item i is in the middle at i * itemHeight. */
    private int scrollPos;
    private float lastY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(textSize * 1.2f);
        centerTextPaint.setColor(0xFF2A2A2A);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setFakeBoldText(true);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = Math.round(textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    /**
     * Puts item index in the middle at once, without telling the listener.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        currentItem = index;
        reportedItem = index;
        scrollPos = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        int middle = Math.round(scrollPos / (float) itemHeight);
        int half = getHeight() / itemHeight / 2 + 1;
        for (int k = middle - half; k <= middle + half; k++) {
            int index = k;
            if (cyclic) {
                index = wrap(k, count);
            } else if (k < 0 || k >= count) {
                continue;
            }
            Paint paint = k == middle ? centerTextPaint : textPaint;
            float rowCenter = centerY + k * itemHeight - scrollPos;
            float baseline = rowCenter - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(scrollPos + Math.round(lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    /** Sets the scroll position, kept within the items unless cyclic, and the current item. */
    private void moveTo(int pos) {
        if (!cyclic) {
            pos = Math.max(0, Math.min(pos, (itemCount() - 1) * itemHeight));
        }
        scrollPos = pos;
        int middle = Math.round(scrollPos / (float) itemHeight);
        currentItem = cyclic ? wrap(middle, itemCount()) : middle;
        invalidate();
    }

    /** The index of row k on a cyclic wheel of count items, also for negative k. */
    private static int wrap(int k, int count) {
        return (k % count + count) % count;
    }

    private void fling(float velocity) {
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (itemCount() - 1) * itemHeight;
        scroller.fling(0, scrollPos, 0, Math.round(velocity), 0, 0, min, max);
        // End the fling on a row.
        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
        postInvalidateOnAnimation();
    }

    /** Scrolls to the row nearest the middle; tells the listener at once when already there. */
    private void snap() {
        int target = Math.round(scrollPos / (float) itemHeight) * itemHeight;
        if (target == scrollPos) {
            reportSelection();
        } else {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, SNAP_DURATION);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void reportSelection() {
        if (currentItem != reportedItem) {
            reportedItem = currentItem;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
    }
}
