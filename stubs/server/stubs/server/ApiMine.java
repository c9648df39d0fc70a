package stubs.server;

import static stubs.server.Api.enc;
import static stubs.server.Api.i;
import static stubs.server.Api.img;
import static stubs.server.Api.inTab;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers of the mine tab (center info and wallet), the settings items, the QR code the app
 * scanned, the share report, and the web pages their links open (wallet, coupons, cards,
 * addresses, the user agreement, feedback, the shared pages). Each answers in the shape its
 * ServiceUtils parse method reads (parseMyCenter, parseWalletItem, parseSettingInfo,
 * decodeQRCodeInfo, shareCallback).
 */
final class ApiMine {
	static final int PAGE_BUYER = 1220123, PAGE_TICKETS = 1220092, PAGE_FAVOURITES = 1220148, PAGE_ORDERS = 1220192,
			PAGE_SETTING = 1220043, PAGE_MEMBER = 1220157, PAGE_BIND_PHONE = 1220169, PAGE_ACCOUNT = 1220171;
	/** The customer service account (the sender of the welcome message Main.onLogin stores). */
	static final String SERVICE_USER = "10002";

	/** The shared web pages of sellers, services and buyers (the "share" urls). */
	static final Pattern SHARED_PAGE = Pattern.compile("https?://www\\.service\\.example/mall/(seller|goods|buyer)/([0-9]+)\\.html");

	private final Api api;
	private final Store store;

	ApiMine(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/sell_index.php", this::myCenter);
		routes.put("/mobile_app/user/get_balance.php", this::balance);
		routes.put("/mobile_app/customer/user/setting_items.php", this::settingItems);
		routes.put("/mobile_app/customer/code_processing.php", this::qrCode);
		routes.put("/mobile_app/share/share_callback.php", this::shareCallback);
		for (String path : new String[] {"/mall/wallet/index.php", "/mall/wallet/coupon.php", "/mall/wallet/card.php", "/mall/address/list.php"})
			routes.put(path, this::walletPage);
		routes.put("/mall/user/agreement/index.php", r -> ApiOrders.html(200, "用户协议", "<h3>约约用户协议</h3>"));
		routes.put("/mall/wallet/q_a/feedback.php", r -> ApiOrders.html(200, "意见反馈", "<h3>意见反馈</h3>"));
		for (String path : new String[] {"/mall/seller/", "/mall/goods/", "/mall/buyer/"})
			routes.put(path, this::sharedPage);
	}

	static String web(String path) {
		return "yueyue://goto?type=inner_web&url=" + enc(Api.WEB + path);
	}

	int countOrders(String uid, String tab, int onlyStatus) {
		int n = 0;
		for (Map<String, Object> o : store.list("orders")) {
			int status = i(o.get("status"));
			if (uid.equals(o.get("user_id")) && inTab(tab, status) && (onlyStatus < 0 || status == onlyStatus))
				n++;
		}
		return n;
	}

	Map<String, Object> tradeButton(String uid, String title, String tab, int onlyStatus) {
		return obj("icon", img("trade_" + tab, 50, 50), "value", title, "num", String.valueOf(countOrders(uid, tab, onlyStatus)),
				"url", page(PAGE_ORDERS, "trade_type", tab));
	}

	/** The mine tab: the user, points and level, order counts by state, and the links of its rows. */
	Object myCenter(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String uid = s(u.get("user_id"));
		Map<String, Object> city = store.find("cities", "location_id", u.get("location_id"));
		int level = i(u.get("level"));
		List<Object> trades = new ArrayList<Object>();
		trades.add(tradeButton(uid, "待付款", "unpaid", -1));
		trades.add(tradeButton(uid, "待确认", "tbc", -1));
		trades.add(tradeButton(uid, "待签到", "checkin", -1));
		trades.add(tradeButton(uid, "待评价", "completed", Api.TO_COMMENT));
		trades.add(tradeButton(uid, "全部订单", "all", -1));
		Map<String, Object> data = obj("user_id", uid, "nickname", u.get("nickname"), "icon", img(u.get("icon"), 120, 120),
				"location_id", u.get("location_id"), "city_name", city == null ? "" : city.get("name"),
				"edit", obj("request", page(PAGE_BUYER, "buyer_id", uid)),
				"order_url", page(PAGE_ORDERS, "trade_type", "all"),
				"code", obj("value", String.valueOf(countOrders(uid, "checkin", Api.CHECKIN)), "request", page(PAGE_TICKETS)),
				"favor_url", page(PAGE_FAVOURITES), "wallet_url", web("/mall/wallet/index.php"),
				"service_url", page(Api.PAGE_CHAT, "receiver_id", SERVICE_USER, "receiver_name", "约约客服"),
				"trade_url", page(PAGE_ORDERS, "trade_type", "all"), "setting_url", page(PAGE_SETTING),
				"points", obj("image", img("level_" + level, 36, 36), "total", String.valueOf(i(u.get("points"))), "unit", "积分"),
				"membership", obj("value", "V" + level + "会员", "request", page(PAGE_MEMBER)),
				"seller", obj("title", "成为商家", "unit", "入驻约约商家版", "link", ApiAccount.sellerLink(u)),
				"trade", obj("list", trades));
		if (s(u.get("phone")).isEmpty()) {
			data.put("notice", obj("title", "绑定手机号，账号更安全", "link", page(PAGE_BIND_PHONE, "from", "bind")));
			data.put("setting_value", obj("icon", img(u.get("icon"), 56, 56), "value", "未绑定手机"));
		}
		return ok(data);
	}

