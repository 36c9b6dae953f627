/*
 * Draws a fixed chart of fourteen rounded bars standing on the bottom edge and spread across the
 * full width. Bar heights come from a built-in list scaled against a maximum of 6. setLineColor
 * changes their fill color and redraws.
 */
package com.daltafen.sportbike.root.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FixedProgramLineView extends View {
    private Paint paint;
    private int width;
    private int height;
    private int lineColor;

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        this.paint.setColor(lineColor);
        invalidate();
    }

    public FixedProgramLineView(Context context) {
        this(context, null);
    }

    public FixedProgramLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedProgramLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.parseColor("#4D76DF"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken whatever the mode, so wrap_content gets the full size the
        // parent offers; onDraw reads these fields.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sizes are 0 until the first measure, so nothing is drawn before then.
        if (width==0||height==0) {
            return;
        }
        List<Float> rateList = new ArrayList<>();
        rateList.add(2.0f);
        rateList.add(1.0f);
        rateList.add(4.0f);
        rateList.add(1.8f);
        rateList.add(6.0f);
        rateList.add(3.0f);
        rateList.add(2.3f);
        rateList.add(1.7f);
        rateList.add(5.0f);
        rateList.add(2.4f);
        rateList.add(3.5f);
        rateList.add(1.9f);
        rateList.add(0.8f);
        rateList.add(2.7f);
        //柱子均匀分布于整个宽度，高度按比例缩放（最大值 6）
        for (int i = 0; i < rateList.size(); i++) {
            float r = rateList.get(i);
            float lineWidth = 10f;
            // The gap makes the first bar start at x 0 and the last end at the right edge.
            // Example: width 270 gives (270 - 140) / 13 = 10, so bar i spans i*20 to i*20+10. A
            // width under 140 makes the gap negative and the bars overlap.
            float padding = (width - rateList.size() * lineWidth) / (rateList.size() - 1);
            // Example: r 3.0 with height 120 gives 60, so the bar spans y 60 to 120.
            float lineHeight = (r / 6) * height;
            //绘制圆角矩形
            RectF rectF=new RectF();
            // The int casts drop fractions, so bar edges fall on whole pixels.
            rectF.left=(int)(i*(padding+lineWidth));
            rectF.right=(int)(rectF.left+lineWidth);
            rectF.top=(int)(height-lineHeight);
            rectF.bottom=(int)(rectF.top+lineHeight);
            // A radius of 5, half the 10 px bar width, makes the bar ends fully round.
            canvas.drawRoundRect(rectF,5f,5f,paint);
        }


    }
}
