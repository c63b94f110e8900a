/*
 * Holds the literal JSON field names used to build and read HTTP request and response bodies, with
 * one public string constant per key so other code can name a field by constant instead of
 * retyping it. Each member is a static final String set from a literal, which makes it a
 * compile-time constant that Java copies into every class that reads it. Several constants carry
 * the same text, so two names can point to one wire key. The class keeps no state and has no
 * methods.
 */
package com.velsabex.mcrmtemp.sdk.http;

/**
 * Constants are reached through the class name. Because their values are inlined at compile time,
 * editing one means recompiling every class that uses it, or those classes keep the old text.
 */
public class HttpKey {

	/**
	 * The string after each equals sign, not the constant name, is what appears in the JSON. JSON
	 * keys match case-sensitively, so any change in case or spelling here changes which field is
	 * read or written.
	 */
	public static final String JSONKEY_RESULTCODE = "resultcode";
	public static final String JSONKEY_HANDLED = "handled";
	public static final String JSONKEY_RESULT = "result";
	public static final String JSONKEY_DISPLAY = "dispaly";

	/**
	 * code, message and data form a second set of status-style keys. Nothing in this class links
	 * them to the resultcode set above, so the two sets can be used independently.
	 */
	public static final String JSONKEY_CODE = "code";
	public static final String JSONKEY_MESSAGE = "message";
	public static final String JSONKEY_DATA = "data";

	public static final String JSONKEY_USERID = "userid";
	public static final String JSONKEY_MILEAGE = "mileage";
	public static final String JSONKEY_ORDER = "order";
	public static final String JSONKEY_PRIORITY = "priority";
	/**
	 * JSONKEY_PASSWORD maps to the short key pwd, while the remote-control password keeps its full
	 * text controlpwd, so the two are separate fields.
	 */
	public static final String JSONKEY_PASSWORD = "pwd";
    public static final String JSONKEY_CONTROLPWD = "controlpwd";
	public static final String JSONKEY_CONTROLTYPE = "controltype";
	public static final String JSONKEY_TOKENID = "tokenid";
	public static final String JSONKEY_ECUID = "ecuid";
	public static final String JSONKEY_ECUNAME = "ecuname";
	public static final String JSONKEY_BRAKEGPS = "brakegps";

	public static final String JSONKEY_TRAILER = "trailer";
	public static final String JSONKEY_VIOLATION = "violation";
	public static final String JSONKEY_STATUS = "status";
	
	/**
	 * JSONKEY_VERSION is the full word version, which is a different key from KEY_VERSION near the
	 * end of the class, the single letter v.
	 */
	public static final String JSONKEY_VERSION = "version";
	public static final String JSONKEY_AVGMONEY = "avgmoney";
	public static final String JSONKEY_DAYAVGOIL = "dayavgoil";
	public static final String JSONKEY_SUMAVGOIL = "sumavgoil";
	public static final String JSONKEY_COSTOIL = "costoil";
	public static final String JSONKEY_SUMCOST = "sumcost";
	public static final String JSONKEY_AVGSPEED = "avgspeed";
	public static final String JSONKEY_DRIVINGTIME = "drivingtime";
	public static final String JSONKEY_DRIVINGGPS = "drivinggps";
	public static final String JSONKEY_COLLECTIONTIME = "collecttime";
	public static final String JSONKEY_ROUNDGPS = "roundgps";
	public static final String JSONKEY_ROUND = "round";
	public static final String JSONKEY_AVGOIL = "avgoil";
	public static final String JSONKEY_SPEED = "speed";
	public static final String JSONKEY_SPEEDGPS = "speedgps";
	public static final String JSONKEY_MAX_SPEED = "maxspeed";
	/**
	 * JSONKEY_AVG_SPEED holds the same text as JSONKEY_AVGSPEED above, so both name the one field
	 * avgspeed. Changing only one of them would split them into two different keys.
	 */
	public static final String JSONKEY_AVG_SPEED = "avgspeed";
	public static final String JSONKEY_MILE = "mile";
	public static final String JSONKEY_MONEY = "money";
	public static final String JSONKEY_FEN = "fen";
	public static final String JSONKEY_STIME = "stime";
	public static final String JSONKEY_ETIME = "etime";

