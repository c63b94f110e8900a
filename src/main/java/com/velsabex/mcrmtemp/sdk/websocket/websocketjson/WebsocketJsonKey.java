/*
 * Names the JSON fields of socket replies: order, result and reason at the top level, and
 * carstatus, ltime, collecttime and timeout inside the nested data object that WebsocketJsonParse
 * reads.
 */
package com.velsabex.mcrmtemp.sdk.websocket.websocketjson;

public class WebsocketJsonKey {

    //公共字段
    public static final String JSONKEY_ORDER = "order";
    public static final String JSONKEY_RESULT = "result";
    public static final String JSONKEY_REASON = "reason";

    //data字段
    public static final String JSONKEY_DATA = "data";
    public static final String JSONKEY_CARSTATUS = "carstatus";
    public static final String JSONKEY_LTIME = "ltime";
    public static final String JSONKEY_COLLECTIONTIME = "collecttime";

    public static final String JSONKEY_UUID = "uuid";
    public static final String JSONKEY_CNUM = "cnum";
    

    public static final String JSONKEY_TIMEOUT = "timeout";
    public static final String JSONKEY_STIME = "stime";
}
