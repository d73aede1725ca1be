/*
 * Holds the outcome of RespTool.checkResp: a message and three flags. The no-arg constructor
 * starts the message as an empty string and all three flags as false. getDefaultCheck just returns
 * a new instance.
 */
package com.solmenix.plan.component.http;

public class RespCheck {

	private String message;

	/**
	 * True only when the result code was "0".
	 */
	private boolean isRespCorrect;

	/**
	 * True when a result code other than "0" was received.
	 */
	private boolean hasGetErrCode;

	/**
	 * Meaningful only when isRespCorrect is true; otherwise it stays false.
	 */
	private boolean isDataNotNull;

	public static RespCheck getDefaultCheck() {
		return new RespCheck();
	}

	public RespCheck() {
		this.message = "";
		this.isRespCorrect = false;
		this.hasGetErrCode = false;
		this.isDataNotNull = false;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isRespCorrect() {
		return isRespCorrect;
	}

	public void setRespCorrect(boolean respCorrect) {
		isRespCorrect = respCorrect;
	}

	public boolean getIsDataNotNull() {
		return isDataNotNull;
	}

	public void setDataNotNull(boolean dataNotNull) {
		isDataNotNull = dataNotNull;
	}

	public boolean getHasGetErrCode() {
		return hasGetErrCode;
	}

	public void setHasGetErrCode(boolean hasGetErrCode) {
		this.hasGetErrCode = hasGetErrCode;
	}

	@Override
	public String toString() {
		return "RespCheck [message=" + message + ", isRespCorrect=" + isRespCorrect + ", hasGetErrCode=" + hasGetErrCode
				+ ", isDataNotNull=" + isDataNotNull + "]";
	}

}
