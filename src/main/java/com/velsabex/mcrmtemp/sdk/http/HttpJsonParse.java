/*
 * Turns the JSON text of server responses into ResultInfo objects, with one private static parser
 * for each API. parseJson asks HttpURLAndAPIId for a parser method name by API id, and call looks
 * that name up by reflection among this class's methods that take a single String, then invokes
 * it. Each parser reads the top-level "result" into the result code and maps "data" into datamodel
 * objects stored as the result object; some also copy the top-level "message" into the web reason.
 * A JSONException inside a parser yields RET_ERR, while any other exception escapes the parser and
 * makes call return null. changeCarECUDiagnosisInfoItem4UI regroups diagnosis entries into one
 * warning list and five ECU groups.
 */
package com.velsabex.mcrmtemp.sdk.http;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.AdvertisementModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.BaseCarStatusInfoResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarGpsModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarModelList;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarOptimizeRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarSearchRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatusModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarSuperRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnSingleHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.Consultant;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ConvLngLatModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerDetail;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DiagnosisInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbit;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitDetail;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitListItem;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitMap;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.EstimateInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.GetSubscribedDealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.GpsPoint;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.IgnitionInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.LoginResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilSingleInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilTypeListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PartListInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlHistorySingleModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteLastCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RightModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoDetailPartsModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.SimplePic;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.TestDriveCarModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UnitList;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UpdateInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.WebMsgModel;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields: every method is static and builds new objects on each call. Nothing in this
 * class calls the private parsers directly. They are reached only through call, by the exact name
 * HttpURLAndAPIId returns. Renaming a parser, or changing its single String parameter, makes its
 * API resolve to a null result instead of failing at compile time.
 */
public class HttpJsonParse {


    /**
     * Returns whatever the selected parser returns. It returns null when the id maps to no parser,
     * or when the parser throws anything other than JSONException, so a caller must check for null
     * before reading the result code. The body is passed on unchanged. An empty string therefore
     * reaches the JSONObject constructor inside the parser, which throws JSONException, and the
     * caller gets RET_ERR rather than null.
     */
    public static ResultInfo parseJson(int apiId, String jsonString) {
        // The name comes from a lookup outside this class. It must match one of the private method
        // names below exactly, including case, or the reflection lookup in call fails.
        String methodName = HttpURLAndAPIId.findParseMethodNameByApiId(apiId);
        return call(methodName, jsonString);
    }

