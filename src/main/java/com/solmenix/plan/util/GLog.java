/*
 * Routes each log message, according to the shared static logMode, to System.out, to
 * android.util.Log, or to android.util.Log plus a text file appended through
 * FileUtil.writeFileAppend. Every entry is prefixed with an HH:mm:ss time. The static methods
 * write files under sdLog_base_path by month, day and level. Instances from getLogger carry a
 * module name and write to per-module files, and ii, dd and ee send to both the module and the
 * global destinations. logMode, log_tag and sdLog_base_path are static, so a setter call changes
 * output for all callers and all instances.
 */
package com.solmenix.plan.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日志输出工具
 *
 */
@SuppressWarnings("all")
public class GLog {
	public final static String LOG_TAG = "LogUtil";
	public final static int SYSTEM_OUT = 1;
	public final static int ANDROID_UTIL = 2;
	public final static int ANDROID_UTIL_AND_SDCARD = 3;
	/**
	 * Defaults to logcat only. Any value other than the three constants matches no switch case, so
	 * nothing is output.
	 */
	public static int logMode = ANDROID_UTIL;
	public static String log_tag = "czg";
	/**
	 * A relative path, so log files land relative to the process working directory. FileUtil
	 * creates the missing month and day folders on the first write.
	 */
	public static String sdLog_base_path = "studioplugin/log";
	/**
	 * Instance methods append to a file only when StringUtil.isEmpty reports this as non-empty.
	 * Otherwise they log without writing a file.
	 */
	public String module = "";

	private GLog(String module) {
		this.module = module;
	}

	public static void log(Exception ex) {
		logE(log_tag, ex);
	}

	public static void log(String msg) {
		logI(msg);
	}

	public static void logI(String msg) {
		logI(log_tag, msg);
	}

	public static void logI(String tag, Exception ex) {
		logI(tag, getStackTrace(ex));
	}

	public static void logI(String tag, String msg) {

		try {
			// Info and error entries end with one CRLF. Debug entries end with two, which leaves a
			// blank line between them.
			msg = getLogTime() + ": " + msg + "\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.i(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.i(tag, msg);
					FileUtil.writeFileAppend(msg, getLogIPath());
					break;
			}
		} catch (Exception e) {
			// Any failure here, such as an unwritable log file, is sent to logcat instead, so a
			// logging call never throws to its caller.
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	public static void logD(String msg) {
		logD(log_tag, msg);
	}

	public static void logD(String tag, Exception ex) {
		logD(tag, getStackTrace(ex));
	}

	public static void logD(String tag, String msg) {

		try {
			msg = getLogTime() + ": " + msg + "\r\n\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.d(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.d(tag, msg);
					FileUtil.writeFileAppend(msg, getLogDPath());
					break;
			}
		} catch (Exception e) {
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	public static void logE(Throwable ex) {
		logE(log_tag, ex);
	}


	/**
	 * 在正常模式和错误模式中都输出
	 * 
	 * @param msg
	 */
	public static void logIE(String msg) {
		// The message goes out twice, at info and at error level, each with its own time stamp. In
		// file mode it lands in both the logI and the logE file.
		logI(log_tag, msg);
		logE(log_tag, msg);
	}

	public static void logE(String msg) {
		logE(log_tag, msg);
	}

	public static void logE(String tag, Throwable ex) {
		logE(tag, getStackTrace(ex));
	}

	public static void logE(String tag, String msg) {
		try {
			msg = getLogTime() + ": " + msg + "\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.e(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.e(tag, msg);
					FileUtil.writeFileAppend(msg, getLogEPath());
					break;
			}
		} catch (Exception e) {
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	private static String getLogIPath() {
		// The path has the shape <base>/<yyyy-MM>/<day>/logI<yyyy-MM-dd>.txt. The folder day comes
		// from getLogDay without padding, so day 5 is "5" while the file name carries "05".
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay()
				+ "/logI" + getLogDate() + ".txt";
	}

	private static String getLogDPath() {
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay()
				+ "/logD" + getLogDate() + ".txt";
	}

	private static String getLogEPath() {
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay()
				+ "/logE" + getLogDate() + ".txt";
	}

	public static String getLogMonthBefore(int months) {
		Calendar c = Calendar.getInstance();
		// Negative months move forward in time. Calendar.add carries across years, so one month
		// back from January gives December of the year before.
		c.add(Calendar.MONTH, months * -1);
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(c.getTime());
	}

	public static String getLogMonth() {
		Calendar c = Calendar.getInstance();
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(c.getTime());
	}

	private static String getLogDate() {
		Calendar c = Calendar.getInstance();
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime());
	}

	public static String getLogDay() {
		Calendar c = Calendar.getInstance();
		// There is no zero padding, so days 1 to 9 give a single digit.
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		return day;
	}

	@SuppressLint("SimpleDateFormat")
	private static String getLogTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(c.getTime());
	}

	public static String getStackTrace(Throwable throwable) {
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			// A null throwable throws NullPointerException here. The catch turns it into an error
			// string instead of a trace.
			throwable.printStackTrace(pw);
			pw.flush();
			sw.flush();
		} catch (Exception ex) {
			return "获取异常栈信息出错：" + ex.getMessage();
		} finally {
			try {
				if (sw != null) {
					// Closing a StringWriter has no effect, so sw.toString() below still returns
					// the trace.
					sw.close();
				}
				if (pw != null) {
					pw.close();
				}
			} catch (IOException e) {
				return "获取异常栈信息出错：" + e.getMessage();
			}
		}
		return sw.toString();
	}

