/*
 * Calendar arithmetic for a month grid. For the current month, or for the month before or after
 * one parsed from a string, it gives the weekday of day 1 (Monday 1 up to Sunday 7) and the
 * month's number of days. The last and next variants get their Calendar from getLastMonthCal or
 * getNextMonthCal, which parse through str2Date and then shift by one month. Each of these week
 * and day methods prints the date it used to standard output.
 */
package com.dorvevia.egg.TabMy.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {


    public static int getWeekByCurrentMonth(){
        Calendar c=Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives Monday=1, and
        // Sunday's 0 is mapped to 7; a month starting on Saturday gives 6.
        int i=c.get(Calendar.DAY_OF_WEEK) - 1;//获取指定日期为星期几
        int week=(i==0)?7:i;
        System.out.println(c.getTime());
        return week;
    }


    public static int getDaysByCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        System.out.println(calendar.getTime());
        // getActualMaximum follows the month's real length, so February gives 29 in a leap year
        // and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DATE);
    }


    /**
     * selectedMonth is parsed with pattern, and the result describes the month before it.
     */
    public static int getWeekByLastMonth(String selectedMonth,String pattern) {
        // str2Date returns null on a parse failure, and that null is handed on to
        // Calendar.setTime.
        Calendar c = getLastMonthCal(selectedMonth,pattern);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;//获取指定日期为星期几
        int week = (i == 0) ? 7 : i;
        System.out.println(c.getTime());
        return week;
    }


    public static int getDaysByLastMonth(String selectedMonth,String pattern){
        Calendar calendar = getLastMonthCal(selectedMonth,pattern);
        System.out.println(calendar.getTime());
        return calendar.getActualMaximum(Calendar.DATE);
    }


    public static int getWeekByNextMonth(String selectedMonth,String pattern) {
        Calendar c = getNextMonthCal(selectedMonth,pattern);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;//获取指定日期为星期几
        int week = (i == 0) ? 7 : i;
        System.out.println(c.getTime());
        return week;
    }


    public static int getDaysByNextMonth(String selectedMonth,String pattern){
        Calendar calendar = getNextMonthCal(selectedMonth,pattern);
        System.out.println(calendar.getTime());
        return calendar.getActualMaximum(Calendar.DATE);
    }


    public static Date str2Date(String timeString, String formatString) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        Date date = null;
        try {
            date = dateFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static Calendar getLastMonthCal(String selectedMonth,String pattern){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(selectedMonth,pattern));
        // add(MONTH) keeps the day where it can and clamps it to the new month's length, so a
        // day-31 input still lands inside the previous month.
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    public static Calendar getNextMonthCal(String selectedMonth,String pattern){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(selectedMonth,pattern));
        calendar.add(Calendar.MONTH, 1);
        return calendar;
    }


}