	/** The wallet row: the balance, and the coupons the user can still use. */
	Object balance(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int coupons = 0;
		for (Map<String, Object> c : store.list("coupons"))
			if (u.get("user_id").equals(c.get("user_id")) && !Boolean.TRUE.equals(c.get("used")) && s(c.get("end_time")).compareTo(today) >= 0)
				coupons++;
		String balance = s(u.get("balance"));
		return ok(obj("balance", balance + "元", "wallet", obj("title", "余额", "value", balance, "link", web("/mall/wallet/index.php")),
				"cupon", obj("title", "优惠券", "value", String.valueOf(coupons), "link", web("/mall/wallet/coupon.php")),
				"prepaid_card", obj("title", "储值卡", "value", "0", "link", web("/mall/wallet/card.php"))));
	}

	/** The account row (the bound phone, masked) and the address row; a guest gets neither. */
	Object settingItems(Request r) throws Api.ApiError {
		Map<String, Object> u = api.user(r);
		if (u == null)
			return ok(obj());
		String phone = s(u.get("phone"));
		String shown = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "未绑定手机";
		return ok(obj("account_secure", obj("icon", phone.isEmpty() ? img(u.get("icon"), 56, 56) : "", "value", shown, "url", page(PAGE_ACCOUNT)),
				"address_mange", obj("title", "地址管理", "value", "", "url", web("/mall/address/list.php"))));
	}

	/**
	 * A scanned code: an app link opens as it is; the web page of a seller, a service or a buyer
	 * (the link its share QR code holds) opens that page in the app; anything else is not a code
	 * of this service.
	 */
	Object qrCode(Request r) throws Api.ApiError {
		api.requireUser(r);
		String code = r.str("code_data").trim();
		String link = null;
		Matcher m = SHARED_PAGE.matcher(code);
		if (code.startsWith("yueyue://"))
			link = code;
		else if (m.matches() && m.group(1).equals("seller") && api.seller(m.group(2)) != null)
			link = page(Api.PAGE_SELLER, "seller_user_id", m.group(2));
		else if (m.matches() && m.group(1).equals("goods") && store.find("services", "goods_id", m.group(2)) != null)
			link = page(Api.PAGE_SERVICE, "goods_id", m.group(2));
		else if (m.matches() && m.group(1).equals("buyer") && store.find("users", "user_id", m.group(2)) != null)
			link = page(PAGE_BUYER, "buyer_id", m.group(2));
		if (link == null)
			return ok(obj("code", 0, "msg", "无法识别该二维码"));
		return ok(obj("code", 1, "msg", "", "url", link));
	}

	/** The shared web page of a seller, a service or a buyer: its name. */
	Response sharedPage(Request r) {
		Matcher m = SHARED_PAGE.matcher(Api.WEB + r.path);
		String kind = m.matches() ? m.group(1) : "";
		Map<String, Object> x = kind.equals("seller") ? api.seller(m.group(2)) : kind.equals("goods") ? store.find("services", "goods_id", m.group(2))
				: kind.equals("buyer") ? store.find("users", "user_id", m.group(2)) : null;
		if (x == null)
			return ApiOrders.html(404, "约约", "页面不存在");
		return ApiOrders.html(200, "约约", "<h3>" + x.get(kind.equals("seller") ? "name" : kind.equals("goods") ? "title" : "nickname") + "</h3>");
	}

	/** The wallet (the balance), coupons, cards and addresses of the user of the login_info the app adds. */
	Response walletPage(Request r) {
		Map<String, Object> u = new ApiOrders(api, store).webUser(r);
		if (u == null)
			return ApiOrders.html(401, "约约", "请先登录");
		if (r.path.equals("/mall/wallet/index.php"))
			return ApiOrders.html(200, "我的钱包", "<p>余额 " + s(u.get("balance")) + " 元</p>");
		if (r.path.equals("/mall/wallet/card.php"))
			return ApiOrders.html(200, "储值卡", "<p>暂无储值卡</p>");
		if (r.path.equals("/mall/address/list.php"))
			return ApiOrders.html(200, "地址管理", "<p>暂无收货地址</p>");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		StringBuilder sb = new StringBuilder("<ul>");
		for (Map<String, Object> c : store.list("coupons"))
			if (u.get("user_id").equals(c.get("user_id")))
				sb.append("<li>").append(c.get("title")).append(Boolean.TRUE.equals(c.get("used")) ? " 已使用"
						: s(c.get("end_time")).compareTo(today) < 0 ? " 已过期" : " 有效期至" + c.get("end_time")).append("</li>");
		return ApiOrders.html(200, "优惠券", sb.append("</ul>").toString());
	}

	/** A share the app reports as done; kept for the user (Store.shares). */
	Object shareCallback(Request r) {
		Map<String, Object> share = obj("user_id", r.str("user_id"), "share_type", r.str("share_type"), "share_link", r.str("share_link"),
				"share_img", r.str("share_img"), "source_id", r.str("source_id"));
		store.list("shares").add(share);
		return ok(obj("result", 1));
	}
}
