/*
 * Generic envelope that a JSON mapper fills with a result code, a message and a typed payload,
 * which callers read through the getters.
 */
package com.solmenix.plan.component.http;

/**
 * 服务器返回的统一结构：ResultCode 0 成功，-1 带提示消息的错误
 */
public class MyResp<T> {

    /**
     * Kept as a String, so checks against codes such as "0" must compare strings.
     */
    private String resultCode;

    private String resultMessage;

    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
