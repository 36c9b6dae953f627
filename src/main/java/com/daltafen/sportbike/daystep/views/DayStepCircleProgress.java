/*
 * Draws a square ring-shaped progress gauge. The ring colours and stroke width come from XML
 * attributes, and each one defaults to 0 when it is absent. onDraw first strokes a full background
 * ring. It then strokes an arc for the progress percentage, using a diagonal gradient set in
 * onSizeChanged, and finally draws 120 tick marks inside the ring. At progress 0 only the
 * background ring is drawn. getGradient separately blends two colours channel by channel.
 */
package com.daltafen.sportbike.daystep.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.daltafen.sportbike.R;

public class DayStepCircleProgress extends View {


    private int outColor;//外部圆背景色
    private int innerColor;//内部圆背景色
    private int borderWidth;
    private Paint mOutPaint;
    private Paint mInnerPaint;
    private int progress;
    private Paint keduPaint;

    //设置进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public DayStepCircleProgress(Context context) {
        this(context, null);
    }

    public DayStepCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayStepCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayStepCircleProgress);
        outColor = typedArray.getColor(R.styleable.DayStepCircleProgress_outColor, outColor);
        innerColor = typedArray.getColor(R.styleable.DayStepCircleProgress_innerColor, innerColor);
        borderWidth = (int) typedArray.getDimension(R.styleable.DayStepCircleProgress_borderWidth, borderWidth);
        typedArray.recycle();

        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);
        mOutPaint.setColor(outColor);
        mOutPaint.setStrokeWidth(borderWidth);
        mOutPaint.setStyle(Paint.Style.STROKE);
        // Round caps make the ends of the progress arc rounded.
        mOutPaint.setStrokeCap(Paint.Cap.ROUND);
        //内部圆
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(innerColor);
        mInnerPaint.setStrokeWidth(borderWidth);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);
        //刻度线
        keduPaint = new Paint();
        keduPaint.setAntiAlias(true);
        keduPaint.setColor(Color.parseColor("#61637A"));
        keduPaint.setStrokeWidth(2);
        keduPaint.setStyle(Paint.Style.STROKE);
        keduPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //把宽和高改成宽高中较小的那个
        setMeasuredDimension(widthSize > heightSize ? heightSize : widthSize,
                widthSize > heightSize ? heightSize : widthSize);
    }

    //对父窗体大小发生改变时候的响应
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The progress gradient runs from the top-left to the bottom-right corner, so it is
        // rebuilt whenever the size changes.
        LinearGradient lg = new LinearGradient(0, 0, w, h, Color.parseColor("#4D76DF"), Color.parseColor("#EB607D"), Shader.TileMode.CLAMP);
        mOutPaint.setShader(lg);
    }

    //获取颜色之间的变换
    public int getGradient(float ratio, int startValue, int endValue) {
        // Ratios above 1 are clamped to 1; each ARGB channel is then interpolated linearly, e.g.
        // 0.5 from opaque red to opaque blue gives red 127, green 0, blue 127.
        if (ratio > 1) {
            ratio = 1;
        }
        int a = Color.alpha(startValue);
        int r = Color.red(startValue);
        int b = Color.blue(startValue);
        int g = Color.green(startValue);
        int a2 = Color.alpha(endValue);
        int r2 = Color.red(endValue);
        int b2 = Color.blue(endValue);
        int g2 = Color.green(endValue);
        int alpha = (int) (a + (a2 - a) * ratio);
        int red = (int) (r + (r2 - r) * ratio);
        int green = (int) (g + (g2 - g) * ratio);
        int blue = (int) (b + (b2 - b) * ratio);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 外部进度条
         */
        int r = getWidth() / 2;
        // Example: width 200 and border 20 give r 100 and cr 90, so the rect spans 10 to 190 and
        // the 20 px stroke centred on it stays within 0 to 200.
        int cr = (getWidth() - borderWidth) / 2;//得到外环半径

        //外部圆
        RectF rect = new RectF(borderWidth / 2, borderWidth / 2, r + cr, r + cr);
        canvas.drawArc(rect, 0, 360, false, mInnerPaint);

        // With no progress the method returns after the background ring, so no arc and no ticks
        // are drawn.
        if (progress == 0) {
            return;
        }
        // The arc starts at 0 degrees (three o'clock) and sweeps clockwise.
        canvas.drawArc(rect, 0, (float) (progress / 100.0) * 360, false, mOutPaint);
        keduPaint.setStrokeWidth(2);

        // After this the origin is the centre, so each tick is a horizontal segment that the
        // rotation turns into place.
        canvas.translate(getWidth() / 2, getWidth() / 2);
        // 120 ticks of 3 degrees each cover 360 degrees; every 12th tick (every 36 degrees) is 7
        // px long instead of 5. With width 200 the ticks end at radius 66, inside the ring's inner
        // edge at 80.
        for (int i = 0; i < 120; i++) {
            if (i % 12 == 0) {
                canvas.drawLine(getWidth() / 3 - 7, 0, getWidth() / 3, 0, keduPaint);
            } else {
                canvas.drawLine(getWidth() / 3 - 5, 0, getWidth() / 3, 0, keduPaint);
            }
            canvas.rotate(3);
        }

    }
}
