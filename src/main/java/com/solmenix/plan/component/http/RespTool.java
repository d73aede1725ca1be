/*
 * Static helpers that read a MyResp by its result code, where "0" means success. checkResp builds
 * a RespCheck that describes the first problem found. The boolean helpers catch any exception,
 * including one from a null response or a null code, log it and return false.
 */
package com.solmenix.plan.component.http;

import com.solmenix.plan.util.GLog;

public class RespTool {

	/**
	 * resultMessage是错误消息提示 默认resultCode是0成功，-1表示错误提示
	 */
	public static <T> boolean isMyRespGetUnSuccessCode(MyResp<T> resp) {
		try {
			// Gives the same result as isMyRespCodeError.
			return !resp.getResultCode().equals("0");
		} catch (Exception e) {
			GLog.log(e);
		}
		return false;
	}

	public static <T> RespCheck checkResp(MyResp<T> resp) {

		RespCheck check = RespCheck.getDefaultCheck();

		// Checks run in this order: null response, null code, then a code other than "0". The
		// message reflects the first failure found.
		if (resp == null) {
			check.setMessage("response为空");
			return check;
		}

		if (null == resp.getResultCode()) {
			check.setMessage("请求返回码为空");
			return check;
		}

		// Example: code "-1" with message "x" gives "请求结果出错,-1:x", sets hasGetErrCode to true and
		// leaves respCorrect false.
		if (!resp.getResultCode().equals("0")) {
			check.setMessage("请求结果出错," + resp.getResultCode() + ":" + resp.getResultMessage());
			check.setHasGetErrCode(true);
			return check;
		} else {
			check.setRespCorrect(true);

			if (null != resp.getData()) {
				check.setDataNotNull(true);
				return check;
			} else {
				check.setDataNotNull(false);
				return check;
			}
		}

	}

	/**
	 * resultCode 0为真 其他为假
	 */
	public static <T> boolean isMyRespCodeSuccess(MyResp<T> resp) {
		try {
			if (resp.getResultCode().equals("0")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			GLog.log(e);
		}
		return false;
	}

	public static <T> boolean isMyRespCodeError(MyResp<T> resp) {
		try {
			return !resp.getResultCode().equals("0");
		} catch (Exception e) {
			GLog.log(e);
		}
		return false;
	}

	/**
	 * resultCode -1为消息出错 返回友情提示
	 */
	public static <T> boolean isMyRespCodeErrorWithMsg(MyResp<T> resp) {
		try {
			// Matches only the exact string "-1"; any other code other than "0" returns false.
			if (resp.getResultCode().equals("-1")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			GLog.log(e);
		}
		return false;
	}
}
