/*
 * Formats and compares date-time strings, mostly in the "yyyy-MM-dd HH:mm:ss" form.
 * formatDateStr2Desc turns such a string into a relative label for the last hour, today or the
 * last two days. It relies on getOffectDay, getOffectHour and getOffectMinutes, which chain: each
 * adds the coarser unit's offset scaled to its own unit. The getStringByFormat overloads reformat
 * dates and return null on failure. getTimeDuration renders a count of seconds, and isFastClick
 * throttles taps through shared static state. Formatters are created per call and never stored.
 */
package com.albelio.shipbao.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期转换处理类
 */
public class DateUtil {

	public final static String dateFormatHM = "HH:mm";
    public final static String dateFormatMDHM = "MM-dd HH:mm";
    public final static String dateFormatYMD = "yyyy-MM-dd";
    public final static String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public final static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public final static String dateFormatYMDHMSSSS = "yyyy-MM-dd HH:mm:ss.SSS";
    
    /**
     * str is always parsed with the seconds pattern, and dataFormat only shapes the fallback
     * output. A null str gives null, and an unparsable string comes back unchanged.
     */
    public static String formatDateStr2Desc(String str,String dataFormat) {
        DateFormat epxDateFormat = new SimpleDateFormat(dateFormatYMDHMS);

        try {
            if (null == str)
                return null;
            Calendar currentday = Calendar.getInstance();
            Calendar otherDay = Calendar.getInstance();
            otherDay.setTime(epxDateFormat.parse(str));
            currentday.setTime(new Date());

            // Negative offsets, meaning times later than now, skip every relative label and fall
            // through to the dataFormat output.
            int dayOffect = getOffectDay(currentday.getTimeInMillis(),
                    otherDay.getTimeInMillis());
            if (dayOffect == 0) {
                int hourOffect = getOffectHour(currentday.getTimeInMillis(),
                        otherDay.getTimeInMillis());
                // Crossing any hour boundary takes precedence over minutes. At 10:05, a time of
                // 09:55 gives an hour offset of 1 and "今天 09:55". At 10:30, a time of 10:05 gives
                // 0 hours and 25 minutes, so "25 分钟前".
                if (hourOffect > 0) {
                    return "今天 " + getStringByFormat(str,dateFormatHM);
                } else if (hourOffect == 0) {
                    int minuteOffect = getOffectMinutes(currentday
                            .getTimeInMillis(), otherDay.getTimeInMillis());
                    if (minuteOffect > 0) {
                        return (minuteOffect ) + " 分钟前";
                    } else if (minuteOffect == 0) {
                        return "刚刚";
                    }
                }
            } else {
                if (dayOffect > 0) {
                	// A day offset of 1 is yesterday and 2 is the day before. An offset of 3 or
                	// more falls through.
                	if(dayOffect <2){
                		return "昨天 "+getStringByFormat(str, dateFormatHM);
                	}else if(dayOffect <3){
                		return "前天 "+getStringByFormat(str, dateFormatHM);
                	}
                }

            }
            // When this check rejects the reformatted value, str is returned as given.
            if(!StringUtil.isEmpty(getStringByFormat(str,dataFormat))){
                return getStringByFormat(str,dataFormat);
            }
        } catch (Exception ex) {
        	
            return str;
        }
        return str;
    }

    /**
     * Calendar-day difference of date1 minus date2, ignoring time of day, so 23:59 to 00:01 is 1.
     * Across one year boundary, day 1 after day 365 of a 365-day year gives 1 - 365 + 365 = 1;
     * each further year between adds its own length.
     */
    public static int getOffectDay(long long_date1, long long_date2) {
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(long_date1);
        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(long_date2);
        int y1 = date1.get(Calendar.YEAR);
        int y2 = date2.get(Calendar.YEAR);
        int d1 = date1.get(Calendar.DAY_OF_YEAR);
        int d2 = date2.get(Calendar.DAY_OF_YEAR);
        int yOffect = y1 - y2;
        if (yOffect > 0) {
            for (int i = 0; i < yOffect; i++, date2.add(Calendar.YEAR, 1)) d1 += date2.getActualMaximum(Calendar.DAY_OF_YEAR);
            return d1 - d2;
        } else if (yOffect < 0) {
            for (int i = 0; i < -yOffect; i++, date1.add(Calendar.YEAR, 1)) d2 += date1.getActualMaximum(Calendar.DAY_OF_YEAR);
            return d1 - d2;
        } else {
            return d1 - d2;
        }
    }

    /**
     * The hour-of-day difference plus 24 per calendar day, so 23:59 and 00:01 on the next day give
     * 0 - 23 + 24 = 1.
     */
    public static int getOffectHour(long long_date1, long long_date2) {
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(long_date1);
        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(long_date2);
        int h1 = date1.get(Calendar.HOUR_OF_DAY);
        int h2 = date2.get(Calendar.HOUR_OF_DAY);
        int dayOffect = getOffectDay(long_date1, long_date2);
        return h1 - h2 + dayOffect * 24;
    }

