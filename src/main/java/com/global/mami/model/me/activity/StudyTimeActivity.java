/*
 * Shows a growth-report screen with a header image, a title and description, today's and total
 * reading time, streak and count figures, and a month calendar whose year-month label follows
 * paging. onCreate sets up the window and calls initView. initView binds the views, builds the
 * three paints, stores today's year, month and day in fields, wires the calendar arrows and change
 * listener, then asks HistoryPresenter for the report. The presenter answers through the
 * RecordInterface callback getLearnRecord, which fills the views. The date-string, future-day and
 * drawing helpers read the today fields and the shared paints, so they depend on initView having
 * run first.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.model.LearnRecordModel;
import com.global.mami.model.me.presenter.HistoryPresenter;
import com.global.mami.model.me.view.RecordInterface;
import com.global.mami.utils.Utils;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.garrinex.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

//成长记录

public class StudyTimeActivity extends BaseActivity implements RecordInterface {

    private MonthCalendar month_calendar;            //自定义日历
    private ImageView iv_TopBG,iv_calendar_left,iv_calendar_right;            //顶部背景图片

    private Paint bgPaint, textPaint, selectPaint;
    private TextView tv_title, tv_desc, tv_Time, tv_Time1, tv_unit, tv_unit1, tv_TotalValue,
            tv_hour, tv_TotalValue1, tv_TotalValue2, tv_study_value, tv_study_value1,tv_date;

    /**
     * Radius of the dot drawn under a day cell: 3dp, converted to pixels in initView.
     */
    private int mCircleRadius;

    private HistoryPresenter presenter;
    /**
     * Copy of the report's calendar_list, replaced by each successful report.
     */
    private List<String> calendar_List;


    /**
     * Today's date as plain numbers, filled in initView; isFutureDate compares against these, so
     * they stay zero until then.
     */
    private int  currentYear, currentMonth, currentDay ;

    /**
     * Launches this screen from any Context with no extras; the report is fetched on its own once
     * the screen is created.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StudyTimeActivity.class);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //修改半透明使其全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.study_time_activity);
        initView();


    }

    private void initView() {
        month_calendar = findViewById(R.id.monthCalendar);
        iv_TopBG = findViewById(R.id.ivTopBG);
        tv_title = findViewById(R.id.tvTitle);
        tv_desc = findViewById(R.id.tvDesc);
        tv_Time = findViewById(R.id.tvTime);
        tv_Time1 = findViewById(R.id.tvTime1);
        tv_unit = findViewById(R.id.tv_unit);
        tv_unit1 = findViewById(R.id.tv_unit1);
        tv_TotalValue = findViewById(R.id.tvTotalValue);
        tv_hour = findViewById(R.id.tvHour);
        tv_TotalValue1 = findViewById(R.id.tvTotalValue1);
        tv_TotalValue2 = findViewById(R.id.tvTotalValue2);
        tv_study_value = findViewById(R.id.tvStudyValue);
        tv_study_value1 = findViewById(R.id.tvStudyValue1);
        tv_date=findViewById(R.id.tvDate);
        iv_calendar_left=findViewById(R.id.ivCalendarLeft);
        iv_calendar_right=findViewById(R.id.ivCalendarRight);

        findViewById(R.id.iv_back).setOnClickListener(v ->{
             outanim();
             finish();
        });

        textPaint = getTextPaint();
        bgPaint = getBGPaint();
        selectPaint = getSelectenPaint();
        mCircleRadius = Utils.dip2px(this, 3);

        // The arrows only page the calendar; the change listener registered below then rewrites
        // the year-month label.
        iv_calendar_left.setOnClickListener(v -> month_calendar.toLastPager());

        iv_calendar_right.setOnClickListener(v -> month_calendar.toNextPager());

        //获取当前年、月、日
        Date date = new Date();
        // Formatting today as yyyy-MM-dd and splitting on '-' gives three numeric parts, e.g. a
        // month part of "07" parses to 7, so the month here runs from 1 to 12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String[] yearMonthDay = sdf.format(date).split("-");
        currentYear = Integer.valueOf(yearMonthDay[0]);
        currentMonth = Integer.valueOf(yearMonthDay[1]);
        currentDay = Integer.valueOf(yearMonthDay[2]);
        // Months below 10 get a leading zero so the label always reads year-MM, e.g. month 7
        // prints as "-07" while month 11 prints as "-11".
        if(currentMonth < 10)
        {
            tv_date.setText(currentYear + "-0" + currentMonth );
        }
        else
        {
            tv_date.setText(currentYear + "-" + currentMonth );
        }

        month_calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        month_calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            // Runs when the calendar moves to another page or date; the label is rebuilt with the
            // same zero-padding rule as in initView, so both paths print the same format.
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int monthOfYear, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                if(monthOfYear < 10)
                {
                    tv_date.setText(year + "-0" + monthOfYear );
                }
                else
                {
                    tv_date.setText(year + "-" + monthOfYear );
                }

            }
        });

        // The activity is passed as both the context and the RecordInterface; growthReport sends
        // the token field from the base class, and the result comes back through getLearnRecord.
        presenter = new HistoryPresenter(this, this);
        presenter.growthReport(token);
    }

    /**
     * Builds the year-MM string for the month that contains localDate, the same shape as the
     * header label; the day is ignored.
     */
    private String getTodayDateStr(LocalDate localDate) {
        int currentYear = localDate.getYear();
        int currentMonth = localDate.getMonthOfYear();

        if(currentMonth < 10)
        {
            return currentYear + "-0" + currentMonth;
        }
        else
        {
            return currentYear + "-" + currentMonth;
        }

    }

    /**
     * Builds a full yyyy-MM-dd string by padding month and day separately, e.g. month 3 and day 9
     * become "03" and "09"; the year is printed as it is.
     */
    private String getDateStr(LocalDate localDate)
    {
        String yearStr = String.valueOf(localDate.getYear());

        String monthStr;
        if(localDate.getMonthOfYear() < 10)
        {
            monthStr = "0" + localDate.getMonthOfYear();
        }
        else
        {
            monthStr = String.valueOf(localDate.getMonthOfYear());
        }

        String dayStr;
        if(localDate.getDayOfMonth() < 10)
        {
            dayStr = "0" + localDate.getDayOfMonth();
        }
        else
        {
            dayStr = String.valueOf(localDate.getDayOfMonth());
        }

        return yearStr + "-" + monthStr + "-" + dayStr;
    }

    /**
     * Compares the given day with today's fields one field at a time. A larger year returns true
     * and a smaller one returns false. The month is checked only when the years are equal, and the
     * day only when the months are equal. Today itself returns false because the last test is
     * strict.
     */
    private boolean isFutureDate(LocalDate localDate)
    {
        int currentYearSel = Integer.valueOf(String.valueOf(localDate.getYear()));
        int currentMonthSel = Integer.valueOf(String.valueOf(localDate.getMonthOfYear()));
        int currentDaySel = Integer.valueOf(String.valueOf(localDate.getDayOfMonth()));

        if(currentYearSel > currentYear)
        {
            return true;
        }
        else if(currentYearSel < currentYear)
        {
            return false;
        }
        else
        {
            if(currentMonthSel > currentMonth)
            {
                return true;
            }
            else if(currentMonthSel < currentMonth)
            {
                return false;
            }
            else
            {
                return currentDaySel > currentDay;
            }
        }
    }

    /**
     * Draws a small dot 15dp below the cell's center, using selectPaint for future days and
     * bgPaint for all other days.
     */
    private void drawBg(Canvas canvas, RectF mRect, boolean hasScheme, boolean isFutureDay) {

        if (isFutureDay) {
            canvas.drawCircle(mRect.centerX(), mRect.centerY()+Utils.dip2px(this, 15), mCircleRadius, selectPaint);
        } else {
            canvas.drawCircle(mRect.centerX(), mRect.centerY()+Utils.dip2px(this, 15), mCircleRadius, bgPaint);
        }
    }

    private void drawSolar(Canvas canvas, RectF mRect, LocalDate localDate, boolean isSelect, boolean isFutureDay) {


        // textPaint is shared, so its size is set here before the text is measured and before
        // getBaseLineY reads its font metrics; in the other order the text would be centered using
        // the previous size.
        textPaint.setTextSize(Utils.dip2px(this, 16));

        // Future days are drawn dark gray, and past days and today are drawn gray; this replaces
        // the pink color set when the paint was built.
        if (isFutureDay) {
            textPaint.setColor(Color.DKGRAY);
        } else {
            textPaint.setColor(Color.GRAY);
        }

        // drawText positions text from its left edge, so subtracting half the measured width
        // centers the day number horizontally.
        float textWidth = textPaint.measureText(localDate.getDayOfMonth() + "");
        canvas.drawText(localDate.getDayOfMonth() + "", mRect.centerX() - textWidth / 2, getBaseLineY(mRect), textPaint);
    }


    /**
     * Returns the baseline that centers text vertically in mRect. top is negative and bottom
     * positive, so centerY - top/2 - bottom/2 moves the baseline down; e.g. top -20 and bottom 5
     * give centerY + 7.5, which the int cast then truncates.
     */
    private int getBaseLineY(RectF mRect) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        return (int) (mRect.centerY() - top / 2 - bottom / 2);
    }

    /*---------------------------------------Getter方法-------------------------------------------*/

    //获取当前日期字体的画笔
    public Paint getTextPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // drawSolar overwrites this color with a gray each time it draws.
        paint.setColor(0xFFFF2271);
        return paint;
    }

    //获取选中日期角标的画笔
    public Paint getSelectenPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFD1A570);
        return paint;
    }

    //获取非选中日期角标的画笔
    public Paint getBGPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFC3C3C3);
        return paint;
    }
    //--------------------------------接口回调----------------------------------------------
    @Override
    public void getLearnRecord(LearnRecordModel model) {
        // Only a response with code 1 updates the screen; any other code leaves every view as it
        // was.
        if (model.code == 1) {

            // A null or empty image URL shows the bundled header image directly; otherwise Glide
            // loads the URL and shows that same image as a placeholder until the load finishes.
            if (!TextUtils.isEmpty(model.data.background_img)) {
                Glide.with(iv_TopBG).load(model.data.background_img).placeholder(R.mipmap.record_top).into(iv_TopBG);
            } else {
                iv_TopBG.setImageResource(R.mipmap.record_top);
            }

            tv_title.setText(model.data.title);
            tv_desc.setText(model.data.des);

            // The secondary number and unit are hidden first so a value from an earlier report
            // does not stay on screen; only the hour branch below shows them again.
            tv_Time1.setVisibility(View.GONE);
            tv_unit1.setVisibility(View.GONE);

            // today_readtime is treated as seconds. For 5400, hour is 1 and minute holds the 1800
            // remaining seconds; that is at least 60, so the second pair shows 1800 / 60 = 30. For
            // 3630, the 30 leftover seconds are dropped.
            if(model.data.today_readtime >= 3600)
            {
                int hour = model.data.today_readtime / 3600;
                int minute = model.data.today_readtime - 3600 * hour;
                tv_Time.setText(String.valueOf(hour));
                tv_unit.setText("小时");
                if(minute >= 60)
                {
                    tv_Time1.setVisibility(View.VISIBLE);
                    tv_Time1.setText(String.valueOf(minute / 60));
                    tv_unit1.setVisibility(View.VISIBLE);
                    tv_unit1.setText("分钟");
                }
            }
            else if(model.data.today_readtime < 60)
            {
                // Under a minute shows 0; values from 60 to 3599 go to the branch below and show
                // whole minutes, e.g. 150 shows 2.
                tv_Time.setText("0");
            }
            else
            {
                tv_Time.setText(String.valueOf((model.data.today_readtime / 60)));
            }

            // The total is converted to hours as a float, so any positive sum, even 1 second,
            // takes the hour branch: 5400 shows "1.50" with the unit 时. Only a sum of zero or less
            // falls back to whole minutes with 分. The %.2f format uses the default locale's
            // decimal separator.
            float mTotalValue = (float)model.data.readtime_sum / 3600;
            if(mTotalValue > 0)
            {
                tv_TotalValue.setText(String.format("%.2f",mTotalValue));
            }
            else
            {
                tv_TotalValue.setText(String.valueOf(model.data.readtime_sum / 60));
            }
            tv_hour.setText((mTotalValue > 0 ? "时" : "分"));

            tv_TotalValue1.setText(String.valueOf(model.data.continuous_read));
            tv_TotalValue2.setText(String.valueOf(model.data.join_days));
            tv_study_value.setText(String.valueOf(model.data.read_count));
            tv_study_value1.setText(String.valueOf(model.data.complete_read_count));

            // A fresh list is built for each report; addAll throws NullPointerException if
            // calendar_list is null.
            calendar_List = new ArrayList<>();
           calendar_List.addAll(model.data.calendar_list);

        }
    }

}
