/*
 * Shows a millisecond duration as two zero-padded text fields, minutes and seconds. Every
 * constructor inflates layout_count_time_view into this layout and looks up both fields, so
 * setTime only works after construction.
 */
package com.android.tiku.architect.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.chrp.R;

/**
 * 计时器
 *
 */
public class CountTimeView extends RelativeLayout {

  private TextView minuteView;
  private TextView secondView;

  public CountTimeView(Context context) {
    super(context);
    initView();
  }

  public CountTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * 初始化view
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_count_time_view, this, true);
    minuteView = (TextView) findViewById(R.id.text_minute);
    secondView = (TextView) findViewById(R.id.text_second);
  }

  /**
   * 设置时间
   *
   * @param time 时间值，单位毫秒
   */
  public void setTime(long time) {
    // Worked case: 3725000 ms gives totalSecond 3725 and minute 62, because minutes are not
    // wrapped at the hour. second is 125, so sec is 5 and the view shows 62 and 05.
    long totalSecond = time / 1000;
    long second = totalSecond % 3600;
    int minute = (int) (totalSecond / 60);
    int sec = (int) (second % 60);
    minuteView.setText(formatTimeUnit(minute));
    secondView.setText(formatTimeUnit(sec));
  }

  private String formatTimeUnit(int value) {
    // Only values from 0 to 9 get a leading zero; negative values and values of 10 or more are
    // shown unchanged.
    if (value >= 0 && value < 10) {
      return "0" + Integer.toString(value);
    } else {
      return value + "";
    }
  }
}
