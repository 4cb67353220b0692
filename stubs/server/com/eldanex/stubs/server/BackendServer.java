/*
 * Stand-in for the app's HTTP backend. The real backend (api.example, hall.example, hall.app.example,
 * passport.app.example, www.app.example, hall.m.service.example, hall.m.example, webpack.example,
 * images.example, gift.example) cannot be had, so this small server answers every endpoint that the
 * app's request classes call, in the envelope BaseRequest reads ({"state":0,"content":{...}} on
 * success, {"state":N,"message":"..."} on failure) and with the fields the parsers read. Answers come
 * from backend-data.json beside this file and from state kept while it runs (accounts, sessions,
 * follows, favourite rooms, notices read, feedback, tasks, lottery draws, orders - never paid).
 * One server on 127.0.0.1 port 80 (system property backend.port overrides) answers all host names;
 * the test JVM maps them to 127.0.0.1 with -Djdk.net.hosts.file=stubs/server/hosts.
 * Start: BackendServer.start(); stop: BackendServer.stop().
 */
package com.eldanex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each request on the server's pooled threads, where handle sorts it by path: verify-code
 * pictures, other images, zipped web packs and gift packages, a ranged apk download, or a small
 * HTML page, and any other path becomes a JSON call. For a JSON call, the query string and the
 * form body are merged into one Call (body values win on duplicate names). The authtoken header is
 * looked up in sessions to find the user, and api dispatches on the exact path while the server's
 * monitor is held. Every account, session, code, notice, draw and recorded list is changed only
 * under that monitor, so calls see each other's effects in order. Unknown paths get 404 and any
 * exception gets 500. Codes are single-use: an image code is removed by the first correct check,
 * and an SMS code by a successful phone registration. signIn hands out fresh tokens and drops the
 * account's previous session.
 */
public final class BackendServer {
	/** the failure state for calls that need a signed-in user */
	public static final int NOT_LOGGED_IN = 10001;
	private static final String KEY = BackendServer.class.getName();
	private static final String DATA = "stubs/server/com/eldanex/stubs/server/backend-data.json";
	private static BackendServer running;

	private final HttpServer http;
	private final ExecutorService pool;
	private final JSONObject data;
	private final Random random = new Random();
	private final List<JSONObject> rooms = new ArrayList<JSONObject>();
	private final Map<Long, JSONObject> anchors = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	private final Map<String, String> imageCodes = new HashMap<String, String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<JSONObject> notices = new ArrayList<JSONObject>();
	private final List<JSONObject> draws = new ArrayList<JSONObject>();
	/** what the app handed in: feedback, abuse reports, orders, device tokens, push reports, logs */
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();
	public final List<JSONObject> reports = new ArrayList<JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<JSONObject> deviceTokens = new ArrayList<JSONObject>();
	public final List<JSONObject> pushReports = new ArrayList<JSONObject>();
	public final List<String> logs = new ArrayList<String>();
	private long nextId = 100100;
	private long nextGuest;
	private int nextNotice = 1000;

	static final class Account {
		long id;
		String name, phone, password, face, token, roomToken, meck, lastSign, freeLotteryDay;
		int coins, peas, egg, signDays, draws;
		/** the account's noble level and red diamond (VIP) level, as the app's identity icons read them (0: none) */
		int noble, redDiamond;
		boolean gaveGift;
		final Set<Long> follows = new LinkedHashSet<Long>();
		final Set<Integer> favourites = new LinkedHashSet<Integer>();
		final Set<Integer> read = new LinkedHashSet<Integer>();
		final Map<Integer, String> claimed = new HashMap<Integer, String>();
		final Map<String, Long> stays = new LinkedHashMap<String, Long>();
		final List<JSONObject> pack = new ArrayList<JSONObject>();
		JSONObject pushRule;
	}

	/** one request: where it went, its parameters and the signed-in user (null for guests) */
	private static final class Call {
		String path;
		Map<String, String> p;
		Account user;
		HttpExchange ex;