	public static final String JSONKEY_CARTYPE = "cartype";
	public static final String JSONKEY_CARMODEL = "carmodel";
	public static final String JSONKEY_CLBSM = "clbsm";
	public static final String JSONKEY_CNUM = "cnum";
	public static final String JSONKEY_IMG = "img";
	public static final String JSONKEY_PLATE = "plate";
	public static final String JSONKEY_MODELID = "modelid";
	public static final String JSONKEY_MODELNAME = "modelname";

	public static final String JSONKEY_CONSULTANT = "consultant";
	public static final String JSONKEY_DEALER = "dealer";
	public static final String JSONKEY_DEALERID = "dealerid";
	public static final String JSONKEY_DEALERADDR = "dealeraddr";
	public static final String JSONKEY_DEALERNAME = "dealername";
	public static final String JSONKEY_DEALERSHORTNAME = "dealershortname";
	public static final String JSONKEY_CONSULTANTNAME = "consultantname";
	/**
	 * The consultant contact, remark and avatar constants map to unprefixed keys (contact, remark,
	 * photourl), so the constant name is longer than the field it names.
	 */
	public static final String JSONKEY_CONSULTANTCONTACT = "contact";
	public static final String JSONKEY_CONSULTANTSEX = "sex";
	/**
	 * JSONKEY_SEX and JSONKEY_CONSULTANTSEX both hold sex, so either constant reads and writes the
	 * same field.
	 */
	public static final String JSONKEY_SEX = "sex";
	public static final String JSONKEY_CONSULTANTROLES = "rolesname";
	public static final String JSONKEY_CONSULTANTREMARK = "remark";
	public static final String JSONKEY_CONSULTANTAVATAR = "photourl";
	public static final String JSONKEY_DEALERTRADETIME = "tradetime";
	public static final String JSONKEY_DEALERISSIGN = "issign";
	public static final String JSONKEY_TEL = "tel";
	public static final String JSONKEY_INSURANCETEL = "insurancetel";
	public static final String JSONKEY_EMERGENCYTEL = "emergencytel";
	public static final String JSONKEY_SERVICETEL = "servicetel";
	public static final String JSONKEY_DEALERSUMMARY = "dealersummary";
	public static final String JSONKEY_NRCDJ = "nrcdj";
	public static final String JSONKEY_NRCSL = "nrcsl";
	public static final String JSONKEY_NXSLC = "nxslc";

	/**
	 * customContent is the only key in this class with an uppercase letter. Since matching is
	 * case-sensitive, it must keep that exact casing.
	 */
	public static final String JSONKEY_CUSTOMCONTENT = "customContent";
	public static final String JSONKEY_DOOR = "door";
	public static final String JSONKEY_TRUNK = "trunk";
	public static final String JSONKEY_WINDOW = "window";
	public static final String JSONKEY_LOCK = "lock";
	public static final String JSONKEY_ENGINE = "engine";
	public static final String JSONKEY_LIGHT = "light";
	public static final String JSONKEY_BRAKE = "brake";
	public static final String JSONKEY_ESP = "esp";
	public static final String JSONKEY_GEARBOX = "gearbox";

	public static final String JSONKEY_NICKNAME = "nickname";
	public static final String JSONKEY_TESTITEMLIST = "itemlist";
	/**
	 * JSONKEY_TESTITEMLIST_NAME has the same text as JSONKEY_NAME further down, name. Likewise,
	 * JSONKEY_TESTITEMLIST_PRICE shares price with JSONKEY_PRICE, while the two totals use the
	 * distinct keys itemprice and partprice.
	 */
	public static final String JSONKEY_TESTITEMLIST_NAME = "name";
	public static final String JSONKEY_TESTITEMLIST_TOAL_PRICE = "itemprice";
	public static final String JSONKEY_TESTITEMLIST_PRICE = "price";
	public static final String JSONKEY_TESTPARTLIST = "partlist";
	public static final String JSONKEY_TESTPARTLIST_TOAL_PRICE = "partprice";

