/*
 * Builds the common parameters sent with network requests. Device, app and network details are
 * gathered into a map. The map is turned into key=value pairs joined by ampersands, Base64 encoded
 * and prefixed with "0". The User_Agent string is fixed once, when the class loads, from the OS
 * release and the device model. getCommonHeadVal is the usual entry point and chains
 * getCommonHeadMap into encodeParam.
 */
package com.solmenix.plan.component.http;

import android.content.Context;
import android.os.Build;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.tool.NetTool;
import com.solmenix.plan.tool.PlatformTool;
import com.solmenix.plan.util.AppUtil;
import com.solmenix.plan.util.Base64;
import com.solmenix.plan.util.DeviceUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ScreenUtil;
import com.solmenix.plan.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 获取网络访问的参数
 */
public class ParamHelper {

	final public static String PRODUCTID = "productid";
	final public static String PACKAGENAME = "packagename";
	final public static String EQUIPMENTCODE = "equipmentcode";
	final public static String LOCALIP = "localip";
	final public static String VALUE_PRODUCTID = "101";// 真实平台号
	final public static String VALUE_PRODUCTID_RCS = "102";// RCS平台号
	final public static String QT = "qt";

	public static String User_Agent;
	
	static {
		// A model name that contains Chinese characters is replaced by "unknown" in the user
		// agent.
		if (StringUtil.hasChinese(Build.MODEL)) {
			User_Agent = "Dalvik/1.6.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; unknown)";
		} else {
			User_Agent = "Dalvik/1.6.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

		}
	}

	public static String getCommonHeadVal() {
		Map<String, String> map = getCommonHeadMap();
		return encodeParam(map);
	}

	// imei 设备唯一码
	// mtype 手机型号
	// net 网络类型
	// sdkver sdk版本
	// lang 语言
	// dt 登录平台
	// mac 设备的mac地址
	// chcode 渠道号
	// abi 手机架构
	// pid 产品id
	// ts 0-10的随机数
	public static Map<String, String> getCommonHeadMap() {

		// The application context comes from PluginApplication.myApp, so it has to be set before
		// this runs.
		Context context = PluginApplication.myApp;
		String imei = DeviceUtil.getDeviceId(context);
		Map<String, String> map = new HashMap<String, String>();
		// Any exception stops the filling, but the entries already put are still returned, so
		// callers can receive a partial map.
		try {

			map.put("imei", imei);
			map.put("dt", "51");
			map.put("mtype", Build.MODEL);
			map.put("lang", PlatformTool.getLangue());
			map.put("net", NetTool.getNetType());
			map.put("mac", NetUtil.getMacAddress(context));
			map.put("vercode", AppUtil.getVersionName(context));
			map.put("chcode", "0");
			map.put("ver", String.valueOf(AppUtil.getVersionCode(context)));
			map.put("osver", Build.VERSION.RELEASE);
			map.put("sdkver", DeviceUtil.getDeviceSDK());
			map.put("jbflag", PlatformTool.getIsRoot());
			map.put("screen", ScreenUtil.getScreenDisplay(context));
			map.put("density", String.valueOf(ScreenUtil.GetDensityDpi(context)));
			map.put("abi", Build.CPU_ABI);
			map.put("pid", VALUE_PRODUCTID);
			map.put("packagename", context.getPackageName());
			map.put("pv", "100");
			map.put("ua", "useragent");
			map.put("applang", PlatformTool.getLangue());
			Random random = new Random();
			// nextInt(11) yields a value from 0 to 10 inclusive.
			int ts = random.nextInt(11);
			map.put("ts", String.valueOf(ts));

		} catch (Exception e) {

			GLog.log(e);
		}
		return map;
	}

	public static String encodeParam(Map<String, String> params) {
		String value = "";
		try {
			StringBuffer sb = new StringBuffer();
			Set<String> keys = params.keySet();
			String encodeVal;
			// Pairs follow HashMap key order, so their order in the output is not fixed. Null or
			// empty values are left out.
			for (String key : keys) {
				String val = params.get(key);
				if (StringUtil.isEmpty(val)) {
					continue;
				}
				// Only values are URL-encoded as UTF-8; keys are appended as they are.
				encodeVal = URLEncoder.encode(val, "utf-8");
				sb.append(key);
				sb.append("=");
				sb.append(encodeVal);
				sb.append("&");
			}
			// Removes the trailing ampersand. If every value was empty, lastIndexOf returns -1 and
			// deleteCharAt throws; the catch then logs it and "" is returned.
			sb.deleteCharAt(sb.lastIndexOf("&"));
			value = sb.toString();
			value = Base64.encodeToString(value.getBytes(), false);
			// For a map holding only a=1, the result is "0" followed by the Base64 of "a=1".
			value = "0" + value;

		} catch (Exception e) {
			GLog.log(e);
		}
		return value;
	}

	/**
	 * Standalone check that Base64-decodes a sample parameter string and prints it as UTF-8 text.
	 */
	public static void main(String[] args) {
		try {

			String s = "cGFja2FnZW5hbWU9Y29tLnl6dGMuc3R1ZGlvLnBsdWdpbiZ2ZXJjb2RlPTIuOS40JnBpZD0xMDEmYWJpPWFybTY0LXY4YSZzY3JlZW49MTA4MCoxOTIwJnB2PTEwMCZtYWM9d2lmaSVFNiU5QyVBQSVFOCVCRiU5RSVFNiU4RSVBNSZvc3Zlcj01LjEuMSZuZXQ9MiZkZW5zaXR5PTQ4MCZqYmZsYWc9MiZtdHlwZT1NaS00YyZhcHBsYW5nPXpoLUhhbnMmdHM9MSZlcXVpcG1lbnRjb2RlPVlLaW5nMTAwMTA0NDUmaW1laT05ODA3NDM1NjkwMDE0ODkmdWE9dXNlcmFnZW50Jmxhbmc9emgtSGFucyZzZGt2ZXI9MjImdmVyPTI5NCZkdD01MQ==";
			String res = new String(Base64.decode(s), "utf-8");
			System.out.println(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
