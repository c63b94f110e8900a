/*
 * Turns reply JSON from the socket service into ResultInfo objects. parseJson picks a parser by
 * API id through WebsocketAPIID and invokes it by reflection. Each parser reads order and result
 * with getString and reason with optString. It then copies fields from the optional data object
 * into a CarIgnitionStatus or a CarFlameoutStatus. Missing required keys give a ResultInfo with
 * RET_ERR, while an unknown id or any other exception inside a parser gives null.
 */
package com.velsabex.mcrmtemp.sdk.websocket.websocketjson;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarFlameoutStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarIgnitionStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsocketJsonParse {

    /**
     * 解析json 得到order的int值
     *
     * @param json
     * @return
     */
    public static int parseJsonToGetOrder(String json) {
        // Returns 0 for null or empty input, when the order key is missing and when the text is
        // not JSON. For example, {"order":"3"} gives 3.
        int order = 0;
        if (json != null && !"".equals(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                String orderString = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
                order = Integer.valueOf(orderString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * 解析json到ResultInfo
     *
     * @param apiId
     * @param json
     * @return
     */
    public static ResultInfo parseJson(int apiId, String json) {
        // apiId 2 resolves to parseIgnitionJson. An id with no entry resolves to an empty name
        // that call cannot find, so the result is null.
        return call(WebsocketAPIID.findParseMethodNameByApiId(apiId), json);
    }

    /**
     * Json解析方法的反射调用
     *
     * @param methodName
     * @param json
     * @return
     */
    private static ResultInfo call(String methodName, String json) {
        ResultInfo resultInfo = null;
        try {
            // getDeclaredMethod finds the private parsers, and because the invoking code is this
            // class itself, no accessibility override is needed. Each target must be static,
            // because invoke passes null as the receiver.
            Method m = WebsocketJsonParse.class.getDeclaredMethod(methodName, String.class);
            resultInfo = (ResultInfo) m.invoke(null, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * 【1】 Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseConnectOrRefreshDeviceJson(String json) {
        // Created before parsing so that a JSONException still returns an object, holding whatever
        // fields were set before the failure plus RET_ERR.
        ResultInfo resultInfo = new ResultInfo();
        try {
            // Text that is not a JSON object throws here, so no field is set and only the RET_ERR
            // code is stored.
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            // result is required and must be a decimal integer string: {"result":"0"} stores 0. A
            // missing key jumps to the catch with webOrder already set. A non-numeric value throws
            // NumberFormatException, which leaves this method and makes call return null.
            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            // optString returns an empty string when reason is absent, so a missing reason is not
            // an error.
            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            // optJSONObject gives null when data is absent or is not an object, and the result
            // object then stays unset.
            if (joChild != null) {
                CarIgnitionStatus mCarIgnitionStatusl = new CarIgnitionStatus();
                mCarIgnitionStatusl.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarIgnitionStatusl.setLtime(joChild.optString(WebsocketJsonKey.JSONKEY_LTIME));
                // Only this parser reads timeout; the ignition parsers for ids 2 and 6 leave it
                // unset.
                mCarIgnitionStatusl.setTimeout(joChild.optString(WebsocketJsonKey.JSONKEY_TIMEOUT));
                mCarIgnitionStatusl.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarIgnitionStatusl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Overrides any result code already stored, so a failure after result was parsed still
            // reports RET_ERR.
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 【2】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseIgnitionJson(String json) {
        // Follows the same steps as parser 1, but fills the CarIgnitionStatus without timeout.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            // For example, {"order":"2","result":"1"} with no data gives webOrder "2", result code
            // 1, reason "" and no result object.
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            if (joChild != null) {
                CarIgnitionStatus mCarIgnitionStatusl = new CarIgnitionStatus();
                mCarIgnitionStatusl.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarIgnitionStatusl.setLtime(joChild.optString(WebsocketJsonKey.JSONKEY_LTIME));
                mCarIgnitionStatusl.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarIgnitionStatusl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 【3】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseAutoFlameoutJson(String json) {
        // Ids 3, 4, 5 and 7 share this shape: data yields a CarFlameoutStatus holding only
        // carstatus and collecttime, and any ltime or timeout is ignored.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            // The data object is optional even on success; a reply without it still reports its
            // result code.
            if (joChild != null) {
                CarFlameoutStatus mCarFlameoutStatus = new CarFlameoutStatus();
                mCarFlameoutStatus.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarFlameoutStatus.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarFlameoutStatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 【4】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseAutoFlameoutAbortedJson(String json) {
        // Matches parser 3 step for step; the two differ only in which API id routes here.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            if (joChild != null) {
                CarFlameoutStatus mCarFlameoutStatus = new CarFlameoutStatus();
                mCarFlameoutStatus.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarFlameoutStatus.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarFlameoutStatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 【5】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseFlameoutJson(String json) {
        // Id 5 reads the same fields as id 3 and fails the same way.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            if (joChild != null) {
                CarFlameoutStatus mCarFlameoutStatus = new CarFlameoutStatus();
                mCarFlameoutStatus.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarFlameoutStatus.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarFlameoutStatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 【6】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseQuickIgnitionJson(String json) {
        // Id 6 reads the same fields as id 2, including ltime but not timeout.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            if (joChild != null) {
                CarIgnitionStatus mCarIgnitionStatusl = new CarIgnitionStatus();
                mCarIgnitionStatusl.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarIgnitionStatusl.setLtime(joChild.optString(WebsocketJsonKey.JSONKEY_LTIME));
                mCarIgnitionStatusl.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarIgnitionStatusl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * 【7】Json解析
     *
     * @param json
     * @return
     */
    private static ResultInfo parseQuickAutoFlameoutJson(String json) {
        // Id 7 reads the same fields as ids 3, 4 and 5 and returns a CarFlameoutStatus.
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(json);
            String temp = null;

            ///////////////////////////////////// 公共字段
            temp = jo.getString(WebsocketJsonKey.JSONKEY_ORDER);
            resultInfo.setWebOrder(temp);

            temp = jo.getString(WebsocketJsonKey.JSONKEY_RESULT);
            resultInfo.setResultCode(Integer.valueOf(temp));

            temp = jo.optString(WebsocketJsonKey.JSONKEY_REASON);
            resultInfo.setWebReason(temp);

            ///////////////////////////////////// data
            JSONObject joChild = jo.optJSONObject(WebsocketJsonKey.JSONKEY_DATA);
            if (joChild != null) {
                CarFlameoutStatus mCarFlameoutStatus = new CarFlameoutStatus();
                mCarFlameoutStatus.setCarStatus(joChild.optString(WebsocketJsonKey.JSONKEY_CARSTATUS));
                mCarFlameoutStatus.setCollectTime(joChild.optString(WebsocketJsonKey.JSONKEY_COLLECTIONTIME));
                resultInfo.setResultObject(mCarFlameoutStatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

}
