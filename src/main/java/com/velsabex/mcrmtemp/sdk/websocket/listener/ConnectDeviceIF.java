package com.velsabex.mcrmtemp.sdk.websocket.listener;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

/**
 * Callback pair for connecting the T-BOX. Success and failure arrive through separate methods, and
 * failure carries protocol and network codes.
 */
public interface ConnectDeviceIF {

    /**
     * 连接T-BOX 返回结果 通知
     *
     * @param resultInfo
     */
    void connectDeviceRet(ResultInfo resultInfo);

    /**
     * 连接T-BOX 返回错误 通知
     *
     * @param statusCode socket协议层error码
     * @param errorCode  网络层返回的错误码
     */
    void connectDeviceRetErr(int statusCode, int errorCode);
}
