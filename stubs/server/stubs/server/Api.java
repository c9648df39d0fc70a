package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One handler per endpoint the app calls. Each answers in the shape that the matching parse or
 * decode method of com.gardenix.common.serverapi.ServiceUtils reads ({"code":200,"data":...}),
 * computed from the request and the store. Paths are the same on every host the app names.
 */
final class Api {
	static final String IMG = "http://img.example/img/";
	static final String VIDEO = "http://img.example/video/";
	static final String WEB = "http://www.service.example";
	static final String UPLOAD_ENDPOINT = "http://upload.example";
	static final String UPLOAD_BUCKET = "yue";
	static final String PACKAGE_URL = "http://api.package-host.example/mobile/package/";

	static final int PAGE_GOODS_LIST = 1220101, PAGE_SERVICE = 1220102, PAGE_SELLER = 1220103,
			PAGE_CHAT = 1220021, PAGE_ORDER_DETAIL = 1220142, PAGE_ACTIVITY = 1220152;

	/** Order states (v340.deal.OrderConstant). */
	static final int UNPAID = 0, TO_CONFIRM = 1, CHECKIN = 2, CLOSED = 7, COMPLETED = 8, TO_COMMENT = 10, TO_RECEIVE = 11;

	interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** An answer other than code 200: 205 token expired, 216 logged out, 401 not logged in, 400 bad request. */
	static final class ApiError extends Exception {
		final int code;

		ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final Store store;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final ApiHome home;

	Api(Store store) {
		this.store = store;
		// start: home page, location, token, ads, skin, keepalive, statistics switch, reminders
		route(this::homepage, "/mobile_app/customer/common/homepage_index.php");
		route(this::locationByGps, "/mobile_app/event/get_location_by_gps.php");
		route(this::locations, "/mobile_app/event/get_location.php");
		route(this::supportLocations, "/mobile_app/customer/sell_location.php");
		route(this::ads, "/mobile_app/customer/buyer_spread.php");
		route(this::skin, "/mobile_app/customer/common/change_skin.php");
		route(this::refreshToken, "/app/token.php");
		route(this::keepalive, "/mobile_app/customer/mobile_switch.php");
		route(this::statSwitch, "/mobile_app/customer/statistic_behavior.php");
		route(this::pendingMessages, "/mobile_app/customer/trade_point.php");
		route(this::blacklist, "/mobile_app/user/get_blacklist.php");
		route(this::resourcePackageInfo, "/mobile/package/android_package.php", "/mobile/package/beta_info.php");
		// account
		route(this::login, "/customer/login.php");
		route(this::register, "/customer/reg.php");
		route(this::resetPassword, "/customer/reset.php");
		route(this::sendVerifyCode, "/mobile_app/merchant/sent_verify_code.php");
		route(this::checkVerifyCode, "/mobile_app/merchant/verify_phone_code.php");
		route(this::logout, "/mobile_app/customer/logout.php");
		// search, sellers and services
		new ApiSearch(this, store).register(routes);
		route(this::serviceDetail, "/mobile_app/customer/service/sell_services.php");
		route(this::sellerHome, "/mobile_app/customer/trade_seller.php");
		route(this::sellerServices, "/mobile_app/customer/sell_services_list.php");
		route(this::favourite, "/mobile_app/customer/favor_operate.php");
		// orders, payment pages, evaluation, refunds, tickets, member centre, points, sign-in
		new ApiOrders(this, store).register(routes);
		// uploads
		route(this::uploadToken, "/mobile_app/user/get_upload_token.php");
		// mine, settings, QR code, share report
		new ApiMine(this, store).register(routes);
		// home feed, category and seller list pages
		home = new ApiHome(this, store);
		home.register(routes);
		// chat: IM token and IM server, chat users, message record, blacklist, reports
		new ApiChat(this, store).register(routes);
		// account binding, accounts tied together, professions
		new ApiAccount(this, store).register(routes);
		// seller detail, service lists, comments, favourite lists, buyer home, profile edit and its uploads
		new ApiSellers(this, store).register(routes);
		// discovery feed, article likes, activity rosters, coupons of a service
		new ApiDiscover(this, store).register(routes);
		// app update: the newest version and its apk
		new ApiUpdate(store).register(routes);
	}

	private void route(Handler h, String... paths) {
		for (String p : paths)
			routes.put(p, h);
	}

	Response handle(Request r) throws Exception {
		if (r.path.startsWith("/img/"))
			return image(r);
		if (r.path.startsWith("/video/"))
			return video(r);
		if ("PUT".equals(r.method))
			return ossPut(r);
		byte[] object = store.objects.get(r.host + r.path);
		if (object != null && "GET".equals(r.method))
			return new Response(200, store.objectTypes.get(r.host + r.path), object);
		if (r.path.matches("/plugins/[^/]+/update\\.xml"))
			return pluginList();
		if (r.path.startsWith("/mobile/package/") && r.path.endsWith(".zip"))
			return new Response(200, "application/zip", Media.resourcePackage(r.path.replaceAll(".*yue_(.*)\\.zip", "$1")));
		if (r.path.startsWith("/mobile/package/") && r.path.endsWith(".apk"))
			return ApiUpdate.apk(r, store);
		if (r.path.endsWith(".css") || r.path.endsWith("/phone_tj.php") || r.path.endsWith("/phone_tj_post.php"))
			return statistics(r);
		// a shared page of a seller, a service or a buyer has one handler for every id
		Handler h = routes.get(r.path.replaceFirst("^(/mall/(seller|goods|buyer)/)[0-9]+\\.html$", "$1"));
		if (h == null)
			return Response.text(404, "text/plain; charset=utf-8", "stubs server: no handler for " + r.path);
		try {
			Object answer = h.handle(r);
			return answer instanceof Response ? (Response) answer : Response.json(answer);
		} catch (ApiError e) {
			return Response.json(obj("code", e.code, "message", e.getMessage(), "data", obj("result", 0, "message", e.getMessage())));
		}
	}