		String get(String name) {
			String v = p.get(name);
			return v == null ? "" : v;
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private BackendServer(int port) throws Exception {
		data = new JSONObject(readData());
		for (JSONObject r : list(data.getJSONArray("rooms")))
			rooms.add(r);
		for (JSONObject a : list(data.getJSONArray("anchors")))
			anchors.put(a.getLong("guagua_id"), a);
		for (JSONObject n : list(data.getJSONArray("notices")))
			notices.add(n);
		for (JSONObject a : list(data.getJSONArray("accounts"))) {
			Account u = addAccount(a.getLong("guagua_id"), a.getString("name"), a.optString("phone", null), a.getString("password"));
			u.coins = a.optInt("coins", u.coins);
			u.noble = a.optInt("noble_level");
			u.redDiamond = a.optInt("red_diamond_level");
		}
		nextGuest = data.getJSONObject("init").getLong("guest_base");
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
	}

	/** starts the stand-in (once per JVM; a later call returns the running one) */
	public static synchronized BackendServer start() {
		if (running != null)
			return running;
		try {
			// a server left by another class loader (another Robolectric sandbox) gives up the port
			Object other = System.getProperties().get(KEY);
			if (other instanceof Runnable)
				((Runnable) other).run();
			BackendServer s = new BackendServer(Integer.getInteger("backend.port", 80));
			s.http.start();
			running = s;
			System.getProperties().put(KEY, (Runnable) BackendServer::stop);
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** stops the stand-in; its state is gone, the next start begins from the data file again */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.pool.shutdownNow();
			running = null;
			System.getProperties().remove(KEY);
		}
	}

	/** the code shown by the verify-code picture of this session cookie (tests read it like a user) */
	public synchronized String imageCode(String session) {
		return imageCodes.get(session);
	}

	/** the last SMS code sent to this phone */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** the running stand-in or null (the room servers stand-in, RoomServers, shares its accounts) */
	static synchronized BackendServer running() {
		return running;
	}

	/** name and room key (meck) of the account with this id, for a room login; null for no such account */
	synchronized String[] roomAccount(long id) {
		Account a = accounts.get(id);
		return a == null ? null : new String[] { a.name, a.meck };
	}

	/** takes the price of a gift sent in a room from the account's coins; false when they fall short */
	synchronized boolean payGift(long id, long price) {
		Account a = accounts.get(id);
		if (a == null || a.coins < price)
			return false;
		a.coins -= price;
		return true;
	}

	static String readData() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
		if (in == null)
			in = new FileInputStream(new File(System.getProperty("backend.data", DATA)));
		try (InputStream i = in) {
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String lower = path.toLowerCase();
			if (path.equals("/system/verifycode.do") || path.startsWith("/verify/")) {
				String code = String.format("%04d", random.nextInt(10000));
				String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
				synchronized (this) {
					imageCodes.put(session, code);
				}
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
				send(ex, 200, lower.endsWith(".gif") ? "image/gif" : "image/png", Media.codePicture(code, path));
			} else if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp)")) {
				send(ex, 200, "image/" + lower.substring(lower.lastIndexOf('.') + 1), Media.picture(path, 96, 96));
			} else if (lower.matches("/static/web_pack/\\d+\\.zip")) {
				String ver = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
				Map<String, String> files = new LinkedHashMap<String, String>();
				files.put("version.dat", ver + "\n");
				files.put("static/message.html", page(data.getJSONObject("web_pack").getString("message")));
				send(ex, 200, "application/zip", Media.zip(files));
			} else if (lower.matches("/pic/\\d+\\.zip")) {
				// a super gift's animation package: the GIF named by its goods id
				String id = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
				send(ex, 200, "application/zip", Media.giftPackage(id));
			} else if (lower.startsWith("/download/") && lower.endsWith(".apk")) {
				Map<String, String> files = new LinkedHashMap<String, String>();
				files.put("AndroidManifest.xml", "<manifest package=\"com.eldanex.ydzbyyqp\"/>");
				files.put("version.txt", data.getJSONObject("app_version").getString("ver"));
				String name = path.substring(path.lastIndexOf('/') + 1);
				ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + name);
				sendRange(ex, Media.zip(files));
			} else if (lower.endsWith(".html") || lower.endsWith(".jsp") || path.equals("/")
					|| path.equals("/system/phonepayindex.do") || path.equals("/pay/pay_viewvip.do")
					|| path.equals("/pay/alicstowebpay.do")) {
				send(ex, 200, "text/html; charset=UTF-8", page(webTitle(path, params(ex))).getBytes(StandardCharsets.UTF_8));
			} else {
				Call c = new Call();
				c.path = path;
				c.p = params(ex);
				c.ex = ex;
				JSONObject answer;
				synchronized (this) {
					c.user = sessions.get(ex.getRequestHeaders().getFirst("authtoken"));
					answer = api(c);
				}
				if (answer == null)
					send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(body);
		parseForm(body.toString("UTF-8"), p);
		return p;
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** a download that may be asked for in parts ("Range: bytes=from-to", as DownloadThread asks) */
	private static void sendRange(HttpExchange ex, byte[] body) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = body.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] r = range.substring(6).split("-", 2);
			from = Math.min(Integer.parseInt(r[0].trim()), body.length);
			if (r.length > 1 && !r[1].trim().isEmpty())
				to = Math.min(Integer.parseInt(r[1].trim()), body.length - 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		}
		byte[] part = java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1));
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(range != null ? 206 : 200, part.length == 0 ? -1 : part.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(part);
		}
	}

	private String webTitle(String path, Map<String, String> p) {
		if (path.equals("/pay/alicstowebpay.do"))
			return "订单 " + p.getOrDefault("orderno", "") + " 未支付";
		if (path.equals("/system/phonepayindex.do"))
			return "充值中心";
		if (path.equals("/pay/pay_viewvip.do"))
			return "开通红钻";
		if (path.endsWith(".jsp"))
			return "第三方登录暂不可用";
		return path.equals("/") ? "瓜瓜" : path.substring(path.lastIndexOf('/') + 1);
	}

	private static String page(String title) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1></body></html>";
	}

	// ---------------------------------------------------------------- JSON helpers

	private static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	private static JSONObject ok(JSONObject content) throws JSONException {
		return o("state", 0, "content", content);
	}

	private static JSONObject fail(int state, String message) throws JSONException {
		return o("state", state, "message", message, "msg", message);
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONArray array(List<?> l) {
		JSONArray a = new JSONArray();
		for (Object x : l)
			a.put(x);
		return a;
	}

	/** one page of a list, with the page block that BaseRequest and the parsers read */
	private static JSONObject paged(List<JSONObject> all, int page, int size) throws JSONException {
		size = size > 0 ? size : 20;
		int total = Math.max(1, (all.size() + size - 1) / size);
		page = Math.max(1, page);
		int from = Math.min(all.size(), (page - 1) * size);
		List<JSONObject> part = all.subList(from, Math.min(all.size(), from + size));
		return o("list", array(part), "page", o("page", page, "curpage", page, "totalpage", total, "totalPage", total,
				"pageSize", size, "totalNum", all.size()));
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	// ---------------------------------------------------------------- endpoints

	private JSONObject api(Call c) throws Exception {
		switch (c.path) {
		case "/system/init.do": return init(c);
		case "/system/checkversion.do": return checkVersion(c);
		case "/system/getserver.do": return server(c);
		case "/system/jumproom.do": return ok(data.getJSONObject("jump_room"));
		case "/system/reporttoken.do": return reportToken(c);
		case "/system/arrivedpush.do":
		case "/system/visitedpush.do": return pushReport(c);
		case "/user/pushrule.do": return pushRule(c);
		case "/system/reportsuggestion.do": return suggestion(c);
		case "/log/phonelog.do": return phoneLog(c);
		case "/index/gethothubcate.do": return categories();
		case "/index/gettotalonline.do": return ok(o("total_num", online(null)));
		case "/index/queryroom.do": return search(c);
		case "/index/getindexlist.do": return indexList(c);
		case "/index/getroomlistbycate.do": return roomsOfCategory(c);
		case "/index/getbanner.do": return ok(o("list", data.getJSONArray("banners")));
		case "/room/getroominfo.do": return roomInfo(c);
		case "/room/reportroom.do": return reportRoom(c);
		case "/room/gettoppay.do": return topPay(c);
		case "/room/getfansrank.do": return fansRank(c);
		case "/room/getgiftlist.do": return giftList(c);
		case "/room/getroomlist.do": return favourites(c);
		case "/room/getroomstate.do": return roomState(c);
		case "/room/addroom.do": return favourite(c, true);
		case "/room/cancelroom.do": return favourite(c, false);
		case "/my/getfollowlist.do": return follows(c);
		case "/my/addfollow.do": return follow(c, true);
		case "/my/cancelfollow.do": return follow(c, false);
		case "/user/getmultiuserinfowithrelation.do": return relations(c);
		case "/user/getpackagegiftinfo.do": return packageGifts(c);
		case "/activity/tasksendgift.do": return taskGift(c);
		case "/activity/gettasklist.do": return tasks(c);
		case "/activity/getrewards.do": return reward(c);
		case "/activity/taskfreelottery.do": return freeLottery(c);
		case "/user/login.do": return login(c);
		case "/user/loginperiod.do": return loginPeriod(c);
		case "/user/bindinfo.do": return fail(3, "第三方授权无效，请使用瓜瓜账号登录");
		case "/user/getmsgcode.do": return msgCode(c);
		case "/user/reg.do": return register(c);
		case "/user/regbyphone.do": return registerByPhone(c);
		case "/user/getuserinfo.do": return userInfo(c);
		case "/user/modifyuserinfo.do": return rename(c);
		case "/user/fortune.do": return c.user == null ? notLoggedIn() : ok(o("coins", c.user.coins, "peas", c.user.peas));
		case "/user/changepeas2coins.do": return exchange(c);
		case "/user/nobilityinfo.do": return nobility(c);
		case "/user/getredvipinfo.do": return redVip(c);
		case "/user/getusercommoninfo.do": return commonInfo(c);
		case "/pay/paygradslist.do": return ok(data.getJSONObject("pay_grades"));
		case "/pay/agentvalid.do": return agent(c.get("agent_id")) ? ok(o()) : fail(2, "代理商不存在");
		case "/pay/alipluginpay.do":
		case "/pay/upluginpay.do":
		case "/pay/heepayplugin.do": return order(c);
		case "/pay/mobcardpay.do": return cardPay(c);
		case "/notice/getnoticelistwithinfo.do": return noticeTypes(c);
		case "/notice/getnoticelist.do": return noticeList(c);
		case "/notice/getunreadnoticenum.do": return unread(c);
		case "/lottery/lotteryinit.do": return lotteryInit(c);
		case "/lottery/getlotterylist.do": return ok(paged(draws, c.num("page", 1), data.getInt("page_size")));
		case "/lottery/getlotteryluck.do": return luck(c);
		case "/lottery/getlotteryhit.do": return draw(c);
		default: return null;
		}
	}

	private static JSONObject notLoggedIn() throws JSONException {
		return fail(NOT_LOGGED_IN, "请先登录");
	}

	// ---- system

	private JSONObject init(Call c) throws JSONException {
		JSONObject cfg = data.getJSONObject("init");
		JSONObject content = new JSONObject(cfg.toString());
		content.remove("guest_base");
		long guest = parseLong(c.ex.getRequestHeaders().getFirst("guagua_id"));
		if (guest < cfg.getLong("guest_base"))
			guest = ++nextGuest;
		content.put("guest_id", String.valueOf(guest));
		content.put("guest_name", cfg.getString("guest_name") + String.valueOf(guest).substring(String.valueOf(guest).length() - 4));
		content.put("guagua_id", c.user == null ? "" : String.valueOf(c.user.id));
		JSONObject web = data.getJSONObject("web_pack");
		content.put("web_ver", web.getInt("ver"));
		content.put("web_down_url", "http://webpack.example/static/web_pack/" + web.getInt("ver") + ".zip");
		content.put("web_params", web.getString("params"));
		return ok(content);
	}

	private JSONObject checkVersion(Call c) throws JSONException {
		JSONObject v = data.getJSONObject("app_version");
		// the app sends its channel as "ver" and its own version in the "version" header: the latest
		// is told to a client of the platform whose version is older (compared number by number)
		String[] latest = v.getString("ver").split("\\."), own = String.valueOf(c.ex.getRequestHeaders().getFirst("version")).split("\\.");
		int newer = 0;
		for (int i = 0; newer == 0 && i < Math.max(latest.length, own.length); i++)
			newer = Long.compare(i < latest.length ? parseLong(latest[i]) : 0, i < own.length ? parseLong(own[i]) : 0);
		if (!c.get("platform").equalsIgnoreCase(v.getString("platform")) || newer <= 0)
			return ok(o());
		return ok(v);
	}

	private JSONObject server(Call c) throws JSONException {
		JSONObject s = data.getJSONObject("room_server");
		JSONArray cqs = new JSONArray();
		cqs.put(o("address", s.getString("host"), "port", String.valueOf(s.getInt("port")), "serverId", s.getInt("server_id"),
				"ispType", s.getInt("isp_type")));
		return ok(o("cqs", cqs, "isp_type", s.getInt("isp_type"), "usedata", s.getInt("usedata"), "audio_data",
				s.getString("audio_data"), "video_data", s.getString("video_data")));
	}

	private JSONObject reportToken(Call c) throws JSONException {
		if (c.get("token").isEmpty())
			return fail(2, "token为空");
		deviceTokens.add(o("token", c.get("token"), "vertype", c.get("vertype"), "logintype", c.get("logintype"), "guagua_id",
				c.user == null ? 0 : c.user.id));
		return ok(o("token", c.get("token")));
	}

	private JSONObject pushReport(Call c) throws JSONException {
		pushReports.add(o("what", c.path.contains("arrived") ? "arrived" : "visited", "push_id", c.get("push_id"), "action_id",
				c.get("action_id"), "guagua_id", c.get("guagua_id")));
		return ok(o());
	}

	private JSONObject pushRule(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		c.user.pushRule = o("is_open", c.get("is_open"), "shake", c.get("shake"), "ring", c.get("ring"), "mdr", c.get("mdr"),
				"mdr_start", c.get("mdr_start"), "mdr_end", c.get("mdr_end"));
		return ok(c.user.pushRule);
	}

	private JSONObject suggestion(Call c) throws JSONException {
		if (c.get("info").trim().isEmpty())
			return fail(2, "反馈内容不能为空");
		feedback.add(o("info", c.get("info"), "contact", c.get("content"), "guagua_id", c.user == null ? 0 : c.user.id));
		return ok(o("count", feedback.size()));
	}

	/**
	 * the app's statistics log (StatisticsReporter records: ...<|>user<|>channel<|>country<|>15<|>event...);
	 * "30000001<|>room<|>milliseconds" events are the room history it reports
	 */
	private JSONObject phoneLog(Call c) throws JSONException {
		String log = c.get("content");
		if (log.isEmpty())
			return fail(2, "日志为空");
		logs.add(log);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)<\\|>[^<]*<\\|>[^<]*<\\|>15<\\|>30000001<\\|>(\\d+)<\\|>(\\d+)")
				.matcher(log);
		while (m.find()) {
			Account u = accounts.get(Long.parseLong(m.group(1)));
			if (u != null)
				u.stays.merge(m.group(2), Long.parseLong(m.group(3)), Long::sum);
		}
		return ok(o());
	}

	// ---- home: categories, rooms, search, banners

	private int online(Integer catId) throws JSONException {
		int n = 0;
		for (JSONObject r : rooms)
			if (catId == null || r.getInt("cat_id") == catId)
				n += r.getInt("online");
		return n;
	}

	private JSONObject categories() throws JSONException {
		JSONArray l = new JSONArray();
		for (JSONObject cat : list(data.getJSONArray("categories"))) {
			JSONObject j = new JSONObject(cat.toString());
			int id = cat.getInt("cat_id");
			boolean home = "1".equals(cat.getString("cat_type"));
			j.put("online", String.valueOf(home ? online(null) : online(id)));
			String url = home ? "http://api.example/index/getindexlist.do" : "http://api.example/index/getroomlistbycate.do?cat_id=" + id;
			j.put("cat_url", url);
			j.put("url", url);
			j.put("iconurl", "http://images.example/cate/" + id + ".png");
			l.put(j);
		}
		return ok(o("list", l));
	}

	private JSONObject anchorOf(JSONObject room) throws JSONException {
		return anchors.get(room.getLong("anchor"));
	}

	/** a room as RoomInfo2 reads it */
	private JSONObject roomItem(JSONObject r) throws JSONException {
		JSONObject a = anchorOf(r);
		int id = r.getInt("room_id");
		return o("roomid", String.valueOf(id), "roomname", r.getString("room_name"), "nickname", a.getString("name"), "name",
				a.getString("name"), "id", String.valueOf(a.getLong("guagua_id")), "guagua_id", String.valueOf(a.getLong("guagua_id")),
				"online", String.valueOf(r.getInt("online")), "imgurl", "http://images.example/room/" + id + ".jpg", "imgurl_hd",
				"http://images.example/room/" + id + "_hd.jpg", "roomface", "http://images.example/room/" + id + ".jpg", "micnum",
				r.getInt("micnum"), "rookie", r.getInt("rookie"), "ranktype", a.getInt("ranktype"), "rank", a.getString("rank"),
				"ranklist", new JSONArray());
	}

	private List<JSONObject> roomsWhere(java.util.function.Predicate<JSONObject> keep) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : rooms)
			if (keep.test(r))
				l.add(r);
		l.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("online")).reversed());
		return l;
	}

	private List<JSONObject> items(List<JSONObject> rs) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : rs)
			l.add(roomItem(r));
		return l;
	}

	/** the home grid: each category with its busiest rooms ("type=rookie": only new anchors) */
	private JSONObject indexList(Call c) throws JSONException {
		boolean rookie = "rookie".equals(c.get("type"));
		JSONArray l = new JSONArray();
		for (JSONObject cat : list(data.getJSONArray("categories"))) {
			if (!"0".equals(cat.getString("cat_type")))
				continue;
			int id = cat.getInt("cat_id");
			List<JSONObject> rs = roomsWhere(r -> r.optInt("cat_id") == id && (!rookie || r.optInt("rookie") == 1));
			if (rs.isEmpty())
				continue;
			l.put(o("cat_id", id, "cat_name", cat.getString("cat_name"), "iconid", cat.getInt("iconid"), "cat_color",
					cat.getString("cat_color"), "cate_size", rs.size(), "list", array(items(rs.subList(0, Math.min(6, rs.size()))))));
		}
		JSONObject content = o("list", l, "page", o("page", 1, "curpage", 1, "totalpage", 1, "totalPage", 1));
		return ok(content);
	}

	private JSONObject roomsOfCategory(Call c) throws JSONException {
		int id = c.num("cat_id", -1);
		return ok(paged(items(roomsWhere(r -> r.optInt("cat_id") == id)), c.num("page", 1), data.getInt("page_size")));
	}

	private JSONObject search(Call c) throws Exception {
		// the app URL-encodes the key before the form encoding: decoded twice
		String key = URLDecoder.decode(c.get("key"), "UTF-8").trim().toLowerCase();
		if (key.isEmpty())
			return fail(2, "请输入搜索内容");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject r : roomsWhere(r -> true)) {
			String anchor = anchorOf(r).getString("name").toLowerCase();
			if (String.valueOf(r.getInt("room_id")).startsWith(key) || r.getString("room_name").toLowerCase().contains(key)
					|| anchor.contains(key))
				hits.add(o("room_id", String.valueOf(r.getInt("room_id")), "room_name", r.getString("room_name"), "online",
						String.valueOf(r.getInt("online")), "icon", "http://images.example/room/" + r.getInt("room_id") + ".jpg"));
		}
		return ok(paged(hits, c.num("page", 1), c.num("size", 18)));
	}

	// ---- room

	private JSONObject room(int id) throws JSONException {
		for (JSONObject r : rooms)
			if (r.getInt("room_id") == id)
				return r;
		return null;
	}

	private JSONObject roomInfo(Call c) throws JSONException {
		JSONObject r = room(c.num("room_id", -1));
		if (r == null)
			return fail(2, "房间不存在");
		int id = r.getInt("room_id");
		return ok(o("room_id", id, "room_name", r.getString("room_name"), "room_desc", r.getString("desc"), "room_face",
				"http://images.example/room/" + id + ".jpg", "alert", r.getInt("alert"), "song", r.getInt("song")));
	}

	private JSONObject reportRoom(Call c) throws JSONException {
		if (room(c.num("room_id", -1)) == null)
			return fail(2, "房间不存在");
		reports.add(o("room_id", c.num("room_id", -1), "report_type", c.get("report_type"), "guagua_id", c.user == null ? 0 : c.user.id));
		return ok(o());
	}

	private List<JSONObject> fans(long anchor, String by) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject f : list(data.getJSONObject("fans").optJSONArray(String.valueOf(anchor))))
			if (f.getInt(by) > 0)
				l.add(o("guagua_id", f.getLong("guagua_id"), "nickname", f.getString("nickname"), "coins", f.getInt(by)));
		l.sort(Comparator.comparingInt((JSONObject f) -> f.optInt("coins")).reversed());
		return l;
	}

	private JSONObject topPay(Call c) throws JSONException {
		JSONObject r = room(c.num("room_id", -1));
		return ok(o("list", array(r == null ? new ArrayList<JSONObject>() : fans(r.getLong("anchor"), "week"))));
	}

	private JSONObject fansRank(Call c) throws JSONException {
		String by = "curr_day".equals(c.get("datetype")) ? "day" : "curr_week".equals(c.get("datetype")) ? "week" : null;
		if (by == null)
			return fail(2, "datetype错误");
		return ok(o("list", array(fans(parseLong(c.get("anchorid")), by))));
	}

	private JSONObject giftList(Call c) throws JSONException {
		JSONObject g = data.getJSONObject("gifts");
		// a client that has this timestamp already gets no list: nothing changed
		if (g.getString("timestamp").equals(c.get("timestamp")))
			return ok(o());
		return ok(o("list", g.getJSONArray("groups"), "timestmap", g.getString("timestamp"), "super_gift_prefix",
				g.getString("super_gift_prefix"), "super_gift_suffix", g.getString("super_gift_suffix")));
	}

	private JSONObject packageGifts(Call c) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		if (c.user != null)
			for (JSONObject g : c.user.pack)
				if (g.getInt("goods_count") > 0)
					l.add(g);
		return ok(o("tab_name", data.getJSONObject("package").getString("tab_name"), "list", array(l)));
	}

	private JSONObject taskGift(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		if (room(c.num("micnum", -1)) == null)
			return fail(2, "房间不存在");
		for (JSONObject g : c.user.pack)
			if (c.get("gift_id").equals(g.getString("m_i64ID")) || c.get("gift_id").equals(g.getString("base_goods_id"))) {
				if (g.getInt("goods_count") <= 0)
					return fail(3, "礼物数量不足");
				g.put("goods_count", g.getInt("goods_count") - 1);
				c.user.gaveGift = true;
				return ok(o("gift_id", c.get("gift_id"), "goods_count", g.getInt("goods_count")));
			}
		return fail(3, "礼物数量不足");
	}

	// ---- favourites and follows

	private JSONObject favourites(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int id : c.user.favourites) {
			JSONObject r = room(id);
			l.add(o("room_id", String.valueOf(id), "room_name", r.getString("room_name"), "room_face",
					"http://images.example/room/" + id + ".jpg"));
		}
		return ok(paged(l, c.num("page", 1), c.num("size", 18)));
	}

	private JSONObject roomState(Call c) throws JSONException {
		int id = c.num("room_id", -1);
		if (room(id) == null)
			return fail(2, "房间不存在");
		return ok(o("state", c.user != null && c.user.favourites.contains(id) ? 1 : 0, "room_id", id));
	}

	private JSONObject favourite(Call c, boolean add) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		int id = c.num("room_id", -1);
		if (room(id) == null)
			return fail(2, "房间不存在");
		if (add)
			c.user.favourites.add(id);
		else
			c.user.favourites.remove(id);
		return ok(o("room_id", id, "count", c.user.favourites.size()));
	}

	/** a user or an anchor by id: name, face, province */
	private JSONObject person(long id) throws JSONException {
		JSONObject a = anchors.get(id);
		if (a != null)
			return o("name", a.getString("name"), "face", "http://images.example/face/" + id + ".png", "province", a.getString("province"),
					"ranktype", a.getInt("ranktype"), "rank", a.getString("rank"));
		Account u = accounts.get(id);
		if (u != null)
			return o("name", u.name, "face", u.face, "province", "", "ranktype", 0, "rank", "");
		return null;
	}

	private JSONObject roomOfAnchor(long anchor) throws JSONException {
		for (JSONObject r : rooms)
			if (r.getLong("anchor") == anchor)
				return r;
		return null;
	}

	private JSONObject follows(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (long id : c.user.follows) {
			JSONObject p = person(id), r = roomOfAnchor(id);
			l.add(o("guagua_id", String.valueOf(id), "guagua_name", p.getString("name"), "face", p.getString("face"), "imgurl_hd",
					p.getString("face"), "room_id", r == null ? "" : String.valueOf(r.getInt("room_id")), "online",
					r == null ? "0" : String.valueOf(r.getInt("online")), "state", r != null && r.getInt("micnum") == 1 ? 1 : 0));
		}
		return ok(paged(l, c.num("page", 1), c.num("size", 18)));
	}

	private JSONObject follow(Call c, boolean add) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		long id = parseLong(c.get("guagua_id"));
		if (person(id) == null)
			return fail(2, "用户不存在");
		if (id == c.user.id)
			return fail(3, "不能关注自己");
		if (add)
			c.user.follows.add(id);
		else
			c.user.follows.remove(id);
		return ok(o("guagua_id", id, "count", c.user.follows.size()));
	}

	private JSONObject relations(Call c) throws JSONException {
		JSONArray l = new JSONArray();
		for (String s : c.get("guagua_ids").split(",")) {
			long id = parseLong(s.trim());
			JSONObject p = person(id);
			if (p == null)
				continue;
			l.put(o("guagua_id", id, "guagua_name", p.getString("name"), "face", p.getString("face"), "province", p.getString("province"),
					"relation", c.user != null && c.user.follows.contains(id) ? 1 : 0, "ranktype", p.getInt("ranktype"), "rank",
					p.getString("rank"), "ranklist", new JSONArray()));
		}
		return ok(o("userinfo", l));
	}

	// ---- accounts

	private Account addAccount(long id, String name, String phone, String password) throws JSONException {
		JSONObject n = data.getJSONObject("new_account");
		Account a = new Account();
		a.id = id;
		a.name = name;
		a.phone = phone;
		a.password = password;
		a.face = n.getString("face");
		a.coins = n.getInt("coins");
		a.peas = n.getInt("peas");
		a.egg = n.getInt("egg");
		for (JSONObject g : list(data.getJSONObject("package").getJSONArray("list")))
			a.pack.add(new JSONObject(g.toString()));
		accounts.put(id, a);
		nextId = Math.max(nextId, id + 1);
		notices.add(o("notice_id", ++nextNotice, "type", 2, "to", id, "content", "欢迎你，" + name + "！", "timestamp",
				System.currentTimeMillis() / 1000, "img", "", "param", "", "act_type", 0, "actId", ""));
		return a;
	}

	private String token() {
		// 32 hex digits: the app turns the room key (meck) into bytes two digits at a time
		return String.format("%016x%016x", random.nextLong(), random.nextLong());
	}

	/** signs the account in: new tokens, the credentials LoginCredentials reads */
	private JSONObject signIn(Account a) throws JSONException {
		if (a.token != null)
			sessions.remove(a.token);
		a.token = token();
		a.roomToken = token();
		a.meck = token();
		sessions.put(a.token, a);
		return ok(o("guagua_id", String.valueOf(a.id), "guagua_name", a.name, "authtoken", a.token, "guagua_authtoken", a.roomToken,
				"meck", a.meck));
	}

	private Account find(String who) {
		for (Account a : accounts.values())
			if (String.valueOf(a.id).equals(who) || who.equals(a.phone) || who.equals(a.name))
				return a;
		return null;
	}

	private JSONObject login(Call c) throws JSONException {
		Account a = find(c.get("guagua_id").trim());
		if (a == null)
			return fail(1, "账号不存在");
		if (!a.password.equals(c.get("password")))
			return fail(2, "密码错误");
		return signIn(a);
	}

	private JSONObject loginPeriod(Call c) throws JSONException {
		for (Account a : accounts.values())
			if (a.meck != null && a.meck.equals(c.get("mcheck"))) {
				// the old token stays valid for the requests still under way
				a.token = token();
				sessions.put(a.token, a);
				return ok(o("authtoken", a.token, "guagua_name", a.name, "meck", a.meck));
			}
		return fail(2, "登录已过期，请重新登录");
	}

	/** checks the code typed from the verify-code picture of that session; a code serves once */
	private boolean imageCodeOk(String session, String typed) {
		String code = imageCodes.get(session);
		return code != null && code.equalsIgnoreCase(typed.trim()) && imageCodes.remove(session) != null;
	}

	private JSONObject msgCode(Call c) throws JSONException {
		String phone = c.get("phone").trim();
		if (!phone.matches("1\\d{10}"))
			return fail(2, "手机号码格式错误");
		if (!imageCodeOk(c.get("verify_code"), c.get("inputcode")))
			return fail(3, "验证码错误");
		if (find(phone) != null)
			return fail(4, "该手机号已注册");
		smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok(o("phone", phone));
	}

	private static String passwordError(String pwd) {
		return pwd.length() < 6 || pwd.length() > 16 ? "密码长度为6-16位" : null;
	}

	private JSONObject register(Call c) throws JSONException {
		String name = c.get("username").trim().isEmpty() ? c.get("nickname").trim() : c.get("username").trim();
		if (!imageCodeOk(c.get("headercode"), c.get("webverifycode")))
			return fail(3, "验证码错误");
		if (name.isEmpty() || name.length() > 16)
			return fail(6, "昵称长度为1-16个字");
		if (find(name) != null)
			return fail(7, "该昵称已被使用");
		if (passwordError(c.get("password")) != null)
			return fail(5, passwordError(c.get("password")));
		return signIn(addAccount(nextId, name, null, c.get("password")));
	}

	private JSONObject registerByPhone(Call c) throws JSONException {
		String phone = c.get("phone").trim();
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(c.get("verifycode").trim()))
			return fail(3, "短信验证码错误");
		if (find(phone) != null)
			return fail(4, "该手机号已注册");
		if (passwordError(c.get("password")) != null)
			return fail(5, passwordError(c.get("password")));
		smsCodes.remove(phone);
		return signIn(addAccount(nextId, "手机用户" + phone.substring(7), phone, c.get("password")));
	}

	private JSONObject userInfo(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		Account u = c.user;
		return ok(o("guagua_id", String.valueOf(u.id), "guagua_name", u.name, "face", u.face, "phone", u.phone == null ? "" : u.phone,
				"coins", u.coins, "peas", u.peas, "egg", u.egg, "follow_num", u.follows.size(), "favorite_num", u.favourites.size(), "status",
				o("redDiamondLevel", u.redDiamond, "nobleLevel", u.noble, "yellowVip", 0, "purpleStar", 0, "redStar", 0, "notableStar", 0,
						"GGProxy", 0)));
	}

	private JSONObject rename(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		String name = c.get("guagua_name_new").trim();
		if (name.isEmpty() || name.length() > 16)
			return fail(6, "昵称长度为1-16个字");
		Account other = find(name);
		if (other != null && other != c.user)
			return fail(7, "该昵称已被使用");
		c.user.name = name;
		return ok(o("guagua_name", name));
	}

	private JSONObject exchange(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		int count = c.num("count", -1);
		if (count <= 0)
			return fail(2, "兑换数量错误");
		if (count > c.user.peas)
			return fail(3, "金豆不足");
		c.user.peas -= count;
		c.user.coins += count * 7 / 10;
		return ok(o("coins", c.user.coins, "peas", c.user.peas));
	}

	private JSONObject nobility(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		JSONObject n = data.getJSONObject("nobility");
		// orders are never paid, so nothing was charged this month
		return ok(o("curr_month_charge", 0, "curr_banneret", 0, "grades_charge", n.getInt("grades_charge"), "upgrade_charge",
				n.getInt("upgrade_charge"), "list", n.getJSONArray("list")));
	}

	private JSONObject redVip(Call c) throws JSONException {
		if (person(parseLong(c.get("guagua_id"))) == null)
			return fail(2, "用户不存在");
		// nobody holds red diamond: the VIP products are bought by orders, which are never paid
		return ok(o("name", data.getJSONObject("vip").getString("name"), "vipname", "", "level", "", "vipvalue", "0", "needvalue", "",
				"nextvip", "", "expiredate", ""));
	}

	private JSONObject commonInfo(Call c) throws JSONException {
		JSONArray l = new JSONArray();
		for (String s : c.get("uids").split(",")) {
			JSONObject p = person(parseLong(s.trim()));
			if (p != null)
				l.put(o("guagua_id", s.trim(), "portrait", p.getString("face")));
		}
		return ok(o("list", l));
	}

	// ---- pay: orders are made, never paid

	private boolean agent(String id) throws JSONException {
		JSONArray a = data.getJSONArray("agents");
		for (int i = 0; i < a.length(); i++)
			if (a.getString(i).equals(id))
				return true;
		return false;
	}

	private JSONObject order(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		if (c.num("amount", -1) <= 0)
			return fail(2, "充值金额错误");
		if (!c.get("agent_id").isEmpty() && !agent(c.get("agent_id")))
			return fail(404, "代理商不存在");
		JSONObject order = o("orderno", "GG" + today().replace("-", "") + (orders.size() + 1001), "token_id", token(), "store_id", "15",
				"amount", c.num("amount", 0), "goodsid", c.get("goodsid"), "paytype", c.get("paytype"), "channel",
				c.path.substring(5, c.path.length() - 3), "agent_id", c.get("agent_id"), "broadid", c.get("broadid"), "guagua_id", c.user.id,
				"paid", false);
		orders.add(order);
		// plug_string: the order as the Alipay and UnionPay plugins take it (AlipayHelper.parseResult reads it)
		return ok(o("orderno", order.getString("orderno"), "token_id", order.getString("token_id"), "store_id", "15", "amount",
				order.getInt("amount"), "plug_string", order.getString("orderno")));
	}

	private JSONObject cardPay(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		if (c.get("cardno").trim().isEmpty() || c.get("cardpass").trim().isEmpty())
			return fail(2, "请输入卡号和密码");
		orders.add(o("orderno", "GG" + today().replace("-", "") + (orders.size() + 1001), "amount", c.num("amount", 0), "channel",
				"mobcard", "guagua_id", c.user.id, "paid", false));
		// Every card payment fails with state 305, whatever card number and password are sent. The
		// order is still recorded first, unpaid, so tests can see that it was attempted.
		return fail(305, "充值卡支付失败，请核对卡号和密码");
	}

	// ---- tasks

	private boolean done(Account u, String when) {
		switch (when) {
		case "login": return true;
		case "lottery": return u.draws > 0;
		case "gift": return u.gaveGift;
		case "follow": return !u.follows.isEmpty();
		case "stay": return u.stays.values().stream().mapToLong(Long::longValue).sum() >= 15 * 60 * 1000;
		default: return false;
		}
	}

	/** 0 open, 1 done and not claimed, 2 claimed (the sign-in task anew each day) */
	private int taskState(Account u, JSONObject t) throws JSONException {
		String day = u.claimed.get(t.getInt("task_id"));
		if (day != null && (!"login".equals(t.getString("done_when")) || day.equals(today())))
			return 2;
		return done(u, t.getString("done_when")) ? 1 : 0;
	}

	private JSONObject tasks(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		JSONObject t = data.getJSONObject("tasks");
		JSONArray l = new JSONArray();
		for (JSONObject task : list(t.getJSONArray("list")))
			l.put(o("task_id", task.getInt("task_id"), "task_name", task.getString("task_name"), "task_desc", task.getString("task_desc"),
					"reward_num", task.getString("reward_num"), "state", taskState(c.user, task)));
		return ok(o("act_id", t.getString("act_id"), "url", t.getString("url"), "list", l));
	}

	private JSONObject reward(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		for (JSONObject task : list(data.getJSONObject("tasks").getJSONArray("list"))) {
			if (task.getInt("task_id") != c.num("task_id", -1))
				continue;
			int state = taskState(c.user, task);
			if (state == 2)
				return fail(301, "今天的呱币已领完，明天再来。");
			if (state == 0)
				return fail(302, "任务还没有完成");
			if ("login".equals(task.getString("done_when"))) {
				String yesterday = LocalDate.now().minusDays(1).toString();
				c.user.signDays = yesterday.equals(c.user.lastSign) ? c.user.signDays + 1 : 1;
				c.user.lastSign = today();
			}
			c.user.claimed.put(task.getInt("task_id"), today());
			int n = Integer.parseInt(task.getString("reward_num"));
			c.user.coins += n;
			return ok(o("task_id", task.getInt("task_id"), "signDays", c.user.signDays, "reward_num", n, "coins", c.user.coins, "desc",
					"领取成功，获得" + n + "呱呱币"));
		}
		return fail(2, "任务不存在");
	}

	// ---- lottery

	private JSONObject lotteryInit(Call c) throws JSONException {
		JSONObject l = data.getJSONObject("lottery");
		Account u = c.user;
		int today = 0;
		for (JSONObject d : draws)
			if (u != null && d.getString("guagua_ids").equals(String.valueOf(u.id)) && d.getString("day").equals(today()))
				today++;
		return ok(o("guagua_id", u == null ? "" : String.valueOf(u.id), "guagua_name", u == null ? "" : u.name, "egg", u == null ? 0 : u.egg,
				"get", today, "red_diamond_level", u == null ? 0 : u.redDiamond, "lottery_rule_url", l.getString("rule_url"), "options", l.getJSONObject("options")));
	}

	private JSONObject freeLottery(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		if (today().equals(c.user.freeLotteryDay))
			return fail(301, "今天已经领取过免费金蛋");
		c.user.freeLotteryDay = today();
		c.user.egg += data.getJSONObject("lottery").getInt("free_egg");
		return ok(o("egg", c.user.egg));
	}

	private JSONObject draw(Call c) throws JSONException {
		if (c.user == null)
			return notLoggedIn();
		JSONObject l = data.getJSONObject("lottery");
		if (c.user.egg < l.getInt("cost"))
			return fail(101, l.getJSONObject("options").getJSONObject("101").getString("message"));
		List<JSONObject> prizes = list(l.getJSONArray("prizes"));
		int total = 0;
		for (JSONObject p : prizes)
			total += p.getInt("weight");
		int roll = random.nextInt(total), award = 0;
		while (roll >= prizes.get(award).getInt("weight"))
			roll -= prizes.get(award++).getInt("weight");
		JSONObject prize = prizes.get(award);
		c.user.egg -= l.getInt("cost");
		c.user.coins += prize.optInt("coins");
		c.user.egg += prize.optInt("egg");
		c.user.draws++;
		draws.add(0, o("guagua_ids", String.valueOf(c.user.id), "guagua_name", c.user.name, "name", prize.getString("name"), "award",
				String.valueOf(award), "red_diamond_level", String.valueOf(c.user.redDiamond), "day", today()));
		return ok(o("guagua_id", String.valueOf(c.user.id), "guagua_name", c.user.name, "award", award, "info", prize.getString("name"),
				"egg", c.user.egg));
	}

	private JSONObject luck(Call c) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject d : draws)
			if (c.user != null && d.getString("guagua_ids").equals(String.valueOf(c.user.id)))
				mine.add(d);
		return ok(paged(mine, c.num("page", 1), data.getInt("page_size")));
	}

	// ---- notices: system notices (type 2) for all (or one user), mic notices (type 1) of the anchors one follows

	private List<JSONObject> visible(Account u, int type, long after) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : notices) {
			long to = n.optLong("to", 0), anchor = n.optLong("guagua_id", 0);
			boolean mine = (to == 0 || (u != null && to == u.id)) && (anchor == 0 || (u != null && u.follows.contains(anchor)));
			if (mine && n.getInt("type") == type && n.getInt("notice_id") > after)
				l.add(n);
		}
		l.sort(Comparator.comparingInt((JSONObject n) -> n.optInt("notice_id")).reversed());
		return l;
	}

	/** unread: for system notices those after the newest one the app has saved (last_id), for mic notices the ones not fetched yet */
	private int unreadOf(Account u, int type, long after) throws JSONException {
		int n = 0;
		for (JSONObject x : visible(u, type, type == 2 ? after : 0))
			if (u == null || !u.read.contains(x.getInt("notice_id")))
				n++;
		return n;
	}

	private JSONObject noticeTypes(Call c) throws JSONException {
		long after = parseLong(c.get("last_id"));
		JSONArray l = new JSONArray();
		for (JSONObject t : list(data.getJSONArray("notice_types"))) {
			List<JSONObject> v = visible(c.user, t.getInt("type"), 0);
			l.put(o("type", t.getInt("type"), "type_name", t.getString("type_name"), "icon", t.getString("icon"), "show_order",
					t.getInt("show_order"), "num", unreadOf(c.user, t.getInt("type"), after), "content",
					v.isEmpty() ? "" : v.get(0).getString("content"), "timestamp", v.isEmpty() ? 0 : v.get(0).getLong("timestamp")));
		}
		return ok(o("list", l));
	}

	private JSONObject unread(Call c) throws JSONException {
		long after = parseLong(c.get("last_id"));
		JSONArray l = new JSONArray();
		for (JSONObject t : list(data.getJSONArray("notice_types")))
			l.put(o("type", t.getInt("type"), "num", unreadOf(c.user, t.getInt("type"), after)));
		return ok(o("list", l));
	}

	/** all notices of one type, newest first (the app shows the answer in place of its list); fetching them marks them read */
	private JSONObject noticeList(Call c) throws JSONException {
		int type = c.num("type", -1);
		List<JSONObject> v = visible(c.user, type, 0);
		JSONArray l = new JSONArray();
		for (JSONObject n : v) {
			JSONObject item = new JSONObject(n.toString());
			item.remove("to");
			item.remove("type");
			l.put(item);
			if (c.user != null)
				c.user.read.add(n.getInt("notice_id"));
		}
		return ok(o("list", l));
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** runs the stand-in alone: java ... com.eldanex.stubs.server.BackendServer */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in on 127.0.0.1:" + Integer.getInteger("backend.port", 80));
		Thread.currentThread().join();
	}
}