	public static final String JSONKEY_ACTIVITYTYPE = "activitytype";
	public static final String JSONKEY_TYPE = "type";
	public static final String JSONKEY_TIME = "time";
	public static final String JSONKEY_DATE = "date";
	public static final String JSONKEY_WARNTIME = "warntime";
	public static final String JSONKEY_VALUE = "value";
	
	/**
	 * The paging key lists is plural and differs from the singular list declared further on, so
	 * the two address different fields.
	 */
	public static final String JSONKEY_PAGECOUNT = "pagecount";
	public static final String JSONKEY_LISTS = "lists";

	public static final String JSONKEY_PHOTOURLS = "photourls";

	public static final String JSONKEY_ACTIVITYNO = "activityno";
	public static final String JSONKEY_ACTIVITYADDR = "activityaddr";
	public static final String JSONKEY_ISJOIN = "isjoin";
	public static final String JSONKEY_ACT = "act";
	public static final String JSONKEY_JOINNUM = "joinnum";
	public static final String JSONKEY_ISOVER = "isover";
	public static final String JSONKEY_MEJOIN = "mejoin";

	public static final String JSONKEY_LIST = "list";
	public static final String JSONKEY_ID = "id";

	public static final String JSONKEY_FAULT = "fault";
	public static final String JSONKEY_ENGINEINFO = "engineinfo";
	public static final String JSONKEY_CHASSISINFO = "chassisinfo";
	public static final String JSONKEY_BODYINFO = "bodyinfo";
	public static final String JSONKEY_ERRORCOUNT = "errorcount";
	public static final String JSONKEY_STATUSLIST = "statuslist";
	public static final String JSONKEY_MAIN = "main";
	public static final String JSONKEY_SCONFIG = "sconfig";
	public static final String JSONKEY_CGRMC = "cgrmc";
	public static final String JSONKEY_GOOROVER = "goorover";
	public static final String JSONKEY_DOMES = "domes";
	public static final String JSONKEY_ERRCODELIST = "errorcodelist";

	/**
	 * Coordinates are split into the two keys lat and lng, and lng is the exact abbreviated text a
	 * longitude value is stored under.
	 */
	public static final String JSONKEY_LAT = "lat";
	public static final String JSONKEY_LNG = "lng";

	public static final String JSONKEY_DRIVINGINFO = "drivinginfo";
	public static final String JSONKEY_PACKAGENAME = "packagename";

	public static final String JSONKEY_IMEI = "imei";
	public static final String JSONKEY_CONTENT = "content";
	public static final String JSONKEY_REASON = "reason";

	public static final String JSONKEY_KEY = "key";
	public static final String JSONKEY_DESCRIPTION = "description";

	public static final String JSONKEY_TITLE = "title";
	public static final String JSONKEY_CLICKURL = "clickurl";
	public static final String JSONKEY_IMAGEURL = "imageurl";
	public static final String JSONKEY_MESSAGEID = "messageid";
	public static final String JSONKEY_SENDTIME = "sendtime";
	public static final String JSONKEY_READ = "read";
	public static final String JSONKEY_PUSHMSG = "pushmessage";
	public static final String JSONKEY_SHAREMSG = "sharemessage";
	public static final String JSONKEY_DJSRQ = "djsrq";
	public static final String JSONKEY_CXMMC = "cxmmc";

	public static final String JSONKEY_DETAILCONTENT = "detailcontent";
	public static final String JSONKEY_ISCLICK = "isclick";

