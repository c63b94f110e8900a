package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for quick ignition. A reply arrives either as a ResultInfo or as two error codes.
 */
public interface QuickIgnitionCarIF {

    /**
     * 进入快速启动返回结果 通知
     *
     * @param resultInfo
     */
    void quickIgnitionCarRet(ResultInfo resultInfo);

    /**
     * 进入快速启动返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void quickIgnitionCarRetErr(int statusCode, int errorCode);

}
