/*
 * Custom bar chart view. reloadData copies in a list of integer totals. Each onDraw rescales the y
 * axis to 1.5 times the largest value and draws four value labels with dashed grid lines. It then
 * draws one 30 px bar per entry, with its value above and an MM/dd date below, where entry i is
 * dated today − (size − 1 − i). Each draw also records a hit rectangle per bar in points, which
 * onTouchEvent scans on finger lift to report the tapped index through the CallBack given to
 * setOnItemClickListener; nothing is drawn until onMeasure has produced a non-zero size.
 */
package com.daltafen.sportbike.record.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daltafen.sportbike.entity.RecordPoint;
import com.daltafen.sportbike.util.CallBack;
import com.daltafen.sportbike.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RecordHistoryChartView extends View {
  private int width;
  private int height;

  private int axisYLabelWith;
  private int axisYLabelHeight;
  private Paint axisYLabelPaint;
  private Paint.FontMetrics axisYLabelValFontMetrics;
  private Paint.FontMetrics axisYLabelValFontMetrics2;
  private Paint axisYLabelValPaint;
  private Paint axisYLabelValPaint2;

  private int axisXLabelWith;
  private int axisXLabelHeight;
  private Paint axisXLabelPaint;
  private Paint axisXLabelValPaint;
  private Paint.FontMetrics axisXLabelValFontMetrics;

  private Paint dashPaint;
  private Paint healthPaint;

  /**
   * Bar values in display order, replaced as a whole by reloadData.
   */
  private ArrayList<Integer> data = new ArrayList<>();
  List<String> xLabels = new ArrayList<>();
  /**
   * Value mapped to the top of the plot area; buildXLabels recomputes it on every draw.
   */
  float maxY = 3;
  private Context mContext;

  public void reloadData(ArrayList<Integer> ydata) {
    this.data.clear();
    this.data.addAll(ydata);
    // invalidate schedules onDraw, which rebuilds labels, bars and hit rectangles from the new
    // data.
    this.invalidate();
  }

  /**
   * 创建横坐标
   */
  private void buildXLabels() {
    xLabels.clear();
    // Leaves 50% headroom above the tallest bar: a maximum of 7,200 gives maxY = 10,800 and labels
    // for 10,800, 7,200, 3,600 and 0; with no data the scale falls back to 4.
    if (data.size() > 0)
      maxY = Collections.max(data) * 1.5f;
    else
      maxY = 4;
    // 生成: four labels spaced evenly from the top (maxY) down to the axis (0), a third apart
    xLabels.add(Utils.formatByFloat(maxY, 1));
    xLabels.add(Utils.formatByFloat(maxY*2/3f, 1));
    xLabels.add(Utils.formatByFloat(maxY / 3f, 1));
    xLabels.add(Utils.formatByFloat(0, 1));
  }

  public RecordHistoryChartView(Context context) {
    // Chains through the two-argument constructor to the three-argument one, so init runs; the
    // context is also kept in mContext.
    this(context, null);
    mContext=context;
  }

  public RecordHistoryChartView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    mContext=context;
  }

  /**
   * This constructor and the four-argument one call init, which creates every Paint that onDraw
   * uses.
   */
  public RecordHistoryChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
    mContext=context;
  }

  public RecordHistoryChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
    mContext=context;
  }

  public void init(AttributeSet attrs) {
    axisXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisXLabelPaint.setStyle(Paint.Style.FILL);
    axisXLabelPaint.setStrokeWidth(1f);
    axisXLabelPaint.setColor(Color.parseColor("#494B5F"));

    axisYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisYLabelPaint.setStyle(Paint.Style.FILL);
    axisYLabelPaint.setStrokeWidth(1f);
    axisYLabelPaint.setColor(Color.parseColor("#494B5F"));

    axisXLabelValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisXLabelValPaint.setTextSize(13);
    axisXLabelValPaint.setColor(Color.parseColor("#ffffff"));
    axisXLabelValFontMetrics = axisXLabelValPaint.getFontMetrics();

    axisYLabelValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisYLabelValPaint.setTextSize(13);
    axisYLabelValPaint.setColor(Color.parseColor("#ffffff"));
    axisYLabelValFontMetrics = axisYLabelValPaint.getFontMetrics();

    axisYLabelValPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisYLabelValPaint2.setTextSize(13);
    axisYLabelValPaint2.setColor(Color.parseColor("#61637A"));
    axisYLabelValFontMetrics2 = axisYLabelValPaint2.getFontMetrics();

    dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashPaint.setStrokeWidth(1f);
    dashPaint.setColor(Color.parseColor("#494B5F"));
    dashPaint.setPathEffect(new DashPathEffect(new float[]{3f, 3f}, 0));

    healthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    healthPaint.setStyle(Paint.Style.FILL);
    healthPaint.setColor(Color.parseColor("#4D76DF"));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = getMeasuredWidth();
    // The x axis sits 60 px above the bottom (axisYLabelHeight = height − 60), leaving room for
    // the date labels.
    height = getMeasuredHeight();
    //计算纵坐标参数
    //纵坐标的宽度
    axisXLabelWith = 70;
    //纵坐标的高度
    axisXLabelHeight = 60;

    //设置横坐标参数
    //横坐标的高度
    axisYLabelHeight = height - 60;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Skips drawing until onMeasure has run with a non-zero size.
    if (width != 0 && height != 0) {
      //画纵坐标的线
      canvas.drawLine(axisXLabelWith, 0, axisXLabelWith, axisYLabelHeight, axisYLabelPaint);
      canvas.drawLine(axisXLabelWith, axisYLabelHeight, width, axisYLabelHeight, axisXLabelPaint);

      buildXLabels(); // 创建横坐标集合（数据）
      //添加纵坐标的字
      for (int i = 0; i < xLabels.size(); i++) {
        String content = xLabels.get(i);
        int textH = (int) (axisXLabelValPaint.getFontMetrics().descent - axisXLabelValPaint.getFontMetrics().ascent);
        // The gap uses integer division because every operand is int: with axisYLabelHeight 300
        // and textH 15, spr = (300 − 60) / 3 = 80, so baselines fall at 15, 110, 205 and 300, the
        // last one on the x axis.
        float spr = (axisYLabelHeight - xLabels.size()*textH) / (xLabels.size() - 1);
        float textY = textH + (spr+ textH) * i;
        canvas.drawText(content, 0, textY, axisXLabelValPaint);
        // The last label lies on the solid x axis, so it gets no dashed line.
        if (i != xLabels.size() - 1) {
          setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          canvas.drawLine(axisXLabelWith, textY, width, textY, dashPaint);
        }
      }

      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
      // 生成矩形数据
      points = new ArrayList<>();
      for (int i = 0; i < data.size(); i++) {
        // 计算每一个高度
        float time = data.get(i);
        // Scales a value against maxY: 3,600 with maxY 10,800 and a 300 px plot gives a 100 px
        // bar.
        float timeHeight = time / maxY * axisYLabelHeight;
        // 构建surface矩形
        Rect surfaceRect = new Rect();
        // Bars are spaced 122 px apart starting 80 px from the left, so bar 0 starts at 80, bar 1
        // at 202 and bar 14 at 1,788; only surfaceRect.left is used further on.
        surfaceRect.left = (int) (axisXLabelWith + 10 + 112f * i + 10f * i);
        surfaceRect.right = surfaceRect.left + 72;
        surfaceRect.top = axisYLabelHeight;
        surfaceRect.bottom = 0;
        // 构建condition矩形(like)
        Rect conditionRect = new Rect();
        conditionRect.left = surfaceRect.left;
        conditionRect.right = conditionRect.left + 30;
        // The bar rises from the axis by timeHeight, e.g. top 200 and bottom 300 for the 100 px
        // bar above.
        conditionRect.top = (int) (axisYLabelHeight - timeHeight);
        conditionRect.bottom = (int) (conditionRect.top + timeHeight);

        // 画柱状图
        canvas.drawRect(conditionRect, healthPaint);

        float textY = axisYLabelHeight;
        float textX = surfaceRect.left;
        // 画数据
        Calendar calendar = Calendar.getInstance();
        // Uses the same offset as the activity's day list: with 15 entries, i = 0 is 14 days ago
        // and i = 14 is today.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - data.size() + 1 + i);
        // The value is printed as a float, e.g. "3600.0", with its baseline at the bar's top.
        canvas.drawText(String.valueOf(time), textX, conditionRect.top, axisYLabelValPaint);
        // 画label(date)
        canvas.drawText(sdf.format(calendar.getTime()), textX, textY + 15, axisYLabelValPaint2);

        // save
        RecordPoint p = new RecordPoint(conditionRect.left, 0, conditionRect.right, textY + 15);
        points.add(p);
      }
    }
  }

  // 创建填充色 shader
  private LinearGradient getHistogramShader(float a, float b, float x1, float y1, int[] color) {
    return new LinearGradient(a, b, x1, y1, color, null, Shader.TileMode.CLAMP);
  }

  private long offsetX;

  public void setOffsetX(long offsetX) {
    this.offsetX = offsetX;
  }


  private ArrayList<RecordPoint> points = null;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Acts on finger lift only; every bar whose hit rectangle contains the point has its index
    // reported.
    if (event.getAction() == MotionEvent.ACTION_UP && callBack != null) {
      float x = event.getX();
      float y = event.getY();
      Log.e(RecordHistoryChartView.class.getSimpleName(),"点击的坐标范围: [X:" + x + ";Y:" + y + "]");
      for (int i = 0; i < points.size(); i++) {
        if (x >= points.get(i).xStart && x <= points.get(i).xEnd) {
          if (y >= points.get(i).yStart && y <= points.get(i).yEnd) {
            callBack.toDo(i);
          }
        }
      }
    }
    // Returning true consumes ACTION_DOWN, which Android requires before the later ACTION_UP
    // reaches this view.
    return true;
  }

  private CallBack callBack;

  public void setOnItemClickListener(CallBack callBack) {
    this.callBack = callBack;
  }
}
