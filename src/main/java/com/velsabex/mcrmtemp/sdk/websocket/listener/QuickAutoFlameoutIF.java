package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for quick auto flameout. A reply arrives either as a ResultInfo or as two error
 * codes.
 */
public interface QuickAutoFlameoutIF {
    /**
     * 进入快速自动熄火返回结果 通知
     *
     * @param resultInfo
     */
    void quickAutoFlameoutRet(ResultInfo resultInfo);

    /**
     * 进入快速自动熄火返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void quickAutoFlameoutRetErr(int statusCode, int errorCode);
}