	public static final String JSONKEY_PRICE = "price";
	public static final String JSONKEY_SCORE = "score";
	public static final String JSONKEY_PIC_ZIP_URL = "zipurl";
	public static final String JSONKEY_PIC_ORG_URL = "originalurl";
	public static final String JSONKEY_INITIATOR = "initiator";
	public static final String JSONKEY_COUNT = "count";
	public static final String JSONKEY_FREQUENCY = "frequency";

	public static final String JSONKEY_AREA = "area";

	public static final String JSONKEY_PROVINCE = "province";
	public static final String JSONKEY_CITY = "city";
	public static final String JSONKEY_ABBR = "abbr";

	public static final String JSONKEY_ADDR = "addr";
	public static final String JSONKEY_FLAG = "flag";
	public static final String JSONKEY_LINK = "link";
	public static final String JSONKEY_CBJMC = "cbjmc";
	public static final String JSONKEY_CWTSBH = "cwtsbh";

	public static final String JSONKEY_CITYS = "citys";

	/**
	 * city_code and city_name use underscores, while JSONKEY_CITYCODE further down is citycode
	 * without one. Despite the similar names, these are separate keys.
	 */
	public static final String JSONKEY_CITY_CODE = "city_code";
	public static final String JSONKEY_CITY_NAME = "city_name";

	public static final String JSONKEY_HPHM = "hphm";
	public static final String JSONKEY_HPZL = "hpzl";
	public static final String JSONKEY_ENGINENO = "engineno";
	public static final String JSONKEY_BEFOREDATE = "beforedate";

	public static final String JSONKEY_URL = "url";
	
	public static final String JSONKEY_UPDATEFLAG = "updateflag";
	public static final String JSONKEY_NAME = "name";
	
	public static final String JSONKEY_ISPARKING = "isparking";
	public static final String JSONKEY_ISREMOTECTRL = "isremotecontrol";
	public static final String JSONKEY_CTRLPWDFLAG = "controlpwdflag";
	public static final String JSONKEY_IGNITION = "ignition";

	public static final String JSONKEY_VERIFICATIONCODE = "verificationcode";

	/**
	 * These two constants drop the JSONKEY_ prefix but are still plain key strings: uuid, and the
	 * one-letter v, which is not the same key as version.
	 */
	public static final String KEY_UUID = "uuid";
	public static final String KEY_VERSION = "v";

	/**
	 * Screen size goes out under short keys: width as wid and height as len. Here the constant
	 * name, not the text, tells what the value is.
	 */
	public static final String JSONKEY_SCREEN_WIDTH = "wid";
	public static final String JSONKEY_SCREEN_HEIGHT = "len";
	public static final String JSONKEY_PHONEVERSION = "phoneversion";
	public static final String JSONKEY_PHONEMODEL = "phonemodel";
	public static final String JSONKEY_CHANNELID = "channelid";
	public static final String JSONKEY_PHONENUM = "phonenum";
	public static final String JSONKEY_SECRETKEY = "secretkey";

	public static final String JSONKEY_APIKEY = "apikey";
	public static final String JSONKEY_METHOD = "method";

	public static final String JSONKEY_VIOLATIONURL = "violationurl";

	public static final String JSONKEY_UPDATETIME = "updatetime";
	public static final String JSONKEY_APPNAME = "appname";
	public static final String JSONKEY_APPID = "appid";
	public static final String JSONKEY_CITYCODE = "citycode";
	public static final String JSONKEY_MAINTENACEMILEAGE = "maintenancemileage";

	public static final String JSONKEY_ENGINEOIL = "engineoil";
	public static final String JSONKEY_PARTS = "parts";
	
	/**
	 * JSONKEY_ISSUPPORTDRIVINGHABBIT carries isdrivinghabit, text that differs from the constant's
	 * name, so code should use the constant rather than retype the key.
	 */
	public static final String JSONKEY_ISSUPPORTDRIVINGHABBIT = "isdrivinghabit";
	public static final String JSONKEY_VOLTAGE = "voltage";
}
