package com.lorlanex.android.tiku.frg;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.android.tiku.architect.model.AnswerTrendDetail;
import com.android.tiku.chrp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IntFormatter;
import com.github.mikephil.charting.formatter.PercentIntFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class TrendFragment extends ViewPagerBaseFragment {

    private View rootView2;
    private LineChart chart;
    private AnswerTrendDetail trendDetail;
    private int chartType;

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    /**
     * Despite the name, this only returns a new instance. Callers must then set the chart type and
     * trend detail on it.
     */
    public static TrendFragment resetState() {
        return new TrendFragment();
    }

    public void setTrendDetail(AnswerTrendDetail trendDetail) {
        this.trendDetail = trendDetail;
        // Before onCreateView the detail is only stored; onLazyLoad or a visibility change draws
        // it later.
        if (chart != null) {
            updateChart(trendDetail);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.frg_trend_chart, container, false);
        ButterKnife.bind(this, rootView2);
        showDescription();
        return rootView2;
    }

    /**
     * 显示 描述
     */
    private void showDescription() {
        TextView textView = (TextView) rootView2.findViewById(R.id.text_description);
        // chartType 0 plots accuracy percentage and 1 plots answer counts. Any other value leaves
        // the description text unchanged.
        if (chartType == 0) {
            textView.setText("最近8周数据");
        } else if (chartType == 1) {
            textView.setText("最近8周数据（道）");
        }
        setupChart();
    }

    private void setupChart() {
        chart = (LineChart) rootView2.findViewById(R.id.chart1);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setPinchZoom(false);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(11f);

        // Eight x labels for the eight weekly points: the oldest seven are numbered and the last
        // is "上周".
        String[] yearWeek = new String[8];
        yearWeek[0] = "1";
        yearWeek[1] = "2";
        yearWeek[2] = "3";
        yearWeek[3] = "4";
        yearWeek[4] = "5";
        yearWeek[5] = "6";
        yearWeek[6] = "7";
        yearWeek[7] = "上周";
        xAxis.setLabels(yearWeek);

        xAxis.setLabelCount(8, true);

        chart.getAxisRight().setEnabled(false);
        // 左侧坐标轴线
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
    }

    private void updateChart(AnswerTrendDetail trendDetail) {
        final ArrayList<Entry> values = new ArrayList<Entry>();
        // Points are x = 1..8. A missing week stays at 0, so the line always has exactly eight
        // points.
        for (int i = 1; i <= 8; i++) {
            float val = 0;
            if (trendDetail != null && trendDetail.weekAnswerList != null) {
                for (AnswerTrendDetail.WeekAnswerInfo week : trendDetail.weekAnswerList) {
                    // Maps absolute week numbers onto 1..8. For example, with current_cal_week_num
                    // 20 the offset is 12, so week_num 20 lands on x = 8 and week_num 13 on x = 1.
                    int indexNum = trendDetail.current_cal_week_num - 8;//实际的位置
                    if (i == week.week_num - indexNum) {
                        if (chartType == 0) {
                            // Accuracy is a fraction; times 100 gives a percentage, for example
                            // 0.85 becomes 85.
                            val = week.accuracy * 100;
                        } else if (chartType == 1) {
                            val = week.answer_num;
                        }
                    }
                }
            }
            values.add(new Entry(i, val));
        }
        // If a dataset already exists its values are swapped in place and the chart is refreshed,
        // so a repeat update does not build a second dataset.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            YAxis leftAxis = chart.getAxisLeft();
            if (chartType == 0) {
                leftAxis.setAxisMaximum(100f);
                leftAxis.setAxisMinimum(-5f);
            } else if (chartType == 1) {
                // The count chart leaves 10 units of headroom above the highest point; the -5
                // minimum keeps zero values off the bottom edge.
                leftAxis.setAxisMaximum(chart.getYMax() + 10f);
                leftAxis.setAxisMinimum(-5f);
            }
            leftAxis.setEnabled(false);
            chart.postInvalidate();
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(values, null);
            set1.setDrawIcons(false);
            set1.disableDashedLine();
            set1.disableDashedHighlightLine();
            set1.setColor(getResources().getColor(R.color.main_blue_0b86e5));
            set1.setCircleColor(getResources().getColor(R.color.main_blue_0b86e5));
            set1.setLineWidth(2f);
            set1.setDrawCircleHole(true);
            set1.setCircleRadius(4f);
            set1.setCircleHoleRadius(2f);
            set1.setValueTextSize(11f);
            set1.setValueTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            if (chartType == 0) {
                set1.setValueFormatter(new PercentIntFormatter());
            } else if (chartType == 1) {
                set1.setValueFormatter(new IntFormatter());
            }
            // Sets the offset used to place value labels just above each point.
            set1.setValueOffset(new float[]{0, -10});
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setFormSize(15f);
            // Gradient fill drawables need API 18 or higher; older devices fall back to a solid
            // colour.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                // set the filled area
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_chart_fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            set1.setDrawFilled(true);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            chart.setData(data);
            YAxis leftAxis = chart.getAxisLeft();
            if (chartType == 0) {
                leftAxis.setAxisMaximum(100f);
                leftAxis.setAxisMinimum(-5f);
            } else if (chartType == 1) {
                leftAxis.setAxisMaximum(chart.getYMax() + 10f);
                leftAxis.setAxisMinimum(-5f);
            }
            // The entry animation runs only on first creation; later updates redraw without
            // animating.
            chart.animateX(800);
        }
    }

    @Override
    protected void onLazyLoad() {
        updateChart(trendDetail);
    }

    @Override
    protected void onUserVisibilityChanged(boolean isVisible) {
        // Redraws whenever the page becomes visible, using the latest stored detail.
        if (isVisible) {
            updateChart(trendDetail);
        } else {
            hideLoading();
        }
    }
}