    /**
     * The same scheme one level down: 10:05 against 09:55 gives 5 - 55 + 1 * 60 = 10.
     */
    public static int getOffectMinutes(long long_date1, long long_date2) {
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(long_date1);
        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(long_date2);
        int m1 = date1.get(Calendar.MINUTE);
        int m2 = date2.get(Calendar.MINUTE);
        int hourOffect = getOffectHour(long_date1, long_date2);
        return m1 - m2 + hourOffect * 60;
    }

    /**
     * The millisecond difference is divided toward zero, then cast to int.
     */
    public static int getOffectSeconds(Date date1, Date date2) {
        long l = date1.getTime() - date2.getTime();
        return (int) (l / 1000);
    }


    /**
     * An invalid pattern throws inside the try, and the method then returns null.
     */
    public static String getCurrentDate(String dateFormat) {
        String currentDateStr = null;
        try {
            GregorianCalendar tempCal = new GregorianCalendar();
            Date tempDate = tempCal.getTime();
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            currentDateStr = df.format(tempDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDateStr;
    }

    /**
     * Returns null when parsing fails.
     */
    public static Date getDateByFormat(String str, String dateFormat) {
        DateFormat epxDateFormat = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = epxDateFormat.parse(str);
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return date;
    }

    public static String getStringByFormat(Date date, String dateFormat) {
        String dateStr = null;
        DateFormat epxDateFormat = new SimpleDateFormat(dateFormat);
        try {
            dateStr = epxDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * The input must match "yyyy-MM-dd HH:mm:ss" whatever dateFormat is; dateFormat only shapes
     * the output.
     */
    public static String getStringByFormat(String str, String dateFormat) {
        String dateStr = null;
        try {
	    	Calendar tempCal = new GregorianCalendar();
	        DateFormat epxDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			tempCal.setTime(epxDateFormat.parse(str));
			Date date = tempCal.getTime();
			epxDateFormat = new SimpleDateFormat(dateFormat);
            dateStr = epxDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String getStringByFormat(long l, String dateFormat) {
        String dateStr = null;
        try {
            DateFormat epxDateFormat = new SimpleDateFormat(dateFormat);
            // The value is boxed to Long because DateFormat.format(Object) accepts a Number as
            // epoch milliseconds.
            dateStr = epxDateFormat.format((Long)l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    
    /**
     * Formatting with the seconds pattern drops milliseconds before the relative label is built.
     */
    public static String getStringbyDate(Date date,String dateformat){
    	return formatDateStr2Desc(
    			getStringByFormat(date, DateUtil.dateFormatYMDHMS),dateformat);
    }
    public static String getStringbylong(long longs,String dateformat){
    	Date d =  new Date(longs);
    	return formatDateStr2Desc(
    			getStringByFormat(d, DateUtil.dateFormatYMDHMS),dateformat);
    }
    
    /**
     * 59 gives "0分钟" and 3600 gives "60分钟". 3661 and 3660 give "1小时1分钟", 3659 gives "1小时".
     * 172800 gives "2天0小时0分钟".
     */
    public static String getTimeDuration(int second){
		String str;
		int min;
		int hour;
		if(second<=3600){
			min = second/60;
			str=min+"分钟";
		}else if(second<=24*3600){
			hour = second/3600;
			second = second % 3600;
			str=hour+"小时";
			if(second>=60){
				min = second/60;
				str=str+min+"分钟";//有分钟就加上分钟
			}
		}else{
			long day=second/(3600*24);
			long hour_d=(second-day*3600*24)/(3600);
			long minute=(second-day*3600*24-hour_d*3600)/60;
			// Zero hours or zero minutes are left out: 86460 gives day 1, hour 0, minute 1, so
			// "1天1分钟".
			if(hour_d==0&&minute!=0){
				str=day+"天"+minute+"分钟";
			}else if(minute==0&&hour_d!=0){
				str=day+"天"+hour_d+"小时";
			}else{
				str=day+"天"+hour_d+"小时"+minute+"分钟";
			}
		}
		return str;
	}
    /**
     * This value is shared by all callers. A rejected click leaves it unchanged, so the 500 ms
     * window counts from the last accepted click. After an accepted tap at 0, taps at 300 and 600
     * ms return true, then false.
     */
    private static long lastClickTime; 
    public synchronized static boolean isFastClick() {  
        long time = System.currentTimeMillis();      
        if ( time - lastClickTime < 500) {   
            return true;  
        }  
        lastClickTime = time;  
        return false;  
    }
}
