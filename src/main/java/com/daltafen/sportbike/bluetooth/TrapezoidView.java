/*
 * Draws two joined four-sided shapes across the view's width. The left half is white and spans two
 * thirds of the height at its left edge. The right half uses a resource colour and widens to the
 * full height at the right edge. onMeasure works out the size and the split points, and onDraw
 * traces both paths from those values.
 */
package com.daltafen.sportbike.bluetooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.daltafen.sportbike.R;

public class TrapezoidView extends View {
    private int whiteWidth;
    private int redWidth;
    private int whiteLeftHeight;
    private Paint paint = new Paint();
    private Path redPath;
    private Path whitePath;
    private int height;
    private int width;
    private int middleHeight;

    public TrapezoidView(Context context) {
        this(context, null);
    }

    public TrapezoidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        redPath = new Path();
        whitePath = new Path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = getRealWidth(widthMeasureSpec);
        height = getRealHeight(heightMeasureSpec);
        // Example: height 300 gives whiteLeftHeight 198, so the white left edge runs from y 51 to
        // y 249.
        whiteLeftHeight = (int)(height * 0.66);
        // The two halves share the seam at x = whiteWidth; with an odd width the red half gets the
        // extra pixel.
        whiteWidth = width/2;
        redWidth = width - whiteWidth;
        middleHeight = (height + whiteLeftHeight)/2;
        setMeasuredDimension(width, height);
    }

    private int getRealHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode==MeasureSpec.EXACTLY) {
            return height;
        }
        // When the size is not exact, the view takes half of the size it is offered.
        this.height = height / 2;
        return this.height;
    }

    private int getRealWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mode==MeasureSpec.EXACTLY) {
            return width;
        }
        this.width = width / 2;
        return this.width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        whitePath.moveTo(0, (height-whiteLeftHeight)/2);
        // At the seam the white shape spans from a quarter of the leftover height to the mirrored
        // point; with height 300 that is y 25 to y 274.
        whitePath.lineTo(whiteWidth, (height-whiteLeftHeight)/4);
        whitePath.lineTo(whiteWidth, (height*3+whiteLeftHeight)/4);
        whitePath.lineTo(0, (height+whiteLeftHeight)/2);
        canvas.drawPath(whitePath, paint);
        paint.setColor(getResources().getColor(R.color.trapezoidReda));
        redPath.moveTo(whiteWidth, (height-whiteLeftHeight)/4);
        // The red shape runs from the seam points out to the full-height right edge, so its top
        // and bottom flare outward.
        redPath.lineTo(width, 0);
        redPath.lineTo(width, height);
        redPath.lineTo(whiteWidth, (height*3+whiteLeftHeight)/4);

        canvas.drawPath(redPath, paint);
    }

}
