/*
 * NsfwServer: a small working replacement, written for this project, of the server the 纳税服务 app
 * talks to (the real one cannot be had). It answers every action of ../shared/inventory/server.md
 * under /nsfwPhone/<action> with the app's JSON (returnCode/returnMsg envelope); keeps users,
 * sessions (the JSESSIONID cookie), bookings, hall queue counts and feedback in memory; pages the
 * lists (pageNum, page_num, total_page, total_number) and filters them by searchTitle; and serves the
 * news detail page, the invoice-query page, the survey page and the update APK. Its data is in the
 * plain text files beside it, in data/ (each file says its format in its header). JDK only; it binds
 * 127.0.0.1.
 *
 *   java stubs/server/nsfwstub/NsfwServer.java <port> [dataDir]        (from the project directory)
 *   NsfwServer s = new NsfwServer(0, dataDir); s.start(); s.port(); ... s.stop();    (in tests)
 */
package nsfwstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class NsfwServer {

	/** Items per page of the paged lists. */
	public static final int PAGE_SIZE = 10;

	/** The data directory used when none is given: relative to the project directory. */
	public static final File DEFAULT_DATA = new File("stubs/server/nsfwstub/data");

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final Pattern TAXPAYER_ID = Pattern.compile("[a-z0-9A-Z]{15,20}");
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final String COOKIE = "JSESSIONID";
	private static final String APP = "/nsfwPhone/";

	record News(int list, String id, String time, String title, String content) {}

	record Category(int list, String id, String time, String name) {}

	record Staff(String id, String cid, String name, String email, String tel) {}

	record Org(int list, String id, String name, String address, String tel, String content, String path,
			String shortName, List<Staff> staff) {}

	static final class User {
		final String id, name, phone;
		String password;

		User(String id, String name, String phone, String password) {
			this.id = id;
			this.name = name;
			this.phone = phone;
			this.password = password;
		}
	}

	static final class Expert {
		final int id, max;
		final String name, goods, from, to, amFrom, amTo, pmFrom, pmTo;
		int booked;

		Expert(String[] f) {
			id = Integer.parseInt(f[0]); name = f[1]; goods = f[2]; from = f[3]; to = f[4];
			amFrom = f[5]; amTo = f[6]; pmFrom = f[7]; pmTo = f[8]; max = Integer.parseInt(f[9]);
		}
	}

	static final class Hall {
		final String dm, mc, mx, deadline, msg;
		final int canYY;
		int pdrs;

		Hall(String[] f) {
			dm = f[0]; mc = f[1]; mx = f[2]; pdrs = Integer.parseInt(f[3]); deadline = f[4];
			canYY = Integer.parseInt(f[5]); msg = f[6];
		}
	}

	/** A request: its form and query parameters, its session id, and the exchange (for cookies). */
	final class Call {
		final Map<String, String> params;
		final String sid;
		final HttpExchange exchange;

		Call(Map<String, String> params, String sid, HttpExchange exchange) {
			this.params = params;
			this.sid = sid;
			this.exchange = exchange;
		}

		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		int intParam(String name, Integer fallback) {
			String value = param(name);
			if (value.isEmpty() && fallback != null) {
				return fallback;
			}
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new Refusal(400, value.isEmpty() ? "缺少参数 " + name : "参数 " + name + " 不是整数：" + value);
			}
		}

		/** The session's user; a Refusal "请先登录" when there is no valid session. */
		User user() {
			String id = sid == null ? null : sessions.get(sid);
			if (id == null) {
				throw new Refusal(401, "请先登录");
			}
			return users.get(id);
		}
	}

	/** A refused request: answered as {returnCode: code, returnMsg: message}. */
	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	record Reply(int status, String type, byte[] body) {}

	private int port;
	private final File dataDir;
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	// data read from dataDir
	private final Map<String, User> users = new LinkedHashMap<>();
	private final List<News> news = new ArrayList<>();
	private final List<Category> categories = new ArrayList<>();
	private final List<Org> orgs = new ArrayList<>();
	private final Map<Integer, Expert> experts = new LinkedHashMap<>();
	private final List<Hall> halls = new ArrayList<>();
	private final Properties settings = new Properties();
	private String verCode, updateTag;

	// state kept in memory
	private final Map<String, String> sessions = new HashMap<>(); // session id -> taxpayer id
	private final Map<String, List<String>> bookings = new HashMap<>(); // taxpayer id -> booking texts
	private final Set<String> bookingKeys = new HashSet<>();
	private final List<String> feedback = new ArrayList<>();
	private final Map<String, String> answers = new HashMap<>(); // action -> body set by a test
	private final Map<String, Function<Call, Map<String, Object>>> actions = new LinkedHashMap<>();

	/** A server on the port (0: any free port) with the data in the project's default directory. */
	public NsfwServer(int port) {
		this(port, DEFAULT_DATA);
	}

	/** A server on the port (0: any free port) with its data read from dataDir. */
	public NsfwServer(int port, File dataDir) {
		this.port = port;
		this.dataDir = dataDir;
		load();
		actions.put("mainActionPhone_loadDate.do", this::loadDate);
		actions.put("mainActionPhone_userLogin.do", this::login);
		actions.put("mainActionPhone_userRegistration.do", this::register);
		actions.put("mainActionPhone_updatePwd.do", this::updatePwd);
		actions.put("mainActionPhone_loginout.do", this::logout);
		actions.put("mainActionPhone_order.do", this::order);
		actions.put("mainActionPhone_get_zjyy_list.do", this::experts);
		actions.put("mainActionPhone_findZjyy.do", this::bookExpert);
		actions.put("mainActionPhone_DtllCx.do", this::hall);
		actions.put("mainActionPhone_DtllYy.do", this::bookHall);
		actions.put("mainActionPhone_insertYjfk.do", this::addFeedback);
		actions.put("mainActionPhone_get_news.do", this::newsPage);
		actions.put("mainActionPhone_get_category.do", this::categoryPage);
		actions.put("mainActionPhone_get_Organization_list.do", this::organizationPage);
	}

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: java stubs/server/nsfwstub/NsfwServer.java <port> [dataDir]");
			System.exit(2);
		}
		NsfwServer server = new NsfwServer(Integer.parseInt(args[0]),
				args.length > 1 ? new File(args[1]) : DEFAULT_DATA);
		server.start();
		System.out.println("NsfwServer on " + server.baseUrl() + APP + " (data: " + server.dataDir + ")");
	}

	// ---- life cycle and test hooks ----

	public synchronized void start() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
		port = http.getAddress().getPort();
	}

	/** Stops listening; not under the lock, since HttpServer.stop waits for the handler thread. */
	public void stop() {
		HttpServer running;
		synchronized (this) {
			running = http;
			http = null;
		}
		if (running != null) {
			running.stop(0);
		}
	}

	/** The port listened on (the requested one before start). */
	public synchronized int port() {
		return port;
	}

	/** "http://127.0.0.1:<port>", e.g. for -Dnsfw.server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** Sets the update info loadDate gives: the version code and whether the update is required. */
	public synchronized void setUpdate(int verCode, boolean required) {
		this.verCode = String.valueOf(verCode);
		this.updateTag = required ? "1" : "0";
	}

	/** Sets the people queued for a hall business (dm); the next DtllCx gives it. */
	public synchronized void setQueue(String dm, int pdrs) {
		hallByCode(dm).pdrs = pdrs;
	}

	/** Makes the action (e.g. "mainActionPhone_get_news.do") answer this returnCode 500 message; null undoes it. */
	public synchronized void setError(String action, String returnMsg) {
		setAnswer(action, returnMsg == null ? null : json(refusal(500, returnMsg)));
	}

	/** Makes the action answer this body as it is (e.g. text that is no JSON); null undoes it. */
	public synchronized void setAnswer(String action, String body) {
		if (body == null) {
			answers.remove(action);
		} else {
			answers.put(action, body);
		}
	}

	/** The feedback texts received, oldest first. */
	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	/** The bookings of the user (the texts mainActionPhone_order.do lists), oldest first. */
	public synchronized List<String> bookings(String taxpayerId) {
		return new ArrayList<>(bookings.getOrDefault(taxpayerId, List.of()));
	}

	/** The user's current password, or null for an unknown taxpayer id. */
	public synchronized String password(String taxpayerId) {
		User user = users.get(taxpayerId);
		return user == null ? null : user.password;
	}

	// ---- account actions ----

	private Map<String, Object> loadDate(Call c) {
		String apk = settings.getProperty("apkname", "");
		String fpcx = settings.getProperty("fpcxAddress", "");
		return ok("成功",
				"updateSoftInfo", obj("apkname", apk, "verCode", verCode, "updateTag", updateTag,
						"dowLowdApp", baseUrl() + APP + "download/" + apk),
				"fpcxAddress", fpcx.startsWith("/") ? baseUrl() + fpcx : fpcx);
	}

	private Map<String, Object> login(Call c) {
		String id = c.param("nsrxxsbh"), phone = c.param("phone"), password = c.param("password");
		if (id.isEmpty() || phone.isEmpty() || password.isEmpty()) {
			throw new Refusal(400, "请输入纳税人识别号、手机号和密码");
		}
		User user = users.get(id);
		if (user == null || !user.phone.equals(phone)) {
			throw new Refusal(400, "纳税人识别号或手机号不正确");
		}
		if (!user.password.equals(password)) {
			throw new Refusal(400, "密码错误，请重新输入");
		}
		if (c.sid != null) {
			sessions.remove(c.sid);
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder sid = new StringBuilder();
		for (byte b : bytes) {
			sid.append(String.format("%02X", b));
		}
		sessions.put(sid.toString(), user.id);
		c.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/; HttpOnly");
		return ok("登录成功", "nsrxxsbh", user.id, "phone", user.phone, "name", user.name);
	}

	private Map<String, Object> register(Call c) {
		String id = c.param("nsrxxsbh"), name = c.param("name"), phone = c.param("phone");
		if (id.isEmpty() || name.isEmpty() || phone.isEmpty()) {
			throw new Refusal(400, "请填写纳税人识别号、姓名和手机号");
		}
		if (!TAXPAYER_ID.matcher(id).matches()) {
			throw new Refusal(400, "纳税人识别号应为15至20位字母或数字");
		}
		if (!PHONE.matcher(phone).matches()) {
			throw new Refusal(400, "手机号格式不正确");
		}
		if (users.containsKey(id)) {
			throw new Refusal(400, "纳税人识别号 " + id + " 已注册，请直接登录");
		}
		String password = String.format("%06d", random.nextInt(1000000));
		users.put(id, new User(id, name, phone, password));
		return ok("注册成功，您的登录密码是 " + password + " ，请登录后及时修改密码");
	}

	private Map<String, Object> updatePwd(Call c) {
		User user = c.user();
		String oldPwd = c.param("oldpwd"), newPwd = c.param("newpwd");
		if (!user.password.equals(oldPwd)) {
			throw new Refusal(300, "原密码错误");
		}
		if (newPwd.length() < 6) {
			throw new Refusal(400, "新密码不能少于6位");
		}
		if (newPwd.equals(oldPwd)) {
			throw new Refusal(400, "新密码不能与原密码相同");
		}
		user.password = newPwd;
		sessions.values().removeIf(user.id::equals);
		return ok("密码修改成功，请重新登录");
	}

	private Map<String, Object> logout(Call c) {
		c.user();
		sessions.remove(c.sid);
		c.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
		return ok("已退出登录");
	}

	private Map<String, Object> order(Call c) {
		List<Object> list = new ArrayList<>();
		for (String text : bookings.getOrDefault(c.user().id, List.of())) {
			list.add(obj("msg", text));
		}
		return ok("成功", "yyorderInfo", list);
	}

	// ---- experts, hall and feedback ----

	private Map<String, Object> experts(Call c) {
		List<Object> list = new ArrayList<>();
		for (Expert e : experts.values()) {
			String from = day(e.from).format(DAY), to = day(e.to).format(DAY);
			list.add(obj("id", e.id, "name", e.name, "goods", e.goods, "sdates", from, "edates", to,
					"stimeam", from + "T" + e.amFrom, "etimeam", from + "T" + e.amTo,
					"stimepm", from + "T" + e.pmFrom, "etimepm", from + "T" + e.pmTo,
					"bookedNum", e.booked, "maxNum", e.max));
		}
		return ok("成功", "expertInfo", list);
	}

	private Map<String, Object> bookExpert(Call c) {
		User user = c.user();
		Expert e = experts.get(c.intParam("expertsId", null));
		if (e == null) {
			throw new Refusal(404, "没有该专家");
		}
		LocalDate date;
		try {
			date = LocalDate.parse(c.param("bookDate"), DAY);
		} catch (DateTimeParseException ex) {
			throw new Refusal(400, "预约日期应为 yyyy-MM-dd 格式");
		}
		LocalDate from = day(e.from), to = day(e.to);
		if (date.isBefore(LocalDate.now())) {
			throw new Refusal(400, "不能预约今天以前的日期");
		}
		if (date.isBefore(from) || date.isAfter(to)) {
			throw new Refusal(400, e.name + "专家的坐诊日期为 " + from.format(DAY) + " 至 " + to.format(DAY) + "，请另选日期");
		}
		String key = user.id + "/expert/" + e.id + "/" + date;
		if (bookingKeys.contains(key)) {
			throw new Refusal(400, "您已预约" + e.name + "专家 " + date.format(DAY) + " 的咨询");
		}
		if (e.booked >= e.max) {
			throw new Refusal(400, e.name + "专家的预约已满");
		}
		e.booked++;
		bookingKeys.add(key);
		book(user, "专家预约：" + e.name + "（" + e.goods + "） " + date.format(DAY) + " 上午 "
				+ e.amFrom.substring(0, 5) + "-" + e.amTo.substring(0, 5) + "，下午 " + e.pmFrom.substring(0, 5)
				+ "-" + e.pmTo.substring(0, 5));
		return ok("预约成功：您已预约" + e.name + "专家 " + date.format(DAY) + " 的咨询，请按时到场");
	}

	private Map<String, Object> hall(Call c) {
		String today = LocalDate.now().format(DAY);
		List<Object> list = new ArrayList<>();
		for (Hall h : halls) {
			list.add(obj("dm", h.dm, "mc", h.mc, "mx", h.mx, "pdrs", h.pdrs,
					"jzsj", today + " " + h.deadline + ":00.0", "canYY", h.canYY, "msg", h.msg));
		}
		return ok("成功", "ywdl", list);
	}

	private Map<String, Object> bookHall(Call c) {
		User user = c.user();
		Hall h = hallByCode(c.param("orderId"));
		if (h.canYY == 0) {
			throw new Refusal(400, h.msg.isEmpty() ? h.mc + "不可预约" : h.msg);
		}
		String today = LocalDate.now().format(DAY);
		String key = user.id + "/hall/" + h.dm + "/" + today;
		if (bookingKeys.contains(key)) {
			throw new Refusal(400, "您今天已预约" + h.mc + "，请勿重复预约");
		}
		bookingKeys.add(key);
		h.pdrs++;
		book(user, "大厅预约：" + h.mc + " " + today + "，排队第 " + h.pdrs + " 位");
		return ok("预约成功：" + h.mc + "，您前面还有 " + (h.pdrs - 1) + " 人");
	}

	private Map<String, Object> addFeedback(Call c) {
		String text = c.param("searchTitle");
		if (text.isEmpty()) {
			throw new Refusal(400, "意见内容不能为空");
		}
		feedback.add(text);
		return ok("谢谢您的宝贵意见！");
	}

	private void book(User user, String text) {
		bookings.computeIfAbsent(user.id, k -> new ArrayList<>()).add(text);
	}

	private Hall hallByCode(String dm) {
		for (Hall h : halls) {
			if (h.dm.equals(dm)) {
				return h;
			}
		}
		throw new Refusal(404, "没有该业务：" + dm);
	}

	// ---- paged lists ----

	private Map<String, Object> newsPage(Call c) {
		int list = c.intParam("requestid", null);
		String search = c.param("searchTitle");
		List<Object> items = new ArrayList<>();
		for (News n : news) {
			if (n.list() == list && n.title().contains(search)) {
				items.add(obj("id", n.id(), "title", n.title(), "content", n.content(), "time", newsTime(n)));
			}
		}
		return page(c, "news_list", items);
	}

	private Map<String, Object> categoryPage(Call c) {
		int list = c.intParam("requestid", null);
		String search = c.param("searchTitle");
		List<Object> items = new ArrayList<>();
		for (Category k : categories) {
			if (k.list() == list && k.name().contains(search)) {
				items.add(obj("id", k.id(), "name", k.name(), "time", k.time()));
			}
		}
		return page(c, "category_list", items);
	}

	private Map<String, Object> organizationPage(Call c) {
		int list = c.intParam("requestid", null);
		List<Object> items = new ArrayList<>();
		for (Org o : orgs) {
			if (o.list() == list) {
				List<Object> staff = new ArrayList<>();
				for (Staff s : o.staff()) {
					staff.add(obj("id", s.id(), "cid", s.cid(), "name", s.name(), "email", s.email(), "tel", s.tel()));
				}
				Map<String, Object> item = obj("id", o.id(), "address", o.address(), "companyname", o.name(),
						"content", o.content(), "tel", o.tel(), "path", o.path().replace("{server}", baseUrl()),
						"companyMxList", staff);
				if (!o.shortName().isEmpty()) {
					item.put("shortname", o.shortName());
				}
				items.add(item);
			}
		}
		return page(c, "Organization_lsit", items);
	}

	/** Page pageNum (from 1) of the items; an empty result has total_page and total_number 0. */
	private Map<String, Object> page(Call c, String key, List<Object> items) {
		int pageNum = c.intParam("pageNum", 1);
		if (pageNum < 1) {
			throw new Refusal(400, "pageNum 应从1开始");
		}
		int from = Math.min((pageNum - 1) * PAGE_SIZE, items.size());
		int to = Math.min(from + PAGE_SIZE, items.size());
		return ok("成功", "page_num", pageNum, "total_page", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE,
				"total_number", items.size(), key, items.subList(from, to));
	}

	/** The item's time; a bare day of month (the filing calendar) is that day of the current month. */
	private static String newsTime(News n) {
		if (n.time().matches("\\d{1,2}")) {
			LocalDate today = LocalDate.now();
			int day = Math.min(Integer.parseInt(n.time()), today.lengthOfMonth());
			return today.withDayOfMonth(day).format(DAY) + "T09:00:00";
		}
		return n.time();
	}

	/** A day given as yyyy-MM-dd or as a number of days from today (e.g. -7, +60). */
	private static LocalDate day(String value) {
		return value.matches("[+-]?\\d+") ? LocalDate.now().plusDays(Integer.parseInt(value.replace("+", "")))
				: LocalDate.parse(value, DAY);
	}

	// ---- pages ----

	private Reply webPage(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		if (path.equals(APP + "news_detail.jsp")) {
			for (News n : news) {
				if (n.id().equals(params.get("id"))) {
					return html(n.title(), "<p>" + esc(newsTime(n).substring(0, 10)) + "</p><p>" + esc(n.content()) + "</p>");
				}
			}
		} else if (path.equals(APP + "organization.jsp")) {
			for (Org o : orgs) {
				if (o.id().equals(params.get("id"))) {
					return html(o.name(), "<p>地址：" + esc(o.address()) + "</p><p>电话：" + esc(o.tel())
							+ "</p><p>" + esc(o.content()) + "</p>");
				}
			}
		} else if (path.equals(APP + "fpcx.html")) {
			String code = params.getOrDefault("fpdm", "").trim(), number = params.getOrDefault("fphm", "").trim();
			String result = code.isEmpty() && number.isEmpty() ? ""
					: "<p>未查询到发票代码 " + esc(code) + "、发票号码 " + esc(number) + " 的发票，请核对后重试。</p>";
			return html("发票查询", "<form method=\"get\" action=\"fpcx.html\"><p>发票代码：<input name=\"fpdm\"></p>"
					+ "<p>发票号码：<input name=\"fphm\"></p><p><input type=\"submit\" value=\"查询\"></p></form>" + result);
		} else if (path.equals("/ggfw/ggfw_findASurvey.do") && "3250".equals(params.get("id"))) {
			if (exchange.getRequestMethod().equals("POST")) {
				return html("纳税人满意度调查", "<p>感谢您参与调查！</p>");
			}
			return html("纳税人满意度调查", "<form method=\"post\" action=\"ggfw_findASurvey.do?id=3250\">"
					+ "<p>1. 您对办税服务厅的服务是否满意？</p><p><label><input type=\"radio\" name=\"q1\" value=\"1\">满意</label>"
					+ "<label><input type=\"radio\" name=\"q1\" value=\"2\">一般</label>"
					+ "<label><input type=\"radio\" name=\"q1\" value=\"3\">不满意</label></p>"
					+ "<p>2. 您的意见和建议：</p><p><textarea name=\"q2\"></textarea></p>"
					+ "<p><input type=\"submit\" value=\"提交\"></p></form>");
		} else if (path.equals(APP + "download/" + settings.getProperty("apkname"))) {
			File apk = new File(dataDir, settings.getProperty("apkname"));
			if (apk.isFile()) {
				return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
			}
		}
		return null;
	}

	private static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			Reply reply;
			synchronized (this) {
				reply = webPage(exchange, path, params);
				String action = path.startsWith(APP) ? path.substring(APP.length()) : "";
				if (reply == null && actions.containsKey(action)) {
					String body = answers.get(action);
					if (body == null) {
						Map<String, Object> answer;
						try {
							answer = actions.get(action).apply(new Call(params, sessionId(exchange), exchange));
						} catch (Refusal r) {
							answer = refusal(r.code, r.getMessage());
						}
						body = json(answer);
					}
					reply = new Reply(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (reply == null) {
				reply = new Reply(404, "text/plain; charset=utf-8", ("没有 " + path).getBytes(StandardCharsets.UTF_8));
			}
			exchange.getResponseHeaders().set("Content-Type", reply.type());
			exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			exchange.getResponseBody().write(reply.body());
		} catch (RuntimeException e) {
			byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	private static String sessionId(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE) && !pair[1].isEmpty()) {
					return pair[1];
				}
			}
		}
		return null;
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// ---- JSON ----

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> ok(String message, Object... keysAndValues) {
		Map<String, Object> map = obj("returnCode", 200, "returnMsg", message);
		map.putAll(obj(keysAndValues));
		return map;
	}

	private static Map<String, Object> refusal(int code, String message) {
		return obj("returnCode", code, "returnMsg", message);
	}

	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		writeJson(out, value);
		return out.toString();
	}

	private static void writeJson(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map<?, ?> map) {
			out.append('{');
			String sep = "";
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				out.append(sep);
				writeJson(out, String.valueOf(entry.getKey()));
				out.append(':');
				writeJson(out, entry.getValue());
				sep = ",";
			}
			out.append('}');
		} else if (value instanceof List<?> list) {
			out.append('[');
			String sep = "";
			for (Object item : list) {
				out.append(sep);
				writeJson(out, item);
				sep = ",";
			}
			out.append(']');
		} else {
			out.append('"');
			for (char ch : value.toString().toCharArray()) {
				switch (ch) {
				case '"' -> out.append("\\\"");
				case '\\' -> out.append("\\\\");
				case '\n' -> out.append("\\n");
				case '\r' -> out.append("\\r");
				case '\t' -> out.append("\\t");
				default -> out.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
				}
			}
			out.append('"');
		}
	}

	// ---- data files ----

	private void load() {
		try (Reader in = new InputStreamReader(Files.newInputStream(new File(dataDir, "settings.properties").toPath()),
				StandardCharsets.UTF_8)) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + dataDir + "/settings.properties", e);
		}
		verCode = settings.getProperty("verCode", "1");
		updateTag = settings.getProperty("updateTag", "0");
		for (String[] f : rows("users.txt", 4)) {
			users.put(f[0], new User(f[0], f[1], f[2], f[3]));
		}
		for (String[] f : rows("news.txt", 5)) {
			news.add(new News(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4]));
		}
		for (String[] f : rows("categories.txt", 4)) {
			categories.add(new Category(Integer.parseInt(f[0]), f[1], f[2], f[3]));
		}
		Map<String, List<Staff>> staff = new HashMap<>();
		for (String[] f : rows("staff.txt", 5)) {
			staff.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new Staff(f[1], f[0], f[2], f[3], f[4]));
		}
		for (String[] f : rows("organizations.txt", 8)) {
			orgs.add(new Org(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4], f[5], f[6], f[7],
					staff.getOrDefault(f[1], List.of())));
		}
		for (String[] f : rows("experts.txt", 10)) {
			experts.put(Integer.parseInt(f[0]), new Expert(f));
		}
		for (String[] f : rows("hall.txt", 7)) {
			halls.add(new Hall(f));
		}
	}

	/** The records of a data file: lines of "|"-separated fields; blank lines and "#" comments skipped. */
	private List<String[]> rows(String name, int fields) {
		List<String> lines;
		try {
			lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + dataDir + "/" + name, e);
		}
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).strip();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f.length != fields) {
				throw new IllegalArgumentException(name + ":" + (i + 1) + ": " + fields + " fields expected, not " + f.length);
			}
			for (int j = 0; j < f.length; j++) {
				f[j] = f[j].strip();
			}
			rows.add(f);
		}
		return rows;
	}
}