	/**
	 * 输出方式为系统输出System.out
	 */
	public static void setSystemOutMode() {
		logMode = SYSTEM_OUT;
	}

	/**
	 * 输出方式为AndroidLog
	 */
	public static void setAndroidLogMode() {
		logMode = ANDROID_UTIL;
	}

	/**
	 * 输出方式为AndroidLog及sd卡文件输出
	 */
	public static void setSDCardLogMode() {
		logMode = ANDROID_UTIL_AND_SDCARD;
	}

	public static int getLogMode() {
		return logMode;
	}

	public static void setLogMode(int logMode) {
		GLog.logMode = logMode;
	}

	public static String getLog_tag() {
		return log_tag;
	}

	public static void setLog_tag(String log_tag) {
		GLog.log_tag = log_tag;
	}

	public static String getSdLog_base_path() {
		return sdLog_base_path;
	}

	public static void setSdLog_base_path(String sdLog_base_path) {
		GLog.sdLog_base_path = sdLog_base_path;
	}

	public static GLog getLogger(String module) {

		return new GLog(module);
	}

	public void i(String msg) {
		// The global log_tag is used as the logcat tag; module only selects the file.
		i(log_tag, msg);
	}

	public void ii(String msg) {
		i(log_tag, msg);
		// In the Android modes this reaches logcat twice. In file mode it also appends to the
		// global logI file as well as the module file.
		logI(log_tag, msg);
	}

	public void i(String tag, String msg) {

		try {
			msg = getLogTime() + ": " + msg + "\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.i(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.i(tag, msg);
					// In this mode a logger with an empty module still writes to logcat but writes
					// no file.
					if (!StringUtil.isEmpty(module)) {
						FileUtil.writeFileAppend(msg, getLogIPath(module));
					}
					break;
			}
		} catch (Exception e) {
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	public void d(String msg) {
		d(log_tag, msg);
	}

	public void dd(String msg) {
		d(log_tag, msg);
		logD(log_tag, msg);
	}

	public void d(String tag, String msg) {

		try {
			msg = getLogTime() + ": " + msg + "\r\n\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.d(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.d(tag, msg);
					if (!StringUtil.isEmpty(module)) {
						FileUtil.writeFileAppend(msg, getLogDPath(module));
					}
					break;
			}
		} catch (Exception e) {
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	public void e(Throwable ex) {
		e(log_tag, ex);
	}

	public void e(String msg) {
		e(log_tag, msg);
	}

	/**
	 * 在正常模式和错误模式中都输出
	 * 
	 * @param msg
	 */
	public void de(String msg) {
		d(log_tag, msg);
		e(log_tag, msg);
	}

	/**
	 * 在正常模式和错误模式中都输出
	 * 
	 * @param msg
	 */
	public void ie(String msg) {
		i(log_tag, msg);
		e(log_tag, msg);
	}

	public void e(String tag, Throwable ex) {
		e(tag, getStackTrace(ex));
	}

	public void ee(Exception ex) {
		// e(ex) reaches the per-module file through e(String, Throwable), and logE reaches the
		// global file.
		e(ex);
		logE(ex);
	}

	public void ee(String msg) {
		e(msg);
		logE(msg);
	}

	public void ee(String tag, Exception ex) {
		e(tag, getStackTrace(ex));
		logE(tag, getStackTrace(ex));
	}

	public void e(String tag, String msg) {
		try {
			msg = getLogTime() + ": " + msg + "\r\n";
			switch (logMode) {
				case SYSTEM_OUT:
					System.out.print(msg);
					break;
				case ANDROID_UTIL:
					Log.e(tag, msg);
					break;
				case ANDROID_UTIL_AND_SDCARD:
					Log.e(tag, msg);
					if (!StringUtil.isEmpty(module)) {
						FileUtil.writeFileAppend(msg, getLogEPath(module));
					}
					break;
			}
		} catch (Exception e) {
			Log.e(log_tag, "日志输出报错：" + e.getMessage());
			Log.e(log_tag, getStackTrace(e));
		}
	}

	/**
	 * 前面一个时间是否在后一个时间之前，按字符串比较
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isBeforeDate(String date1, String date2) {
		// Compares in plain lexicographic order. That matches time order for fixed-width
		// zero-padded text such as getLogMonth's yyyy-MM, but unpadded numbers sort wrongly, since
		// "10" comes before "9". Equal strings give false.
		if (date1.compareTo(date2) < 0) {
			return true;
		} else {
			return false;
		}
	}

	private static String getLogIPath(String module) {
		// Unlike the static paths, the file name has no date:
		// <base>/<yyyy-MM>/<day>/<module>-logI.txt, giving one file per module per day.
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay() + "/"
				+ module + "-" + "logI.txt";

	}

	private static String getLogDPath(String module) {
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay() + "/"
				+ module + "-" + "logD.txt";
	}

	private static String getLogEPath(String module) {
		return sdLog_base_path + "/" + getLogMonth() + "/" + getLogDay() + "/"
				+ module + "-" + "logE.txt";
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