	// ---- helpers ----

	static Map<String, Object> ok(Object data) {
		return obj("code", 200, "message", "success", "data", data);
	}

	/** A result as decodeResultMessage reads it: code/result 1 for success, msg/message the text. */
	static Map<String, Object> result(boolean success, String message) {
		int code = success ? 1 : 0;
		return ok(obj("code", code, "result", code, "msg", message, "message", message));
	}

	static String img(Object name) {
		return IMG + name + ".png";
	}

	static String img(Object name, int w, int h) {
		if (s(name).startsWith("http"))
			return s(name); // a picture the user uploaded
		return IMG + name + ".png?w=" + w + "&h=" + h;
	}

	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	static String page(int pid, String... params) {
		StringBuilder sb = new StringBuilder("yueyue://goto?type=inner_app&pid=").append(pid);
		for (int i = 0; i + 1 < params.length; i += 2)
			sb.append('&').append(params[i]).append('=').append(enc(params[i + 1]));
		return sb.toString();
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int i(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : o == null || s(o).isEmpty() ? 0 : Integer.parseInt(s(o));
	}

	static double d(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : o == null || s(o).isEmpty() ? 0 : Double.parseDouble(s(o));
	}

	static <T> List<T> pageOf(List<T> all, int[] limit) {
		int from = Math.min(Math.max(0, limit[0]), all.size());
		int to = Math.min(all.size(), from + Math.max(0, limit[1]));
		return new ArrayList<T>(all.subList(from, to));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The logged-in account of the request, or null for a guest; a wrong or old token is an error. */
	Map<String, Object> user(Request r) throws ApiError {
		String uid = r.str("user_id");
		if (uid.isEmpty() || uid.equals("0"))
			return null;
		Map<String, Object> session = store.sessions.get(r.str("access_token"));
		if (session == null || !uid.equals(session.get("user_id")))
			throw new ApiError(205, "token 无效");
		if (((Number) session.get("expire")).longValue() < System.currentTimeMillis() / 1000)
			throw new ApiError(205, "token 过期");
		return store.account(uid);
	}

	Map<String, Object> requireUser(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		if (u == null)
			throw new ApiError(401, "请先登录");
		return u;
	}

	String locationOf(Request r, Map<String, Object> user) {
		String loc = r.str("location_id");
		if (store.find("cities", "location_id", loc) == null && user != null)
			loc = s(user.get("location_id"));
		if (store.find("cities", "location_id", loc) == null)
			loc = s(store.list("cities").get(0).get("location_id"));
		return loc;
	}

	Map<String, Object> seller(Object id) {
		return store.find("sellers", "user_id", id);
	}

	Map<String, Object> category(Object typeId) {
		return store.find("categories", "type_id", typeId);
	}

	/** Services on show, optionally only those of one city (the seller's city). */
	List<Map<String, Object>> services(String locationId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : store.list("services")) {
			Map<String, Object> seller = seller(g.get("seller_id"));
			if (i(g.get("is_show")) == 1 && (locationId == null || (seller != null && locationId.equals(seller.get("location_id")))))
				l.add(g);
		}
		return l;
	}

	static void sortBySales(List<Map<String, Object>> l) {
		l.sort(Comparator.comparingInt((Map<String, Object> g) -> i(g.get("buy_num"))).reversed());
	}

	int tradeCount(String sellerId) {
		int n = 0;
		for (Map<String, Object> g : store.list("services"))
			if (sellerId.equals(g.get("seller_id")))
				n += i(g.get("buy_num"));
		return n;
	}

	int serviceCount(String sellerId) {
		int n = 0;
		for (Map<String, Object> g : store.list("services"))
			if (sellerId.equals(g.get("seller_id")) && i(g.get("is_show")) == 1)
				n++;
		return n;
	}

	/** A service as a home page module item (PageDataInfo.BannerInfo). */
	Map<String, Object> exhibitItem(Map<String, Object> g) {
		Map<String, Object> seller = seller(g.get("seller_id"));
		@SuppressWarnings("unchecked")
		List<Object> images = (List<Object>) g.get("images");
		return obj("goods_id", g.get("goods_id"), "title", g.get("title"), "img", img(images.get(0), 360, 360),
				"url", page(PAGE_SERVICE, "goods_id", s(g.get("goods_id"))), "desc", "￥" + g.get("price"),
				"unit", "/" + g.get("unit"), "rating", d(g.get("score")), "seller", seller.get("name"),
				"seller_avatar", img(seller.get("avatar"), 96, 96), "seller_level", img("level_" + seller.get("level"), 36, 36),
				"seller_url", page(PAGE_SELLER, "seller_user_id", s(seller.get("user_id"))), "is_finish", i(g.get("is_finish")));
	}

	/** A service as a list item (ServiceUtils.parseGoodsList). */
	Map<String, Object> goodsItem(Map<String, Object> g) {
		Map<String, Object> seller = seller(g.get("seller_id"));
		Map<String, Object> type = category(g.get("type_id"));
		@SuppressWarnings("unchecked")
		List<Object> images = (List<Object>) g.get("images");
		return obj("goods_id", g.get("goods_id"), "images", img(images.get(0), 360, 360), "titles", g.get("title"),
				"seller", seller.get("name"), "prices", "￥" + g.get("price"), "original_prices", "￥" + g.get("original_price"),
				"rate", s(g.get("price")), "unit", "/" + g.get("unit"), "is_show", s(g.get("is_show")), "score", i(g.get("score")),
				"link", page("42".equals(g.get("type_id")) ? PAGE_ACTIVITY : PAGE_SERVICE, "goods_id", s(g.get("goods_id"))), "buy_num", "已售" + g.get("buy_num"),
				"seller_id", seller.get("user_id"), "seller_avatar", img(seller.get("avatar"), 96, 96),
				"seller_level", img("level_" + seller.get("level"), 36, 36), "start_time", s(g.get("start_time")), "is_finish", i(g.get("is_finish")),
				"service_type", obj("icon", img(type.get("image"), 48, 48), "service_name", type.get("name")));
	}

	Map<String, Object> storeItem(Map<String, Object> seller) {
		String id = s(seller.get("user_id"));
		return obj("seller_id", id, "user_id", id, "name", seller.get("name"), "cover", img(seller.get("cover"), 720, 360),
				"score", d(seller.get("score")), "trade_num", String.valueOf(tradeCount(id)), "goods_num", String.valueOf(serviceCount(id)),
				"link", page(PAGE_SELLER, "seller_user_id", id));
	}

	// ---- start ----

	Object homepage(Request r) throws ApiError {
		String loc = locationOf(r, user(r));
		List<Object> modules = new ArrayList<Object>();
		List<Object> banners = new ArrayList<Object>();
		for (Map<String, Object> b : store.list("banners"))
			banners.add(obj("title", b.get("title"), "img", img(b.get("image"), 720, 300), "url", b.get("url")));
		modules.add(obj("style", 1, "title", "", "exhibit", banners));
		List<Object> cats = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("categories"))
			cats.add(obj("title", c.get("name"), "img", img(c.get("image"), 96, 96),
					"url", page(PAGE_GOODS_LIST, "type_id", s(c.get("type_id")), "title", s(c.get("name")))));
		modules.add(obj("style", 4, "title", "分类", "exhibit", cats));
		modules.add(home.entryModule());
		List<Map<String, Object>> hot = services(loc);
		List<Object> hotItems = new ArrayList<Object>();
		List<Object> events = new ArrayList<Object>();
		sortBySales(hot);
		for (Map<String, Object> g : hot) {
			if ("42".equals(g.get("type_id")))
				events.add(exhibitItem(g));
			else if (hotItems.size() < 6)
				hotItems.add(exhibitItem(g));
		}
		if (!hotItems.isEmpty())
			modules.add(obj("style", 7, "title", "热门服务", "more_title", "更多", "more", ApiSearch.styleSearchLink(), "exhibit", hotItems));
		if (!events.isEmpty())
			modules.add(obj("style", 7, "title", "约拍活动", "exhibit", events));
		return ok(obj("list", modules, "search_url", ApiSearch.searchLink(""), "rand_str", store.randomHex(4), "location_id", loc));
	}

