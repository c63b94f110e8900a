package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for flameout. A reply arrives either as a ResultInfo or as two error codes.
 */
public interface FlameoutCarIF {
    /**
     * 进入熄火返回结果 通知
     *
     * @param resultInfo
     */
    void flameoutCarRet(ResultInfo resultInfo);

    /**
     * 进入熄火返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void flameoutCarRetErr(int statusCode, int errorCode);
}
