package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for ignition. A reply arrives either as a ResultInfo or as two error codes.
 */
public interface IgnitionCarIF {

    /**
     * 进入启动返回结果 通知
     *
     * @param resultInfo
     */
    void ignitionCarRet(ResultInfo resultInfo);

    /**
     * 进入启动返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void ignitionCarRetErr(int statusCode, int errorCode);

}