    // 通过方法名 和 方法参数类型，找到该方法，并调用
    private static ResultInfo call(String methodName, String json) {
        // Starts as null and is replaced only if the invoked parser returns normally. Any failure
        // on the way leaves null as the value handed back to parseJson.
        ResultInfo resultInfo = null;
        try {
            Class<HttpJsonParse> c = HttpJsonParse.class;
            // The parameter-type array limits the lookup to methods with exactly one String
            // parameter. Every parser below has that signature, and any other overload of the same
            // name would not be matched.
            Class[] args = new Class[]{String.class};
            // getDeclaredMethod searches only methods declared in this class, private ones
            // included, and not inherited ones. A null name makes it throw NullPointerException,
            // and an unknown name makes it throw NoSuchMethodException; the catch below handles
            // both.
            Method m = c.getDeclaredMethod(methodName, args);
            // The receiver is null because each parser is static. No setAccessible call is needed,
            // because Java checks access against the calling class, which is this same class. An
            // exception thrown inside the parser comes back wrapped in an
            // InvocationTargetException and lands in the catch below.
            Object result = m.invoke(null, json);
            // The cast holds for every parser here, since each one is declared to return
            // ResultInfo.
            resultInfo = (ResultInfo) result;
        } catch (Exception e) {
            // This is the only place that catches what the parsers let through:
            // NumberFormatException from Integer.valueOf or Double.parseDouble, ClassCastException
            // from element casts, and NullPointerException. Each of these is printed and leaves
            // resultInfo null.
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * Status-only response: only the result code is read, and the result object is never touched,
     * so callers get nothing but the code.
     */
    private static ResultInfo parseGetPassWordJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            // getString throws JSONException when "result" is absent, and the catch then sets
            // RET_ERR. Integer.valueOf on non-integer text such as "ok" throws
            // NumberFormatException instead. This catch does not take that exception, so it
            // reaches call, and parseJson returns null. Example: {"result":"0"} gives code 0 and
            // no result object.
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting the code after printing means a malformed body, such as an empty string or
            // text that is not a JSON object, reaches the caller as a failure code rather than as
            // null.
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * The result object is a LoginResModel only when "data" is a JSON object. If data is absent or
     * is not an object, the code is still set but no result object is attached, so callers must
     * not assume one on success.
     */
    private static ResultInfo parseLoginJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            // optJSONObject returns null both for a missing key and for a value of another type,
            // so a "data" array is treated the same as no data.
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                LoginResModel mLoginResModel = new LoginResModel();
                // optString returns an empty string for a missing key, so absent uuid, type or
                // controlpwdflag values become empty strings in the model rather than causing a
                // failure.
                mLoginResModel.setUuid(joChild.optString("uuid"));
                mLoginResModel.setType(joChild.optString("type"));
                mLoginResModel.setControlpwdflag(joChild.optString("controlpwdflag"));
                resultInfo.setResultObject(mLoginResModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only response. Any data or message in the body is ignored.
     */
    private static ResultInfo parseLogoutJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Produces a List<CarListResModel> in the server's array order. An empty "data" array yields
     * an empty list. A missing array, by contrast, sets no result object at all, and callers may
     * need to tell these two cases apart.
     */
    private static ResultInfo parseGetCarListJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            // optJSONArray returns null for a missing or non-array value, and the if below then
            // skips building any list.
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<CarListResModel> carListItems = new ArrayList<CarListResModel>();
                for (int i = 0; i < ja.length(); i++) {
                    CarListResModel mCarListResModel = new CarListResModel();
                    // getJSONObject throws JSONException if an element is not an object. The whole
                    // call then becomes RET_ERR, and the items built so far are discarded, because
                    // the list is attached only after the loop finishes.
                    JSONObject jItem = ja.getJSONObject(i);
                    mCarListResModel.setFlag(jItem.optString("flag"));
                    mCarListResModel.setDealerId(jItem.optString("dealerid"));
                    mCarListResModel.setCnum(jItem.optString("cnum"));
                    String plate = jItem.optString("plate");
                    // plateNew starts empty and is overwritten only for plates longer than two
                    // characters. A plate of one or two characters, or a missing one, is therefore
                    // stored as an empty string rather than kept as it was.
                    String plateNew = "";
                    if (!StringUtil.isNullOrEmpty(plate) && plate.length() > 2) {
                        // Puts a space after the first two characters for display. Example:
                        // "XY1234" gives substring(0,2) "XY" plus " " plus substring(2,6) "1234",
                        // which is "XY 1234". The substring bounds are safe because this branch
                        // runs only when the length is at least 3.
                        plateNew = plate.substring(0, 2) + " " + plate.substring(2, plate.length());
                    }
                    mCarListResModel.setPlate(plateNew);
                    mCarListResModel.setScore(jItem.optString("score"));
                    // Here the JSON keys differ from the setter names: isremotecontrol feeds
                    // setIsRemoteCtrl, and isdrivinghabit feeds setIsSupportDrivingHabbit. Both
                    // keep the server's text unchanged.
                    mCarListResModel.setIsRemoteCtrl(jItem.optString("isremotecontrol"));
                    mCarListResModel.setIsSupportDrivingHabbit(jItem.optString("isdrivinghabit"));
                    carListItems.add(mCarListResModel);
                }
                // Attached only after every element parsed, so the caller sees either the complete
                // list or, after a JSONException, none at all.
                resultInfo.setResultObject(carListItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Maps a single dealer object into DealerInfoModel: the two names, the emergency, insurance
     * and service phone numbers, and the issign flag. Unlike the dealer-list parser, it sets no
     * dealer id, address or coordinates, so those fields stay as the model was constructed.
     */
    private static ResultInfo parseGetDealerInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                DealerInfoModel mDealerInfoModel = new DealerInfoModel();
                mDealerInfoModel.setDealershortname(joChild.optString("dealershortname"));
                mDealerInfoModel.setDealername(joChild.optString("dealername"));
                mDealerInfoModel.setEmergencytel(joChild.optString("emergencytel"));
                mDealerInfoModel.setInsurancetel(joChild.optString("insurancetel"));
                mDealerInfoModel.setServicetel(joChild.optString("servicetel"));
                mDealerInfoModel.setIsSign(joChild.optString("issign"));
                resultInfo.setResultObject(mDealerInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * Mileage, maintenance mileage and score are stored as text. No numeric parsing happens, so
     * odd values cannot raise an exception here, and converting them is left to the caller.
     */
    private static ResultInfo parseGetBaseCarStatusInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                BaseCarStatusInfoResModel mBaseCarStatusInfoResModel = new BaseCarStatusInfoResModel();
                mBaseCarStatusInfoResModel.setMileage(joChild.optString("mileage"));
                mBaseCarStatusInfoResModel.setMaintenancemileage(joChild.optString("maintenancemileage"));
                mBaseCarStatusInfoResModel.setScore(joChild.optString("score"));
                resultInfo.setResultObject(mBaseCarStatusInfoResModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Builds the list of advertisements in array order. priority is stored as text and the list is
     * not sorted by it, so any ordering by priority has to be done by the caller.
     */
    private static ResultInfo parseMainPageADJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            // The home-page parser reads "data" as an array of ads. parseGetStartPageAd reads
            // "data" as a single object. Feeding one format to the other parser yields no result
            // object.
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<AdvertisementModel> mAdvertisementModels = new ArrayList<AdvertisementModel>();
                for (int i = 0; i < ja.length(); i++) {
                    AdvertisementModel mAdvertisementModel = new AdvertisementModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mAdvertisementModel.setClickurl(jItem.optString("clickurl"));
                    mAdvertisementModel.setImageurl(jItem.optString("imageurl"));
                    mAdvertisementModel.setIsClick(jItem.optString("isclick"));
                    mAdvertisementModel.setPriority(jItem.optString("priority"));
                    mAdvertisementModels.add(mAdvertisementModel);
                }
                resultInfo.setResultObject(mAdvertisementModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Only the request's result code is returned, and no data is read.
     */
    private static ResultInfo parseCarSOSJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for the GPS upload response.
     */
    private static ResultInfo parseUploadGpsJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for the user-info upload response.
     */
    private static ResultInfo parseUploadUserInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Returns a two-level list: one ViolationCitysModel per province, each holding its cities.
     * Every province gets a non-null city list.
     */
    private static ResultInfo parseGetViolationCitysJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<ViolationCitysModel> mViolationCitysModels = new ArrayList<ViolationCitysModel>();
                for (int i = 0; i < ja.length(); i++) {
                    ViolationCitysModel mViolationCitysModel = new ViolationCitysModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mViolationCitysModel.setProvince(jItem.optString("province"));
                    // optJSONArray gives null for a province with no "citys" array. The null test
                    // in the loop condition below then stops the loop at once, and an empty list
                    // is still set on the province.
                    JSONArray jsa = jItem.optJSONArray("citys");
                    List<ViolationSingleCityModel> mViolationSingleCityModelList = new ArrayList<ViolationSingleCityModel>();
                    for (int j = 0; jsa != null && j < jsa.length(); j++) {
                        JSONObject jItem_city = jsa.getJSONObject(j);
                        ViolationSingleCityModel mViolationSingleCityModel = new ViolationSingleCityModel();
                        mViolationSingleCityModel.setCity_name(jItem_city.optString("city_name"));
                        mViolationSingleCityModel.setCity_code(jItem_city.optString("city_code"));
                        mViolationSingleCityModel.setAbbr(jItem_city.optString("abbr"));
                        mViolationSingleCityModelList.add(mViolationSingleCityModel);
                    }
                    // Set even when the list is empty, so consumers can iterate a province's
                    // cities without a null check.
                    mViolationCitysModel.setCitys(mViolationSingleCityModelList);
                    mViolationCitysModels.add(mViolationCitysModel);
                }
                resultInfo.setResultObject(mViolationCitysModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Same field mapping as parseGetViolationInfoJson, kept under a separate name so its own API
     * id can resolve to it. The model carries the query context (province, city, hphm, hpzl and
     * the violation url) plus the individual records.
     */
    private static ResultInfo parseGetViolationInfoVIPJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            // Only a JSON object under "data" produces a model. Otherwise the code is set and the
            // result object is left alone.
            JSONObject jso = jo.optJSONObject("data");
            if (jso != null) {
                ViolationInfoModel mViolationInfoModel = new ViolationInfoModel();
                mViolationInfoModel.setProvince(jso.optString("province"));
                mViolationInfoModel.setCity(jso.optString("city"));
                mViolationInfoModel.setHphm(jso.optString("hphm"));
                mViolationInfoModel.setHpzl(jso.optString("hpzl"));
                mViolationInfoModel.setViolationurl(jso.optString("violationurl"));

                JSONArray jsa = jso.optJSONArray("lists");
                List<ViolationSingleInfoModel> mViolationSingleInfoModelList = new ArrayList<ViolationSingleInfoModel>();
                // Records are attached only when "lists" is an array. Without it,
                // setViolationInfos is never called and the model's list stays as constructed,
                // whereas an empty array sets an empty list.
                if (jsa != null) {

                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject jsitem = jsa.getJSONObject(i);
                        ViolationSingleInfoModel mViolationSingleInfoModel = new ViolationSingleInfoModel();
                        // All record fields, including money and fen, stay text with no numeric
                        // check, so an unexpected value cannot fail the parse.
                        mViolationSingleInfoModel.setDate(jsitem.optString("date"));
                        mViolationSingleInfoModel.setAct(jsitem.optString("act"));
                        mViolationSingleInfoModel.setArea(jsitem.optString("area"));
                        mViolationSingleInfoModel.setCode(jsitem.optString("code"));
                        mViolationSingleInfoModel.setFen(jsitem.optString("fen"));
                        mViolationSingleInfoModel.setHandled(jsitem.optString("handled"));
                        mViolationSingleInfoModel.setMoney(jsitem.optString("money"));
                        mViolationSingleInfoModelList.add(mViolationSingleInfoModel);
                    }
                    mViolationInfoModel.setViolationInfos(mViolationSingleInfoModelList);
                }


                // The model is returned even without records, so the query context (plate and url)
                // is still available to the caller.
                resultInfo.setResultObject(mViolationInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * Field mapping identical to the VIP parser. A change to the response format has to be made in
     * both methods to keep them in step.
     */
    private static ResultInfo parseGetViolationInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");
            if (jso != null) {
                ViolationInfoModel mViolationInfoModel = new ViolationInfoModel();
                mViolationInfoModel.setProvince(jso.optString("province"));
                mViolationInfoModel.setCity(jso.optString("city"));
                mViolationInfoModel.setHphm(jso.optString("hphm"));
                mViolationInfoModel.setHpzl(jso.optString("hpzl"));
                mViolationInfoModel.setViolationurl(jso.optString("violationurl"));

                JSONArray jsa = jso.optJSONArray("lists");
                List<ViolationSingleInfoModel> mViolationSingleInfoModelList = new ArrayList<ViolationSingleInfoModel>();
                if (jsa != null) {

                    for (int i = 0; i < jsa.length(); i++) {
                        // Each element must be a JSON object. Any other element type makes
                        // getJSONObject throw, and the whole response becomes RET_ERR, discarding
                        // the query fields already read.
                        JSONObject jsitem = jsa.getJSONObject(i);
                        ViolationSingleInfoModel mViolationSingleInfoModel = new ViolationSingleInfoModel();
                        mViolationSingleInfoModel.setDate(jsitem.optString("date"));
                        mViolationSingleInfoModel.setAct(jsitem.optString("act"));
                        mViolationSingleInfoModel.setArea(jsitem.optString("area"));
                        mViolationSingleInfoModel.setCode(jsitem.optString("code"));
                        mViolationSingleInfoModel.setFen(jsitem.optString("fen"));
                        mViolationSingleInfoModel.setHandled(jsitem.optString("handled"));
                        mViolationSingleInfoModel.setMoney(jsitem.optString("money"));
                        mViolationSingleInfoModelList.add(mViolationSingleInfoModel);
                    }
                    mViolationInfoModel.setViolationInfos(mViolationSingleInfoModelList);
                }


                resultInfo.setResultObject(mViolationInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser: whether the default car changed is reported solely through the result
     * code.
     */
    private static ResultInfo parseUpdateDefaultCarJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * Unlike most parsers, this one first checks for "result" with has. A body without it returns
     * with the code left as constructed, not RET_ERR. A DiagnosisInfo is built only when the code
     * equals RET_OK, and it is filled with summary fields, the error-code list and its UI
     * grouping, and the part and item price lists.
     */
    private static ResultInfo parseGetCarDiagnosisJson(String source) {

        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            if (jo.has("result")) {
                int result = Integer.valueOf(jo
                        .getString("result"));
                resultInfo.setResultCode(result);
                JSONObject jodata = jo.optJSONObject("data");

                // Inside this branch, data is read directly, so a successful response must carry a
                // data object. For any other code, data is never touched and no result object is
                // set.
                if (result == ResultInfo.RET_OK) {
                    DiagnosisInfo jsonResult = new DiagnosisInfo();
                    // Each summary field is copied only when its key is present. Absent keys
                    // therefore leave DiagnosisInfo's own values in place, not the empty strings
                    // that optString would give elsewhere.
                    if (jodata.has("updatetime")) {
                        jsonResult.setUpdateTime(jodata
                                .getString("updatetime"));
                    }
                    if (jodata.has("score")) {
                        jsonResult
                                .setScores(jodata.getString("score"));
                    }
                    if (jodata.has("message")) {
                        jsonResult.setMessage(jodata
                                .getString("message"));
                    }
                    if (jodata.has("maintenancemileage")) {
                        jsonResult.setMaintenancemileage(jodata
                                .getString("maintenancemileage"));
                    }
                    if (jodata.has("partprice")) {
                        jsonResult.setPartPrice(jodata
                                .getString("partprice"));
                    }
                    if (jodata.has("itemprice")) {
                        jsonResult.setItemPrice(jodata
                                .getString("itemprice"));
                    }

                    // errorcodelist must be an array if it is present. getJSONArray throws
                    // otherwise, and the catch replaces the code already read from result with
                    // RET_ERR.
                    if (jodata.has("errorcodelist")) {
                        JSONArray errorCodeJa = jodata
                                .getJSONArray("errorcodelist");
                        List<EstimateInfo> jsonResultItemList = new ArrayList<EstimateInfo>();
                        for (int i = 0; i < errorCodeJa.length(); i++) {
                            EstimateInfo jsonResultItem = new EstimateInfo();
                            // The cast requires every element to be a JSON object. Any other
                            // element type throws ClassCastException, which this catch does not
                            // take, so parseJson returns null.
                            JSONObject jsItem = (JSONObject) errorCodeJa
                                    .get(i);
                            if (jsItem.has("ecuid")) {
                                jsonResultItem.setEcuid(jsItem
                                        .getString("ecuid"));
                            }
                            if (jsItem.has("ecuname")) {
                                jsonResultItem.setEcuName(jsItem
                                        .getString("ecuname"));
                            }
                            if (jsItem.has("fault")) {
                                // The server's fault value is stored as isWarn.
                                // changeCarECUDiagnosisInfoItem4UI treats exactly the text "1" as
                                // a warning, so "1.0" or " 1" would not count as one.
                                jsonResultItem.setIsWarn(jsItem
                                        .getString("fault"));
                            }
                            jsonResultItemList.add(jsonResultItem);
                        }
                        jsonResult.setErrorCodeList(jsonResultItemList);
                        // The grouping is derived right after the list is built and only when
                        // errorcodelist is present. Without that key, neither the error list nor
                        // the grouping is set on the result.
                        DiagnosisInfo.DiagnosisResult4UI mDiagnosisResult4UI = changeCarECUDiagnosisInfoItem4UI(jsonResultItemList);
                        jsonResult.setmDiagnosisResult4UI(mDiagnosisResult4UI);
                    }

                    // partlist and itemlist share one shape, name and price text, and both become
                    // PartListInfo lists. Either may be absent on its own.
                    if (jodata.has("partlist")) {
                        JSONArray partListJa = jodata
                                .getJSONArray("partlist");
                        List<PartListInfo> jsonPart = new ArrayList<PartListInfo>();
                        for (int i = 0; i < partListJa.length(); i++) {
                            PartListInfo jsonResultItem = new PartListInfo();
                            JSONObject jsItem = (JSONObject) partListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("price")) {
                                jsonResultItem.setPrice(jsItem
                                        .getString("price"));
                            }
                            jsonPart.add(jsonResultItem);
                        }
                        jsonResult.setPartList(jsonPart);
                    }
                    if (jodata.has("itemlist")) {
                        JSONArray itemListJa = jodata
                                .getJSONArray("itemlist");
                        List<PartListInfo> jsonItem = new ArrayList<PartListInfo>();
                        for (int i = 0; i < itemListJa.length(); i++) {
                            PartListInfo jsonResultItem = new PartListInfo();
                            JSONObject jsItem = (JSONObject) itemListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("price")) {
                                jsonResultItem.setPrice(jsItem
                                        .getString("price"));
                            }
                            jsonItem.add(jsonResultItem);
                        }
                        jsonResult.setItemList(jsonItem);
                    }

                    // Attached only after every optional section parsed, so a JSONException in a
                    // later list discards the whole result instead of returning it half built.
                    resultInfo.setResultObject(jsonResult);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * Coordinates and time stay text and are never converted. This differs from
     * parseGetDrivingHabbitGps, which parses its coordinates and can fail on bad ones.
     */
    private static ResultInfo parseGetCarGpsJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                CarGpsModel mCarGpsModel = new CarGpsModel();
                mCarGpsModel.setLng(joChild.optString("lng"));
                mCarGpsModel.setLat(joChild.optString("lat"));
                mCarGpsModel.setTime(joChild.optString("time"));
                resultInfo.setResultObject(mCarGpsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each array entry becomes one ConvLngLatModel, and the array order is kept, so the i-th
     * result sits at index i.
     */
    private static ResultInfo parseConvLngLatJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<ConvLngLatModel> mConvLngLatModels = new ArrayList<ConvLngLatModel>();
                for (int i = 0; i < ja.length(); i++) {
                    ConvLngLatModel mConvLngLatModel = new ConvLngLatModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mConvLngLatModel.setLng(jItem.optString("lng"));
                    mConvLngLatModel.setLat(jItem.optString("lat"));
                    mConvLngLatModels.add(mConvLngLatModel);
                }
                resultInfo.setResultObject(mConvLngLatModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Maps each model id and name into a CarModelList entry. Entries with missing keys still
     * appear, carrying empty strings.
     */
    private static ResultInfo parseGetCarModelListJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<CarModelList> mCarModelLists = new ArrayList<CarModelList>();
                for (int i = 0; i < ja.length(); i++) {
                    CarModelList mmCarModelList = new CarModelList();
                    JSONObject jItem = ja.getJSONObject(i);
                    mmCarModelList.setModelId(jItem.optString("modelid"));
                    mmCarModelList.setModelName(jItem.optString("modelname"));
                    mCarModelLists.add(mmCarModelList);
                }
                resultInfo.setResultObject(mCarModelLists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * Reads vehicle configuration into a UnitList with five name/value lists (main, bodyinfo,
     * engineinfo, chassisinfo and drivinginfo) and one name/flag list (sconfig). Each list is set
     * only when its key is present, so a missing section leaves that list as UnitList constructs
     * it.
     */
    private static ResultInfo parseModelCongfigJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            // Like the diagnosis parser, a body without "result" leaves the code untouched, and
            // only a RET_OK code leads to any data parsing.
            if (jo.has("result")) {
                int result = Integer.valueOf(jo.getString("result"));
                resultInfo.setResultCode(result);
                if (result == ResultInfo.RET_OK) {
                    UnitList jsonResult = new UnitList();
                    // getJSONObject, unlike optJSONObject, throws when "data" is missing or is not
                    // an object. A RET_OK response without data therefore becomes RET_ERR instead
                    // of a code with no object.
                    JSONObject joItem = jo.getJSONObject("data");
                    if (joItem.has("main")) {
                        JSONArray mainInfoListJa = joItem
                                .getJSONArray("main");
                        List<UnitList.UnitInfo> mainInfoList = new ArrayList<UnitList.UnitInfo>();
                        for (int i = 0; i < mainInfoListJa.length(); i++) {
                            // Items are created as inner instances of jsonResult itself, so the
                            // enclosing instance of each UnitInfo is the UnitList being returned.
                            UnitList.UnitInfo jsonResultItem = jsonResult
                                    .new UnitInfo();
                            JSONObject jsItem = (JSONObject) mainInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("value")) {
                                jsonResultItem.setValue(jsItem
                                        .getString("value"));
                            }
                            mainInfoList.add(jsonResultItem);
                        }
                        jsonResult.setMainInfoList(mainInfoList);
                    }
                    if (joItem.has("bodyinfo")) {
                        JSONArray bodyInfoListJa = joItem
                                .getJSONArray("bodyinfo");
                        List<UnitList.UnitInfo> bodyInfoList = new ArrayList<UnitList.UnitInfo>();
                        for (int i = 0; i < bodyInfoListJa.length(); i++) {
                            UnitList.UnitInfo jsonResultItem = jsonResult
                                    .new UnitInfo();
                            JSONObject jsItem = (JSONObject) bodyInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("value")) {
                                jsonResultItem.setValue(jsItem
                                        .getString("value"));
                            }
                            bodyInfoList.add(jsonResultItem);
                        }
                        jsonResult.setBodyInfoList(bodyInfoList);
                    }
                    if (joItem.has("engineinfo")) {
                        JSONArray engineInfoListJa = joItem
                                .getJSONArray("engineinfo");
                        List<UnitList.UnitInfo> engineInfoList = new ArrayList<UnitList.UnitInfo>();
                        for (int i = 0; i < engineInfoListJa.length(); i++) {
                            UnitList.UnitInfo jsonResultItem = jsonResult
                                    .new UnitInfo();
                            JSONObject jsItem = (JSONObject) engineInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("value")) {
                                jsonResultItem.setValue(jsItem
                                        .getString("value"));
                            }
                            engineInfoList.add(jsonResultItem);
                        }
                        jsonResult.setEngineInfoList(engineInfoList);
                    }

                    if (joItem.has("chassisinfo")) {
                        JSONArray chassisInfoListJa = joItem
                                .getJSONArray("chassisinfo");
                        List<UnitList.UnitInfo> chassisInfoList = new ArrayList<UnitList.UnitInfo>();
                        for (int i = 0; i < chassisInfoListJa.length(); i++) {
                            UnitList.UnitInfo jsonResultItem = jsonResult
                                    .new UnitInfo();
                            JSONObject jsItem = (JSONObject) chassisInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("value")) {
                                jsonResultItem.setValue(jsItem
                                        .getString("value"));
                            }
                            chassisInfoList.add(jsonResultItem);
                        }
                        jsonResult.setChassisInfoList(chassisInfoList);
                    }

                    if (joItem.has("drivinginfo")) {
                        JSONArray drivingInfoListJa = joItem
                                .getJSONArray("drivinginfo");
                        List<UnitList.UnitInfo> drivingInfoList = new ArrayList<UnitList.UnitInfo>();
                        for (int i = 0; i < drivingInfoListJa.length(); i++) {
                            UnitList.UnitInfo jsonResultItem = jsonResult
                                    .new UnitInfo();
                            JSONObject jsItem = (JSONObject) drivingInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("value")) {
                                jsonResultItem.setValue(jsItem
                                        .getString("value"));
                            }
                            drivingInfoList.add(jsonResultItem);
                        }
                        jsonResult.setDrivingInfoList(drivingInfoList);
                    }

                    if (joItem.has("sconfig")) {
                        JSONArray configInfoListJa = joItem
                                .getJSONArray("sconfig");
                        List<UnitList.SconfigInfo> configInfoList = new ArrayList<UnitList.SconfigInfo>();
                        for (int i = 0; i < configInfoListJa.length(); i++) {
                            UnitList.SconfigInfo jsonResultItem = jsonResult
                                    .new SconfigInfo();
                            JSONObject jsItem = (JSONObject) configInfoListJa
                                    .get(i);
                            if (jsItem.has("name")) {
                                jsonResultItem.setName(jsItem
                                        .getString("name"));
                            }
                            if (jsItem.has("flag")) {
                                // flag is read with getInt, so it must be a number or numeric
                                // text. Anything else throws JSONException, and the entire
                                // configuration becomes RET_ERR, including the lists already
                                // parsed.
                                jsonResultItem.setFlag(jsItem
                                        .getInt("flag"));
                            }
                            configInfoList.add(jsonResultItem);
                        }
                        jsonResult.setSconfigInfoList(configInfoList);
                    }
                    resultInfo.setResultObject(jsonResult);
                }
            }
        } catch (JSONException e) {
            // This catch prints no stack trace, so a malformed configuration response shows up
            // only as the RET_ERR code.
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }


    /**
     * updatetime is optional, but statuslist is required once data is present. getJSONArray throws
     * if statuslist is missing, and the catch then replaces the code just read from result with
     * RET_ERR.
     */
    private static ResultInfo parseGetCarStatusJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                CarStatusModel mCarStatusModel = new CarStatusModel();
                String updateTime = jso.optString("updatetime");
                mCarStatusModel.setUpdateTime(updateTime);
                // This required read runs after the code has been set, so the RET_ERR from a
                // missing statuslist overrides a successful result code.
                JSONArray jsa = jso.getJSONArray("statuslist");
                List<CarStatus> mCarStatusLists = new ArrayList<CarStatus>();
                for (int i = 0; i < jsa.length(); i++) {
                    com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatus mCarStatus = new com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatus();
                    JSONObject jItem = jsa.getJSONObject(i);
                    mCarStatus.setName(jItem.optString("name"));
                    // The JSON key "description" feeds the setter setDesciption as it is spelled.
                    mCarStatus.setDesciption(jItem.optString("description"));
                    mCarStatusLists.add(mCarStatus);
                }
                mCarStatusModel.setCarStatusList(mCarStatusLists);
                resultInfo.setResultObject(mCarStatusModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Same pattern as the car status parser: type inside data is optional, and "list" is required.
     * Each warning keeps its id, warntime, message and flag as text, in server order.
     */
    private static ResultInfo parseGetWarnHistoryJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                CarWarnHistoryModel mCarWarnHistoryModel = new CarWarnHistoryModel();
                String type = jso.optString("type");
                mCarWarnHistoryModel.setType(type);
                // A data object without "list" makes getJSONArray throw. The response then becomes
                // RET_ERR even when result reported success.
                JSONArray jsa = jso.getJSONArray("list");
                List<CarWarnSingleHistoryModel> carWarnHistoryList = new ArrayList<CarWarnSingleHistoryModel>();
                for (int i = 0; i < jsa.length(); i++) {
                    CarWarnSingleHistoryModel mCarWarnSingleHistoryModel = new CarWarnSingleHistoryModel();
                    JSONObject jItem = jsa.getJSONObject(i);
                    mCarWarnSingleHistoryModel.setId(jItem.optString("id"));
                    mCarWarnSingleHistoryModel.setWarntime(jItem.optString("warntime"));
                    mCarWarnSingleHistoryModel.setMessage(jItem.optString("message"));
                    mCarWarnSingleHistoryModel.setFlag(jItem.optString("flag"));
                    carWarnHistoryList.add(mCarWarnSingleHistoryModel);
                }
                mCarWarnHistoryModel.setCarWarnHistoryList(carWarnHistoryList);
                resultInfo.setResultObject(mCarWarnHistoryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Returns service-record summaries as a List<ServiceInfoModel>. The five keys are copied
     * verbatim into the setters of the same names, with no interpretation.
     */
    private static ResultInfo parseGetServiceInfoListJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<ServiceInfoModel> mServiceInfoModelList = new ArrayList<ServiceInfoModel>();
                for (int i = 0; i < ja.length(); i++) {
                    ServiceInfoModel mServiceInfoModel = new ServiceInfoModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mServiceInfoModel.setCwtsbh(jItem.optString("cwtsbh"));
                    mServiceInfoModel.setNxslc(jItem.optString("nxslc"));
                    mServiceInfoModel.setCgrmc(jItem.optString("cgrmc"));
                    mServiceInfoModel.setClbsm(jItem.optString("clbsm"));
                    mServiceInfoModel.setDjsrq(jItem.optString("djsrq"));
                    mServiceInfoModelList.add(mServiceInfoModel);
                }
                resultInfo.setResultObject(mServiceInfoModelList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Builds a single ServiceInfoDetailModel from two arrays inside data.
     */
    private static ResultInfo parseGetServiceInfosJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                // Both domes and parts are required once data exists. If either is missing,
                // getJSONArray throws before any model is built, and the response becomes RET_ERR.
                JSONArray jsa_domes = jso.getJSONArray("domes");
                JSONArray jsa_parts = jso.getJSONArray("parts");
                ServiceInfoDetailModel mServiceInfoDetailModel = new ServiceInfoDetailModel();

                List<String> domes = new ArrayList<String>();
                List<ServiceInfoDetailPartsModel> partsList = new ArrayList<ServiceInfoDetailPartsModel>();

                for (int i = 0; i < jsa_domes.length(); i++) {
                    // Only the cxmmc text of each domes element is kept, so domes becomes a flat
                    // List<String>, and any other keys in those objects are dropped.
                    String cxmmc = jsa_domes.getJSONObject(i).optString("cxmmc");
                    domes.add(cxmmc);
                }

                for (int i = 0; i < jsa_parts.length(); i++) {
                    JSONObject jItem = jsa_parts.getJSONObject(i);
                    ServiceInfoDetailPartsModel mServiceInfoDetailPartsModel = new ServiceInfoDetailPartsModel();
                    // Each part keeps cbjmc, nrcdj and nrcsl as text, in array order.
                    mServiceInfoDetailPartsModel.setCbjmc(jItem.optString("cbjmc"));
                    mServiceInfoDetailPartsModel.setNrcdj(jItem.optString("nrcdj"));
                    mServiceInfoDetailPartsModel.setNrcsl(jItem.optString("nrcsl"));
                    partsList.add(mServiceInfoDetailPartsModel);
                }
                mServiceInfoDetailModel.setDomes(domes);
                mServiceInfoDetailModel.setPartsList(partsList);
                resultInfo.setResultObject(mServiceInfoDetailModel);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each activity becomes a PromotionListModel with eight text fields. Times such as etime stay
     * unparsed strings for the caller to format.
     */
    private static ResultInfo parseGetPromotionListJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<PromotionListModel> mPromotionListModels = new ArrayList<PromotionListModel>();
                for (int i = 0; i < ja.length(); i++) {
                    PromotionListModel mPromotionListModel = new PromotionListModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mPromotionListModel.setJoinnum(jItem.optString("joinnum"));
                    mPromotionListModel.setActivityaddr(jItem.optString("activityaddr"));
                    mPromotionListModel.setActivityno(jItem.optString("activityno"));
                    mPromotionListModel.setEtime(jItem.optString("etime"));
                    mPromotionListModel.setImg(jItem.optString("img"));
                    mPromotionListModel.setInitiator(jItem.optString("initiator"));
                    mPromotionListModel.setTitle(jItem.optString("title"));
                    mPromotionListModel.setGoorover(jItem.optString("goorover"));
                    mPromotionListModels.add(mPromotionListModel);
                }
                resultInfo.setResultObject(mPromotionListModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads one activity. Start and end times, join count, tel and the isjoin and mejoin flags are
     * all kept as text for the caller to interpret.
     */
    private static ResultInfo parseGetPromotionJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jItem = jo.optJSONObject("data");
            if (jItem != null) {
                PromotionInfoDetailModel mPromotionInfoDetailModel = new PromotionInfoDetailModel();
                mPromotionInfoDetailModel.setJoinnum(jItem.optString("joinnum"));
                mPromotionInfoDetailModel.setTitle(jItem.optString("title"));
                mPromotionInfoDetailModel.setActivitytype(jItem.optString("activitytype"));
                mPromotionInfoDetailModel.setContent(jItem.optString("content"));
                mPromotionInfoDetailModel.setDetailcontent(jItem.optString("detailcontent"));
                mPromotionInfoDetailModel.setEtime(jItem.optString("etime"));
                mPromotionInfoDetailModel.setIsjoin(jItem.optString("isjoin"));
                mPromotionInfoDetailModel.setMejoin(jItem.optString("mejoin"));
                mPromotionInfoDetailModel.setStime(jItem.optString("stime"));
                mPromotionInfoDetailModel.setTel(jItem.optString("tel"));
                resultInfo.setResultObject(mPromotionInfoDetailModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Of data, only the cartype array is used. The result object is a List<TestDriveCarModel> of
     * id/name pairs, and any other keys in data are ignored.
     */
    private static ResultInfo parseGetJoinActivityInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");
            if (jso != null) {
                JSONArray jsa_cartype = jso.optJSONArray("cartype");
                if (jsa_cartype != null) {
                    List<TestDriveCarModel> mTestDriveCarModels = new ArrayList<TestDriveCarModel>();
                    for (int i = 0; i < jsa_cartype.length(); i++) {
                        TestDriveCarModel mTestDriveCarModel = new TestDriveCarModel();
                        JSONObject jItem = jsa_cartype.getJSONObject(i);
                        mTestDriveCarModel.setId(jItem.optString("id"));
                        mTestDriveCarModel.setName(jItem.optString("name"));
                        mTestDriveCarModels.add(mTestDriveCarModel);
                    }
                    // Set only when both data and cartype exist. A success code can therefore
                    // arrive with no result object when cartype is missing.
                    resultInfo.setResultObject(mTestDriveCarModels);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for submitting the activity form.
     */
    private static ResultInfo parseSubmitPromotionJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for the feedback submission.
     */
    private static ResultInfo parseFeedBackJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each entry fills the dealer id, address, lat, lng and issign in addition to the two names.
     * This is the same DealerInfoModel type as the single-dealer parser, but with a different set
     * of fields filled.
     */
    private static ResultInfo parseGetDealerListJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<DealerInfoModel> mDealerInfoModels = new ArrayList<DealerInfoModel>();
                for (int i = 0; i < ja.length(); i++) {
                    DealerInfoModel mDealerInfoModel = new DealerInfoModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mDealerInfoModel.setDealerid(jItem.optString("dealerid"));
                    mDealerInfoModel.setDealeraddr(jItem.optString("dealeraddr"));
                    mDealerInfoModel.setDealername(jItem.optString("dealername"));
                    mDealerInfoModel.setLat(jItem.optString("lat"));
                    mDealerInfoModel.setLng(jItem.optString("lng"));
                    mDealerInfoModel.setDealershortname(jItem.optString("dealershortname"));
                    mDealerInfoModel.setIsSign(jItem.optString("issign"));
                    mDealerInfoModels.add(mDealerInfoModel);
                }
                resultInfo.setResultObject(mDealerInfoModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser: the subscription outcome is carried only in the result code.
     */
    private static ResultInfo parseSubscribeDealersJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Maps the subscribed dealer's id, short name and issign text into
     * GetSubscribedDealerInfoModel, and only when data is an object.
     */
    private static ResultInfo parseGetSubscribedDealerInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                GetSubscribedDealerInfoModel mGetSubscribedDealerInfoModel = new GetSubscribedDealerInfoModel();
                mGetSubscribedDealerInfoModel.setDealerId(joChild.optString("dealerid"));
                mGetSubscribedDealerInfoModel.setDealerShortName(joChild.optString("dealershortname"));
                mGetSubscribedDealerInfoModel.setIsSign(joChild.optString("issign"));
                resultInfo.setResultObject(mGetSubscribedDealerInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * The JSON key "content" is stored through setUpdateContent. version, updatetime and
     * updateflag stay text, so comparing versions and acting on the flag is left to the caller.
     */
    private static ResultInfo parseGetUpdateInfoJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                UpdateInfoModel mUpdateInfoModel = new UpdateInfoModel();
                mUpdateInfoModel.setVersion(joChild.optString("version"));
                mUpdateInfoModel.setUrl(joChild.optString("url"));
                mUpdateInfoModel.setPackagename(joChild.optString("packagename"));
                mUpdateInfoModel.setUpdatetime(joChild.optString("updatetime"));
                mUpdateInfoModel.setUpdateContent(joChild.optString("content"));
                mUpdateInfoModel.setUpdateflag(joChild.optString("updateflag"));
                resultInfo.setResultObject(mUpdateInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for saving reminder settings.
     */
    private static ResultInfo parseSetRemindJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each reminder switch comes back as text in RemindInfoModel, from engine to voltage.
     * pushmessage maps to setPushMessage.
     */
    private static ResultInfo parseGetRemindJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                RemindInfoModel mRemindInfoModel = new RemindInfoModel();
                mRemindInfoModel.setEngine(joChild.optString("engine"));
                mRemindInfoModel.setEngineoil(joChild.optString("engineoil"));
                mRemindInfoModel.setEsp(joChild.optString("esp"));
                mRemindInfoModel.setGearbox(joChild.optString("gearbox"));
                mRemindInfoModel.setTrailer(joChild.optString("trailer"));
                mRemindInfoModel.setViolation(joChild.optString("violation"));
                mRemindInfoModel.setVoltage(joChild.optString("voltage"));
                mRemindInfoModel.setPushMessage(joChild.optString("pushmessage"));
                resultInfo.setResultObject(mRemindInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for the nickname change.
     */
    private static ResultInfo parseSetNicknameJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * The result object here is a plain String, not a model.
     */
    private static ResultInfo parseGetNicknameJson(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                // Empty when data exists without a nickname. When data is missing, no result
                // object is set at all, so an empty string and a missing one are different cases.
                String nickname = joChild.optString("nickname");
                resultInfo.setResultObject(nickname);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * 这个方法很关键，根据Ecuid进行分组 功能：加入分类 描述：   1:变速系统    2：底盘系统    3：舒适系统      4：电子系统1  5：电子系统2
     */
    public static DiagnosisInfo.DiagnosisResult4UI changeCarECUDiagnosisInfoItem4UI(
            List<EstimateInfo> mCarECUDiagnosisInfoItemList) {
        // A null list yields null. An empty list yields a result with an empty warning list and
        // all five groups present but empty, because the map is filled after the loop in either
        // case.
        if (mCarECUDiagnosisInfoItemList != null) {
            // DiagnosisResult4UI is an inner class, so a separate new DiagnosisInfo is created
            // just to be its enclosing instance. It is not the DiagnosisInfo that
            // parseGetCarDiagnosisJson returns.
            DiagnosisInfo.DiagnosisResult4UI ui = (new DiagnosisInfo()).new DiagnosisResult4UI();
            List<EstimateInfo> mEstimateInfo4UI_Warning = new ArrayList<EstimateInfo>();
            HashMap<String, ArrayList<EstimateInfo>> mECUDiagUIHash_Normal = new HashMap<String, ArrayList<EstimateInfo>>();
            ArrayList<EstimateInfo> mTransmissionList = new ArrayList<EstimateInfo>(); // 变速系
            ArrayList<EstimateInfo> mChassisList = new ArrayList<EstimateInfo>();// 底盘系
            ArrayList<EstimateInfo> mComfortList = new ArrayList<EstimateInfo>();// 舒适系
            ArrayList<EstimateInfo> mElectronic1List = new ArrayList<EstimateInfo>();// 电子1系统
            ArrayList<EstimateInfo> mElectronic2List = new ArrayList<EstimateInfo>();// 电子2系统

            // Each entry goes either to the warning list or to the ECU groups, never both. Warning
            // entries are added as the original objects. Group entries are new EstimateInfo copies
            // that carry only the ECU name and isWarn, so the ecuid is not kept in the groups.
            for (EstimateInfo carECUDiagnosisInfoItem : mCarECUDiagnosisInfoItemList) {
                if (carECUDiagnosisInfoItem != null && "1".equals(carECUDiagnosisInfoItem.getIsWarn())) { // 先把故障筛选出来，直接放入“故障”队列
                    mEstimateInfo4UI_Warning.add(carECUDiagnosisInfoItem);
                } else {

                    // An entry with a null ecuid goes into no group, and neither does one whose
                    // ecuid appears in none of the five AppConstant arrays. Both are dropped from
                    // the UI result.
                    String ecuID = carECUDiagnosisInfoItem.getEcuid();
                    if (ecuID != null) {
                        // The five searches are independent: each break leaves only its own loop,
                        // so an ecuid listed in two arrays is copied into both groups. Example:
                        // three non-warning entries whose ecuids appear in TRANSMISSION_ECUID, in
                        // CHASSIS_ECUID, and in no array at all produce one entry in group "1",
                        // one in group "2", and nothing else.
                        for (int i = 0; i < AppConstant.TRANSMISSION_ECUID.length; i++) {
                            if (ecuID.equals(AppConstant.TRANSMISSION_ECUID[i])) { // 遍历【变速系ECUID】，如果找到就往【变速系】组中添加
                                EstimateInfo mEstimateInfoUI = new EstimateInfo();
                                mEstimateInfoUI.setEcuName(carECUDiagnosisInfoItem
                                        .getEcuName());
                                mEstimateInfoUI.setIsWarn(carECUDiagnosisInfoItem.getIsWarn());
                                mTransmissionList.add(mEstimateInfoUI);
                                break;
                            }
                        }

                        for (int i = 0; i < AppConstant.CHASSIS_ECUID.length; i++) {
                            if (ecuID.equals(AppConstant.CHASSIS_ECUID[i])) { // 遍历【底盘系ECUID】，如果找到就往【底盘系】组中添加
                                EstimateInfo mCarECUDiagItemUI = new EstimateInfo();
                                mCarECUDiagItemUI.setEcuName(carECUDiagnosisInfoItem
                                        .getEcuName());
                                mCarECUDiagItemUI.setIsWarn(carECUDiagnosisInfoItem
                                        .getIsWarn());
                                mChassisList.add(mCarECUDiagItemUI);
                                break;
                            }
                        }

                        for (int i = 0; i < AppConstant.COMFORT_ECUID.length; i++) {
                            if (ecuID.equals(AppConstant.COMFORT_ECUID[i])) { // 遍历【舒适系ECUID】，如果找到就往【舒适系】组中添加
                                EstimateInfo mCarECUDiagItemUI = new EstimateInfo();
                                mCarECUDiagItemUI.setEcuName(carECUDiagnosisInfoItem
                                        .getEcuName());
                                mCarECUDiagItemUI.setIsWarn(carECUDiagnosisInfoItem
                                        .getIsWarn());
                                mComfortList.add(mCarECUDiagItemUI);
                                break;
                            }
                        }

                        for (int i = 0; i < AppConstant.ELECTRONIC1_ECUID.length; i++) {
                            if (ecuID.equals(AppConstant.ELECTRONIC1_ECUID[i])) { // 遍历【电子1系统ECUID】，如果找到就往【电子1系统】组中添加
                                EstimateInfo mCarECUDiagItemUI = new EstimateInfo();
                                mCarECUDiagItemUI.setEcuName(carECUDiagnosisInfoItem
                                        .getEcuName());
                                mCarECUDiagItemUI.setIsWarn(carECUDiagnosisInfoItem
                                        .getIsWarn());
                                mElectronic1List.add(mCarECUDiagItemUI);
                                break;
                            }
                        }

                        for (int i = 0; i < AppConstant.ELECTRONIC2_ECUID.length; i++) {
                            if (ecuID.equals(AppConstant.ELECTRONIC2_ECUID[i])) { // 遍历【电子2系统ECUID】，如果找到就往【电子2系统】组中添加
                                EstimateInfo mCarECUDiagItemUI = new EstimateInfo();
                                mCarECUDiagItemUI.setEcuName(carECUDiagnosisInfoItem
                                        .getEcuName());
                                mCarECUDiagItemUI.setIsWarn(carECUDiagnosisInfoItem
                                        .getIsWarn());
                                mElectronic2List.add(mCarECUDiagItemUI);
                                break;
                            }
                        }
                    }

                }
            }

            // All five keys are put on every call, even for empty groups, so a lookup of "1"
            // through "5" never returns null.
            mECUDiagUIHash_Normal.put("1",
                    mTransmissionList);
            mECUDiagUIHash_Normal.put("2",
                    mChassisList);
            mECUDiagUIHash_Normal.put("3",
                    mComfortList);
            mECUDiagUIHash_Normal.put("4",
                    mElectronic1List);
            mECUDiagUIHash_Normal.put("5",
                    mElectronic2List);

            ui.setmEstimateInfo4UI_Warning(mEstimateInfo4UI_Warning);
            ui.setmEstimateInfo4UI_Normal(mECUDiagUIHash_Normal);

            return ui;
        } else {
            return null;
        }

    }

    /**
     * Status-only parser for the remote-control verification code request.
     */
    private static ResultInfo parseGetRemoteCtrlVerifyCode(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for setting the remote-control password.
     */
    private static ResultInfo parseSetRemoteCtrlPwd(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Besides the code, the errorcount value from the root object, not from data, becomes a String
     * result object.
     */
    private static ResultInfo parseLoginRemoteCtrl(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            // Set on every successful parse, even for failure codes, and empty when errorcount is
            // absent. Callers should check the code before relying on it.
            resultInfo.setResultObject(jo.optString("errorcount"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each ignition record keeps order, result, reason and time as text. The per-record "result"
     * key is separate from the top-level result code read above.
     */
    private static ResultInfo parseIgnitionHistory(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                List<IgnitionInfoModel> mIgnitionHistoryList = new ArrayList<IgnitionInfoModel>();
                for (int i = 0; i < ja.length(); i++) {
                    IgnitionInfoModel mIgnitionInfoModel = new IgnitionInfoModel();
                    JSONObject jItem = ja.getJSONObject(i);
                    mIgnitionInfoModel.setOrder(jItem.optString("order"));
                    mIgnitionInfoModel.setResult(jItem.optString("result"));
                    mIgnitionInfoModel.setReason(jItem.optString("reason"));
                    mIgnitionInfoModel.setTime(jItem.optString("time"));
                    mIgnitionHistoryList.add(mIgnitionInfoModel);
                }
                resultInfo.setResultObject(mIgnitionHistoryList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

	/**
	 * The result object is an Integer taken from data's flag.
	 */
	private static ResultInfo parseVerifyDrivingDeviceSupport(String source) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			JSONObject jo = new JSONObject(source);
			resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// optInt returns 0 when flag is missing or not numeric. A 0 here therefore cannot
				// tell an absent flag from a real 0.
				Integer resInt = new Integer(data.optInt("flag"));
				resultInfo.setResultObject(resInt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
		}

		return resultInfo;
	}

    /**
     * In the model, message is stored through setFun and sharemessage through setShareHint, so the
     * model names differ from the JSON keys. All values are text.
     */
    private static ResultInfo parseGetDrivingHabbit(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject data = jo.optJSONObject("data");
            if (data != null) {
                DrivingHabbit habbit = new DrivingHabbit();
                habbit.setScore(data.optString("score"));
                habbit.setSpeed(data.optString("speed"));
                habbit.setBrake(data.optString("brake"));
                habbit.setRound(data.optString("round"));
                habbit.setDate(data.optString("date"));
                habbit.setFun(data.optString("message"));
                habbit.setShareHint(data.optString("sharemessage"));
                habbit.setBeforeDate(data.optString("beforedate"));
                resultInfo.setResultObject(habbit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * mile fills setMileage. The result is an ArrayList<DrivingHabbitListItem> holding only date,
     * mileage and score. The detail parser fills the other fields of the same class.
     */
    private static ResultInfo parseGetDrivingHabbitList(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                ArrayList<DrivingHabbitListItem> habbitList = new ArrayList<DrivingHabbitListItem>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject object = ja.getJSONObject(i);
                    DrivingHabbitListItem item = new DrivingHabbitListItem();
                    item.setDate(object.optString("date"));
                    item.setMileage(object.optString("mile"));
                    item.setScore(object.optString("score"));
                    habbitList.add(item);

                }
                resultInfo.setResultObject(habbitList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Here data is an array of key/value pairs folded into one DrivingHabbitListItem. Each
     * recognised key goes to its own setter as a DrivingHabbitDetail.
     */
    private static ResultInfo parseGetDrivingHabbitDetail(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                // A single item is shared across all loop passes. The result is therefore one
                // object, not a list, even though data is an array.
                DrivingHabbitListItem item = new DrivingHabbitListItem();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject object = ja.getJSONObject(i);
                    String key = object.optString("key");
                    String value = object.optString("value");
                    DrivingHabbitDetail detail = new DrivingHabbitDetail();
                    detail.setKey(key);
                    detail.setValue(value);
                    // Matching is exact and case-sensitive. Keys other than the six listed are
                    // skipped, and a repeated key lets the later pair replace the earlier one.
                    // Example:
                    // [{"key":"speed","value":"3"},{"key":"x","value":"1"},{"key":"speed","value":"5"}]
                    // leaves speed holding "5" and nothing for x. key cannot be null, because
                    // optString returns an empty string for a missing key.
                    if (key.equals("speed"))
                    {
                        item.setSpeed(detail);
                    }
                    else if (key.equals("brake"))
                    {
                        item.setBrake(detail);
                    }
                    else if (key.equals("round"))
                    {
                        item.setRound(detail);
                    }
                    else if (key.equals("avgspeed"))
                    {
                        item.setAvgspeed(detail);
                    }
                    else if (key.equals("maxspeed"))
                    {
                        item.setMaxspeed(detail);
                    }
                    else if (key.equals("time"))
                    {
                        item.setTime(detail);
                    }
                }
                // Returned even when no key matched, so an empty data array gives an item with no
                // details set rather than no result object.
                resultInfo.setResultObject(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Copies resultcode and time from data into CarOptimizeRes. The inner resultcode is text and
     * separate from the numeric top-level code.
     */
    private static ResultInfo parseCarOptimize(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                CarOptimizeRes mCarOptimizeRes = new CarOptimizeRes();
                mCarOptimizeRes.setResultcode(joChild.optString("resultcode"));
                mCarOptimizeRes.setTime(joChild.optString("time"));
                resultInfo.setResultObject(mCarOptimizeRes);
            }
            // The root message becomes the web reason whether or not data is present. It is
            // skipped only when a JSONException aborts the parse before this line.
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Builds a DrivingHabbitMap with three summary texts and four point lists: speed, brake, round
     * and driving tracks.
     */
    private static ResultInfo parseGetDrivingHabbitGps(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");
            if (jso != null) {
                DrivingHabbitMap mDrivingHabbitMap = new DrivingHabbitMap();
                mDrivingHabbitMap.setMileAge(jso.optString("mileage"));
                mDrivingHabbitMap.setAvgSpeed(jso.optString("avgspeed"));
                mDrivingHabbitMap.setDrivingTime(jso.optString("drivingtime"));

                // Each of the four arrays is optional. The null test in each loop condition leaves
                // an empty list for a missing array.
                JSONArray jsa_speed = jso.optJSONArray("speedgps");
                List<GpsPoint> mSpeedGpsList = new ArrayList<GpsPoint>();
                for (int i = 0; jsa_speed != null && i < jsa_speed.length(); i++) {
                    JSONObject jsitem = jsa_speed.getJSONObject(i);
                    // lat and lng are parsed with Double.parseDouble, and latitude is passed
                    // first. Example: {"lat":"31.2","lng":"121.5"} becomes GpsPoint(31.2, 121.5).
                    // A missing key gives "" and a non-numeric value gives bad text; both throw
                    // NumberFormatException, which this catch does not take, so parseJson returns
                    // null.
                    GpsPoint mGpsPoint = new GpsPoint(Double.parseDouble(jsitem.optString("lat")), Double.parseDouble(jsitem.optString("lng")));
                    mSpeedGpsList.add(mGpsPoint);
                }
                JSONArray jsa_brake = jso.optJSONArray("brakegps");
                List<GpsPoint> mBrakeGpsList = new ArrayList<GpsPoint>();
                for (int i = 0; jsa_brake != null && i < jsa_brake.length(); i++) {
                    JSONObject jsitem = jsa_brake.getJSONObject(i);
                    GpsPoint mGpsPoint = new GpsPoint(Double.parseDouble(jsitem.optString("lat")), Double.parseDouble(jsitem.optString("lng")));
                    mBrakeGpsList.add(mGpsPoint);
                }
                JSONArray jsa_round = jso.optJSONArray("roundgps");
                List<GpsPoint> mRoundGpsList = new ArrayList<GpsPoint>();
                for (int i = 0; jsa_round != null && i < jsa_round.length(); i++) {
                    JSONObject jsitem = jsa_round.getJSONObject(i);
                    GpsPoint mGpsPoint = new GpsPoint(Double.parseDouble(jsitem.optString("lat")), Double.parseDouble(jsitem.optString("lng")));
                    mRoundGpsList.add(mGpsPoint);
                }

                JSONArray jsa_driving = jso.optJSONArray("drivinggps");
                List<GpsPoint> mDrivingGpsList = new ArrayList<GpsPoint>();
                for (int i = 0; jsa_driving != null && i < jsa_driving.length(); i++) {
                    JSONObject jsitem = jsa_driving.getJSONObject(i);
                    GpsPoint mGpsPoint = new GpsPoint(Double.parseDouble(jsitem.optString("lat")), Double.parseDouble(jsitem.optString("lng")));
                    mDrivingGpsList.add(mGpsPoint);
                }

                // All four lists are set whenever data exists, so a track with no points is an
                // empty list, never unset.
                mDrivingHabbitMap.setSpeedGps(mSpeedGpsList);
                mDrivingHabbitMap.setBrakeGps(mBrakeGpsList);
                mDrivingHabbitMap.setRoundGps(mRoundGpsList);
                mDrivingHabbitMap.setDrivingGps(mDrivingGpsList);
                resultInfo.setResultObject(mDrivingHabbitMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Status-only parser for deleting a driving-habit record.
     */
    private static ResultInfo parseDelDrivingHabbit(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Returns permission entries as key/value RightModel items in server order. Duplicate keys are
     * kept as separate entries rather than merged.
     */
    private static ResultInfo parseGetRight(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                ArrayList<RightModel> rights = new ArrayList<RightModel>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject object = ja.getJSONObject(i);
                    RightModel item = new RightModel();
                    item.setKey(object.optString("key"));
                    item.setValue(object.optString("value"));
                    rights.add(item);

                }
                resultInfo.setResultObject(rights);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Each message keeps its id, cnum, content, date, dealer id, dealer name, read state and type
     * as text in a WebMsgModel, in server order.
     */
    private static ResultInfo parseGetWebMsgList(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                ArrayList<WebMsgModel> mWebMsgs = new ArrayList<WebMsgModel>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject object = ja.getJSONObject(i);
                    WebMsgModel item = new WebMsgModel();
                    item.setId(object.optString("id"));
                    item.setCnum(object.optString("cnum"));
                    item.setContent(object.optString("content"));
                    item.setDate(object.optString("date"));
                    item.setDealerid(object.optString("dealerid"));
                    item.setDealer(object.optString("dealer"));
                    item.setRead(object.optString("read"));
                    item.setType(object.optString("type"));
                    mWebMsgs.add(item);

                }
                resultInfo.setResultObject(mWebMsgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Status-only parser for marking a message as read.
     */
    private static ResultInfo parseSetWebMsgRead(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * The unread count comes back as a String, not a number, so the caller has to parse it before
     * comparing or adding.
     */
    private static ResultInfo parseGetWebMsgUnReadCount(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject data = jo.optJSONObject("data");
            if (data != null) {
                String count = data.optString("count");
                resultInfo.setResultObject(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads the search state (isover, time and sendtime) into CarSearchRes.
     */
    private static ResultInfo parseCarSearch(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                CarSearchRes mCarSeachRes = new CarSearchRes();
                mCarSeachRes.setIsover(joChild.optString("isover"));
                mCarSeachRes.setTime(joChild.optString("time"));
                mCarSeachRes.setSendtime(joChild.optString("sendtime"));
                resultInfo.setResultObject(mCarSeachRes);
            }
            // The root message is kept as the web reason even when data is missing, so a failed
            // search can still carry server text to the caller.
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Same shape as the search parser, with an extra status field stored as text.
     */
    private static ResultInfo parseCarSuper(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject joChild = jo.optJSONObject("data");
            if (joChild != null) {
                CarSuperRes mCarSuperRes = new CarSuperRes();
                mCarSuperRes.setIsover(joChild.optString("isover"));
                mCarSuperRes.setTime(joChild.optString("time"));
                mCarSuperRes.setStatus(joChild.optString("status"));
                mCarSuperRes.setSendtime(joChild.optString("sendtime"));
                resultInfo.setResultObject(mCarSuperRes);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads the summary totals sumavgoil and sumcost plus a per-period list. Every numeric-looking
     * field stays text, so no parsing can fail here.
     */
    private static ResultInfo parseOilInfoList(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");
            if (jso != null) {
                OilInfoModel mOilInfoModel = new OilInfoModel();
                mOilInfoModel.setSumavgoil(jso.optString("sumavgoil"));
                mOilInfoModel.setSumcost(jso.optString("sumcost"));
                JSONArray jsa_data = jso.optJSONArray("list");
                List<OilSingleInfo> mOilSingleInfos = new ArrayList<OilSingleInfo>();
                // A missing "list" stops the loop at once, and an empty list is still set on the
                // model.
                for (int i = 0; jsa_data != null && i < jsa_data.length(); i++) {
                    JSONObject jsitem = jsa_data.getJSONObject(i);
                    OilSingleInfo mOilSingleInfo = new OilSingleInfo();
                    mOilSingleInfo.setAvgmoney(jsitem.optString("avgmoney"));
                    mOilSingleInfo.setAvgoil(jsitem.optString("avgoil"));
                    mOilSingleInfo.setAvgspeed(jsitem.optString("avgspeed"));
                    mOilSingleInfo.setCostoil(jsitem.optString("costoil"));
                    mOilSingleInfo.setDayavgoil(jsitem.optString("dayavgoil"));
                    mOilSingleInfo.setDrivingtime(jsitem.optString("drivingtime"));
                    mOilSingleInfo.setEtime(jsitem.optString("etime"));
                    mOilSingleInfo.setMileage(jsitem.optString("mileage"));
                    mOilSingleInfo.setMoney(jsitem.optString("money"));
                    mOilSingleInfo.setStime(jsitem.optString("stime"));
                    mOilSingleInfos.add(mOilSingleInfo);
                }
                mOilInfoModel.setmOilInfos(mOilSingleInfos);
                resultInfo.setResultObject(mOilInfoModel);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Each entry keeps message and time. The root message is stored separately as the web reason,
     * so the two kinds of message do not mix.
     */
    private static ResultInfo parseRemoteCtrlHistory(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONArray ja = jo.optJSONArray("data");
            if (ja != null) {
                ArrayList<RemoteCtrlHistorySingleModel> mRemoteCtrlHistorys = new ArrayList<RemoteCtrlHistorySingleModel>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject object = ja.getJSONObject(i);
                    RemoteCtrlHistorySingleModel item = new RemoteCtrlHistorySingleModel();
                    item.setMessage(object.optString("message"));
                    item.setTime(object.optString("time"));
                    mRemoteCtrlHistorys.add(item);
                }
                resultInfo.setResultObject(mRemoteCtrlHistorys);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads the command state (isover, time, resultcode and collecttime) and, when present, a
     * nested status object with door, light, lock, window and trunk.
     */
    private static ResultInfo parseRemoteCtrlCarStatus(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                RemoteCtrlCarStatus mRemoteCtrlCarStatus = new RemoteCtrlCarStatus();
                mRemoteCtrlCarStatus.setIsOver(jso.optString("isover"));
                mRemoteCtrlCarStatus.setTime(jso.optString("time"));
                mRemoteCtrlCarStatus.setResultcode(jso.optString("resultcode"));
                mRemoteCtrlCarStatus.setCollectionTime(jso.optString("collecttime"));

                // The nested status is optional. Without it, setCarStatus is never called, and the
                // returned model keeps whatever car status it was constructed with.
                JSONObject json_status = jso.optJSONObject("status");
                if (json_status != null) {
                    // The enclosing instance of this inner object is a separate new
                    // RemoteCtrlCarStatus, not mRemoteCtrlCarStatus. The two are linked only
                    // through setCarStatus.
                    RemoteCtrlCarStatus.RemoteCarStatus mRemoteCarStatus = new RemoteCtrlCarStatus().new RemoteCarStatus();
                    mRemoteCarStatus.setDoor(json_status.optString("door"));
                    mRemoteCarStatus.setLight(json_status.optString("light"));
                    mRemoteCarStatus.setLock(json_status.optString("lock"));
                    mRemoteCarStatus.setWindow(json_status.optString("window"));
                    mRemoteCarStatus.setTrunk(json_status.optString("trunk"));
                    mRemoteCtrlCarStatus.setCarStatus(mRemoteCarStatus);
                }
                resultInfo.setResultObject(mRemoteCtrlCarStatus);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Differs from the status parser by also reading controltype and by taking only lock, window
     * and trunk from the nested status. Door and light stay as RemoteCarStatus constructs them.
     */
    private static ResultInfo parseRemoteCtrlCar(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                RemoteCtrlCarStatus mRemoteCtrlCarStatus = new RemoteCtrlCarStatus();
                mRemoteCtrlCarStatus.setIsOver(jso.optString("isover"));
                mRemoteCtrlCarStatus.setTime(jso.optString("time"));
                mRemoteCtrlCarStatus.setControlType(jso.optString("controltype"));
                mRemoteCtrlCarStatus.setResultcode(jso.optString("resultcode"));
                mRemoteCtrlCarStatus.setCollectionTime(jso.optString("collecttime"));

                JSONObject json_status = jso.optJSONObject("status");
                if (json_status != null) {
                    RemoteCtrlCarStatus.RemoteCarStatus mRemoteCarStatus = new RemoteCtrlCarStatus().new RemoteCarStatus();
                    mRemoteCarStatus.setLock(json_status.optString("lock"));
                    mRemoteCarStatus.setWindow(json_status.optString("window"));
                    mRemoteCarStatus.setTrunk(json_status.optString("trunk"));
                    mRemoteCtrlCarStatus.setCarStatus(mRemoteCarStatus);
                }
                resultInfo.setResultObject(mRemoteCtrlCarStatus);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Builds the fuel-type list with the current name and type plus each type's id, name and price
     * text.
     */
    private static ResultInfo parseOilTypeList(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                OilTypeListModel mOilTypeListModel = new OilTypeListModel();
                mOilTypeListModel.setName(jso.optString("name"));
                mOilTypeListModel.setType(jso.optString("type"));
                JSONArray jsa_data = jso.optJSONArray("list");
                List<OilTypeListModel.OilType> mOiltypes = new ArrayList<OilTypeListModel.OilType>();
                for (int i = 0; jsa_data != null && i < jsa_data.length(); i++) {
                    JSONObject jsitem = jsa_data.getJSONObject(i);
                    // Each OilType is an inner instance of a separate new OilTypeListModel, not of
                    // mOilTypeListModel. They are joined only through setOilTypes.
                    OilTypeListModel.OilType mOilType = new OilTypeListModel().new OilType();
                    mOilType.setId(jsitem.optString("id"));
                    mOilType.setName(jsitem.optString("name"));
                    mOilType.setPrice(jsitem.optString("price"));
                    mOiltypes.add(mOilType);
                }
                mOilTypeListModel.setOilTypes(mOiltypes);
                resultInfo.setResultObject(mOilTypeListModel);
            }
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Status-only parser for choosing a fuel type.
     */
    private static ResultInfo parseSetOilType(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }

        return resultInfo;
    }

    /**
     * Guarded like the diagnosis parser: a body without "result" returns with the code left as
     * constructed, and a DealerDetail is built only for RET_OK.
     */
    private static ResultInfo parseGetDealerDetail(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            if (jo.has("result")) {
                int result = Integer.valueOf(jo
                        .getString("result"));
                resultInfo.setResultCode(result);
                JSONObject jodata = jo.optJSONObject("data");

                // In this branch, data is read directly, so a successful response must include a
                // data object. For other codes, data is never read.
                if (result == ResultInfo.RET_OK) {
                    DealerDetail dealerDetail = new DealerDetail();
                    dealerDetail.setDealeraddr(jodata.optString("dealeraddr"));
                    dealerDetail.setDealername(jodata.optString("dealername"));
                    dealerDetail.setDealershortname(jodata.optString("dealershortname"));
                    dealerDetail.setLat(jodata.optString("lat"));
                    dealerDetail.setLng(jodata.optString("lng"));
                    dealerDetail.setDealersummary(jodata.optString("dealersummary"));
                    dealerDetail.setEmergencytel(jodata.optString("emergencytel"));
                    dealerDetail.setTradetime(jodata.optString("tradetime"));
                    dealerDetail.setServicetel(jodata.optString("servicetel"));
                    dealerDetail.setInsurancetel(jodata.optString("insurancetel"));
                    dealerDetail.setIsSign(jodata.optString("issign"));
                    //photourls
                    JSONArray picArray = jodata.optJSONArray("photourls");
                    ArrayList<SimplePic> pics = new ArrayList<SimplePic>();
                    // Pictures are optional: a missing photourls array leaves an empty list, which
                    // is still set on the model. originalurl and zipurl become the full and zipped
                    // picture URLs.
                    for (int i = 0; picArray != null && i < picArray.length(); i++) {
                        JSONObject picJson = picArray.getJSONObject(i);
                        SimplePic pic = new SimplePic();
                        pic.setUrl(picJson.optString("originalurl"));
                        pic.setZippedUrl(picJson.optString("zipurl"));
                        pics.add(pic);
                    }
                    dealerDetail.setPictures(pics);
                    //consultant
                    JSONArray consArray = jodata.optJSONArray("consultant");
                    ArrayList<Consultant> consultants = new ArrayList<Consultant>();
                    // Consultant keys are renamed on the way: consultantname becomes name,
                    // photourl becomes avatar, and rolesname becomes rolesName. The list is set
                    // even when empty.
                    for (int i = 0; consArray != null && i < consArray.length(); i++) {
                        JSONObject conJson = consArray.getJSONObject(i);
                        Consultant consultant = new Consultant();
                        consultant.setName(conJson.optString("consultantname"));
                        consultant.setContact(conJson.optString("contact"));
                        consultant.setAvatar(conJson.optString("photourl"));
                        consultant.setSex(conJson.optString("sex"));
                        consultant.setRemark(conJson.optString("remark"));
                        consultant.setRolesName(conJson.optString("rolesname"));
                        consultants.add(consultant);
                    }
                    dealerDetail.setConsultants(consultants);

                    resultInfo.setResultObject(dealerDetail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads a single start-page advertisement rather than a list, with the same result guard as
     * the dealer-detail parser.
     */
    private static ResultInfo parseGetStartPageAd(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            if (jo.has("result")) {
                int result = Integer.valueOf(jo
                        .getString("result"));
                resultInfo.setResultCode(result);
                JSONObject jodata = jo.optJSONObject("data");

                // Unlike the diagnosis and dealer-detail parsers, this one also requires data to
                // exist. A RET_OK response without it returns the code with no result object
                // instead of throwing.
                if (result == ResultInfo.RET_OK && jodata != null) {
                    AdvertisementModel ad = new AdvertisementModel();
                    ad.setClickurl(jodata.optString("clickurl"));
                    ad.setIsClick(jodata.optString("isclick"));
                    // setDisplayTime is fed from the key "dispaly" exactly as written here.
                    // Renaming the key would silently leave the display time empty.
                    ad.setDisplayTime(jodata.optString("dispaly"));
                    ad.setImageurl(jodata.optString("imageurl"));
                    resultInfo.setResultObject(ad);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }

    /**
     * Reads a flat status snapshot (collecttime, door, ignition, light, lock, trunk and window) as
     * text, with no nested status object, unlike the remote-control parsers.
     */
    private static ResultInfo parseGetLastCtrlCarStatus(String source) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jo = new JSONObject(source);
            resultInfo.setResultCode(Integer.valueOf(jo.getString("result")));
            JSONObject jso = jo.optJSONObject("data");

            if (jso != null) {
                RemoteLastCtrlCarStatus mRemoteLastCtrlCarStatus = new RemoteLastCtrlCarStatus();
                mRemoteLastCtrlCarStatus.setCollectionTime(jso.optString("collecttime"));
                mRemoteLastCtrlCarStatus.setDoor(jso.optString("door"));
                mRemoteLastCtrlCarStatus.setIgnition(jso.optString("ignition"));
                mRemoteLastCtrlCarStatus.setLight(jso.optString("light"));
                mRemoteLastCtrlCarStatus.setLock(jso.optString("lock"));
                mRemoteLastCtrlCarStatus.setTrunk(jso.optString("trunk"));
                mRemoteLastCtrlCarStatus.setWindow(jso.optString("window"));
                resultInfo.setResultObject(mRemoteLastCtrlCarStatus);
            }
            // As in the other remote-control parsers, the root message becomes the web reason, and
            // it is set even when data is missing.
            resultInfo.setWebReason(jo.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultInfo.setResultCode(ResultInfo.RET_ERR);
        }
        return resultInfo;
    }
}
