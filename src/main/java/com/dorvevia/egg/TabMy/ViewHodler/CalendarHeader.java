/*
 * A month calendar header with a month title, a selected-date title and a grid of day cells in
 * rows of seven. init shows today's month with today selected. click moves the month back or
 * forward by reparsing the month title. Tapping a numbered cell rewrites the date title, moves the
 * gray highlight and reports through CallBack. The two titles are shared state: each cell compares
 * against them to choose its highlight, so both titles are written before the grid is built.
 * ll_calendar, tv_select_month and tv_select_date must be bound before init runs.
 */
package com.dorvevia.egg.TabMy.ViewHodler;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMy.Bean.ResCalendarListItemBean;
import com.dorvevia.egg.TabMy.Util.Util;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarHeader extends LinearLayout{

    /**
     * Calendar of the shown month; this class reads only its YEAR and MONTH.
     */
    private Calendar selectCal;
    /**
     * Today's year, 1-based month and day, fixed by init and used to find today's cell.
     */
    private int cYear;
    private int cMonth;
    private int cDay;
    /**
     * Day number of the selected cell as text, or null when the shown grid does not contain the
     * selected date.
     */
    private String seletDayStr;

    protected LinearLayout ll_calendar;
    protected TextView tv_select_month;
    protected TextView tv_select_date;

    private CallBack callBack;

    /**
     * afterSeleckDay gets the shown year, its 1-based month and the tapped day; afterUpdateMonth
     * gets the year and 1-based month after a month change.
     */
    public interface CallBack {
        public void afterSeleckDay(Integer year,Integer month,Integer day);
        public void afterUpdateMonth(Integer year,Integer month);
    }

    /**
     * No constructor binds views or calls init; the view fields stay null until a subclass binds
     * them.
     */
    public CalendarHeader(Context context) {
        super(context);
    }

    public CalendarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    protected void init(){
        selectCal = Calendar.getInstance();
        cYear = selectCal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives the 1 to 12 month that the titles use.
        cMonth = selectCal.get(Calendar.MONTH)+1;
        cDay = selectCal.get(Calendar.DAY_OF_MONTH);
        // Today starts as the selected day, but its cell keeps the orange mark because
        // getDayItemView tests for today first.
        seletDayStr = cDay + "";

        //初始化日期标题和列表标题
        updateListDate(cYear,cMonth,cDay+"");
        updateMonthTitle(cYear,cMonth);
        creatCalenderView(Util.getWeekByCurrentMonth(),Util.getDaysByCurrentMonth());
    }

    /**
     * The month title is the source: it is parsed with yyyy年MM月 and shifted by one month.
     * SimpleDateFormat accepts the unpadded month that updateMonthTitle writes. A title for month
     * 1 shifted back gives month 12 of the year before.
     */
    protected void click(View v) {
        String monthTitle;
        // the new grid sets it again only if it shows the selected date
        seletDayStr = null;
        switch (v.getId()) {
            case R.id.iv_last_month:
                monthTitle = tv_select_month.getText().toString();
                // The parsed title has no day, so selectCal becomes day 1 of the new month.
                selectCal = Util.getLastMonthCal(monthTitle,"yyyy年MM月");
                // The title is rewritten before the grid is rebuilt, because the new cells compare
                // against it.
                updateMonthTitle(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1);
                // The weekday and the length come from the same old title, so they describe the
                // same month as selectCal.
                creatCalenderView(Util.getWeekByLastMonth(monthTitle,"yyyy年MM月"),Util.getDaysByLastMonth(monthTitle,"yyyy年MM月"));

                if (callBack != null){
                    callBack.afterUpdateMonth(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1);
                }

                break;
            case R.id.iv_next_month:
                monthTitle = tv_select_month.getText().toString();
                selectCal = Util.getNextMonthCal(monthTitle,"yyyy年MM月");
                updateMonthTitle(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1);
                creatCalenderView(Util.getWeekByNextMonth(monthTitle,"yyyy年MM月"),Util.getDaysByNextMonth(monthTitle,"yyyy年MM月"));

                if (callBack != null){
                    callBack.afterUpdateMonth(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1);
                }
                break;
        }
    }

    /**
     * start is the weekday of day 1 (Monday 1 to Sunday 7) and max is the number of days. The
     * method pads start-1 blank cells, then adds the days. After each day that completes a 7-cell
     * row it opens a new row, except after the last day. Finally it pads the last row to 7 cells.
     */
    private void creatCalenderView(int start, int max) {
        ArrayList<LinearLayout> rows = new ArrayList<>();
        rows.add(getLinearLayout());

        for (int i = 0; i < start -1; i++) {
            rows.get(rows.size()-1).addView(getDayItemView(""));
        }
        for (int k = 1; k <= max; k++) {
            View itemDay = getDayItemView(k+"");
            rows.get(rows.size()-1).addView(itemDay);
            if (( k + start -1 )%7 == 0 && k != max){
                //这里是满7进行分行
                rows.add(getLinearLayout());
            }
        }
        // With start 3 and max 30, rows end after days 5, 12, 19 and 26. Here space=(3+30-1)%7=4,
        // so 3 blanks follow days 27 to 30.
        int space =  (start + max -1 )%7;
        if (space != 0){
            space = 7 - space;
            for (int j = 0; j < space; j++) {
                rows.get(rows.size()-1).addView(getDayItemView(""));

            }

        }
        // The old grid is cleared only after every new row is built, and then the new rows are
        // added in order.
        ll_calendar.removeAllViews();
        for (LinearLayout row : rows) {
            ll_calendar.addView(row);
        }
    }

    private LinearLayout getLinearLayout() {
        LinearLayout ll = new LinearLayout(getContext());
        // Each row fills the width, and its cells split that width through weight.
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        return ll;
    }

    /**
     * Today's cell gets the orange mark. Otherwise, a cell whose full date text equals the date
     * title gets the gray mark and becomes seletDayStr. The date is built from selectCal, so a day
     * selected in another month is not marked here. Blank padding cells never match either test.
     */
    private View getDayItemView(final String day){
        String monthTitle = tv_select_month.getText().toString();
        String dateTitle = tv_select_date.getText().toString();
        // Inflating with a null root drops the item's own layout params, which is why lp is set
        // below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_header_day_item_normal, null);
        //判断今天
        if (monthTitle.equals(cYear + "年" + cMonth + "月") && (cDay+"").equals(day)){
            ((ImageView)view.findViewById(R.id.iv_bg)).setImageResource(R.mipmap.bg_orange_dot_big);
            ((TextView)view.findViewById(R.id.tv_day)).setTextColor(Color.WHITE);
            ((TextView)view.findViewById(R.id.tv_money)).setTextColor(Color.WHITE);
        }else if(dateTitle.equals(selectCal.get(Calendar.YEAR) + "年" + (selectCal.get(Calendar.MONTH)+1) + "月" + day + "日")){
            //判断列表上选中的时间
            ((ImageView)view.findViewById(R.id.iv_bg)).setImageResource(R.mipmap.bg_graydot_big);
            ((TextView)view.findViewById(R.id.tv_day)).setTextColor(Color.WHITE);
            ((TextView)view.findViewById(R.id.tv_money)).setTextColor(Color.WHITE);
            seletDayStr = day;
        }
        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Equal weights give each of the seven cells a seventh of the row.
        lp.weight = 1;
        view.setLayoutParams(lp);
        // Only numbered cells get a tag and a click listener, so blank padding can never be found
        // by tag.
        if (!TextUtils.isEmpty(day)){
            // The day text is the key that updateSelectDayView and updateViewOfCalendar use with
            // findViewWithTag; it is unique within one grid.
            view.setTag(day);
            view.setOnClickListener((v) ->{
                //更新视图
                updateListDate(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1,day);
                updateSelectDayView(day);
                if (callBack != null){
                    // day is a number string here, because only numbered cells get this listener.
                    callBack.afterSeleckDay(selectCal.get(Calendar.YEAR),selectCal.get(Calendar.MONTH)+1,Integer.parseInt(day));
                }
            });
        }

        ((TextView)view.findViewById(R.id.tv_day)).setText(day);

        return view;
    }


    private void updateMonthTitle(int year ,int month){
        tv_select_month.setText(year + "年" + month + "月");
    }

    private void updateListDate(int year ,int month,String day){
        tv_select_date.setText(year + "年" + month + "月" + day + "日");
    }

    /**
     * Tapping the day that is already selected does nothing. Otherwise the tapped cell turns gray,
     * unless it is today's cell, which keeps its orange mark. The previous selection is then reset
     * to the theme colour, unless it is today's cell.
     */
    private void updateSelectDayView(String day){
        String monthTitle = tv_select_month.getText().toString();
        if (day.equals(seletDayStr))return;
        if (!monthTitle.equals(cYear + "年" + cMonth + "月") || !(cDay+"").equals(day)){
            // The tapped cell came from this grid, so its tag is found.
            View viewNow = ll_calendar.findViewWithTag(day);
            ((ImageView)viewNow.findViewById(R.id.iv_bg)).setImageResource(R.mipmap.bg_graydot_big);
            ((TextView)viewNow.findViewById(R.id.tv_day)).setTextColor(Color.WHITE);
            ((TextView)viewNow.findViewById(R.id.tv_money)).setTextColor(Color.WHITE);
        }
        // seletDayStr is null after a month change that left the selected date out of view, so
        // there is no old highlight to clear.
        if (TextUtils.isEmpty(seletDayStr)) {
            seletDayStr = day;
            return;
        }
        if (!monthTitle.equals(cYear + "年" + cMonth + "月") || !(cDay+"").equals(seletDayStr)){
            View viewLast = ll_calendar.findViewWithTag(seletDayStr);
            // the previous day may not exist in the month now shown
            if (viewLast != null) {
                ((ImageView)viewLast.findViewById(R.id.iv_bg)).setImageResource(0);
                ((TextView)viewLast.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.c_theme));
                ((TextView)viewLast.findViewById(R.id.tv_money)).setTextColor(getResources().getColor(R.color.c_theme));
            }
        }
        // The tapped day becomes the selection that the next tap will clear.
        seletDayStr = day;
    }


    /**
     * Writes each item's commissionFee followed by 元 into the money text of the cell tagged with
     * its day, so day 5 goes to the cell tagged "5". Items whose day is not in the grid are
     * skipped. A rebuilt grid starts without these labels until this runs again.
     */
    public void updateViewOfCalendar(ArrayList<ResCalendarListItemBean> list){
        if (list == null || list.size() == 0){
            return;
        }
        for (ResCalendarListItemBean bean : list) {
            View dayView = ll_calendar.findViewWithTag(bean.day+"");
            if (dayView != null){
                ((TextView)dayView.findViewById(R.id.tv_money)).setText(bean.commissionFee + "元");
            }

        }
    }

    public Calendar getSelectCal() {
        return selectCal;
    }

    /**
     * Returns null when the shown month does not contain the selected date.
     */
    public String getSeletDayStr() {
        return seletDayStr;
    }
}
