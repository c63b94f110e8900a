/*
 * Defines the integer result codes of the socket layer: zero for success, one for a request placed
 * in the wait queue, and negative values for failures. The timeout strategy reports -105 when a
 * wait expires and -101 when pending requests are flushed.
 */
package com.velsabex.mcrmtemp.sdk.websocket.utils;

/**
 * 错误码表
 *
 */
public final class EnumConstant {

    public static final int S_OK = 0;                  //OK
    public static final int S_WAIT = 1;                  //进入等待队列

    /**
     * 统一错误码
     */
    public static final int E_OTHER = -1000;            //其他错误
    public static final int E_ILLEGAL_ARGUMENT = -100;  //参数错误
    public static final int E_NETWORK = -101;           //网络错误
    public static final int E_SEND_DATA = -2;           //发送数据错误
    public static final int E_BUSSINESS_BUFF_NULL = -8; //业务返回对象为空
    public static final int E_REQUEST_OVER_TIME = -105; //SocketRequest 超时
    public static final int E_START_NET_FAILED = -106;  //连接SOCKET失败
    public static final int E_NET_DATA_ERROR = -107;    //数据异常

    public static final int E_NET_CLOSE = -108;        //网络断开


}
