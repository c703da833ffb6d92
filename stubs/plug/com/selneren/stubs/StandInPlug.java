/*
 * Serves the smart plug REST paths over HTTP and advertises them over mDNS; each request is
 * checked for basic auth when a user is set, then the energy counter advances before the load,
 * energy or identification is read or changed.
 */
package com.selneren.stubs;

import com.selneren.lib.common.core.DiscoveryService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in for a smart plug (a device, which can't be had here): an HTTP server on this machine
 * for the REST paths the app calls, with the plug's state (load, energy, identification), readings
 * computed from that state, optional basic auth, and an mDNS advert of _http._tcp.local. with
 * TXT api=gs_profile_sp:1 that stop() withdraws.
 */
public class StandInPlug {

	public static final double VOLTS = 120.0;
	public static final double FREQUENCY = 60.0;
	public static final double LOAD_AMPS = 2.5;
	public static final double POWER_FACTOR = 0.9;

	private final String mName;
	private final String mUser;
	private final String mPassword;
	private final boolean mReportsPower;
	private HttpServer mServer;
	private int mPort;
	private JmDNS mJmdns;
	private boolean mLoadOn;
	private double mEnergy;
	private long mLastTick = System.currentTimeMillis();
	private String mIdName;
	private String mIdDescription = "stand-in plug";
	private String mUpload;

	/**
	 * @param user, password basic auth that every request must carry, or null for none
	 * @param reportsPower false for a plug that reports only current, freq and volts
	 */
	public StandInPlug(String name, String user, String password, boolean reportsPower) {
		mName = name;
		mIdName = name;
		mUser = user;
		mPassword = password;
		mReportsPower = reportsPower;
	}

	/** Serves HTTP on a free port of this machine, or again on the port it had. */
	public StandInPlug start() throws IOException {
		// mPort is 0 before the first start, so the system picks a free port; a later start binds
		// the port stored here.
		mServer = HttpServer.create(new InetSocketAddress(mPort), 0);
		mPort = mServer.getAddress().getPort();
		mServer.createContext("/", this::handle);
		mServer.start();
		return this;
	}

	/** Advertises the plug over mDNS on the LAN address. */
	public StandInPlug advertise() throws IOException {
		mJmdns = JmDNS.create(DiscoveryService.getBestInetAddress());
		mJmdns.registerService(ServiceInfo.create("_http._tcp.local.", mName, getPort(), 0, 0,
				Collections.singletonMap("api", "gs_profile_sp:1")));
		return this;
	}

	public void stop() throws IOException {
		if (mJmdns != null) {
			mJmdns.unregisterAllServices();
			mJmdns.close();
			mJmdns = null;
		}
		mServer.stop(0);
	}

	public String getName() {
		return mName;
	}

	public String getAddress() throws IOException {
		return DiscoveryService.getBestInetAddress().getHostAddress();
	}

	public int getPort() {
		return mPort;
	}

	public synchronized boolean isLoadOn() {
		return mLoadOn;
	}

	public synchronized void setLoadOn(boolean on) {
		tick();
		mLoadOn = on;
	}

	public synchronized double getEnergy() {
		tick();
		return mEnergy;
	}

	public synchronized String getIdentificationName() {
		return mIdName;
	}

	public synchronized String getUpload() {
		return mUpload;
	}

	private double current() {
		return mLoadOn ? LOAD_AMPS : 0.0;
	}

	private double power() {
		return VOLTS * current() * POWER_FACTOR;
	}

	/** Energy in kWh grows with the power drawn since the last tick. */
	private void tick() {
		long now = System.currentTimeMillis();
		// Watts times milliseconds over 3.6e9 gives kWh: with the load on, 120 V × 2.5 A × 0.9 =
		// 270 W, so one hour adds 0.27 kWh.
		mEnergy += power() * (now - mLastTick) / 3.6e9;
		mLastTick = now;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (mUser != null && !("Basic " + Base64.getEncoder().encodeToString(
				(mUser + ":" + mPassword).getBytes(StandardCharsets.UTF_8))).equals(auth)) {
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"" + mName + "\"");
			reply(exchange, 401, "");
			return;
		}
		String path = exchange.getRequestURI().getPath();
		boolean post = "POST".equals(exchange.getRequestMethod());
		String body = read(exchange.getRequestBody());
		tick();
		if ("/selneren/profile/smartplug".equals(path)) {
			if (!post) {
				reply(exchange, 200, readings());
				return;
			}
			Matcher load = Pattern.compile("<load>(on|off)</load>").matcher(body);
			if (load.find()) {
				mLoadOn = "on".equals(load.group(1));
			} else if (mReportsPower && body.matches("(?s).*<pm>\\s*<energy>0</energy>\\s*</pm>.*")) {
				mEnergy = 0;
			} else {
				reply(exchange, 400, "");
				return;
			}
			reply(exchange, 200, "");
		} else if ("/selneren/system/api/version".equals(path) && !post) {
			reply(exchange, 200, "<version><api>1.0</api></version>");
		} else if ("/selneren/system/firmware/version".equals(path) && !post) {
			reply(exchange, 200, "<firmware><version>2.1.0</version></firmware>");
		} else if ("/selneren/system/config/id".equals(path) && !post) {
			reply(exchange, 200, "<id><name>" + mIdName + "</name><desc>" + mIdDescription + "</desc></id>");
		} else if ("/selneren/system/config/id".equals(path)) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Matcher name = Pattern.compile("<name>(.*)</name>").matcher(body);
			if (type != null && type.startsWith("multipart/form-data")) {
				mUpload = body;
			} else if (name.find()) {
				mIdName = name.group(1);
				Matcher desc = Pattern.compile("<desc>(.*)</desc>").matcher(body);
				mIdDescription = desc.find() ? desc.group(1) : null;
			} else {
				reply(exchange, 400, "");
				return;
			}
			reply(exchange, 200, "");
		} else {
			reply(exchange, 404, "");
		}
	}

	private String readings() {
		StringBuilder pm = new StringBuilder();
		pm.append(String.format(Locale.US, "<current>%.3f</current><freq>%.2f</freq><volts>%.2f</volts>",
				current(), FREQUENCY, VOLTS));
		if (mReportsPower) {
			pm.append(String.format(Locale.US, "<power>%.3f</power><power_factor>%.2f</power_factor><energy>%.6f</energy>",
					power(), POWER_FACTOR, mEnergy));
		}
		return "<smartplug><load>" + (mLoadOn ? "on" : "off") + "</load><pm>" + pm + "</pm></smartplug>";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/xml");
		// A length of -1 tells the HTTP server that no body follows.
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
