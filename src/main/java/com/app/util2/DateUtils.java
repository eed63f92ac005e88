/*
 * Converts between epoch timestamps and date-time strings in several fixed patterns, some using
 * Chinese unit characters, and names the weekday of a moment. Each method builds its own
 * SimpleDateFormat or Calendar on every call, so no formatter is shared between calls or threads.
 * The parse methods return epoch seconds as a String, or print the stack trace and return null
 * when an exception is caught. Most format methods take epoch seconds as a decimal String and
 * multiply by 1000 to get milliseconds; formatWithPattern and formatMonthDayWeekTime take
 * milliseconds instead. Every conversion uses the JVM's default time zone.
 */
package com.app.util2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Uses the default locale, so only the digits depend on the current moment and the separators
	 * stay fixed.
	 */
	public static String currentDateTime() {
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return fmt.format(new Date());
	}
	
    /**
     * Instance method, so callers need a DateUtils object; parsing uses Locale.CHINA, and any
     * exception from parsing is caught and turns into a null result.
     */
    public String toSecondsFromChinese(String timeStr) {  
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);  
        Date date = null;  
        try {  
            date = format.parse(timeStr);  
            // Dividing the millisecond value by 1000 gives whole seconds for any date, e.g.
            // 1600000000123 gives "1600000000".
            return String.valueOf(date.getTime() / 1000);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
	
	/**
	 * Gives the same fields as currentDateTime without separators, and parseCompactDateTime reads
	 * this form back.
	 */
	public static String currentCompactDateTime() {
		DateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		return fmt.format(new Date());
	}
	
	/**
	 * Returns epoch milliseconds, not seconds like the other parse methods, and returns 0 when a
	 * ParseException is caught.
	 */
	public static long parseCompactDateTime(String dateTime) {
		DateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return fmt.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String currentMonthDay() {
		// The Chinese unit characters are not pattern letters, so SimpleDateFormat copies them
		// into the output as they are.
		DateFormat fmt = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		return fmt.format(new Date());
	}
	
	public static String currentDashedDateTime() {
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return fmt.format(new Date());
	}
	
	/**
	 * Reads the output of currentDashedDateTime back into epoch seconds.
	 */
	public static String parseDashedDateTimeToSeconds(String time){
	       SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);  
	        Date date = null;  
	        try {  
	            date = format.parse(time);  
	            return String.valueOf(date.getTime() / 1000);  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return null;  
	}
	
    /**
     * Does the same as the fixed-pattern parsers for any pattern; an invalid pattern throws
     * IllegalArgumentException from the constructor, which sits outside the try and so reaches the
     * caller.
     */
    public static String parseToSeconds(String time,String pattern){  
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);  
        Date date = null;  
        try {  
            date = format.parse(time);  
            return String.valueOf(date.getTime() / 1000);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  	
	
    /**
     * Turns epoch seconds back into the Chinese-unit form read by toSecondsFromChinese; the
     * seconds pass through Integer.parseInt, so time must be a whole decimal number within int
     * range or NumberFormatException reaches the caller.
     */
    public static String formatChineseDateTime(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");  
        Date date = null;  
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        // The 1000L literal makes the product a long, e.g. 1600000000 seconds becomes
        // 1600000000000 ms, a value past the int range.
        date = new Date(timesstamp * 1000L);  
        return format.format(date);  
    }  
    
    public static String formatCompactDateTime(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
        Date date = null;  
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        date = new Date(timesstamp * 1000L);  
        return format.format(date);  
    }
    
    public static String formatChineseDateMinute(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");  
        Date date = null;  
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        date = new Date(timesstamp * 1000L);  
        return format.format(date);  
    }  
    
    
	/**
	 * Drops the time part by parsing the full date-time and formatting only the date; if a
	 * ParseException is caught, the initial null is returned.
	 */
	public static String toDateOnly(String time) {
		String outTime = null;
  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

		try {
			outTime = sdf2.format(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return outTime;

	}
    
	public static String formatSlashDateMinute(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd,HH:mm");
		Date date = null;
		long times = Long.valueOf(time);
		int timesstamp = Integer.parseInt(time);
		date = new Date(timesstamp * 1000L);
		return format.format(date);
	}
	
	/**
	 * Feeds the long value straight into the Date, so unlike its neighbours it accepts seconds
	 * beyond the int range.
	 */
	public static String formatSlashDate(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		long times = Long.valueOf(time);
		date = new Date(times * 1000L);
		return format.format(date);
	}
	
	public static String formatTime(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");  
        Date date = null;  
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        date = new Date(timesstamp * 1000L);  
        return format.format(date);  
    } 
	
	public static String formatCompactDateMinute(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm");
		Date date = null;
		long times = Long.valueOf(time);
		int timesstamp = Integer.parseInt(time);
		date = new Date(timesstamp * 1000L);
		return format.format(date);
	}	
	
	public static String formatDateMinute(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		long times = Long.valueOf(time);
		int timesstamp = Integer.parseInt(time);
		date = new Date(timesstamp * 1000L);
		return format.format(date);
	}	
	
	/**
	 * Takes milliseconds; '#' is not a pattern letter, so it passes through formatting unchanged
	 * and marks where the weekday name goes.
	 */
	public static String formatMonthDayWeekTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日  #  HH:mm");
		Date date = new Date(time);
		String moment = format.format(date);
		// replaceAll takes a regex, and '#' has no special meaning there, so each marker is
		// swapped for the name.
		moment = moment.replaceAll("#", weekdayName(time));
		return moment;
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the chain starts with Sunday.
	 */
	private static String weekdayName(long dateTime) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(dateTime);
		calendar.setTime(date);
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		return weekday == 1 ? "周日" : weekday == 2 ? "周一" : weekday == 3 ? "周二"
				: weekday == 4 ? "周三" : weekday == 5 ? "周四"
						: weekday == 6 ? "周五" : weekday == 7 ? "周六" : null;
	}
	
	
	
	public String formatDashedDateTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date date = null;
		long times = Long.valueOf(time);
		int timesstamp = Integer.parseInt(time);
		date = new Date(timesstamp * 1000L);
		return format.format(date);
	}
	
	
	
	public static String formatDate(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        Date date = new Date(timesstamp * 1000L);
        return format.format(date);
	}
	
	/**
	 * Splits on every unit character, e.g. a formatted value ending in the seconds unit yields six
	 * numeric pieces, year to second, because String.split drops the empty piece after the last
	 * unit.
	 */
	public static String[] splitChineseDateTime(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");   
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        Date date = new Date(timesstamp * 1000L);  
        String ctm = format.format(date);
        return  ctm.split("[年月日时分秒]");
    } 	
	
    /**
     * time is epoch milliseconds here, not seconds.
     */
    public static String formatWithPattern(String time,String parttern){
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat(parttern);
        return format.format(date);
    }    
    
    /**
     * Does no parsing, so any string is split on the unit characters.
     */
    public String[] splitChineseDate(String chineseDateTime){   	
    	return chineseDateTime.split("[年月日时分秒]");
    }
	
    /**
     * Formats the instant and parses it back before reading the weekday; both steps use the same
     * pattern and zone, so the weekday is the one of the input second. A caught exception leaves
     * dayOfWeek at 0, which maps to null.
     */
    public static String chineseWeekdayOfSeconds(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");   
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        Date chineseDate = new Date(timesstamp * 1000L);  
        String date = format.format(chineseDate);
        Date d = null;  
        int dayOfWeek = 0 ;
        try {    
            d = format.parse(date); 
            Calendar cal = Calendar.getInstance();    
            cal.setTime(d);    
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); 
        }catch (Exception e) {  
            e.printStackTrace();  
        }    
             
        return 
        		dayOfWeek==1? "星期日":dayOfWeek==2? "星期一":dayOfWeek==3? 
        				"星期二":dayOfWeek==4? "星期三":dayOfWeek==5? "星期四":
        					dayOfWeek==6? "星期五":dayOfWeek==7? "星期六":null;
    }    
    
    /**
     * Appending "000" turns seconds into the milliseconds formatWithPattern expects, e.g.
     * 1600000000 becomes 1600000000000, while the weekday is worked out from the same seconds.
     */
    public static String formatDateWithWeekday(String seconds,String parttern){
        return  formatWithPattern(seconds+"000",parttern) + "  " + weekdayOfSeconds(seconds);
    }
    
    /**
     * Follows the same steps as chineseWeekdayOfSeconds with the dashed pattern and returns the
     * same weekday names.
     */
    public static String weekdayOfSeconds(String time){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");  
        long times = Long.valueOf(time);  
        int timesstamp = Integer.parseInt(time);  
        Date chineseDate = new Date(timesstamp * 1000L);  
        String date = format.format(chineseDate);
        Date d = null;  
        int dayOfWeek = 0 ;
        try {    
            d = format.parse(date); 
            Calendar cal = Calendar.getInstance();    
            cal.setTime(d);    
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); 
        }catch (Exception e) {  
            e.printStackTrace();  
        }    
             
        return 
        		dayOfWeek==1? "星期日":dayOfWeek==2? "星期一":dayOfWeek==3? 
        				"星期二":dayOfWeek==4? "星期三":dayOfWeek==5? "星期四":
        					dayOfWeek==6? "星期五":dayOfWeek==7? "星期六":null;
    }    
    
    /**
     * Reads the weekday of a string already in the Chinese-unit form; input that does not parse
     * leaves dayOfWeek at 0 and returns null.
     */
    public String chineseWeekdayOfChineseDate(String chineseDate){  		
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");   
        Date d = null;  
        int dayOfWeek = 0 ;
        try {    
            d = format.parse(chineseDate); 
            Calendar cal = Calendar.getInstance();    
            cal.setTime(d);    
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); 
        }catch (Exception e) {  
            e.printStackTrace();  
        }
        return 
        		dayOfWeek==1? "星期日":dayOfWeek==2? "星期一":dayOfWeek==3? 
        				"星期二":dayOfWeek==4? "星期三":dayOfWeek==5? "星期四":
        					dayOfWeek==6? "星期五":dayOfWeek==7? "星期六":null;
    }        
    
    /**
     * Does the same for the dashed form written by currentDashedDateTime.
     */
    public String weekdayOfDashedDateTime(String rawDateTime){  		
        SimpleDateFormat s_format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");   
        Date d = null;  
        int dayOfWeek = 0 ;
        try {    
            d = s_format.parse(rawDateTime); 
            Calendar cal = Calendar.getInstance();    
            cal.setTime(d);    
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); 
        }catch (Exception e) {  
            e.printStackTrace();  
        }
        return 
        		dayOfWeek==1? "星期日":dayOfWeek==2? "星期一":dayOfWeek==3? 
        				"星期二":dayOfWeek==4? "星期三":dayOfWeek==5? "星期四":
        					dayOfWeek==6? "星期五":dayOfWeek==7? "星期六":null;
    }       
}
