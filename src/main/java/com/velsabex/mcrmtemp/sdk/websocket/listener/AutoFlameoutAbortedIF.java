package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for cancelling auto flameout. A reply arrives either as a ResultInfo or as two
 * error codes.
 */
public interface AutoFlameoutAbortedIF {
    /**
     * 取消自动熄火返回结果 通知
     *
     * @param resultInfo
     */
    void autoFlameoutAbortedRet(ResultInfo resultInfo);

    /**
     * 取消自动熄火返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void autoFlameoutAbortedRetErr(int statusCode, int errorCode);
}
