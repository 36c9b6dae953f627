/*
 * Draws a fixed demonstration chart that takes no data. The y axis is labelled 3.0 down to 0.0
 * times, with dashed grid lines. Six pairs of bars come from two hard-coded value lists, one bar
 * drawn with healthPaint from heightArr and one with workingPaint from workingArr, and each pair
 * gets fixed caption text. Values are scaled against a fixed maximum of 3, and layout sizes come
 * from onMeasure, so nothing is drawn until both measured sizes are non-zero.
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
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecordHistoryChartView1 extends View {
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
   * Fill paint for the second bar of each pair; it differs from healthPaint only by its colour.
   */
  private Paint workingPaint;

  public void reloadData() {
  }

  public RecordHistoryChartView1(Context context) {
    // Chains through the two-argument constructor to the three-argument one, so init creates the
    // paints.
    this(context, null);
  }

  public RecordHistoryChartView1(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * This constructor and the four-argument one call init and create the paints that onDraw needs.
   */
  public RecordHistoryChartView1(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public RecordHistoryChartView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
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

    workingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    workingPaint.setStyle(Paint.Style.FILL);
    workingPaint.setColor(Color.parseColor("#EB607D"));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = getMeasuredWidth();
    // The x axis sits 60 px above the bottom of the view (axisYLabelHeight = height − 60), leaving
    // space for the two caption lines under each bar pair.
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
    // Nothing is drawn before onMeasure has produced a non-zero size.
    if (width != 0 && height != 0) {
      //画纵坐标的线
      canvas.drawLine(axisXLabelWith, 0, axisXLabelWith, axisYLabelHeight, axisYLabelPaint);
      canvas.drawLine(axisXLabelWith, axisYLabelHeight, width, axisYLabelHeight, axisXLabelPaint);
      List<String> xLabels = new ArrayList<>();
      // Fixed labels matching the fixed scale of 3 used for the bar heights.
      xLabels.add("3.0times");
      xLabels.add("2.0times");
      xLabels.add("1.0times");
      xLabels.add("0.0times");
      //添加纵坐标的字
      for (int i = 0; i < xLabels.size(); i++) {
        String content = xLabels.get(i);
        int textH = (int) (axisXLabelValPaint.getFontMetrics().descent - axisXLabelValPaint.getFontMetrics().ascent);
        // Integer division because every operand is int: with axisYLabelHeight 300 and textH 15
        // the gap is (300 − 60) / 3 = 80, placing baselines at 15, 110, 205 and 300.
        float spr = (axisYLabelHeight - xLabels.size()*textH) / (xLabels.size() - 1);
        float textY = textH + (spr+ textH) * i;
        canvas.drawText(content, 0, textY, axisXLabelValPaint);
        // The last label sits on the solid x axis, so it gets no dashed line.
        if (i != xLabels.size() - 1) {
          setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          canvas.drawLine(axisXLabelWith, textY, width, textY, dashPaint);
        }
      }




      List<Float> heightArr = new ArrayList<>();
      List<Float> workingArr = new ArrayList<>();

      heightArr.add(1.2f);
      heightArr.add(2.2f);
      heightArr.add(1.7f);
      heightArr.add(0.5f);
      heightArr.add(2.7f);
      heightArr.add(1.8f);

      workingArr.add(1.3f);
      workingArr.add(2.5f);
      workingArr.add(1.9f);
      workingArr.add(0.7f);
      workingArr.add(2.9f);
      workingArr.add(2.1f);

      // The loop is bounded by heightArr alone, so workingArr must hold at least as many values.
      for (int i = 0; i < heightArr.size(); i++) {
        float healthYData = heightArr.get(i);
        float workingYData = workingArr.get(i);

        // Dividing by 3 maps 3.0 to the full plot height: 1.2 with a 300 px plot gives 120 px, a
        // bar top at 180.
        float healthHeight = healthYData / 3 * axisYLabelHeight;
        float workingHeight = workingYData / 3 * axisYLabelHeight;

        Rect healthRect = new Rect();
        // Pairs start 90 px from the left and repeat every 112 px, so pair 0 starts at 90 and pair
        // 5 at 650; healthRect only supplies this left edge.
        healthRect.left = (int) (axisXLabelWith + 20 + 112f * i);
        healthRect.right = healthRect.left + 52;
        healthRect.top = axisYLabelHeight;
        healthRect.bottom = 0;

        Rect healthRect1 = new Rect();
        healthRect1.left = healthRect.left;
        healthRect1.right = healthRect1.left + 20;
        healthRect1.top = (int) (axisYLabelHeight - healthHeight);
        healthRect1.bottom = (int) (healthRect1.top + healthHeight);


        canvas.drawRect(healthRect1, healthPaint);

        Rect workingRect = new Rect();
        // The second bar starts 32 px after the first, leaving a 12 px gap after the first bar's
        // 20 px width.
        workingRect.left = healthRect1.left + 12 + 20;
        workingRect.right = workingRect.left + 20;
        workingRect.top = (int) (axisYLabelHeight - workingHeight);
        workingRect.bottom = (int) (workingRect.top + workingHeight);

        canvas.drawRect(workingRect, workingPaint);

        int textH = (int) (axisYLabelValPaint.getFontMetrics().descent - axisYLabelValPaint.getFontMetrics().ascent);

        float textY = axisYLabelHeight + textH + 5;
        float textX = healthRect.left;

        canvas.drawText("like  walk", textX, textY, axisYLabelValPaint);
        canvas.drawText("Sep/18", textX, textY + 15, axisYLabelValPaint2);
      }

    }
  }

  private LinearGradient getHistogramShader(float a, float b, float x1, float y1, int[] color) {
    return new LinearGradient(a, b, x1, y1, color, null, Shader.TileMode.CLAMP);
  }
}
