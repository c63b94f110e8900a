/*
 * Stand-in for the car-control server (the WebSocket at AppConstant.WEBSOCKET_URL, which the
 * system property websocket.resolve points at this machine). It is not the real service: a small
 * Java-WebSocket server on 127.0.0.1:18090 speaking the protocol of sdk/websocket. Orders it
 * answers: "1" connect/refresh device (binds the connection to the car cnum), "2" ignition with a
 * run time in minutes (stime), "3" flameout, "4" quick ignition, and the heartbeat (an empty
 * object, command 10000). Replies, as WebsocketJsonParse reads them: 1 device state, 21 ignition,
 * 22 automatic flameout when the run time is over, 3 flameout, 4 quick ignition, 42 automatic
 * flameout after a quick ignition. It keeps each car's engine state and run timer in memory. A car
 * set "driving" (setDriving, for tests) refuses ignition with result 5. Each start and stop result
 * goes into the API stand-in's ignition history (ignitionhistory.do) before it is sent.
 */
package com.velsabex.standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarControlServer extends WebSocketServer {
	public static final int PORT = 18090;
	/** How long a car takes to start or to stop after the order arrives. */
	static final long START_MS = 1500;
	static final long STOP_MS = 1500;

	/** Engine states, sent as data.carstatus: 0 off, 1 running, 2 starting (safe), 3 stopping, 4 starting (quick). */
	static final int OFF = 0, RUNNING = 1, STARTING = 2, STOPPING = 3, QUICK_STARTING = 4;

	private static CarControlServer sServer;
	private static boolean sTried;

	private final Map<String, Car> mCars = new HashMap<String, Car>();
	private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "CarControlServer-timer");
		t.setDaemon(true);
		return t;
	});
	private final CountDownLatch mStarted = new CountDownLatch(1);
	private volatile Exception mStartError;

	private static class Car {
		String cnum;
		int status = OFF;
		boolean quick;
		long until; // end of the run time (RUNNING) or of the start/stop (STARTING, STOPPING)
		ScheduledFuture<?> job;
		WebSocket conn;
	}

	private CarControlServer() {
		super(new InetSocketAddress("127.0.0.1", PORT));
		setReuseAddr(true);
		setDaemon(true);
	}

	/** Starts the server once per JVM; if the port is already taken (an earlier instance), it just returns. */
	public static synchronized void ensureStarted() {
		if (sTried) {
			return;
		}
		sTried = true;
		CarControlServer server = new CarControlServer();
		server.start();
		try {
			server.mStarted.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (server.mStartError == null) {
			sServer = server;
			System.out.println("CarControlServer listening on 127.0.0.1:" + PORT);
		} else {
			System.out.println("CarControlServer: port " + PORT + " in use, using the running instance");
		}
	}

	/**
	 * For tests: marks a car as being driven, so ignition is refused. Kept in the JVM's system
	 * properties, so it reaches the running server from any Robolectric sandbox class loader.
	 */
	public static void setDriving(String cnum, boolean driving) {
		if (driving) {
			drivingCars().add(cnum);
		} else {
			drivingCars().remove(cnum);
		}
	}

	@SuppressWarnings("unchecked")
	private static Set<String> drivingCars() {
		return (Set<String>) System.getProperties().computeIfAbsent("standin.carcontrol.driving",
				k -> ConcurrentHashMap.newKeySet());
	}

	@Override
	public void onStart() {
		mStarted.countDown();
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			mStartError = ex;
			mStarted.countDown();
		}
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		String order = field(message, "order");
		synchronized (mCars) {
			if (order == null || "10000".equals(order)) {
				conn.send("{\"order\":\"10000\",\"result\":\"1\"}");
			} else if ("1".equals(order)) {
				connect(conn, field(message, "cnum"));
			} else if ("2".equals(order) || "4".equals(order)) {
				ignite(conn, "4".equals(order), field(message, "stime"));
			} else if ("3".equals(order)) {
				flameout(conn);
			}
		}
	}

	private void connect(WebSocket conn, String cnum) {
		if (cnum == null || cnum.isEmpty()) {
			conn.send(reply("1", 0, "车辆信息错误", null));
			return;
		}
		conn.setAttachment(cnum);
		Car car = mCars.get(cnum);
		if (car == null) {
			car = new Car();
			car.cnum = cnum;
			mCars.put(cnum, car);
		}
		car.conn = conn;
		String data = "\"carstatus\":\"" + car.status + "\"";
		long left = Math.max(0, (car.until - System.currentTimeMillis() + 999) / 1000);
		if (car.status == RUNNING) {
			data += ",\"ltime\":\"" + left + "\"";
		} else if (car.status != OFF) {
			data += ",\"ltime\":\"\",\"timeout\":\"" + Math.max(1, left) + "\"";
		} else {
			data += ",\"ltime\":\"0\"";
		}
		conn.send(reply("1", 1, "设备连接成功", data));
	}

	private void ignite(WebSocket conn, final boolean quick, String stime) {
		final String ret = quick ? "4" : "21";
		final Car car = attachedCar(conn);
		if (car == null) {
			conn.send(reply(ret, 3, "设备未连接，请刷新重试", null));
			return;
		}
		if (drivingCars().contains((String) conn.getAttachment())) {
			result(car, conn, ret, 5, "车辆行驶中，无法进行远程点火操作！", "\"carstatus\":\"0\"");
			return;
		}
		if (car.status != OFF) {
			result(car, conn, ret, 0, car.status == RUNNING ? "车辆已启动" : "车辆正在执行上一条指令，请稍候",
					"\"carstatus\":\"" + car.status + "\"");
			return;
		}
		int minutes;
		try {
			minutes = Integer.parseInt(stime);
		} catch (NumberFormatException e) {
			result(car, conn, ret, 0, "启动时长错误", "\"carstatus\":\"0\"");
			return;
		}
		final long runMs = minutes * 60000L;
		car.status = quick ? QUICK_STARTING : STARTING;
		car.quick = quick;
		car.until = System.currentTimeMillis() + START_MS;
		car.job = mTimer.schedule(() -> {
			synchronized (mCars) {
				car.status = RUNNING;
				car.until = System.currentTimeMillis() + runMs;
				result(car, car.conn, ret, 1, quick ? "车辆快速启动成功" : "车辆启动成功",
						"\"carstatus\":\"1\",\"ltime\":\"" + runMs / 1000 + "\"");
				car.job = mTimer.schedule(() -> {
					synchronized (mCars) {
						car.status = OFF;
						car.job = null;
						result(car, car.conn, quick ? "42" : "22", 1, "远程启动时间已到，车辆已自动熄火", "\"carstatus\":\"0\"");
					}
				}, runMs, TimeUnit.MILLISECONDS);
			}
		}, START_MS, TimeUnit.MILLISECONDS);
	}

	private void flameout(WebSocket conn) {
		final Car car = attachedCar(conn);
		if (car == null) {
			conn.send(reply("3", 3, "设备未连接，请刷新重试", null));
			return;
		}
		if (car.status != RUNNING) {
			result(car, conn, "3", 0, car.status == OFF ? "车辆未启动" : "车辆正在执行上一条指令，请稍候",
					"\"carstatus\":\"" + car.status + "\"");
			return;
		}
		if (car.job != null) {
			car.job.cancel(false);
		}
		car.status = STOPPING;
		car.until = System.currentTimeMillis() + STOP_MS;
		car.job = mTimer.schedule(() -> {
			synchronized (mCars) {
				car.status = OFF;
				car.job = null;
				result(car, car.conn, "3", 1, "车辆熄火成功", "\"carstatus\":\"0\"");
			}
		}, STOP_MS, TimeUnit.MILLISECONDS);
	}

	private Car attachedCar(WebSocket conn) {
		String cnum = conn.getAttachment();
		return cnum == null ? null : mCars.get(cnum);
	}

	/**
	 * The result of a start or stop order: first written to the API stand-in's ignition history
	 * (done, or refused with its reason), then sent to the connection, if it is still open (timed
	 * results go to the connection that last connected the car).
	 */
	private static void result(Car car, WebSocket conn, String order, int result, String reason, String data) {
		try {
			ApiServer.recordIgnition(car.cnum, order, result == 1 ? "1" : "0", result == 1 ? "" : reason);
		} catch (IOException e) {
			System.out.println("CarControlServer: ignition history not written: " + e);
		}
		if (conn != null && conn.isOpen()) {
			conn.send(reply(order, result, reason, data));
		}
	}

	private static String reply(String order, int result, String reason, String data) {
		String collect = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		StringBuilder sb = new StringBuilder();
		sb.append("{\"order\":\"").append(order).append("\",\"result\":\"").append(result)
				.append("\",\"reason\":\"").append(reason).append('"');
		if (data != null) {
			sb.append(",\"data\":{").append(data).append(",\"collecttime\":\"").append(collect).append("\"}");
		}
		return sb.append('}').toString();
	}

	/** The orders are flat JSON objects of strings, so a field is read with a pattern. */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)\"?").matcher(json);
		return m.find() ? m.group(1).trim() : null;
	}
}
