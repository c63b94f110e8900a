/*
 * Maps each numeric API id to the name of the WebsocketJsonParse method that builds its
 * ResultInfo. The parser looks that name up by reflection, so each string must exactly match a
 * declared static method taking one String.
 */
package com.velsabex.mcrmtemp.sdk.websocket.websocketjson;

import java.util.Hashtable;

public enum WebsocketAPIID {

    CONNECTORREFRESHDEVICE(1, "parseConnectOrRefreshDeviceJson"),//连接和刷新T-BOX两个作用
    IGNITION(2, "parseIgnitionJson"),//启动
    AUTOFLAMEOUT(3, "parseAutoFlameoutJson"),//进入自动熄火
    AUTOFLAMEOUTABORTED(4, "parseAutoFlameoutAbortedJson"),//进入取消自动熄火

    FLAMEOUT(5, "parseFlameoutJson"),//熄火
    QUICKIGNITION(6, "parseQuickIgnitionJson"),//快速启动
    QUICKAUTOFLAMEOUT(7, "parseQuickAutoFlameoutJson")//快速自动熄火
    ;

    public static Hashtable<String, String> requestHash = new Hashtable<String, String>();

    WebsocketAPIID(int id, String methodName) {
        this.apiId = id;
        this.parseMethodName = methodName;
    }

    // api id
    public int apiId;

    // name of the method that parses the json
    public String parseMethodName = null;

    /**
     * A linear scan that returns the first match. An unknown id such as 8 yields an empty string,
     * which makes the reflective lookup fail and parseJson return null.
     */
    public static String findParseMethodNameByApiId(int id) {
        String parseMethodName = "";
        for (WebsocketAPIID em : WebsocketAPIID.values()) {
            if (em.apiId == id) {
                parseMethodName = em.parseMethodName;
                break;
            }
        }
        return parseMethodName;
    }

}
