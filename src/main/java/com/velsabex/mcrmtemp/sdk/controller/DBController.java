/*
 * Reads cached JSON responses from local storage and turns them into the same model objects the
 * HTTP layer produces. Each getter picks an API id and builds a key string by joining name=value
 * pairs with no separator. It passes both to getDBDataByApiIdAndEntryParam, which fetches the JSON
 * through JsonDao and parses it with HttpJsonParse.parseJson for that API id. A getter returns
 * null when nothing usable is stored; otherwise it returns the parsed result object cast to its
 * model type. The class holds no fields, so the getters can be called in any order.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.AdvertisementModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.BaseCarStatusInfoResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarModelList;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatusModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DiagnosisInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbit;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitListItem;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitMap;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UnitList;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.db.database.JsonDao;
import com.velsabex.mcrmtemp.sdk.http.HttpJsonParse;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class DBController {

	/**
	 * Returns null when no JSON is stored for the key or the stored string is empty, so parseJson
	 * only ever sees non-empty text. Otherwise it returns whatever parseJson yields, and callers
	 * check that for null. The apiId is looked up as its decimal string, e.g. 12 becomes "12", and
	 * a new JsonDao is created for every call.
	 */
	public ResultInfo getDBDataByApiIdAndEntryParam(int apiId, String entryParam) {
		ResultInfo resObj = null;
		JsonDao jsonDao = new JsonDao();
		String json = jsonDao.getJsonByApiIdAndEntryParam(String.valueOf(apiId),
				entryParam);
		if (json!=null&&!"".equals(json)) {
			resObj = HttpJsonParse.parseJson(apiId, json);
		}
		return resObj;
	}

	public List<CarListResModel> getCarListFromDB() {
		int apiId = HttpURLAndAPIId.GETCARLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// No parameters identify the car list, so the key is the empty string.
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			// Only the List part of this cast is checked at run time; the element type is not, so
			// a list of other models fails later where its elements are used.
			return (List<CarListResModel>) resObj.getResultObject();
		}
		return null;
	}

	public DealerInfoModel getDealerInfoFromDB(String dealerid) {
		int apiId = HttpURLAndAPIId.GETDEALERINFO.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// A null dealerid is appended as the text "null", giving the key "dealerid=null" rather
		// than an error; the other getters that take arguments behave the same way.
		stringBuffer.append("dealerid").append("=").append(dealerid);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (DealerInfoModel) resObj.getResultObject();
		}
		return null;
	}

	public BaseCarStatusInfoResModel getBaseCarStatusFromDB(String carId) {
		int apiId = HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The car id is stored under the name cnum, e.g. carId "X1" gives "cnum=X1".
		// getCarDiagnosisFromDB, getCarModelListFromDB and getCarStatusFromDB build the same key
		// and differ only by API id.
		stringBuffer.append("cnum").append("=").append(carId);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (BaseCarStatusInfoResModel) resObj.getResultObject();
		}
		return null;
	}

	public DiagnosisInfo getCarDiagnosisFromDB(String carNum) {
		int apiId = HttpURLAndAPIId.GETCARDIAGNOSIS.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("cnum").append("=").append(carNum);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (DiagnosisInfo) resObj.getResultObject();
		}
		return null;
	}

	public List<CarModelList> getCarModelListFromDB(String carId) {
		int apiId = HttpURLAndAPIId.GETCARMODELLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("cnum").append("=").append(carId);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<CarModelList>) resObj.getResultObject();
		}

		return null;
	}

	public UnitList getCarModelConfigFromDB(String modelid) {
		int apiId = HttpURLAndAPIId.GETMODELCONFIG.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The model configuration is keyed by model id alone, e.g. "modelid=M" for modelid "M".
		stringBuffer.append("modelid").append("=").append(modelid);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (UnitList) resObj.getResultObject();
		}
		return null;
	}

	public CarStatusModel getCarStatusFromDB(String carId) {
		int apiId = HttpURLAndAPIId.GETCARSTATUS.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("cnum").append("=").append(carId);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (CarStatusModel) resObj.getResultObject();
		}

		return null;
	}

	public CarWarnHistoryModel getWarnHistoryFromDB(String carid, String startId, String pageCount, String type) {
		int apiId = HttpURLAndAPIId.GETWARNHISTORY.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The key of getWarnHistory's request: carid "A" and type "1" give "cnum=Atype=1"; startId
		// and pageCount are not part of it.
		stringBuffer.append("cnum").append("=").append(carid);
		stringBuffer.append("type").append("=").append(type);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (CarWarnHistoryModel) resObj.getResultObject();
		}
		return null;
	}

	public List<ServiceInfoModel> getServiceInfoListFromDB(String dealerId, String cnum) {
		int apiId = HttpURLAndAPIId.GETSERVICEINFOLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// Pairs are joined in a fixed order with dealerid first: dealerId "D" and cnum "N" give
		// "dealerid=Dcnum=N". Swapping the appends changes the key string passed to JsonDao.
		stringBuffer.append("dealerid").append("=").append(dealerId);
		stringBuffer.append("cnum").append("=").append(cnum);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<ServiceInfoModel>) resObj.getResultObject();
		}
		return null;
	}

	public ServiceInfoDetailModel getServiceInfosFromDB(String cwtsbh, String dealerId) {
		int apiId = HttpURLAndAPIId.GETSERVICEINFOS.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The key starts with dealerid even though dealerId is the second parameter: cwtsbh "C"
		// and dealerId "D" give "dealerid=Dcwtsbh=C".
		stringBuffer.append("dealerid").append("=").append(dealerId);
		stringBuffer.append("cwtsbh").append("=").append(cwtsbh);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (ServiceInfoDetailModel) resObj.getResultObject();
		}
		return null;
	}

	public List<AdvertisementModel> getMainPageAdvertisementFromDB(String dealerId) {
		int apiId = HttpURLAndAPIId.GETMAINPAGEAD.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// Unlike the other getters, a null dealerId is left out rather than appended as "null", so
		// the lookup then uses the empty key.
		if (dealerId != null) {
			stringBuffer.append("dealerid").append("=").append(dealerId);
		}
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<AdvertisementModel>) resObj.getResultObject();
		}
		return null;
	}

	public List<ViolationCitysModel> getViolationCitysFromDB() {
		int apiId = HttpURLAndAPIId.GETVIOLATIONCITYS.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// No parameters apply, so the key is the empty string, as for the car list.
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<ViolationCitysModel>) resObj.getResultObject();
		}
		return null;
	}

	public List<PromotionListModel> getPromotionListFromDB(String dealerId) {
		int apiId = HttpURLAndAPIId.GETPROMOTIONLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("dealerid").append("=").append(dealerId);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<PromotionListModel>) resObj.getResultObject();
		}
		return null;
	}

	public PromotionInfoDetailModel getPromotionInfosFromDB(String activityNo) {
		int apiId = HttpURLAndAPIId.GETPROMOTION.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The promotion detail is looked up by activity number alone, under the lower-case name
		// activityno.
		stringBuffer.append("activityno").append("=").append(activityNo);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (PromotionInfoDetailModel) resObj.getResultObject();
		}
		return null;
	}

	public DrivingHabbitMap getDrivingHabbitGpsFromDB() {
		int apiId = HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// This getter takes no arguments because cnum and date are fixed literals, so every call
		// uses the same key whatever car the caller has in mind.
		stringBuffer.append("cnum").append("=").append("LFV2A215183009238");
		stringBuffer.append("date").append("=").append("2014-05-19");
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (DrivingHabbitMap) resObj.getResultObject();
		}
		return null;
	}

	public OilInfoModel getOilInfoFromDB() {
		int apiId = HttpURLAndAPIId.OILINFOLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// As in getDrivingHabbitGpsFromDB, the key is made only of literals; here the second pair
		// is method rather than date.
		stringBuffer.append("cnum").append("=").append("LFV2A215183009238");
		stringBuffer.append("method").append("=").append("1");
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (OilInfoModel) resObj.getResultObject();
		}
		return null;
	}

	public DrivingHabbit getDrivingHabbitFromDB() {
		int apiId = HttpURLAndAPIId.GETDRIVINGHABBIT.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The key is built from fixed literals, so this lookup never depends on the caller.
		stringBuffer.append("cnum").append("=").append("LFV2A215183009238");
		stringBuffer.append("date").append("=").append("2014-03-19");
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (DrivingHabbit) resObj.getResultObject();
		}
		return null;
	}

	public List<DrivingHabbitListItem> getDrivingHabbitListFromDB() {
		int apiId = HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The key is built from the same fixed cnum and date literals as
		// getDrivingHabbitGpsFromDB, but it is read under a different API id.
		stringBuffer.append("cnum").append("=").append("LFV2A215183009238");
		stringBuffer.append("date").append("=").append("2014-05-19");
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (List<DrivingHabbitListItem>) resObj.getResultObject();
		}
		return null;
	}

	public DrivingHabbitListItem getDrivingHabbitDetailFromDB(String date) {
		int apiId = HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId;
		StringBuffer stringBuffer = new StringBuffer();
		// The detail key holds only the date with no cnum, so date "D" gives "date=D".
		stringBuffer.append("date").append("=").append(date);
		String entryParam = stringBuffer.toString();
		ResultInfo resObj = getDBDataByApiIdAndEntryParam(apiId, entryParam);
		if (resObj != null) {
			return (DrivingHabbitListItem) resObj.getResultObject();
		}
		return null;
	}

}
