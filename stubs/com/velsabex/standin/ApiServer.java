// Stand-in for the app's API server http://api.example/service/<name>.do (the real one can't be had).
// A plain-JDK HTTP server on 127.0.0.1 (port: system property http.proxyPort, default 18089) that the
// app reaches through the JVM proxy setting. It answers the 62 entries of HttpURLAndAPIId with the JSON
// that HttpJsonParse reads, each reply computed from the call's parameters and an in-memory state
// seeded from stubs/api-data.json (accounts, cars, dealers, promotions, messages, records).
// getpwd.do prints the 4-digit code on the console; login.do accepts only the MD5 of that code.
package com.velsabex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {

	private static final String DATA_FILE = "stubs/api-data.json";
	/** Codes live in the JVM-wide system properties so lastCode works from any Robolectric sandbox. */
	private static final String CODE_PROPERTY = "standin.api.code.";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** A 1x1 grey PNG served for every /img/ path. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

	private static boolean sStarted = false;
	private static final Random sRandom = new Random();

	// state, seeded from the data file
	private static Map<String, Object> sSettings;
	private static List<Map<String, Object>> sUsers, sCars, sDealers, sViolationCitys, sCarModels,
			sDiagnosis, sAds, sStartAds, sPromotions, sMessages, sServiceOrders, sViolations, sOilTypes, sOilRecords,
			sDrivingDays, sWarnings, sRemoteHistory, sIgnitionHistory;
	private static final Map<String, String> sSessions = new HashMap<String, String>(); // uuid -> phone
	private static final List<Map<String, Object>> sFeedback = new ArrayList<Map<String, Object>>();

	/** Starts the server once per JVM; if the port is taken, an earlier instance is assumed to serve. */
	public static synchronized void ensureStarted() {
		if (sStarted) {
			return;
		}
		int port = Integer.getInteger("http.proxyPort", 18089);
		try {
			load(Paths.get(DATA_FILE));
			final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", ApiServer::exchange);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "api-standin");
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread inherits the daemon flag of the thread that starts the server
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.out.println("[api] stand-in serving http://api.example/service/ on 127.0.0.1:" + port);
		} catch (BindException e) {
			System.out.println("[api] port " + port + " in use, an earlier instance serves");
		} catch (Exception e) {
			throw new IllegalStateException("API stand-in failed to start", e);
		}
		sStarted = true;
	}

	/** Back to the seed data, in whichever instance serves the port (tests start from it). */
	public static void reset() throws IOException {
		standin("reset", "");
	}

	/**
	 * Adds a start or stop that the car-control stand-in carried out (result "1" done, "0" refused)
	 * to the history that ignitionhistory.do reads, in whichever instance serves the port.
	 */
	public static void recordIgnition(String cnum, String order, String result, String reason) throws IOException {
		standin("ignition", "cnum=" + cnum + "&order=" + order + "&result=" + result + "&reason="
				+ URLEncoder.encode(reason, StandardCharsets.UTF_8));
	}

	/** Posts the form body to the stand-in's own path /standin/NAME of the serving instance. */
	private static void standin(String name, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/standin/" + name).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() != 200) {
			throw new IOException("API stand-in did not take /standin/" + name);
		}
	}

	/** The last code getpwd.do issued for this phone number, or null. */
	public static String lastCode(String phone) {
		return System.getProperty(CODE_PROPERTY + phone);
	}

	public static void main(String[] args) throws Exception {
		ensureStarted();
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ HTTP

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body;
			String type;
			int status = 200;
			if (path.startsWith("/img/")) {
				body = PNG;
				type = "image/png";
			} else if (path.startsWith("/download/")) {
				// the update package that getupdateinfo2.do offers: any bytes will do here
				body = ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else {
				Map<String, String> params = new HashMap<String, String>();
				form(ex.getRequestURI().getRawQuery(), params);
				form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
				Object reply = null;
				if (path.equals("/standin/reset")) {
					synchronized (ApiServer.class) {
						load(Paths.get(DATA_FILE));
					}
					reply = res("1");
				} else if (path.equals("/standin/ignition")) {
					synchronized (ApiServer.class) {
						// newest first, also within one second
						sIgnitionHistory.add(0, obj("cnum", params.get("cnum"), "at", stamp(LocalDateTime.now()),
								"order", params.get("order"), "result", params.get("result"), "reason", params.get("reason")));
					}
					reply = res("1");
				} else if (path.startsWith("/service/")) {
					String name = path.substring("/service/".length());
					synchronized (ApiServer.class) {
						reply = reply(name, params);
					}
					System.out.println("[api] " + name + " -> "
							+ (reply == null ? "404" : ((Map<?, ?>) reply).get("result")));
				}
				if (reply == null) {
					status = 404;
					reply = res("0");
				}
				body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ replies

	/** Calls answered without a login (guests send an empty uuid). */
	private static final List<String> PUBLIC = List.of("getpwd.do", "login.do", "logout.do", "violationcitys.do",
			"uploaduserinfo.do", "getviolationinfo.do", "osad.do", "ad.do", "getdealerlist2.do", "getdealerdetail.do",
			"getdealerinfo2.do", "getupdateinfo2.do", "feedback.do", "carmodellist.do", "carmodelconfig.do",
			"getpromotionlist.do", "getpromotion.do", "getright.do");

	/** The other entries: they need a logged-in uuid (getpwd.do serves both code requests). */
	private static final List<String> PRIVATE = List.of("getcarlist2.do", "getbasecarstatus2.do", "carsos.do",
			"uploadgps.do", "updatedefaultcar.do", "cardiagnosis2.do", "getcargps.do", "convlnglat.do", "carstatus2.do",
			"serviceinfolist.do", "serviceinfo.do", "submitpromotion.do", "subscribedealer.do", "setremind2.do",
			"getremind2.do", "setnickname.do", "getnickname.do", "warnhistory2.do", "getjoininfo.do",
			"getviolationinfovip.do", "getsubscribeddealer2.do", "setremotecontrol.do", "loginremotecontrol.do",
			"ignitionhistory.do", "checkdrivinghabit.do", "drivinghabit.do", "drivinghabitlist.do",
			"drivinghabitdetail.do", "drivinghabitgps.do", "deletedrivinghabit.do", "caroptimize.do",
			"getwebmessages.do", "setreadwebmessage.do", "unreadamountmessage.do", "carsearch.do", "carsuper.do",
			"oilinfolist.do", "controlhistory.do", "controlstatus.do", "controlorder.do", "oiltypelist.do",
			"setoiltype.do", "lastcontrolstatus.do");

	private static Map<String, Object> reply(String name, Map<String, String> p) {
		if (!PUBLIC.contains(name) && !PRIVATE.contains(name)) {
			return null;
		}
		String uuid = p.get("uuid");
		Map<String, Object> user = null;
		if (uuid != null && !uuid.isEmpty()) {
			String phone = sSessions.get(uuid);
			if (phone == null && !name.equals("logout.do")) {
				return res("2"); // unknown uuid: kicked off
			}
			user = userByPhone(phone);
		}
		if (user == null && !PUBLIC.contains(name)) {
			return res("2");
		}
		String cnum = p.get("cnum");
		Map<String, Object> car = null;
		if (cnum != null && !cnum.isEmpty() && user != null && !name.equals("getviolationinfo.do")) {
			car = carOf(user, cnum);
			if (car == null) {
				return res("10"); // the account's car data changed
			}
		}
		switch (name) {
		case "getpwd.do": return getPwd(p);
		case "login.do": return login(p);
		case "logout.do":
			sSessions.remove(uuid);
			return res("1");
		case "getcarlist2.do": return carList(user);
		case "getdealerinfo2.do": return dealerInfo(p.get("dealerid"));
		case "getdealerdetail.do": return dealerDetail(p.get("dealerid"));
		case "getbasecarstatus2.do":
			if (car == null) return res("0");
			return ok(obj("mileage", car.get("mileage"), "maintenancemileage", car.get("maintenancemileage"),
					"score", car.get("score")));
		case "ad.do": return ads(p.get("dealerid"));
		case "osad.do": {
			// the start-page ad of the dealer asked for (guests send none)
			Map<String, Object> ad = find(sStartAds, "dealerid", p.get("dealerid") == null ? "" : p.get("dealerid"));
			return ad == null ? res("0") : ok(obj("imageurl", ad.get("imageurl"), "clickurl", ad.get("clickurl"),
					"isclick", ad.get("isclick"), "dispaly", ad.get("dispaly")));
		}
		case "carsos.do":
			return res(car == null ? "0" : "1");
		case "uploadgps.do":
			if (p.get("lng") == null || p.get("lat") == null) return res("0");
			user.put("lng", p.get("lng"));
			user.put("lat", p.get("lat"));
			return res("1");
		case "uploaduserinfo.do":
			if (user != null) user.put("device", p.get("imei") + " " + p.get("phonemodel"));
			return res("1");
		case "updatedefaultcar.do":
			if (car == null) return res("0");
			user.put("defaultcar", car.get("cnum"));
			return res("1");
		case "cardiagnosis2.do": return diagnosis(car);
		case "getcargps.do":
			if (car == null) return res("0");
			return ok(obj("lng", car.get("lng"), "lat", car.get("lat"), "time", stamp(LocalDateTime.now().minusMinutes(3))));
		case "convlnglat.do": return convLngLat(p);
		case "carmodellist.do": return carModels(find(sCars, "cnum", p.get("cnum")));
		case "carmodelconfig.do": return modelConfig(p.get("modelid"));
		case "carstatus2.do":
			if (car == null) return res("0");
			return ok(obj("updatetime", car.get("updatetime"), "statuslist", car.get("status")));
		case "serviceinfolist.do": return serviceList(car, p.get("dealerid"));
		case "serviceinfo.do": return serviceInfo(user, p.get("cwtsbh"));
		case "getpromotionlist.do": return promotionList(p.get("dealerid"));
		case "getpromotion.do": return promotion(user, p.get("activityno"));
		case "getjoininfo.do": {
			Map<String, Object> a = find(sPromotions, "activityno", p.get("activityno"));
			return a == null ? res("0") : ok(obj("cartype", a.get("cartype")));
		}
		case "submitpromotion.do": return submitPromotion(user, p);
		case "feedback.do": {
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) return res("0");
			sFeedback.add(obj("phone", user == null ? "" : user.get("phone"), "content", content, "imei", p.get("imei")));
			System.out.println("[api] feedback: " + content);
			return res("1");
		}
		case "getdealerlist2.do": return dealerList(p.get("citycode"));
		case "subscribedealer.do":
			if (find(sDealers, "dealerid", p.get("dealerid")) == null) return res("0");
			user.put("dealerid", p.get("dealerid"));
			return res("1");
		case "getsubscribeddealer2.do": {
			Map<String, Object> d = find(sDealers, "dealerid", s(user, "dealerid"));
			return ok(obj("dealerid", d == null ? "" : d.get("dealerid"), "dealershortname",
					d == null ? "" : d.get("dealershortname"), "issign", d == null ? "" : d.get("issign")));
		}
		case "getupdateinfo2.do": return updateInfo(p);
		case "setremind2.do": {
			Map<String, Object> remind = map(user, "remind");
			for (String k : new String[] {"violation", "engine", "gearbox", "esp", "voltage", "trailer", "engineoil", "pushmessage"}) {
				if (p.get(k) != null) remind.put(k, p.get(k));
			}
			return res("1");
		}
		case "getremind2.do": return ok(user.get("remind"));
		case "setnickname.do":
			if (p.get("nickname") == null || p.get("nickname").isEmpty()) return res("0");
			user.put("nickname", p.get("nickname"));
			return res("1");
		case "getnickname.do": return ok(obj("nickname", user.get("nickname")));
		case "warnhistory2.do": return warnHistory(car, p.get("type"));
		case "violationcitys.do": return ok(sViolationCitys);
		case "getviolationinfovip.do": return violationsVip(car, p.get("citycode"));
		case "getviolationinfo.do": return violations(p);
		case "setremotecontrol.do": return setRemotePwd(user, p);
		case "loginremotecontrol.do": return loginRemote(user, p.get("pwd"));
		case "ignitionhistory.do": return history(sIgnitionHistory, car, "order", "result", "reason");
		case "controlhistory.do": {
			Map<String, Object> r = history(sRemoteHistory, car, "message");
			r.put("message", "");
			return r;
		}
		case "checkdrivinghabit.do":
			if (car == null) return res("0");
			return ok(obj("flag", "1".equals(car.get("isdrivinghabit")) ? 1 : 0));
		case "drivinghabit.do": return drivingHabit(car, p.get("date"));
		case "drivinghabitlist.do": return drivingList(car, p.get("date"));
		case "drivinghabitdetail.do": return drivingDetail(car, p.get("date"));
		case "drivinghabitgps.do": return drivingGps(car, p.get("date"));
		case "deletedrivinghabit.do": {
			Map<String, Object> d = drivingDay(car, p.get("date"));
			if (d == null) return res("0");
			d.put("deleted", Boolean.TRUE);
			return res("1");
		}
		case "caroptimize.do": return carOptimize(car, p.get("type"));
		case "getright.do": return ok(sSettings.get("rights"));
		case "getwebmessages.do": return messages(user, p);
		case "setreadwebmessage.do": {
			Map<String, Object> m = find(sMessages, "id", p.get("messageid"));
			if (m == null || !m.get("phone").equals(user.get("phone"))) return res("0");
			m.put("read", "1");
			return res("1");
		}
		case "unreadamountmessage.do": {
			int count = 0;
			for (Map<String, Object> m : sMessages) {
				if (m.get("phone").equals(user.get("phone")) && !"1".equals(m.get("read"))) count++;
			}
			return ok(obj("count", String.valueOf(count)));
		}
		case "carsearch.do": return carSearch(car, p);
		case "carsuper.do": return carSuper(car, p);
		case "oilinfolist.do": return oilInfo(car, p.get("method"));
		case "controlstatus.do": return controlStatus(car, p.get("type"));
		case "controlorder.do": return controlOrder(car, p);
		case "lastcontrolstatus.do": {
			if (car == null) return res("0");
			Map<String, Object> r = ok(obj("collecttime", car.get("collecttime"), "door", car.get("door"),
					"ignition", car.get("ignition"), "light", car.get("light"), "lock", car.get("lock"),
					"trunk", car.get("trunk"), "window", car.get("window")));
			r.put("message", "已获取车辆最近状态");
			return r;
		}
		case "oiltypelist.do":
			if (car == null) return res("0");
			return ok(obj("name", car.get("oilstation"), "type", car.get("oiltype"), "list", sOilTypes));
		case "setoiltype.do":
			if (car == null || find(sOilTypes, "id", p.get("type")) == null) return res("0");
			car.put("oiltype", p.get("type"));
			car.put("oilstation", p.get("name") == null ? "" : p.get("name"));
			return res("1");
		default:
			return null;
		}
	}

	// ---- account

	private static Map<String, Object> getPwd(Map<String, String> p) {
		String phone = p.get("phonenum");
		if (userByPhone(phone) == null) {
			return res("0");
		}
		String code = String.format("%04d", sRandom.nextInt(10000));
		System.setProperty(CODE_PROPERTY + phone, code);
		System.out.println("[api] code for " + phone + ": " + code);
		return res("1");
	}

	private static Map<String, Object> login(Map<String, String> p) {
		String phone = p.get("phonenum");
		Map<String, Object> user = userByPhone(phone);
		String code = lastCode(phone);
		if (user == null || code == null) {
			return res("0");
		}
		if (!md5(code).equals(p.get("pwd"))) {
			return res("3");
		}
		String uuid = UUID.randomUUID().toString().replace("-", "");
		sSessions.put(uuid, phone);
		return ok(obj("uuid", uuid, "type", user.get("type"),
				"controlpwdflag", s(user, "controlpwd").isEmpty() ? "0" : "1"));
	}

	private static Map<String, Object> carList(Map<String, Object> user) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> car : carsOf(user)) {
			boolean def = car.get("cnum").equals(user.get("defaultcar"));
			Map<String, Object> item = obj("flag", def ? "1" : "0", "dealerid", car.get("dealerid"),
					"cnum", car.get("cnum"), "plate", car.get("plate"), "score", car.get("score"),
					"isremotecontrol", car.get("isremotecontrol"), "isdrivinghabit", car.get("isdrivinghabit"));
			if (def) {
				list.add(0, item); // the default car is listed first
			} else {
				list.add(item);
			}
		}
		return ok(list);
	}

	private static Map<String, Object> updateInfo(Map<String, String> p) {
		// the setting api.update.version offers that version (api.update.force=1: a forced update)
		String version = System.getProperty("api.update.version", s(sSettings, "updateVersion"));
		if (version.isEmpty()) {
			// the app's own version (v = "a" + version): "already newest"
			String v = p.get("v") == null ? "" : p.get("v");
			version = v.startsWith("a") ? v.substring(1) : v;
		}
		return ok(obj("version", version, "url", sSettings.get("updateUrl"), "packagename", "com.velsabex.mcrmtemp",
				"updatetime", day(0), "content", sSettings.get("updateContent"),
				"updateflag", System.getProperty("api.update.force", s(sSettings, "updateFlag"))));
	}

	// ---- dealers, ads, promotions

	private static Map<String, Object> dealerInfo(String dealerId) {
		Map<String, Object> d = find(sDealers, "dealerid", dealerId);
		if (d == null) {
			return res("0");
		}
		return ok(obj("dealershortname", d.get("dealershortname"), "dealername", d.get("dealername"),
				"emergencytel", d.get("emergencytel"), "insurancetel", d.get("insurancetel"),
				"servicetel", d.get("servicetel"), "issign", d.get("issign")));
	}

	private static Map<String, Object> dealerDetail(String dealerId) {
		Map<String, Object> d = find(sDealers, "dealerid", dealerId);
		if (d == null) {
			return res("0");
		}
		List<Object> photos = new ArrayList<Object>();
		for (Object url : list(d, "photos")) {
			photos.add(obj("originalurl", url, "zipurl", url));
		}
		Map<String, Object> data = obj("dealeraddr", d.get("dealeraddr"), "dealername", d.get("dealername"),
				"dealershortname", d.get("dealershortname"), "lat", d.get("lat"), "lng", d.get("lng"),
				"dealersummary", d.get("dealersummary"), "emergencytel", d.get("emergencytel"),
				"tradetime", d.get("tradetime"), "servicetel", d.get("servicetel"),
				"insurancetel", d.get("insurancetel"), "issign", d.get("issign"));
		data.put("photourls", photos);
		data.put("consultant", d.get("consultants"));
		return ok(data);
	}

	private static Map<String, Object> dealerList(String cityCode) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> d : sDealers) {
			if (d.get("citycode").equals(cityCode)) {
				list.add(obj("dealerid", d.get("dealerid"), "dealeraddr", d.get("dealeraddr"),
						"dealername", d.get("dealername"), "lat", d.get("lat"), "lng", d.get("lng"),
						"dealershortname", d.get("dealershortname"), "issign", d.get("issign")));
			}
		}
		return ok(list);
	}

	private static Map<String, Object> ads(String dealerId) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> a : sAds) {
			if (a.get("dealerid").equals(dealerId == null ? "" : dealerId)) {
				list.add(obj("clickurl", a.get("clickurl"), "imageurl", a.get("imageurl"),
						"isclick", a.get("isclick"), "priority", a.get("priority")));
			}
		}
		return ok(list);
	}

	private static Map<String, Object> promotionList(String dealerId) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> a : sPromotions) {
			if (a.get("dealerid").equals(dealerId)) {
				list.add(obj("joinnum", String.valueOf(a.get("joinnum")), "activityaddr", a.get("activityaddr"),
						"activityno", a.get("activityno"), "etime", a.get("etime"), "img", a.get("img"),
						"initiator", a.get("initiator"), "title", a.get("title"), "goorover", a.get("goorover")));
			}
		}
		return ok(list);
	}

	private static Map<String, Object> promotion(Map<String, Object> user, String activityNo) {
		Map<String, Object> a = find(sPromotions, "activityno", activityNo);
		if (a == null) {
			return res("0");
		}
		Map<String, Object> dealer = find(sDealers, "dealerid", a.get("dealerid"));
		boolean joined = user != null && list(a, "joined").contains(user.get("phone"));
		return ok(obj("joinnum", String.valueOf(a.get("joinnum")), "title", a.get("title"),
				"activitytype", a.get("activitytype"), "content", a.get("content"),
				"detailcontent", a.get("detailcontent"), "etime", a.get("etime"), "isjoin", joined ? "1" : "0",
				"mejoin", a.get("mejoin"), "stime", a.get("stime"), "tel", dealer == null ? "" : dealer.get("tel")));
	}

	private static Map<String, Object> submitPromotion(Map<String, Object> user, Map<String, String> p) {
		Map<String, Object> a = find(sPromotions, "activityno", p.get("activityno"));
		if (a == null || !"2".equals(a.get("mejoin")) || p.get("name") == null || p.get("name").isEmpty()) {
			return res("0");
		}
		List<Object> joined = list(a, "joined");
		if (joined.contains(user.get("phone"))) {
			return res("3"); // signed up already
		}
		joined.add(user.get("phone"));
		a.put("joinnum", ((Number) a.get("joinnum")).intValue() + 1);
		System.out.println("[api] sign-up " + p.get("activityno") + ": " + p.get("name") + " " + p.get("phonenum"));
		return res("1");
	}

	// ---- car data

	private static Map<String, Object> diagnosis(Map<String, Object> car) {
		Map<String, Object> d = car == null ? null : find(sDiagnosis, "cnum", car.get("cnum"));
		if (d == null) {
			return res("0");
		}
		Map<String, Object> data = obj("updatetime", d.get("updatetime"), "score", d.get("score"),
				"message", d.get("message"), "maintenancemileage", car.get("maintenancemileage"),
				"partprice", sum(list(d, "partlist")), "itemprice", sum(list(d, "itemlist")));
		data.put("errorcodelist", d.get("errorcodelist"));
		data.put("partlist", d.get("partlist"));
		data.put("itemlist", d.get("itemlist"));
		return ok(data);
	}

	private static String sum(List<Object> items) {
		double total = 0;
		for (Object o : items) {
			total += Double.parseDouble(s((Map<?, ?>) o, "price"));
		}
		return String.valueOf(Math.round(total));
	}

	private static Map<String, Object> carOptimize(Map<String, Object> car, String type) {
		Map<String, Object> d = car == null ? null : find(sDiagnosis, "cnum", car.get("cnum"));
		if (d == null) {
			return res("0");
		}
		List<Map<String, Object>> faults = new ArrayList<Map<String, Object>>();
		for (Object o : list(d, "errorcodelist")) {
			if ("1".equals(((Map<?, ?>) o).get("fault"))) faults.add(cast(o));
		}
		if (faults.isEmpty()) {
			return withMessage(ok(obj("resultcode", "2", "time", "")), "您的爱车状态良好，无需优化");
		}
		if ("1".equals(type)) {
			return withMessage(ok(obj("resultcode", "9", "time", "2")), "正在优化，请稍候");
		}
		for (Map<String, Object> f : faults) {
			f.put("fault", "0");
		}
		d.put("partlist", new ArrayList<Object>());
		d.put("itemlist", new ArrayList<Object>());
		d.put("score", "100");
		d.put("message", "优化完成，未发现故障");
		d.put("updatetime", stamp(LocalDateTime.now()));
		return withMessage(ok(obj("resultcode", "1", "time", "")), "优化完成，已清除" + faults.size() + "个故障码");
	}

	private static Map<String, Object> convLngLat(Map<String, String> p) {
		try {
			String[] lngs = p.get("lng").split(","), lats = p.get("lat").split(",");
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < lngs.length; i++) {
				double lng = Double.parseDouble(lngs[i]) + 0.0065;
				double lat = Double.parseDouble(lats[i]) + 0.0060;
				list.add(obj("lng", String.format(Locale.ROOT, "%.6f", lng), "lat", String.format(Locale.ROOT, "%.6f", lat)));
			}
			return ok(list);
		} catch (RuntimeException e) {
			return res("3");
		}
	}

	/** The car's own model; every model when no known car is asked for. */
	private static Map<String, Object> carModels(Map<String, Object> car) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : sCarModels) {
			if (car != null && !m.get("modelid").equals(car.get("modelid"))) continue;
			list.add(obj("modelid", m.get("modelid"), "modelname", m.get("modelname")));
		}
		return ok(list);
	}

	private static Map<String, Object> modelConfig(String modelId) {
		Map<String, Object> m = find(sCarModels, "modelid", modelId);
		if (m == null) {
			return res("0");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"main", "bodyinfo", "engineinfo", "chassisinfo", "drivinginfo", "sconfig"}) {
			data.put(k, m.get(k));
		}
		return ok(data);
	}

	private static Map<String, Object> warnHistory(Map<String, Object> car, String type) {
		if (car == null) {
			return res("0");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> w : newestFirst(sWarnings)) {
			if (w.get("cnum").equals(car.get("cnum")) && w.get("type").equals(type)) {
				list.add(obj("id", w.get("id"), "warntime", w.get("at"), "message", w.get("message"), "flag", w.get("flag")));
			}
		}
		return ok(obj("type", type, "list", list));
	}

	private static Map<String, Object> serviceList(Map<String, Object> car, String dealerId) {
		if (car == null) {
			return res("0");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> o : newestFirst(sServiceOrders)) {
			if (o.get("cnum").equals(car.get("cnum"))
					&& (dealerId == null || dealerId.isEmpty() || o.get("dealerid").equals(dealerId))) {
				list.add(obj("cwtsbh", o.get("cwtsbh"), "nxslc", o.get("nxslc"), "cgrmc", o.get("cgrmc"),
						"clbsm", o.get("clbsm"), "djsrq", o.get("date")));
			}
		}
		return ok(list);
	}

	private static Map<String, Object> serviceInfo(Map<String, Object> user, String cwtsbh) {
		Map<String, Object> o = find(sServiceOrders, "cwtsbh", cwtsbh);
		if (o == null || carOf(user, s(o, "cnum")) == null) {
			return res("0");
		}
		List<Object> domes = new ArrayList<Object>();
		for (Object item : list(o, "domes")) {
			domes.add(obj("cxmmc", item));
		}
		return ok(obj("domes", domes, "parts", o.get("parts")));
	}

	private static Map<String, Object> history(List<Map<String, Object>> records, Map<String, Object> car,
			String... fields) {
		if (car == null) {
			return res("0");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> r : newestFirst(records)) {
			if (r.get("cnum").equals(car.get("cnum"))) {
				Map<String, Object> item = obj("time", r.get("at"));
				for (String f : fields) {
					item.put(f, r.get(f));
				}
				list.add(item);
			}
		}
		return ok(list);
	}

	// ---- violations

	private static Map<String, Object> violationsVip(Map<String, Object> car, String cityCode) {
		if (car == null) {
			return res("0");
		}
		if (cityCode == null || cityCode.isEmpty()) {
			// no city asked for: the car's own city, that of its dealer
			Map<String, Object> dealer = find(sDealers, "dealerid", car.get("dealerid"));
			if (dealer == null) {
				return res("6"); // the car's position is not known
			}
			cityCode = s(dealer, "citycode");
		}
		return violationReply(car, cityCode);
	}

	private static Map<String, Object> violations(Map<String, String> p) {
		String plate = p.get("plate") == null ? "" : p.get("plate").replace(" ", "").toUpperCase();
		String frame = p.get("cnum") == null ? "" : p.get("cnum").trim().toUpperCase();
		String engine = p.get("engineno") == null ? "" : p.get("engineno").trim().toUpperCase();
		Map<String, Object> car = find(sCars, "plate", plate);
		if (car == null) {
			// a plate the server does not know: no records
			car = obj("cnum", frame, "plate", plate, "hpzl", p.get("type"));
		} else if (!car.get("cnum").equals(frame) || engine.isEmpty() || !s(car, "engineno").endsWith(engine)) {
			return res("5"); // the car's data does not match
		}
		return violationReply(car, p.get("citycode"));
	}

	private static Map<String, Object> violationReply(Map<String, Object> car, String cityCode) {
		String province = null;
		String city = null;
		for (Map<String, Object> prov : sViolationCitys) {
			for (Object c : list(prov, "citys")) {
				if (((Map<?, ?>) c).get("city_code").equals(cityCode)) {
					province = s(prov, "province");
					city = s((Map<?, ?>) c, "city_name");
				}
			}
		}
		Map<String, Object> data = obj("province", province == null ? "" : province, "city", city == null ? "" : cityCode,
				"hphm", car.get("plate"), "hpzl", car.get("hpzl"), "violationurl", "");
		if (province == null) {
			return res("4", data); // city not open for queries
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> v : newestFirst(sViolations)) {
			if (v.get("cnum").equals(car.get("cnum")) && v.get("citycode").equals(cityCode)) {
				list.add(obj("date", v.get("at"), "act", v.get("act"), "area", v.get("area"), "code", v.get("code"),
						"fen", v.get("fen"), "handled", v.get("handled"), "money", v.get("money")));
			}
		}
		data.put("lists", list);
		return ok(data);
	}

	// ---- remote control

	private static Map<String, Object> setRemotePwd(Map<String, Object> user, Map<String, String> p) {
		String code = lastCode(s(user, "phone"));
		if (code == null || !md5(code).equals(p.get("verificationcode"))) {
			return res("3");
		}
		String pwd = p.get("controlpwd");
		if (pwd == null || pwd.isEmpty()) {
			return res("0");
		}
		user.put("controlpwd", pwd);
		user.remove("ctrlfails");
		return res("1");
	}

	private static Map<String, Object> loginRemote(Map<String, Object> user, String pwd) {
		if (s(user, "controlpwd").isEmpty()) {
			return res("0");
		}
		int fails = day(0).equals(user.get("ctrlfailday")) && user.get("ctrlfails") != null
				? (Integer) user.get("ctrlfails") : 0;
		if (fails >= 5) {
			Map<String, Object> r = res("4"); // locked for today
			r.put("errorcount", "5");
			return r;
		}
		if (user.get("controlpwd").equals(pwd)) {
			user.remove("ctrlfails");
			return res("1");
		}
		fails++;
		user.put("ctrlfails", fails);
		user.put("ctrlfailday", day(0));
		Map<String, Object> r = res("3");
		r.put("errorcount", String.valueOf(fails));
		return r;
	}

	/** Car search (horn and lights): type 1 sends the order, a later type 2 poll finds it done. */
	private static Map<String, Object> carSearch(Map<String, Object> car, Map<String, String> p) {
		if (car == null || !"1".equals(car.get("isremotecontrol"))) {
			return withMessage(res("0"), "该车辆不支持此功能");
		}
		if ("1".equals(p.get("type"))) {
			car.put("searchsent", stamp(LocalDateTime.now()));
			return withMessage(ok(obj("isover", "1", "time", "2", "sendtime", car.get("searchsent"))), "寻车指令已下发");
		}
		if (p.get("sendtime") == null || !p.get("sendtime").equals(car.remove("searchsent"))) {
			return withMessage(res("0"), "没有下发的寻车指令"); // a poll for an order that was not sent
		}
		return withMessage(ok(obj("isover", "3", "time", "", "sendtime", p.get("sendtime"))), "车辆已鸣笛闪灯，请注意查看");
	}

	private static Map<String, Object> carSuper(Map<String, Object> car, Map<String, String> p) {
		if (car == null || !"1".equals(car.get("isremotecontrol"))) {
			return withMessage(res("0"), "该车辆不支持此功能");
		}
		if ("1".equals(p.get("type"))) {
			car.put("supersent", stamp(LocalDateTime.now()));
			return withMessage(ok(obj("isover", "2", "time", "2", "status", "0", "sendtime", car.get("supersent"))), "指令已下发");
		}
		if (p.get("sendtime") == null || !p.get("sendtime").equals(car.remove("supersent"))) {
			return withMessage(res("0"), "没有下发的指令");
		}
		return withMessage(ok(obj("isover", "1", "time", "", "status", "1", "sendtime", p.get("sendtime"))), "操作成功");
	}

	/** Status query: type 1 asks the box ("9", poll again in 1 s), the type 2 poll reads it. */
	private static Map<String, Object> controlStatus(Map<String, Object> car, String type) {
		if (car == null || !"1".equals(car.get("isremotecontrol"))) {
			return res("0");
		}
		if ("1".equals(type)) {
			return withMessage(ok(obj("isover", "1", "time", "1", "resultcode", "9", "collecttime", "")), "正在获取车辆状态");
		}
		car.put("collecttime", stamp(LocalDateTime.now()));
		Map<String, Object> data = obj("isover", "3", "time", "", "resultcode", "1", "collecttime", car.get("collecttime"));
		data.put("status", obj("door", car.get("door"), "light", car.get("light"), "lock", car.get("lock"),
				"window", car.get("window"), "trunk", car.get("trunk")));
		return withMessage(ok(data), "车辆状态已更新");
	}

	private static final String[][] ORDER_NAMES = {
			{"1", "0", "远程上锁"}, {"1", "1", "远程解锁"}, {"2", "0", "远程关窗"}, {"2", "1", "远程开窗"},
			{"3", "0", "远程关闭后备箱"}, {"3", "1", "远程开启后备箱"}};

	/** Control order: type 1 sends it ("9", retry in 2 s), the type 2 retry finds it executed. */
	private static Map<String, Object> controlOrder(Map<String, Object> car, Map<String, String> p) {
		String controlType = p.get("controltype");
		String act = p.get("act");
		String field = "1".equals(controlType) ? "lock" : "2".equals(controlType) ? "window"
				: "3".equals(controlType) ? "trunk" : null;
		if (car == null || !"1".equals(car.get("isremotecontrol")) || field == null
				|| !("0".equals(act) || "1".equals(act))) {
			return res("0");
		}
		String orderName = "";
		for (String[] n : ORDER_NAMES) {
			if (n[0].equals(controlType) && n[1].equals(act)) orderName = n[2];
		}
		if ("1".equals(p.get("type"))) {
			return withMessage(ok(obj("isover", "1", "time", "2", "controltype", controlType, "resultcode", "9",
					"collecttime", "")), orderName + "指令已下发");
		}
		car.put(field, act);
		car.put("collecttime", stamp(LocalDateTime.now()));
		Map<String, Object> rec = obj("cnum", car.get("cnum"), "at", car.get("collecttime"), "message", orderName + " 成功");
		sRemoteHistory.add(rec);
		Map<String, Object> data = obj("isover", "3", "time", "", "controltype", controlType, "resultcode", "1",
				"collecttime", car.get("collecttime"));
		data.put("status", obj("lock", car.get("lock"), "window", car.get("window"), "trunk", car.get("trunk")));
		return withMessage(ok(data), orderName + "成功");
	}

	// ---- driving habits

	private static List<Map<String, Object>> drivingDays(Map<String, Object> car) {
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		if (car != null && "1".equals(car.get("isdrivinghabit"))) {
			for (Map<String, Object> d : newestFirst(sDrivingDays)) {
				if (d.get("cnum").equals(car.get("cnum")) && d.get("deleted") == null) days.add(d);
			}
		}
		return days;
	}

	private static Map<String, Object> drivingDay(Map<String, Object> car, String date) {
		for (Map<String, Object> d : drivingDays(car)) {
			if (d.get("date").equals(date)) return d;
		}
		return null;
	}

	/** The day asked for (or the newest one before it; the newest of all for an empty date). */
	private static Map<String, Object> drivingHabit(Map<String, Object> car, String date) {
		List<Map<String, Object>> days = drivingDays(car);
		for (int i = 0; i < days.size(); i++) {
			Map<String, Object> d = days.get(i);
			if (date == null || date.isEmpty() || s(d, "date").compareTo(date) <= 0) {
				String before = i + 1 < days.size() ? s(days.get(i + 1), "date") : "";
				return ok(obj("score", d.get("score"), "speed", d.get("speed"), "brake", d.get("brake"),
						"round", d.get("round"), "date", d.get("date"), "message", d.get("message"),
						"sharemessage", d.get("sharemessage"), "beforedate", before));
			}
		}
		return res("9"); // no data
	}

	/** The recorded days of the week ending at date, newest first. */
	private static Map<String, Object> drivingList(Map<String, Object> car, String date) {
		LocalDate end = date == null || date.isEmpty() ? LocalDate.now() : LocalDate.parse(date, DAY);
		String from = end.minusDays(6).format(DAY);
		String to = end.format(DAY);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> d : drivingDays(car)) {
			if (s(d, "date").compareTo(from) >= 0 && s(d, "date").compareTo(to) <= 0) {
				list.add(obj("date", d.get("date"), "mile", d.get("mile"), "score", d.get("score")));
			}
		}
		return ok(list);
	}

	private static Map<String, Object> drivingDetail(Map<String, Object> car, String date) {
		Map<String, Object> d = drivingDay(car, date);
		if (d == null) {
			return res("0");
		}
		List<Object> list = new ArrayList<Object>();
		for (String k : new String[] {"speed", "brake", "round", "avgspeed", "maxspeed"}) {
			list.add(obj("key", k, "value", d.get(k)));
		}
		list.add(obj("key", "time", "value", d.get("minutes")));
		return ok(list);
	}

	private static Map<String, Object> drivingGps(Map<String, Object> car, String date) {
		Map<String, Object> d = drivingDay(car, date);
		if (d == null) {
			return res("0");
		}
		Map<String, Object> data = obj("mileage", d.get("mile"), "avgspeed", d.get("avgspeed"), "drivingtime", d.get("minutes"));
		data.put("speedgps", points(list(d, "speedgps")));
		data.put("brakegps", points(list(d, "brakegps")));
		data.put("roundgps", points(list(d, "roundgps")));
		data.put("drivinggps", points(list(d, "route")));
		return ok(data);
	}

	private static List<Object> points(List<Object> latLngs) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : latLngs) {
			List<?> pt = (List<?>) o;
			list.add(obj("lat", String.valueOf(pt.get(0)), "lng", String.valueOf(pt.get(1))));
		}
		return list;
	}

	// ---- oil

	/** method 1: the last 7 days by day; 2: the last 4 weeks by week; 3/4: the last 6/12 months by month. */
	private static Map<String, Object> oilInfo(Map<String, Object> car, String method) {
		if (car == null) {
			return res("0");
		}
		Map<String, Object> oil = find(sOilTypes, "id", car.get("oiltype"));
		double price = Double.parseDouble(s(oil == null ? sOilTypes.get(0) : oil, "price"));
		LocalDate today = LocalDate.now();
		List<LocalDate[]> ranges = new ArrayList<LocalDate[]>();
		if ("2".equals(method)) {
			for (int i = 0; i < 4; i++) ranges.add(new LocalDate[] {today.minusDays(7 * i + 6), today.minusDays(7 * i)});
		} else if ("3".equals(method) || "4".equals(method)) {
			int months = "3".equals(method) ? 6 : 12;
			for (int i = 0; i < months; i++) {
				LocalDate first = today.withDayOfMonth(1).minusMonths(i);
				ranges.add(new LocalDate[] {first, i == 0 ? today : first.plusMonths(1).minusDays(1)});
			}
		} else {
			for (int i = 0; i < 7; i++) ranges.add(new LocalDate[] {today.minusDays(i), today.minusDays(i)});
		}
		double allMile = 0, allOil = 0;
		List<Object> list = new ArrayList<Object>();
		for (LocalDate[] r : ranges) {
			double mile = 0, litres = 0, minutes = 0;
			String from = r[0].format(DAY), to = r[1].format(DAY);
			for (Map<String, Object> o : sOilRecords) {
				if (o.get("cnum").equals(car.get("cnum")) && s(o, "date").compareTo(from) >= 0 && s(o, "date").compareTo(to) <= 0) {
					mile += ((Number) o.get("mileage")).doubleValue();
					litres += ((Number) o.get("oil")).doubleValue();
					minutes += ((Number) o.get("minutes")).doubleValue();
				}
			}
			allMile += mile;
			allOil += litres;
			long days = r[1].toEpochDay() - r[0].toEpochDay() + 1;
			boolean none = mile == 0;
			list.add(obj("stime", from, "etime", to, "mileage", fmt(mile), "costoil", fmt(litres),
					"money", fmt(litres * price), "avgoil", none ? "--" : fmt(litres * 100 / mile),
					"avgmoney", none ? "--" : fmt(litres * price * 100 / mile), "dayavgoil", fmt(litres / days),
					"avgspeed", minutes == 0 ? "0" : fmt(mile * 60 / minutes), "drivingtime", fmt(minutes)));
		}
		Map<String, Object> data = obj("sumavgoil", allMile == 0 ? "" : fmt(allOil * 100 / allMile),
				"sumcost", fmt(allOil * price), "list", list);
		return withMessage(ok(data), allMile == 0 ? "该时间段内暂无油耗数据" : "");
	}

	// ---- messages

	private static Map<String, Object> messages(Map<String, Object> user, Map<String, String> p) {
		int count = 10;
		try {
			count = Integer.parseInt(p.get("pagecount"));
		} catch (RuntimeException e) {
			// keep the default page size
		}
		String before = p.get("sendtime");
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : newestFirst(sMessages)) {
			if (list.size() < count && m.get("phone").equals(user.get("phone"))
					&& (before == null || before.isEmpty() || s(m, "at").compareTo(before) < 0)) {
				list.add(obj("id", m.get("id"), "cnum", m.get("cnum"), "content", m.get("content"), "date", m.get("at"),
						"dealerid", m.get("dealerid"), "dealer", m.get("dealer"), "read", m.get("read"), "type", m.get("type")));
			}
		}
		return ok(list);
	}

	// ------------------------------------------------------------------ state

	private static void load(Path file) throws IOException {
		Map<String, Object> root = cast(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
		dates(root);
		sSettings = cast(root.get("settings"));
		sUsers = table(root, "users");
		sCars = table(root, "cars");
		sDealers = table(root, "dealers");
		sViolationCitys = table(root, "violationcitys");
		sCarModels = table(root, "carmodels");
		sDiagnosis = table(root, "diagnosis");
		sAds = table(root, "ads");
		sStartAds = table(root, "startads");
		sPromotions = table(root, "promotions");
		sMessages = table(root, "messages");
		sServiceOrders = table(root, "serviceorders");
		sViolations = table(root, "violations");
		sOilTypes = table(root, "oiltypes");
		sOilRecords = table(root, "oilrecords");
		sDrivingDays = table(root, "drivingdays");
		sWarnings = table(root, "warnings");
		sRemoteHistory = table(root, "remotehistory");
		sIgnitionHistory = table(root, "ignitionhistory");
		String now = stamp(LocalDateTime.now().withSecond(0));
		for (Map<String, Object> car : sCars) {
			car.put("updatetime", now);
			car.put("collecttime", now);
		}
		for (Map<String, Object> d : sDiagnosis) {
			d.put("updatetime", now);
		}
		for (int i = 0; i < sWarnings.size(); i++) {
			sWarnings.get(i).put("id", String.valueOf(i + 1));
		}
	}

	/** Turns every relative date of the seed (daysAgo + time, *DaysAgo) into dates of today's calendar. */
	private static void dates(Object node) {
		if (node instanceof List) {
			for (Object o : (List<?>) node) dates(o);
		} else if (node instanceof Map) {
			Map<String, Object> m = cast(node);
			for (Object o : m.values()) dates(o);
			if (m.get("daysAgo") != null) {
				String date = day(((Number) m.get("daysAgo")).intValue());
				m.put("date", date);
				m.put("at", date + " " + (m.get("time") == null ? "00:00" : m.get("time")) + ":00");
			}
			if (m.get("stimeDaysAgo") != null) m.put("stime", day(((Number) m.get("stimeDaysAgo")).intValue()));
			if (m.get("etimeDaysAgo") != null) m.put("etime", day(((Number) m.get("etimeDaysAgo")).intValue()));
		}
	}

	private static Map<String, Object> userByPhone(String phone) {
		return phone == null ? null : find(sUsers, "phone", phone);
	}

	private static List<Map<String, Object>> carsOf(Map<String, Object> user) {
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : sCars) {
			if (c.get("owner").equals(user.get("phone"))) cars.add(c);
		}
		return cars;
	}

	private static Map<String, Object> carOf(Map<String, Object> user, String cnum) {
		for (Map<String, Object> c : carsOf(user)) {
			if (c.get("cnum").equals(cnum)) return c;
		}
		return null;
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, Object> res(String result) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", result);
		return m;
	}

	private static Map<String, Object> res(String result, Object data) {
		Map<String, Object> m = res(result);
		m.put("data", data);
		return m;
	}

	private static Map<String, Object> ok(Object data) {
		return res("1", data);
	}

	private static Map<String, Object> withMessage(Map<String, Object> reply, String message) {
		reply.put("message", message);
		return reply;
	}

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
		for (Map<String, Object> m : table) {
			if (value != null && value.equals(m.get(key))) return m;
		}
		return null;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(table);
		sorted.sort((a, b) -> s(b, "at").compareTo(s(a, "at")));
		return sorted;
	}

	private static List<Map<String, Object>> table(Map<String, Object> root, String key) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (root.get(key) != null) {
			for (Object o : (List<?>) root.get(key)) rows.add(cast(o));
		}
		return rows;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private static Map<String, Object> map(Map<String, Object> m, String key) {
		if (m.get(key) == null) m.put(key, new LinkedHashMap<String, Object>());
		return cast(m.get(key));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> m, String key) {
		if (m.get(key) == null) m.put(key, new ArrayList<Object>());
		return (List<Object>) m.get(key);
	}

	private static String s(Map<?, ?> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v == null ? "" : v.toString();
	}

	private static String fmt(double d) {
		return String.format(Locale.ROOT, "%.1f", d);
	}

	private static String day(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).format(DAY);
	}

	private static String stamp(LocalDateTime t) {
		return t.format(STAMP);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes, as the app's MD5Util sends it. */
	static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