	Object locationByGps(Request r) throws ApiError {
		double lat = r.dbl("lat", Double.NaN), lng = r.dbl("long", Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lng))
			throw new ApiError(400, "缺少经纬度");
		Map<String, Object> best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Map<String, Object> c : store.list("cities")) {
			double dy = d(c.get("lat")) - lat, dx = (d(c.get("lng")) - lng) * Math.cos(Math.toRadians(lat));
			double distance = dx * dx + dy * dy;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = c;
			}
		}
		return ok(obj("location_id", obj("location_id", best.get("location_id"), "city", best.get("name"), "is_open", i(best.get("is_open")))));
	}

	Object locations(Request r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("cities"))
			if (i(c.get("is_open")) == 1)
				l.add(obj("location_id", c.get("location_id"), "name", c.get("name")));
		return ok(l);
	}

	Object supportLocations(Request r) {
		List<Object> open = new ArrayList<Object>();
		Map<String, List<Object>> byProvince = new java.util.LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> c : store.list("cities")) {
			Map<String, Object> item = obj("location_id", c.get("location_id"), "name", c.get("name"));
			if (i(c.get("is_open")) == 1)
				open.add(item);
			else
				byProvince.computeIfAbsent(s(c.get("province")), k -> new ArrayList<Object>()).add(item);
		}
		List<Object> other = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byProvince.entrySet())
			other.add(obj("title", e.getKey(), "items", e.getValue()));
		return ok(obj("service", obj("title", "已开通服务的城市", "list", open), "other", obj("title", "其他城市", "list", other)));
	}

	Object ads(Request r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> a : store.list("ads")) {
			boolean boot = "bootscreen".equals(a.get("location"));
			l.add(obj("id", a.get("id"), "location", a.get("location"), "image", img(a.get("image"), boot ? 720 : 600, boot ? 1280 : 800),
					"url", a.get("url"), "time_start", a.get("time_start"), "time_end", a.get("time_end")));
		}
		return ok(obj("ads", l));
	}

	Object skin(Request r) {
		Map<String, Object> skin = new java.util.LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : store.map("skin").entrySet())
			skin.put(e.getKey(), s(e.getValue()).startsWith("#") ? e.getValue() : img(e.getValue(), 96, 96));
		return ok(skin);
	}

	Object refreshToken(Request r) throws ApiError {
		String uid = r.str("user_id");
		for (Iterator<Map<String, Object>> it = store.sessions.values().iterator(); it.hasNext();) {
			Map<String, Object> s = it.next();
			if (uid.equals(s.get("user_id")) && r.str("refresh_token").equals(s.get("refresh_token"))) {
				it.remove();
				Map<String, Object> fresh = store.openSession(uid);
				return ok(obj("access_token", fresh.get("token"), "expire_time", s(fresh.get("expire")), "refresh_token", fresh.get("refresh_token")));
			}
		}
		throw new ApiError(216, "登录已失效，请重新登录");
	}

	Object keepalive(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		store.events.add("keepalive " + (u == null ? "guest" : u.get("user_id")) + " " + r.str("os") + " " + r.str("appver"));
		return ok(obj("result", "OK"));
	}

	Object statSwitch(Request r) {
		return ok(obj("baidu_tongji", i(store.map("config").get("baidu_tongji"))));
	}

	/** Reminders for the user's orders that wait for them: pay, check in, comment. */
	Object pendingMessages(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		Map<String, Map<String, Object>> bySeller = new java.util.LinkedHashMap<String, Map<String, Object>>();
		if (u != null) {
			for (Map<String, Object> o : store.list("orders")) {
				int status = i(o.get("status"));
				if (!u.get("user_id").equals(o.get("user_id")) || (status != UNPAID && status != CHECKIN && status != TO_COMMENT))
					continue;
				Map<String, Object> g = store.find("services", "goods_id", o.get("goods_id"));
				Map<String, Object> seller = seller(g.get("seller_id"));
				Map<String, Object> entry = bySeller.computeIfAbsent(s(seller.get("user_id")),
						k -> obj("user_id", k, "title", seller.get("name"), "msg_list", new ArrayList<Object>()));
				@SuppressWarnings("unchecked")
				List<Object> msgs = (List<Object>) entry.get("msg_list");
				msgs.add(obj("str", g.get("title"), "status", statusText(status),
						"url", page(PAGE_ORDER_DETAIL, "order_sn", s(o.get("order_sn")))));
			}
		}
		return ok(obj("list", new ArrayList<Object>(bySeller.values())));
	}

	Object blacklist(Request r) throws ApiError {
		Map<String, Object> u = requireUser(r);
		List<Object> l = new ArrayList<Object>();
		Object black = u.get("blacklist");
		if (black instanceof List)
			for (Object id : (List<?>) black)
				l.add(obj("user_id", id));
		return ok(obj("list", l));
	}

	/** The web resource package the app should have (top-level fields, as UpdateService reads them). */
	Object resourcePackageInfo(Request r) {
		Map<String, Object> c = store.map("config");
		String ver = s(c.get("package_ver"));
		String url = PACKAGE_URL + "yue_" + ver + ".zip";
		String tips = s(c.get("app_update_tips"));
		return obj("packageVer", ver, "packageForceUpdate", s(c.get("package_force")), "packageUrl", url, "no_wifi_packageUrl", url,
				"enterUrl", WEB + "/mobile/index.html", "no_wifi_enterUrl", WEB + "/mobile/index.html",
				"isShowAppTips", tips.isEmpty() ? "0" : "1", "appUpdateTips", tips);
	}

	/** Module jars per page id (framework.module.ModuleLoader reads update.xml). */
	Response pluginList() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		Object plugins = store.map("config").get("plugins");
		if (plugins instanceof List) {
			for (Object o : (List<?>) plugins) {
				Map<?, ?> p = (Map<?, ?>) o;
				sb.append("<jar><pid>").append(p.get("pid")).append("</pid><url>").append(p.get("url")).append("</url><time>")
						.append(p.get("time")).append("</time><cname>").append(p.get("cname")).append("</cname><force>")
						.append(Boolean.TRUE.equals(p.get("force")) ? 1 : 0).append("</force></jar>\n");
			}
		}
		return Response.text(200, "text/xml; charset=utf-8", sb.append("</update>\n").toString());
	}

	Response statistics(Request r) {
		store.events.add(r.host + r.path + (r.fields.isEmpty() ? "" : " " + r.fields));
		// the offline upload (CountCoreV2.sendOffline): a text file "tongji", the common values, then one event a line
		byte[] upload = r.files.get("tongji");
		if (upload != null)
			for (String line : new String(upload, StandardCharsets.UTF_8).split("\r\n"))
				store.events.add(r.host + r.path + " " + line);
		// CountCoreV2 deletes the uploaded events only when the answer says "OK"
		return Response.text(200, "text/plain", "OK");
	}

	Response image(Request r) throws Exception {
		String name = r.path.substring(5).replaceAll("\\.[a-z]+$", "");
		int w = Math.max(8, Math.min(1024, r.num("w", 240))), h = Math.max(8, Math.min(1024, r.num("h", 240)));
		return new Response(200, "image/png", Media.png(name, w, h)).header("Cache-Control", "max-age=86400");
	}

	Response video(Request r) throws Exception {
		String name = r.path.substring(7).replaceAll("\\.[a-z0-9]+$", "");
		Map<String, Object> article = store.find("articles", "video", name);
		int seconds = r.num("s", article != null ? i(article.get("video_seconds")) : 30);
		return new Response(200, "video/mp4", Media.mp4(seconds * 1000L, r.num("w", 640), r.num("h", 360)));
	}

	// ---- account ----

	Map<String, Object> loginInfo(Map<String, Object> account, Map<String, Object> session, String msg) {
		boolean seller = store.find("sellers", "user_id", account.get("user_id")) != null;
		return ok(obj("code", 1, "msg", msg, "app_access_token", session.get("token"), "app_expire_time", s(session.get("expire")),
				"refresh_token", session.get("refresh_token"), "user_id", account.get("user_id"),
				"nickname", seller ? account.get("name") : account.get("nickname"), "location_id", account.get("location_id"),
				"role", seller ? "seller" : s(account.get("role")), "user_icon", img(seller ? account.get("avatar") : account.get("icon"), 96, 96),
				"cellphone", account.get("phone")));
	}

	Object login(Request r) {
		Map<String, Object> a = store.accountByPhone(r.str("phone"));
		if (a == null || !r.str("pwd").equals(a.get("pwd")))
			return ok(obj("code", 0, "msg", "账号或密码错误"));
		return loginInfo(a, store.openSession(s(a.get("user_id"))), "登录成功");
	}

	/** The code sent for the phone and purpose, if it is still good. */
	boolean codeMatches(String phone, String code, String purpose) {
		Map<String, Object> c = store.verifyCodes.get(phone);
		return c != null && !code.isEmpty() && code.equals(c.get("code")) && (purpose == null || purpose.equals(c.get("reset")))
				&& ((Number) c.get("expire")).longValue() > System.currentTimeMillis();
	}

	Object sendVerifyCode(Request r) {
		String phone = r.str("phone");
		String purpose = r.str("reset").isEmpty() ? "0" : r.str("reset");
		if (!phone.matches("1\\d{10}"))
			return result(false, "请输入正确的手机号码");
		boolean known = store.accountByPhone(phone) != null;
		// 0 register and 2 bind a new phone need an unused number; 1 reset and 3 bind an account need a known one
		// -1: the number has an account already (the register page offers to log in with it)
		if ((purpose.equals("0") || purpose.equals("2")) && known)
			return ok(obj("code", -1, "result", -1, "msg", "该手机号码已注册", "message", "该手机号码已注册"));
		if ((purpose.equals("1") || purpose.equals("3")) && !known)
			return result(false, "该手机号码未注册");
		String code = store.randomDigits(6);
		store.verifyCodes.put(phone, obj("code", code, "reset", purpose, "expire", System.currentTimeMillis() + 10 * 60 * 1000L));
		System.out.println("[stubs] verify code for " + phone + ": " + code);
		return result(true, "验证码已发送");
	}

	Object checkVerifyCode(Request r) {
		if (codeMatches(r.str("phone"), r.str("verify_code"), null))
			return result(true, "验证成功");
		return result(false, "验证码错误或已过期");
	}

	Object register(Request r) {
		String phone = r.str("phone");
		String pwd = r.str("pwd");
		if (store.accountByPhone(phone) != null)
			return ok(obj("code", 0, "msg", "该手机号码已注册"));
		if (!codeMatches(phone, r.str("verify_code"), "0"))
			return ok(obj("code", 0, "msg", "验证码错误或已过期"));
		if (pwd.length() < 6)
			return ok(obj("code", 0, "msg", "密码至少6位"));
		store.verifyCodes.remove(phone);
		long last = 0;
		for (Map<String, Object> other : store.list("users"))
			last = Math.max(last, Long.parseLong(s(other.get("user_id"))));
		String id = String.valueOf(last + 1);
		Map<String, Object> u = obj("user_id", id, "phone", phone, "pwd", pwd, "nickname", "用户" + phone.substring(7),
				"role", r.str("role").isEmpty() ? "buyer" : r.str("role"), "location_id", store.list("cities").get(0).get("location_id"),
				"icon", "avatar_" + id, "level", "1", "points", 0L, "balance", "0.00", "blacklist", new ArrayList<Object>());
		store.list("users").add(u);
		return loginInfo(u, store.openSession(id), "注册成功");
	}

	Object resetPassword(Request r) {
		String phone = r.str("phone");
		Map<String, Object> a = store.accountByPhone(phone);
		if (a == null)
			return ok(obj("code", 0, "msg", "该手机号码未注册"));
		if (!codeMatches(phone, r.str("verify_code"), "1"))
			return ok(obj("code", 0, "msg", "验证码错误或已过期"));
		if (r.str("pwd").length() < 6)
			return ok(obj("code", 0, "msg", "密码至少6位"));
		store.verifyCodes.remove(phone);
		a.put("pwd", r.str("pwd"));
		// the old sessions end with the old password
		store.sessions.values().removeIf(s -> a.get("user_id").equals(s.get("user_id")));
		return loginInfo(a, store.openSession(s(a.get("user_id"))), "密码已重置");
	}

	Object logout(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		if (u != null)
			store.sessions.remove(r.str("access_token"));
		return ok(obj("result", "OK"));
	}

	// ---- sellers, services ----

	@SuppressWarnings("unchecked")
	Object serviceDetail(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		Map<String, Object> g = store.find("services", "goods_id", r.str("goods_id"));
		if (g == null)
			return ok(obj("result", 0, "message", "服务不存在"));
		String id = s(g.get("goods_id"));
		Map<String, Object> seller = seller(g.get("seller_id"));
		Map<String, Object> type = category(g.get("type_id"));
		List<Object> preview = new ArrayList<Object>();
		for (Object name : (List<Object>) g.get("images"))
			preview.add(obj("original", img(name, 720, 720), "thumb", img(name, 240, 240)));
		List<Object> standards = new ArrayList<Object>();
		for (Map<String, Object> st : (List<Map<String, Object>>) g.get("standards"))
			standards.add(obj("id", st.get("id"), "standard", st.get("name"), "prices", "￥" + st.get("price"), "unit", "/" + g.get("unit"),
					"stock_num", s(st.get("stock"))));
		Map<String, Object> latest = null;
		int ratingSum = 0, ratings = 0;
		for (Map<String, Object> c : store.list("comments")) {
			if (!id.equals(c.get("goods_id")))
				continue;
			ratingSum += i(c.get("rating"));
			ratings++;
			latest = c;
		}
		Map<String, Object> business = obj("merit", obj("title", "服务评价", "value", ratings == 0 ? 0.0 : (double) ratingSum / ratings),
				"request", page(ApiSellers.PAGE_COMMENTS, "goods_id", id),
				"totaltrade", obj("title", "成交", "value", g.get("buy_num") + "单"));
		if (latest != null) {
			Map<String, Object> buyer = store.account(s(latest.get("user_id")));
			boolean anonymous = Boolean.TRUE.equals(latest.get("anonymous"));
			List<Object> imgs = new ArrayList<Object>();
			for (Object name : (List<Object>) latest.get("images"))
				imgs.add(obj("small", img(name, 160, 160), "big", img(name, 720, 720)));
			business.put("appraise", obj("customer", anonymous ? ApiSellers.ANONYMOUS : buyer.get("nickname"), "avatar", anonymous ? "" : img(buyer.get("icon"), 96, 96),
					"buy_detail", g.get("title"), "rating", d(latest.get("rating")), "comment", latest.get("comment"),
					"add_time", latest.get("add_time"), "images", imgs));
		}
		boolean favourite = u != null && store.favourites(store.favouriteGoods, s(u.get("user_id"))).contains(id);
		String sellerId = s(seller.get("user_id"));
		Map<String, Object> data = obj("result", 1, "message", "", "goods_id", id, "is_show", i(g.get("is_show")),
				"show_str", i(g.get("is_show")) == 1 ? "立即预约" : "已下架", "preview", preview,
				"goods_type", obj("name", type.get("name"), "color", "#ff6600", "link", page(PAGE_GOODS_LIST, "type_id", s(type.get("type_id")), "title", s(type.get("name")))),
				"title", g.get("title"), "prices", "￥" + g.get("price"), "original_prices", "￥" + g.get("original_price"),
				"rate", s(g.get("price")), "unit", "/" + g.get("unit"), "buy_num", "已售" + g.get("buy_num"),
				"prices_list", obj("prices", "￥" + g.get("price"), "image", img(((List<Object>) g.get("images")).get(0), 240, 240), "standard", standards),
				"promise_title", "服务说明",
				"promise", list(obj("title", "服务地点", "value", g.get("location"), "icon", 1, "grid", obj("lng", d(g.get("lng")), "lat", d(g.get("lat")))),
						obj("title", "服务内容", "value", g.get("detail"), "icon", 0)),
				"user", obj("user_id", sellerId, "name", seller.get("name"), "avatar", img(seller.get("avatar"), 96, 96),
						"location", cityName(seller.get("location_id")), "introduce", obj("title", "简介：", "value", seller.get("introduce")),
						"homepage", obj("title", "进入主页", "request", page(PAGE_SELLER, "seller_user_id", sellerId)),
						"seller_level", img("level_" + seller.get("level"), 36, 36), "basic_type", obj("type", "1", "title", seller.get("profession")),
						"all_trade_num", obj("value", String.valueOf(tradeCount(sellerId)), "unit", "单")),
				"business", business, "detail", obj("value", g.get("detail")),
				"property", list(obj("title", "服务属性", "image", img(type.get("image"), 48, 48), "description", list(obj("title", "服务类型", "value", type.get("name")),
						obj("title", "计价单位", "value", "每" + g.get("unit")), obj("title", "服务城市", "value", cityName(seller.get("location_id")))))),
				"order_link", WEB + "/mall/order/confirm.php?goods_id=" + id,
				"consult_link", page(PAGE_CHAT, "receiver_id", sellerId, "receiver_name", s(seller.get("name")), "goods_id", id,
						"goods_name", s(g.get("title")), "price", "￥" + g.get("price") + "/" + g.get("unit"),
						"image", img(((List<Object>) g.get("images")).get(0), 240, 240), "url", page(PAGE_SERVICE, "goods_id", id)),
				"favor", obj("value", favourite ? 1 : 0),
				"share", obj("title", g.get("title"), "content", g.get("detail"), "img", img(((List<Object>) g.get("images")).get(0), 240, 240),
						"url", WEB + "/mall/goods/" + id + ".html", "qrcodeurl", WEB + "/mall/goods/" + id + ".html"));
		if ("42".equals(g.get("type_id")))
			data.put("showing", obj("is_finish", i(g.get("is_finish"))));
		if ("42".equals(g.get("type_id")))
			ApiDiscover.showing(store, g, data);
		return ok(data);
	}

	String cityName(Object locationId) {
		Map<String, Object> c = store.find("cities", "location_id", locationId);
		return c == null ? "" : s(c.get("name"));
	}

	Object sellerHome(Request r) throws ApiError {
		Map<String, Object> u = user(r);
		Map<String, Object> seller = seller(r.str("seller_user_id"));
		if (seller == null)
			return ok(obj("result", 0, "message", "商家不存在"));
		String id = s(seller.get("user_id"));
		boolean favourite = u != null && store.favourites(store.favouriteSellers, s(u.get("user_id"))).contains(id);
		Map<String, List<Object>> byType = new java.util.LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> g : services(null)) {
			if (!id.equals(g.get("seller_id")))
				continue;
			@SuppressWarnings("unchecked")
			List<Object> images = (List<Object>) g.get("images");
			byType.computeIfAbsent(s(category(g.get("type_id")).get("name")), k -> new ArrayList<Object>())
					.add(obj("goods_id", g.get("goods_id"), "pic", img(images.get(0), 360, 360), "title", g.get("title"),
							"prices", "￥" + g.get("price"), "is_finish", i(g.get("is_finish")),
							"link", page(PAGE_SERVICE, "goods_id", s(g.get("goods_id"))), "buy_num", "已售" + g.get("buy_num")));
		}
		List<Object> shows = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byType.entrySet())
			shows.add(obj("showtitle", e.getKey(), "showcase", e.getValue(), "showmore", page(ApiSellers.PAGE_SERVICE_LIST, "seller_user_id", id,
					"type_id", s(store.find("categories", "name", e.getKey()).get("type_id")), "title", e.getKey())));
		return ok(obj("user_id", id, "character", id, "name", seller.get("name"), "cover", img(seller.get("cover"), 720, 360),
				"avatar", img(seller.get("avatar"), 96, 96), "location", cityName(seller.get("location_id")), "introduce", seller.get("introduce"),
				"favor", obj("value", favourite ? 1 : 0), "seller_level", img("level_" + seller.get("level"), 36, 36),
				"basic_type", obj("type", "1", "title", seller.get("profession")),
				"profession", list(obj("is_major", "1", "name", seller.get("profession"), "service_num", String.valueOf(serviceCount(id)))),
				"consult_link", page(PAGE_CHAT, "receiver_id", id, "receiver_name", s(seller.get("name"))),
				"detail", page(ApiSellers.PAGE_SELLER_DETAIL, "seller_user_id", id),
				"business", obj("merit", obj("title", "综合评分", "value", d(seller.get("score"))), "request", page(ApiSellers.PAGE_COMMENTS, "seller_user_id", id),
						"totaltrade", obj("title", "成交", "value", tradeCount(id) + "单")),
				"show_items", shows,
				"property", list(obj("title", "商家资料", "image", img(seller.get("avatar"), 48, 48), "description", list(obj("title", "职业", "value", seller.get("profession")),
						obj("title", "所在城市", "value", cityName(seller.get("location_id"))), obj("title", "在售服务", "value", serviceCount(id) + "项")))),
				"share", obj("title", seller.get("name"), "content", seller.get("introduce"), "img", img(seller.get("avatar"), 96, 96),
						"url", WEB + "/mall/seller/" + id + ".html", "qrcodeurl", WEB + "/mall/seller/" + id + ".html")));
	}

	Object sellerServices(Request r) {
		Map<String, Object> seller = seller(r.str("seller_user_id").isEmpty() ? r.str("seller_id") : r.str("seller_user_id"));
		List<Object> items = new ArrayList<Object>();
		if (seller != null)
			for (Map<String, Object> g : services(null))
				if (seller.get("user_id").equals(g.get("seller_id")) && (r.str("type_id").isEmpty() || r.str("type_id").equals(g.get("type_id"))))
					items.add(goodsItem(g));
		return ok(obj("title", seller == null ? "" : seller.get("name") + "的服务", "list", pageOf(items, r.limit(20))));
	}

	Object favourite(Request r) throws ApiError {
		Map<String, Object> u = requireUser(r);
		String target = r.str("target_id");
		boolean goods = "goods".equals(r.str("target_type"));
		if (goods ? store.find("services", "goods_id", target) == null : seller(target) == null)
			return ok(obj("result", 0, "message", goods ? "服务不存在" : "商家不存在"));
		Set<String> set = store.favourites(goods ? store.favouriteGoods : store.favouriteSellers, s(u.get("user_id")));
		boolean follow = "follow".equals(r.str("operate"));
		if (follow)
			set.add(target);
		else
			set.remove(target);
		return ok(obj("result", 1, "message", follow ? "关注成功" : "已取消关注"));
	}

	// ---- orders ----

	static String statusText(int status) {
		switch (status) {
		case UNPAID:
			return "待付款";
		case TO_CONFIRM:
		case 12:
			return "待确认";
		case CHECKIN:
			return "待签到";
		case CLOSED:
			return "已关闭";
		case COMPLETED:
			return "已完成";
		case TO_COMMENT:
			return "待评价";
		case TO_RECEIVE:
			return "待收货";
		default:
			return "";
		}
	}

	/** Which states each tab of the order lists (trade_type) shows. */
	static boolean inTab(String tab, int status) {
		switch (tab) {
		case "unpaid":
			return status == UNPAID;
		case "tbc":
			return status == TO_CONFIRM || status == 12;
		case "checkin":
			return status == CHECKIN || status == TO_RECEIVE;
		case "completed":
			return status == COMPLETED || status == TO_COMMENT;
		case "closed":
			return status == CLOSED;
		default:
			return true;
		}
	}

	// ---- uploads (Aliyun OSS stand-in) ----

	Object uploadToken(Request r) throws ApiError {
		Map<String, Object> u = requireUser(r);
		int count = Math.max(1, Math.min(9, r.num("file_base_name_count", 1)));
		String ak = "STS." + store.randomHex(8), sk = store.randomHex(16), token = store.randomHex(24);
		List<Object> names = new ArrayList<Object>(), urls = new ArrayList<Object>();
		String host = UPLOAD_ENDPOINT.replace("://", "://" + UPLOAD_BUCKET + ".");
		for (int n = 0; n < count; n++) {
			String name = "u/" + u.get("user_id") + "/" + store.nextId() + store.randomHex(4);
			names.add(name);
			urls.add(host + "/" + name);
		}
		store.uploadKeys.put(ak, obj("secret", sk, "security_token", token, "user_id", u.get("user_id"), "names", names,
				"expire", System.currentTimeMillis() + 3600 * 1000L));
		return ok(obj("access", obj("endpoint", UPLOAD_ENDPOINT, "access_key_id", ak, "access_key_secret", sk, "security_token", token,
				"bucket_name", UPLOAD_BUCKET, "expire_in", String.valueOf(System.currentTimeMillis() / 1000 + 3600),
				"file_base_name_arr", names, "file_base_name_url_arr", urls, "img_endpoint", host)));
	}

	/** PUT of an object to <bucket>.upload.example/<key>, signed as OSS signs it with an issued STS key. */
	Response ossPut(Request r) throws Exception {
		String bucket = r.host.endsWith(".upload.example") ? r.host.substring(0, r.host.indexOf('.')) : "";
		String key = r.path.substring(1);
		String auth = r.header("Authorization");
		Map<String, Object> issued = null;
		String denied = null;
		if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
			denied = "no OSS signature";
		} else {
			issued = store.uploadKeys.get(auth.substring(4, auth.indexOf(':')));
			if (issued == null || ((Number) issued.get("expire")).longValue() < System.currentTimeMillis())
				denied = "unknown or expired access key";
			else if (!s(issued.get("security_token")).equals(r.header("x-oss-security-token")))
				denied = "wrong security token";
		}
		if (denied == null) {
			String toSign = "PUT\n" + s(r.header("Content-MD5")) + "\n" + s(r.header("Content-Type")) + "\n" + s(r.header("Date")) + "\n"
					+ "x-oss-security-token:" + r.header("x-oss-security-token") + "\n/" + bucket + "/" + key;
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(s(issued.get("secret")).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
			if (!auth.substring(auth.indexOf(':') + 1).equals(signature))
				denied = "signature does not match";
			else if (!UPLOAD_BUCKET.equals(bucket) || !startsWithAny(key, (List<?>) issued.get("names")))
				denied = "object name was not issued to this key";
		}
		String requestId = store.randomHex(12);
		if (denied != null)
			return Response.text(403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>"
					+ denied + "</Message><RequestId>" + requestId + "</RequestId></Error>").header("x-oss-request-id", requestId);
		store.objects.put(r.host + r.path, r.body);
		store.objectTypes.put(r.host + r.path, r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type"));
		StringBuilder etag = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(r.body))
			etag.append(String.format("%02X", b));
		return new Response(200, "text/plain", new byte[0]).header("ETag", "\"" + etag + "\"").header("x-oss-request-id", requestId);
	}

	private static boolean startsWithAny(String key, List<?> names) {
		for (Object n : names)
			if (key.equals(n) || key.startsWith(n + "."))
				return true;
		return false;
	}
}
