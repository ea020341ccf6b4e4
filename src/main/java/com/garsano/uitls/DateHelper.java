/*
 * Static date helpers for current timestamps, day and second offsets, and short month-day labels.
 * Methods that format overwrite the shared static df, some also the static date, and
 * getThreeDayDate fills and returns the same static array each time, so a caller holding an
 * earlier result sees it change.
 */
package com.garsano.uitls;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateHelper {
	private static Date date;
	private static SimpleDateFormat df;
	private static String[] dateTime=new String[3];
	public static HashMap<String, Integer> WeekDayInNum;
	
	/**
	 * 询问是时间的格式
	 */
	public static String handlerAskTimeFormat(String askTime){
		// Null or empty gives a fixed failure message; any other input loses its last three
		// characters, so "12:30:45" becomes "12:30", and input shorter than three characters
		// throws StringIndexOutOfBoundsException.
		if (askTime!=null&&!askTime.equals("")) {
			return askTime.substring(0, askTime.length()-3);
		}else {
			return "获取失败";
		}
	}
	
	/**
	 * 获取当前时间
	 */
	public static Timestamp TimestampNow() {
		date = new Date();
		// Formatting to whole seconds and parsing back drops the milliseconds of the current time.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr=df.format(date);
		return Timestamp.valueOf(timeStr);
	}
	
	/**
	 * @return 当前时间的毫秒数
	 */
	public static long getTimestamp() {
		date = new Date();
		return date.getTime();
	}
	
	/**
	 * 加秒
	 */
	public static Timestamp SecondCalc(Integer second) {
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		// A negative count moves the time backward.
		cal.add(Calendar.SECOND, second);
		String timeStr = df.format(cal.getTime());
		return Timestamp.valueOf(timeStr);
	}
	
	/**
	 * 加天
	 */
	public static String DayCalc(Integer day){
		df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal=Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH,day);
		// Removing the dashes yields an eight-digit yyyyMMdd string.
		return df.format(cal.getTime()).replace("-", "");
	}
	
	/**
	 * 获取特定时间的偏移时间
	 */
	public static Timestamp DayCalc(String date,Integer day){
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr="";
		try {
			Calendar cal=Calendar.getInstance();
			cal.setTime(df.parse(date));
			cal.add(Calendar.DAY_OF_MONTH,day);
			timeStr=df.format(cal.getTime());
		} catch (ParseException e) {
			// An unparseable string surfaces as IllegalArgumentException whose message is that
			// string.
			throw new IllegalArgumentException(date, e);
		}
		
		return Timestamp.valueOf(timeStr);
	}
	
	public static String[] getThreeDayDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		Calendar cal=Calendar.getInstance();
		String today=dateFormat(sdf.format(cal.getTime()));
		cal.add(Calendar.DATE,+1);
	    String tommorrow = dateFormat(sdf.format(cal.getTime()));
	    // The -1 followed by +2 nets one day past tomorrow, giving the day after tomorrow.
	    cal.add(Calendar.DATE,-1);
	    cal.add(Calendar.DATE,+2);
	    String tommorrowNext = dateFormat(sdf.format(cal.getTime()));
	    
	    dateTime[0]=today;
	    dateTime[1]=tommorrow;
	    dateTime[2]=tommorrowNext;
		
		return dateTime;
	}
	
	/**
	 * 日期格式化
	 */
	public static String dateFormat(String date){
		String[] time = date.split("-");
		String month = time[0];
		String day = time[1];
		// Only values below 10 are stripped, and replace removes every zero, so "03" becomes "3"
		// while "10" is left alone.
		if (Integer.parseInt(month) < 10) {
			month = month.replace("0", "");
		}
		if (Integer.parseInt(day) < 10) {
			day = day.replace("0", "");
		}
		return month + "月" + day + "日";
	}
	
	public static HashMap<String, Integer> getWeekDayInNum() {
		// Built once on first call; the seven weekday labels map to 1 through 7 in order starting
		// from Monday.
		if (WeekDayInNum==null) {
			WeekDayInNum = new HashMap<String, Integer>();
			WeekDayInNum.put("周一", 1);
			WeekDayInNum.put("周二", 2);
			WeekDayInNum.put("周三", 3);
			WeekDayInNum.put("周四", 4);
			WeekDayInNum.put("周五", 5);
			WeekDayInNum.put("周六", 6);
			WeekDayInNum.put("周日", 7);
		}
		return WeekDayInNum;
	}
}
