/*
 * Shows activity records for the last 15 days. On create it loads rows from the GreenDao record
 * table and sums each row's time into a per-day total keyed by its yyyy/MM/dd string. It then
 * hands the 15 totals, oldest first, to the bar chart. One position index picks the shown day and
 * is shared by the chart's item click and the left and right arrows on the title; refreshView then
 * re-queries that day's rows and shows its summed time and calories. dateNames and dateList hold
 * the same days in slash and dash form at matching indexes, so both must be filled before the
 * first refreshView.
 */
package com.daltafen.sportbike.record;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.db.GreenDaoManager;
import com.daltafen.sportbike.db.greendao.RecordStepBeanDao;
import com.daltafen.sportbike.db.model.RecordStepBean;
import com.daltafen.sportbike.record.views.RecordHistoryChartView;
import com.daltafen.sportbike.util.DrawableUtil;
import com.daltafen.sportbike.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecordActivity extends BaseActivity {
  private TextView mTv;
  public TextView mTvTime;
  public TextView mTvCount;
  public TextView mTvRpm;
  public TextView mTvSpeed;
  public TextView mTvOdo;
  public TextView mTvCalories;
  private NavBar navBar;
  int dateStep = 15;
  List<String> dateNames;
  List<String> dateList = new ArrayList<>();
  /**
   * Index into dateNames and dateList of the day shown in the summary; the chart and arrow
   * handlers keep it within 0 to dateStep − 1.
   */
  private int tvPosition=0;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_record);
    navBar = this.findViewById(R.id.nav_bar);
    navBar.showRightButton(false);
    mTv = navBar.navBarTitle;
    navBar.navBarLeftItem.setText(getString(R.string.nav_back));
    navBar.navBarLeftItem.setOnClickListener(v -> RecordActivity.this.finish());

    // 控件
    mTvTime = findViewById(R.id.mTvTime);
    mTvCount = findViewById(R.id.mTvCount);
    mTvRpm = findViewById(R.id.mTvRpm);
    mTvSpeed = findViewById(R.id.mTvSpeed);
    mTvOdo = findViewById(R.id.mTvOdo);
    mTvCalories = findViewById(R.id.mTvCalories);

    // 设置默认值
    mTvTime.setText("0");
    mTvCount.setText("0");
    mTvRpm.setText("0");
    mTvSpeed.setText("0");
    mTvOdo.setText("0");
    mTvCalories.setText("0");

    // 构建查询构造器
    QueryBuilder<RecordStepBean> queryBuilder = GreenDaoManager.getRecordStepBeanDao().queryBuilder();
    // 设置降序(Desc)还是升序(Asc)
    queryBuilder.orderAsc(RecordStepBeanDao.Properties.Date);

    Calendar startDate = Calendar.getInstance();
    // The upper bound is one day ahead of now minus 1 ms; the lower bound goes back dateStep days
    // and is then moved to the midnight of that day.
    long startDateMax = startDate.getTimeInMillis() + 24 * 3600 * 1000 - 1;
    long startDateMin = startDate.getTimeInMillis() - dateStep * 3600 * 24 * 1000;
    startDate.setTimeInMillis(startDateMin);
    startDate.set(Calendar.HOUR_OF_DAY, 0);
    startDate.set(Calendar.MINUTE, 0);
    startDate.set(Calendar.SECOND, 0);
    startDateMin = startDate.getTimeInMillis();

    queryBuilder.where(RecordStepBeanDao.Properties.Date.between(startDateMin, startDateMax));
    List<RecordStepBean> list = queryBuilder.list();

    dateNames = new ArrayList<>();
    Map<String, Integer> timeMap = new HashMap<>();
    ArrayList<Integer> timeList = new ArrayList<>();

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    // 填充一个时间0的集合
    for (int i = 0; i < dateStep; i++) {
      Calendar calendar = Calendar.getInstance();
      // Offsets from today so that i = 0 is today − 14 and i = 14 is today, giving an oldest-first
      // list that matches the chart's left-to-right order.
      calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - dateStep + 1 + i);
      dateNames.add(sdf.format(calendar.getTime()));
      dateList.add(sdf2.format(calendar.getTime()));
      // Seeding every day with 0 gives days without rows a bar too, and only rows whose dateStr
      // exactly matches one of these yyyy/MM/dd keys are counted.
      timeMap.put(sdf.format(calendar.getTime()), 0);
    }
    // 开始赋值
    for (RecordStepBean item : list) {
      // Rows in the query window outside the 15 keys are dropped here, such as those from the
      // extra day that the midnight-rounded lower bound admits.
      if (timeMap.containsKey(item.dateStr)) {
        timeMap.put(item.dateStr, timeMap.get(item.dateStr) + item.time);
      }
    }
    for (String date : dateNames) {
      if (timeMap.containsKey(date)) {
        timeList.add(timeMap.get(date));
      } else {
        timeList.add(0);
      }
    }
    // 显示图表
    RecordHistoryChartView chartView = findViewById(R.id.chartView);
    chartView.reloadData(timeList);
    chartView.setOnItemClickListener(args -> {
      // The chart reports the tapped bar's index as args[0]; it indexes timeList, dateNames and
      // dateList alike because all three were built in the same loop.
      int position = (int) args[0];
      if (position >= 0 && position < timeList.size()) {
        tvPosition = position;
        refreshView();
      }
    });

    // Starts on the last entry, which is today.
    tvPosition = dateList.size() - 1;
    // 刷新当天数据
    refreshView();

    //设置tv 左右箭头图片
    Drawable leftArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_left_24);
    Drawable rightArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_right_24);
    mTv.setCompoundDrawablesWithIntrinsicBounds(leftArrow, null, rightArrow, null);
    //给控件的左右图标添加监听
    new DrawableUtil(mTv, new DrawableUtil.OnDrawableListener() {
      @Override
      public void onLeft(View v, Drawable left) {
        // The left arrow steps one day back and the right arrow one day forward; at either end the
        // index stays put and a toast is shown instead.
        if (tvPosition <= 0) {
          ToastUtils.showToast(mContext, "no data!");
        } else {
          tvPosition--;
          refreshView();
        }
      }

      @Override
      public void onRight(View v, Drawable right) {
        if (tvPosition >= dateList.size() - 1) {
          ToastUtils.showToast(mContext, "no data!");
        } else {
          tvPosition++;
          refreshView();
        }
      }
    });

  }

  private void setTv() {
    if (tvPosition < dateList.size())
      mTv.setText(dateList.get(tvPosition));
  }

  private void refreshView() {
    setTv();
    // Uses the slash form, the one record dates are keyed by; appending " 00:00:00" and "
    // 23:59:59" gives the first and last second of that day as query bounds.
    String date = dateNames.get(tvPosition);
    long endTime = 0;
    long startTime = 0;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
    try {
      endTime = sdf.parse(date + " 23:59:59").getTime();
      startTime = sdf.parse(date + " 00:00:00").getTime();
    } catch (ParseException e) {
      // If parsing fails both bounds stay 0, so the query then matches only rows stamped exactly
      // at epoch 0.
      Log.e("ParseException", e.getMessage());
    }

    // 开始计算当天数据
    QueryBuilder<RecordStepBean> queryBuilder = GreenDaoManager.getRecordStepBeanDao().queryBuilder();
    // 设置降序(Desc)还是升序(Asc)
    queryBuilder.orderAsc(RecordStepBeanDao.Properties.Date);

    queryBuilder.where(RecordStepBeanDao.Properties.Date.between(startTime, endTime));
    List<RecordStepBean> list = queryBuilder.list();


    List<String> dateNames = new ArrayList<>();
    Map<String, Integer> timeMap = new HashMap<>();
    ArrayList<Integer> timeList = new ArrayList<>();

    float calories=0;
    int time=0;
    // Sums all of the day's rows; calories stay a float and are shown through String.valueOf.
    for (RecordStepBean item : list) {
      time+=item.time;
      calories+=item.cal;
    }

    // 开始赋值
    for (String stepDate : dateNames) {
      if (timeMap.containsKey(stepDate)) {
        timeList.add(timeMap.get(stepDate));
      } else {
        timeList.add(0);
      }
    }
    // Integer division by 3600 truncates, so a total of 5,400 shows as 1 and anything under 3,600
    // as 0; count, rpm, speed and odo keep their default "0".
    mTvTime.setText(String.valueOf(time/3600));
    mTvCalories.setText(String.valueOf(calories));
  }
}
