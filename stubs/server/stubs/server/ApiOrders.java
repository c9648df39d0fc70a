package stubs.server;

import static stubs.server.Api.CHECKIN;
import static stubs.server.Api.CLOSED;
import static stubs.server.Api.COMPLETED;
import static stubs.server.Api.TO_COMMENT;
import static stubs.server.Api.TO_CONFIRM;
import static stubs.server.Api.TO_RECEIVE;
import static stubs.server.Api.UNPAID;
import static stubs.server.Api.d;
import static stubs.server.Api.enc;
import static stubs.server.Api.i;
import static stubs.server.Api.img;
import static stubs.server.Api.inTab;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.pageOf;
import static stubs.server.Api.result;
import static stubs.server.Api.s;
import static stubs.server.Api.statusText;
import static stubs.server.Json.list;
import static stubs.server.Json.obj;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Handlers of the orders: the order categories, the order lists and trade records, the order
 * detail and its progress, the order operations (cancel, delete, refund, sign in, service time,
 * pay), evaluation, refunds, tickets, the member centre, points and the daily sign-in; and the web
 * pages of ordering and paying: the order form (a POST creates the order, unpaid), the order's pay
 * page and the payment SDK's cashier, which offers only the app payments (Alipay, WeChat pay,
 * UnionPay) whose stand-ins answer unpaid. An order becomes paid only through Store.markPaid, and
 * the bank check (verify.php) says so. Each answer has the shape its ServiceUtils parse method
 * reads (decodeTradeClassifyPage, parseTradeListPage, parseTradeListPage2, parseTradeDetailPage,
 * parseTradeDetail, decodeResultMessage, parseEvaluatePage, parseCommentSuccessInfo,
 * parseApplyRefund, parseRefundDetail, parseResetTime, decodeQRCodePage, parseMemberCenter,
 * parsePointsDetailPage, parseSigninPage, parseSigninInfo).
 */
final class ApiOrders {
	static final int PAGE_GOODS_LIST = 1220101, PAGE_EVALUATE = 1220121, PAGE_ORDER_DETAIL = 1220142, PAGE_ORDER_STATE = 1220191,
			PAGE_EVALUATE_SUCCESS = 1220179, PAGE_APPLY_REFUND = 1220160, PAGE_REFUND_DETAIL = 1220161, PAGE_RESET_TIME = 1220163,
			PAGE_ORDERS = 1220192, PAGE_MEMBER = 1220157, PAGE_POINTS = 1220158, PAGE_SIGNIN = 1220159;
	/** The payment SDK's cashier (com.torsator.sdk.PayWebView loads it). */
	static final String CASHIER = "http://pay.example/cashier/pay.php";
	/** Refund states: applied, refused by the seller, refunded. */
	static final int REFUND_APPLIED = 1, REFUND_REFUSED = 7, REFUND_DONE = 8;
	/** Points: a comment, a full comment (60 characters and 3 pictures), a shared comment, a day's sign-in, the 7th day running. */
	static final int POINTS_COMMENT = 10, POINTS_FULL_COMMENT = 50, POINTS_SHARE = 10, POINTS_SIGNIN = 5, POINTS_WEEK = 20;
	/** Points needed for each member level V1 ... V5. */
	static final int[] LEVELS = {0, 100, 500, 2000, 5000};
	static final String HTML = "text/html; charset=utf-8";

	private final Api api;
	private final Store store;

	ApiOrders(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/trade_classify.php", this::classify);
		routes.put("/mobile_app/customer/trade_list.php", this::records);
		routes.put("/mobile_app/customer/user/trade_list.php", this::orderList);
		routes.put("/mobile_app/customer/user/trade_info.php", this::detail);
		routes.put("/mobile_app/customer/user/trade_schedule.php", this::schedule);
		routes.put("/mobile_app/customer/user/trade_operate.php", this::operate);
		routes.put("/mobile_app/customer/trade_appraise_init.php", this::evaluateInit);
		routes.put("/mobile_app/customer/trade_appraise.php", this::evaluate);
		routes.put("/mobile_app/customer/user/comment_success.php", this::evaluateSuccess);
		routes.put("/mobile_app/customer/user/points_by_comment_share.php", this::commentShared);
		routes.put("/mobile_app/customer/trade_refunds_init.php", this::refundInit);
		routes.put("/mobile_app/customer/trade_refunds_info.php", this::refundInfo);
		routes.put("/mobile_app/customer/trade_mtime_init.php", this::resetTimeInit);
		routes.put("/mobile_app/customer/get_qrcode_list.php", this::tickets);
		routes.put("/mobile_app/customer/member_center.php", this::memberCenter);
		routes.put("/mobile_app/customer/member_points.php", this::points);
		routes.put("/mobile_app/customer/member_signin.php", this::signinPage);
		routes.put("/mobile_app/customer/member_signin_operate.php", this::signin);
		routes.put("/mall/order/confirm.php", this::orderForm);
		routes.put("/mall/order/pay.php", this::payPage);
		routes.put("/cashier/pay.php", this::cashier);
		routes.put("/bank/payment/verify.php", this::paymentVerify);
	}

	// ---- helpers ----

	static String web(String path) {
		return "yueyue://goto?type=inner_web&url=" + enc(Api.WEB + path);
	}

	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	Map<String, Object> goods(Map<String, Object> o) {
		return store.find("services", "goods_id", o.get("goods_id"));
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> standard(Map<String, Object> o) {
		for (Map<String, Object> st : (List<Map<String, Object>>) goods(o).get("standards"))
			if (st.get("id").equals(o.get("standard_id")))
				return st;
		return null;
	}

	String cover(Map<String, Object> g, int size) {
		return img(((List<?>) g.get("images")).get(0), size, size);
	}

	String total(Map<String, Object> o) {
		Map<String, Object> st = standard(o);
		return String.format("%.2f", d(st != null ? st.get("price") : goods(o).get("price")) * i(o.get("quantity")));
	}

	static boolean paid(Map<String, Object> o) {
		return Boolean.TRUE.equals(o.get("paid"));
	}

	static boolean refundable(Map<String, Object> o) {
		int status = i(o.get("status"));
		return paid(o) && (status == TO_CONFIRM || status == CHECKIN) && i(o.get("refund_status")) == 0;
	}

	/** The user's own order named by order_sn, or null. */
	Map<String, Object> order(Request r, Map<String, Object> u) {
		Map<String, Object> o = store.find("orders", "order_sn", r.str("order_sn"));
		return o != null && u.get("user_id").equals(o.get("user_id")) ? o : null;
	}

	/** The user of a web page: the login_info the app adds to service pages, if its token is good. */
	@SuppressWarnings("unchecked")
	Map<String, Object> webUser(Request r) {
		try {
			Map<String, Object> login = (Map<String, Object>) Json.parse(r.fields.getOrDefault("login_info", "{}"));
			Map<String, Object> session = store.sessions.get(s(login.get("token")));
			if (session != null && session.get("user_id").equals(s(login.get("user_id"))))
				return store.account(s(login.get("user_id")));
		} catch (IllegalArgumentException | ClassCastException e) {
			// not a login
		}
		return null;
	}

	/** Appends a step to the order's progress (OrderStatePage). */
	@SuppressWarnings("unchecked")
	Map<String, Object> log(Map<String, Object> o, String name, String notice, String reason) {
		List<Object> log = (List<Object>) o.get("log");
		if (log == null) {
			log = new ArrayList<Object>(history(o));
			o.put("log", log);
		}
		Map<String, Object> step = obj("name", name, "notice", notice, "time", time(System.currentTimeMillis() / 1000), "reason", reason);
		log.add(step);
		return step;
	}

	/** The order's progress: what was logged, or for an order from the data file, its steps so far. */
	@SuppressWarnings("unchecked")
	List<Object> history(Map<String, Object> o) {
		if (o.get("log") != null)
			return (List<Object>) o.get("log");
		long added = ((Number) o.get("add_time")).longValue();
		int status = i(o.get("status"));
		List<Object> l = new ArrayList<Object>();
		l.add(obj("name", "提交订单", "notice", "你提交了订单", "time", time(added)));
		if (paid(o))
			l.add(obj("name", "付款成功", "notice", "你已付款，等待商家确认", "time", time(((Number) o.get("paid_time")).longValue())));
		if (status == CHECKIN || status == COMPLETED || status == TO_COMMENT)
			l.add(obj("name", "商家已确认", "notice", "商家已确认订单，请按时到场签到", "time", time(added + 3600)));
		if (status == TO_RECEIVE)
			l.add(obj("name", "商家已发货", "notice", "商家已寄出照片，请注意查收", "time", time(added + 3600)));
		if (status == COMPLETED || status == TO_COMMENT)
			l.add(obj("name", "已签到", "notice", status == TO_COMMENT ? "你已签到，服务完成，等待评价" : "你已签到，服务完成", "time", s(o.get("service_time"))));
		if (status == CLOSED)
			l.add(obj("name", "订单关闭", "notice", paid(o) ? "订单已退款关闭" : "超时未付款，订单已关闭", "time", time(added + 86400)));
		return l;
	}

	Map<String, Object> sellerOf(Map<String, Object> g) {
		Map<String, Object> seller = api.seller(g.get("seller_id"));
		return obj("user_id", seller.get("user_id"), "name", seller.get("name"), "avatar", img(seller.get("avatar"), 96, 96),
				"request", page(Api.PAGE_SELLER, "seller_user_id", s(seller.get("user_id"))));
	}

	String chat(Map<String, Object> g, String sn) {
		Map<String, Object> seller = api.seller(g.get("seller_id"));
		return page(Api.PAGE_CHAT, "receiver_id", s(seller.get("user_id")), "receiver_name", s(seller.get("name")), "order_sn", sn);
	}

	/** The tickets of an order waiting for sign-in: one per person or service bought. */
	List<Object> tickets(Map<String, Object> o, String codeKey, String linkKey) {
		Map<String, Object> st = standard(o);
		String sn = s(o.get("order_sn"));
		List<Object> l = new ArrayList<Object>();
		for (int n = 1; n <= i(o.get("quantity")); n++) {
			String code = ticketCode(sn, n);
			l.add(obj("name", n + "." + (st == null ? goods(o).get("title") : st.get("name")), codeKey, code,
					linkKey, Api.WEB + "/mall/ticket/check.php?code=" + code, "order_sn", sn));
		}
		return l;
	}

	static String ticketCode(String orderSn, int n) {
		return String.format("%04d %04d", Math.abs(orderSn.hashCode()) % 10000, (Math.abs((orderSn + n).hashCode()) % 10000));
	}

	/** The reasons offered for cancelling, by kind of order (the order's close_remark names its kind). */
	static Map<String, Object> cancelReasons() {
		return obj("service", list("时间安排有变", "信息填写错误，重新下单", "联系不上商家", "不想买了", "其他原因"),
				"post", list("地址填写错误", "不想买了", "其他原因"),
				"activity", list("活动时间冲突", "不想参加了", "其他原因"));
	}

	/** The buttons of an order (type 1 red, 2 grey), the operation each one asks for or the page it opens. */
	List<Object> buttons(Map<String, Object> o) {
		int status = i(o.get("status")), refund = i(o.get("refund_status"));
		String sn = s(o.get("order_sn"));
		List<Object> b = new ArrayList<Object>();
		if (status == UNPAID) {
			b.add(obj("title", "取消订单", "type", 2, "request", "close"));
			b.add(obj("title", "支付", "type", 1, "request", "pay"));
		} else if (status == TO_CONFIRM || status == CHECKIN) {
			if (refund == 0) {
				if (status == TO_CONFIRM)
					b.add(obj("title", "取消订单", "type", 2, "request", "close"));
				b.add(obj("title", "申请退款", "type", 2, "request", "refund"));
				b.add(obj("title", "修改服务时间", "type", 2, "request", "pre_mtime"));
			} else {
				b.add(obj("title", "退款详情", "type", 2, "request", "deposit"));
			}
			if (status == CHECKIN)
				b.add(obj("title", "签到", "type", 1, "request", "sign"));
		} else if (status == TO_RECEIVE) {
			b.add(obj("title", "确认收货", "type", 1, "request", "express"));
		} else if (status == TO_COMMENT) {
			b.add(obj("title", "评价", "type", 1, "url", page(PAGE_EVALUATE, "order_sn", sn, "goods_id", s(o.get("goods_id")))));
		} else {
			if (refund != 0)
				b.add(obj("title", "退款详情", "type", 2, "request", "deposit"));
			b.add(obj("title", "删除订单", "type", 2, "request", "delete"));
		}
		return b;
	}

	/** The links every order carries: detail, pay page, evaluation, refund detail. */
	Map<String, Object> links(Map<String, Object> o) {
		String sn = s(o.get("order_sn"));
		int status = i(o.get("status"));
		Map<String, Object> l = obj("detail", page(PAGE_ORDER_DETAIL, "order_sn", sn),
				"pay", status == UNPAID ? web("/mall/order/pay.php?order_sn=" + sn) : "",
				"appraise", status == TO_COMMENT ? page(PAGE_EVALUATE, "order_sn", sn, "goods_id", s(o.get("goods_id"))) : "",
				"refund", i(o.get("refund_status")) != 0 ? page(PAGE_REFUND_DETAIL, "order_sn", sn) : "");
		return l;
	}

	/** An order as a row of the order lists (parseTradeListPage2). */
	Map<String, Object> orderItem(Map<String, Object> o) {
		Map<String, Object> g = goods(o);
		Map<String, Object> st = standard(o);
		int status = i(o.get("status"));
		Map<String, Object> item = obj("order_sn", o.get("order_sn"), "type_id", g.get("type_id"), "seller", sellerOf(g),
				"status", status, "status_str", statusText(status),
				"goods", obj("name", g.get("title"), "image", cover(g, 240), "id", g.get("goods_id"),
						"price", "￥" + (st != null ? st.get("price") : g.get("price")),
						"pending_price", obj("title", paid(o) ? "实付款：" : "需付款：", "value", "￥" + total(o)),
						"quantity", s(o.get("quantity")), "stage", "服务时间：" + o.get("service_time"),
						"description", st == null ? "" : st.get("name")),
				"link", links(o), "refund_status", i(o.get("refund_status")),
				"close_remark", "42".equals(g.get("type_id")) ? "activity" : "service", "buttons", buttons(o));
		if (status == CHECKIN) {
			item.put("sign", tickets(o, "code", "link"));
			item.put("sign_index", 0);
			item.put("sign_tips", "退款处理中，暂不能签到");
		}
		return item;
	}

	List<Map<String, Object>> ordersOf(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : store.list("orders"))
			if (u.get("user_id").equals(o.get("user_id")))
				l.add(o);
		l.sort(Comparator.comparingLong((Map<String, Object> o) -> ((Number) o.get("add_time")).longValue()).reversed());
		return l;
	}

	Map<String, Object> goodsBlock(Map<String, Object> o) {
		Map<String, Object> g = goods(o);
		Map<String, Object> st = standard(o);
		return obj("image", cover(g, 240), "name", g.get("title"), "description", st == null ? "" : "规格：" + st.get("name") + " ×" + o.get("quantity"),
				"stage", "服务时间：" + o.get("service_time"),
				"trade_price", obj("title", "订单金额：", "value", "￥" + total(o)), "refund_price", obj("title", "退款金额：", "value", "￥" + total(o)));
	}

	Map<String, Object> sellerUser(Map<String, Object> o) {
		Map<String, Object> seller = api.seller(goods(o).get("seller_id"));
		return obj("user_id", seller.get("user_id"), "value", seller.get("name"), "consult", chat(goods(o), s(o.get("order_sn"))));
	}

	/** Adds points to the user and writes the line of the points detail. */
	void addPoints(Map<String, Object> u, int points, String title, String orderSn) {
		u.put("points", (long) (i(u.get("points")) + points));
		int level = 1;
		for (int n = 0; n < LEVELS.length; n++)
			if (i(u.get("points")) >= LEVELS[n])
				level = n + 1;
		u.put("level", String.valueOf(level));
		store.list("points_log").add(obj("user_id", u.get("user_id"), "points", (long) points, "title", title,
				"time", time(System.currentTimeMillis() / 1000), "order_sn", orderSn));
	}

	// ---- order categories, lists, detail ----

	/** The service categories to order from (TradePage), each opening its service list. */
	Object classify(Request r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("categories")) {
			int n = 0;
			for (Map<String, Object> g : api.services(null))
				if (c.get("type_id").equals(g.get("type_id")))
					n++;
			if (n > 0)
				l.add(obj("name", c.get("name"), "id", c.get("type_id"), "code", c.get("name"), "ico", img(c.get("image"), 80, 80),
						"link", page(PAGE_GOODS_LIST, "type_id", s(c.get("type_id")), "title", s(c.get("name")))));
		}
		return ok(obj("list", l));
	}

	/** The trade records (TradeRecordsPage): the user's orders whose service is done, newest first. */
	Object records(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Map<String, Object>> done = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : ordersOf(u))
			if (i(o.get("status")) == COMPLETED || i(o.get("status")) == TO_COMMENT)
				done.add(o);
		int waiting = 0;
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> o : done)
			if (i(o.get("status")) == TO_COMMENT)
				waiting++;
		for (Map<String, Object> o : pageOf(done, r.limit(10))) {
			Map<String, Object> g = goods(o);
			String sn = s(o.get("order_sn"));
			int status = i(o.get("status"));
			items.add(obj("order_sn", sn, "type_id", g.get("type_id"), "title", g.get("title"), "cover", cover(g, 240), "goods_id", g.get("goods_id"),
					"status", status, "status_str", statusText(status), "cost", "￥" + total(o),
					"appraise_link", status == TO_COMMENT ? page(PAGE_EVALUATE, "order_sn", sn, "goods_id", s(g.get("goods_id"))) : "",
					"order_time", "下单时间：" + time(((Number) o.get("add_time")).longValue()), "service_time", "服务时间：" + o.get("service_time"),
					"link", page(PAGE_ORDER_DETAIL, "order_sn", sn), "seller", sellerOf(g)));
		}
		Map<String, Object> data = obj("title", "交易记录", "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "list", items);
		if (waiting > 0)
			data.put("description", obj("image", img("tips_comment", 36, 36), "title", "你有" + waiting + "个订单待评价",
					"value", "评价订单可获得" + POINTS_COMMENT + "~" + POINTS_FULL_COMMENT + "积分"));
		return ok(data);
	}

	/** The order lists (trade_type a tab of Api.inTab, type_id one kind of service), with their filters and cancel reasons. */
	Object orderList(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String tab = r.str("trade_type").isEmpty() ? "all" : r.str("trade_type");
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : ordersOf(u))
			if (inTab(tab, i(o.get("status"))) && (r.str("type_id").isEmpty() || r.str("type_id").equals(goods(o).get("type_id"))))
				mine.add(o);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> o : pageOf(mine, r.limit(10)))
			items.add(orderItem(o));
		String[][] tabs = {{"all", "全部订单"}, {"unpaid", "待付款"}, {"tbc", "待确认"}, {"checkin", "待签到"}, {"completed", "已完成"}, {"closed", "已关闭"}};
		List<Object> filters = new ArrayList<Object>();
		String title = "我的订单";
		for (String[] t : tabs) {
			filters.add(obj("key", t[0], "value", t[1], "selected", t[0].equals(tab) ? "1" : "0"));
			if (t[0].equals(tab))
				title = t[1];
		}
		return ok(obj("title", title, "total", mine.size(), "filter", filters, "list", items, "remark_list", cancelReasons()));
	}

	/** The order detail (OrderDetailPage). */
	Object detail(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			return ok(obj("title", "订单详情"));
		Map<String, Object> g = goods(o);
		Map<String, Object> st = standard(o);
		String sn = s(o.get("order_sn"));
		int status = i(o.get("status")), refund = i(o.get("refund_status"));
		long added = ((Number) o.get("add_time")).longValue();
		Map<String, Object> data = obj("title", "订单详情", "order_sn", sn, "type_id", g.get("type_id"), "status", status,
				"status_icon", img("status_" + status, 36, 36), "status_str", statusText(status) + (refund == REFUND_APPLIED ? "（退款中）" : ""),
				"seller", sellerOf(g),
				"goods", obj("id", g.get("goods_id"), "name", g.get("title"), "image", cover(g, 240), "description", st == null ? "" : st.get("name"),
						"stage", "服务时间：" + o.get("service_time"), "price", "￥" + (st != null ? st.get("price") : g.get("price")),
						"quantity", "×" + o.get("quantity"), "request", page(Api.PAGE_SERVICE, "goods_id", s(g.get("goods_id")))),
				"detail_title", "服务信息",
				"detail", list(obj("title", "服务时间", "value", o.get("service_time")), obj("title", "服务地点", "value", g.get("location"))),
				"remark", obj("title", "关闭原因", "value", s(o.get("close_reason"))),
				"trade", list(obj("title", "订单编号：", "value", sn), obj("title", "下单时间：", "value", time(added))),
				"bill", list(obj("title", "服务总价", "value", "￥" + total(o)), obj("title", paid(o) ? "实付款" : "需付款", "value", "￥" + total(o))),
				"process", list(obj("desc", "提交订单", "status", 1), obj("desc", "付款", "status", paid(o) ? 1 : 0),
						obj("desc", "商家确认", "status", status == CHECKIN || status == COMPLETED || status == TO_COMMENT ? 1 : 0),
						obj("desc", "签到", "status", status == COMPLETED || status == TO_COMMENT ? 1 : 0),
						obj("desc", "评价", "status", status == COMPLETED && paid(o) ? 1 : 0)),
				"link", obj("appraise", links(o).get("appraise"), "pay", links(o).get("pay"), "refund", links(o).get("refund"),
						"process_url", page(PAGE_ORDER_STATE, "order_sn", sn), "associate_seller", chat(g, sn)),
				"refund_status", refund, "sign_tips", "退款处理中，暂不能签到", "remark_list", cancelReasons(),
				"close_remark", "42".equals(g.get("type_id")) ? "activity" : "service", "buttons", buttons(o));
		long left = added + 86400 - System.currentTimeMillis() / 1000;
		if (status == UNPAID && left > 0) {
			// unpaid orders close 24 hours after they were placed
			data.put("pre_str", "剩余");
			data.put("last_str", "自动关闭订单");
			data.put("day", 0);
			data.put("hour", (int) (left / 3600));
			data.put("minute", (int) (left % 3600 / 60));
			data.put("second", (int) (left % 60));
		}
		if (status == CHECKIN) {
			data.put("sign", tickets(o, "code", "link"));
			data.put("sign_index", 0);
		}
		return ok(data);
	}

	/** The order's progress (OrderStatePage). */
	@SuppressWarnings("unchecked")
	Object schedule(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			return ok(obj("title", "订单状态"));
		List<Object> process = new ArrayList<Object>();
		for (Object step : history(o)) {
			Map<String, Object> p = new java.util.LinkedHashMap<String, Object>((Map<String, Object>) step);
			p.put("avatar", img(u.get("icon"), 60, 60));
			process.add(p);
		}
		// newest step first
		java.util.Collections.reverse(process);
		return ok(obj("title", "订单状态", "process", process));
	}

	// ---- operations ----

	/** The order operations (the operate of OrderConstant, plus apply for the refund form). */
	Object operate(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			return result(false, "订单不存在");
		int status = i(o.get("status"));
		String sn = s(o.get("order_sn"));
		switch (r.str("operate")) {
		case "close":
			// before the seller confirms it, a paid order may be cancelled too, and is refunded
			if (status != UNPAID && (status != TO_CONFIRM || i(o.get("refund_status")) != 0))
				return result(false, "该订单不能取消");
			o.put("status", (long) CLOSED);
			o.put("close_reason", r.str("remark"));
			log(o, "取消订单", paid(o) ? "你取消了订单，款项已原路退回" : "你取消了订单", "原因：" + r.str("remark"));
			if (paid(o)) {
				o.put("refund_status", (long) REFUND_DONE);
				o.put("refund_reason", r.str("remark"));
				o.put("refund_time", time(System.currentTimeMillis() / 1000));
				o.put("refund_answer_time", o.get("refund_time"));
			}
			return result(true, paid(o) ? "订单已取消，款项将原路退回" : "订单已取消");
		case "delete":
			if (status != CLOSED && status != COMPLETED)
				return result(false, "该订单不能删除");
			store.list("orders").remove(o);
			return result(true, "订单已删除");
		case "refund":
			if (!refundable(o))
				return result(false, paid(o) ? "该订单不能申请退款" : "订单未付款，无需退款");
			return link(2, "请填写退款原因", page(PAGE_APPLY_REFUND, "order_sn", sn, "goodsID", s(o.get("goods_id"))));
		case "apply":
			if (!refundable(o))
				return result(false, "该订单不能申请退款");
			if (r.str("remark").trim().isEmpty())
				return result(false, "请填写退款原因");
			o.put("refund_status", (long) REFUND_APPLIED);
			o.put("refund_reason", r.str("remark").trim());
			o.put("refund_time", time(System.currentTimeMillis() / 1000));
			log(o, "申请退款", "你申请了退款，等待商家处理", "原因：" + r.str("remark").trim());
			return result(true, "退款申请已提交，请等待商家处理");
		case "sign":
			if (status == TO_RECEIVE) {
				// signing for a delivery
				o.put("status", (long) TO_COMMENT);
				log(o, "已签收", "你已签收，等待评价", "");
				return result(true, "已确认收货");
			}
			if (status != CHECKIN || i(o.get("refund_status")) != 0)
				return result(false, status == CHECKIN ? "退款处理中，暂不能签到" : "该订单不能签到");
			o.put("status", (long) TO_COMMENT);
			log(o, "已签到", "你已签到，服务完成，等待评价", "");
			return link(1, "签到成功", page(PAGE_EVALUATE, "order_sn", sn, "goods_id", s(o.get("goods_id"))));
		case "express":
		case "accept":
			if (status != TO_RECEIVE)
				return result(false, "该订单不能确认收货");
			o.put("status", (long) TO_COMMENT);
			log(o, "确认收货", "你已确认收货，等待评价", "");
			return result(true, "已确认收货");
		case "pre_mtime":
			if ((status != TO_CONFIRM && status != CHECKIN) || i(o.get("refund_status")) != 0)
				return result(false, "该订单不能修改服务时间");
			return link(2, "", page(PAGE_RESET_TIME, "order_sn", sn));
		case "mtime":
			if ((status != TO_CONFIRM && status != CHECKIN) || i(o.get("refund_status")) != 0)
				return result(false, "该订单不能修改服务时间");
			String when = r.str("service_time").trim();
			if (!future(when))
				return result(false, "请选择今后的服务时间");
			log(o, "修改服务时间", "你修改了服务时间", "由 " + o.get("service_time") + " 改为 " + when);
			o.put("service_time", when);
			return result(true, "服务时间已修改为 " + when);
		case "pay":
		case "repay":
			if (status != UNPAID)
				return result(false, paid(o) ? "该订单已付款" : "该订单不能付款");
			return link(1, "", web("/mall/order/pay.php?order_sn=" + sn));
		default:
			return result(false, "不支持的操作");
		}
	}

	/** A result with a page to open: code 1 done (then open it), code 2 continue on that page. */
	static Map<String, Object> link(int code, String message, String url) {
		return ok(obj("code", code, "result", code, "msg", message, "message", message, "url", url));
	}

	/** A service time as the app's picker writes it (yyyy-MM-dd HH:mm), later than now. */
	static boolean future(String when) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			f.setLenient(false);
			return when.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") && f.parse(when).getTime() > System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}

	// ---- evaluation ----

	Object evaluateInit(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			throw new Api.ApiError(400, "订单不存在");
		return ok(obj("cover", cover(goods(o), 240), "pic_num", 9, "pic_size", 1024, "post_pic", ApiSellers.PIC_UPLOAD,
				"post_pic_wifi", ApiSellers.PIC_UPLOAD));
	}

	/** An evaluation: three scores of 1 to 5 and a text; it becomes a comment of the service and earns points. */
	Object evaluate(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			return result(false, "订单不存在");
		if (i(o.get("status")) != TO_COMMENT)
			return result(false, "该订单不能评价");
		int overall = r.num("overall_score", 0), match = r.num("match_score", 0), quality = r.num("quality_score", 0);
		if (overall < 1 || overall > 5 || match < 1 || match > 5 || quality < 1 || quality > 5)
			return result(false, "请为每一项打分");
		String content = r.str("content").trim();
		if (content.isEmpty())
			return result(false, "请填写评价内容");
		List<Object> images = new ArrayList<Object>();
		Object sent = r.param.get("images");
		if (sent instanceof List)
			images.addAll((List<?>) sent);
		String sn = s(o.get("order_sn"));
		String now = time(System.currentTimeMillis() / 1000);
		store.list("comments").add(obj("comment_id", store.nextId(), "goods_id", o.get("goods_id"), "user_id", u.get("user_id"),
				"rating", (long) overall, "match", (long) match, "quality", (long) quality, "comment", content, "add_time", now,
				"images", images, "order_sn", sn, "anonymous", "1".equals(r.str("is_anon")) || "true".equals(r.str("is_anon"))));
		o.put("status", (long) COMPLETED);
		boolean full = content.codePointCount(0, content.length()) >= 60 && images.size() >= 3;
		addPoints(u, full ? POINTS_FULL_COMMENT : POINTS_COMMENT, "评价订单", sn);
		log(o, "已评价", "你评价了订单", content).put("rating", (double) overall);
		return link(1, "评价成功", page(PAGE_EVALUATE_SUCCESS, "order_sn", sn));
	}

	Object evaluateSuccess(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			throw new Api.ApiError(400, "订单不存在");
		String sn = s(o.get("order_sn"));
		int earned = 0;
		List<Object> lines = new ArrayList<Object>();
		for (Map<String, Object> p : store.list("points_log"))
			if (sn.equals(p.get("order_sn"))) {
				earned += i(p.get("points"));
				lines.add(obj("title", p.get("title"), "value", "+" + p.get("points"), "date", p.get("time")));
			}
		List<Object> waiting = new ArrayList<Object>();
		for (Map<String, Object> other : ordersOf(u))
			if (i(other.get("status")) == TO_COMMENT)
				waiting.add(obj("title", goods(other).get("title"), "service_time", "服务时间：" + other.get("service_time"), "cover", cover(goods(other), 240),
						"request", page(PAGE_EVALUATE, "order_sn", s(other.get("order_sn")), "goods_id", s(other.get("goods_id")))));
		Map<String, Object> g = goods(o);
		Map<String, Object> data = obj("title", "评价成功", "tips", "分享评价再得" + POINTS_SHARE + "积分",
				"content", obj("headline", "感谢你的评价", "desc", "本次评价获得" + earned + "积分"),
				"points", obj("title", "当前积分", "value", String.valueOf(i(u.get("points")))), "list", lines,
				"coupon", obj("title", "领优惠券", "request", web("/mall/wallet/coupon.php")),
				"member_center", obj("title", "会员中心", "request", page(PAGE_MEMBER)),
				"share", obj("title", "我评价了「" + g.get("title") + "」", "content", "来约约看看吧", "img", cover(g, 240),
						"url", Api.WEB + "/mall/goods/" + g.get("goods_id") + ".html"));
		if (!waiting.isEmpty())
			data.put("comment_list", obj("title", "这些订单还在等你评价", "list", waiting));
		return ok(data);
	}

	/** A shared evaluation earns points once per order. */
	Object commentShared(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			return result(false, "订单不存在");
		for (Map<String, Object> p : store.list("points_log"))
			if (s(o.get("order_sn")).equals(p.get("order_sn")) && "分享评价".equals(p.get("title")))
				return result(false, "该评价已分享过");
		addPoints(u, POINTS_SHARE, "分享评价", s(o.get("order_sn")));
		return result(true, "分享成功，获得" + POINTS_SHARE + "积分");
	}

	// ---- refunds and service time ----

	Object refundInit(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			throw new Api.ApiError(400, "订单不存在");
		return ok(obj("order_sn", o.get("order_sn"), "title", "申请退款",
				"desc", obj("icon", img("refund", 36, 36), "title", "退款说明", "description", "商家确认后，款项将在1-3个工作日内原路退回",
						"url", web("/mall/help/refund.php")),
				"user", sellerUser(o), "goods", goodsBlock(o)));
	}

	Object refundInfo(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			throw new Api.ApiError(400, "订单不存在");
		int refund = i(o.get("refund_status"));
		List<Object> records = new ArrayList<Object>();
		if (refund != 0)
			records.add(obj("role", "买家", "title", "申请退款", "date", s(o.get("refund_time")), "reason", "退款原因：" + s(o.get("refund_reason"))));
		if (refund == REFUND_REFUSED)
			records.add(obj("role", "商家", "title", "拒绝退款", "date", s(o.get("refund_answer_time")), "reason", s(o.get("refund_answer"))));
		if (refund == REFUND_DONE)
			records.add(obj("role", "商家", "title", "同意退款", "date", s(o.get("refund_answer_time")), "reason", "款项已原路退回"));
		java.util.Collections.reverse(records);
		String feedback = refund == REFUND_APPLIED ? "退款申请已提交，等待商家处理" : refund == REFUND_REFUSED ? "商家拒绝了退款，可联系客服介入"
				: refund == REFUND_DONE ? "退款成功" : "未申请退款";
		Map<String, Object> g = goods(o);
		return ok(obj("order_sn", o.get("order_sn"), "title", "退款详情", "refund_status", refund, "feedback", feedback,
				"user", sellerUser(o), "goods", goodsBlock(o), "record", records,
				"consult", obj("seller", chat(g, s(o.get("order_sn"))), "yueyue", page(Api.PAGE_CHAT, "receiver_id", ApiMine.SERVICE_USER, "receiver_name", "约约客服"))));
	}

	Object resetTimeInit(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Map<String, Object> o = order(r, u);
		if (o == null)
			throw new Api.ApiError(400, "订单不存在");
		Map<String, Object> g = goods(o);
		Map<String, Object> st = standard(o);
		return ok(obj("order_sn", o.get("order_sn"), "title", "修改服务时间", "description", "请先与商家沟通好新的服务时间",
				"user", sellerUser(o),
				"goods", obj("image", cover(g, 240), "name", g.get("title"), "price", obj("title", "￥", "value", st == null ? g.get("price") : st.get("price"))),
				"service_time", obj("before", obj("type", 1, "id", "before", "title", "原服务时间", "value", o.get("service_time")),
						"after", obj("type", 1, "id", "after", "title", "新服务时间", "value", "", "hint", "请选择"))));
	}

	// ---- tickets ----

	/** The tickets of the orders waiting for sign-in (TicketListPage), one entry per order. */
	Object tickets(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Map<String, Object>> waiting = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : ordersOf(u))
			if (i(o.get("status")) == CHECKIN)
				waiting.add(o);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> o : pageOf(waiting, r.limit(10))) {
			Map<String, Object> g = goods(o);
			items.add(obj("name", g.get("title"), "type", "42".equals(g.get("type_id")) ? 2 : 1, "time", "服务时间：" + o.get("service_time"),
					"icon", cover(g, 120), "tickets", tickets(o, "number_code", "qrcode")));
		}
		return ok(obj("title", "我的券码", "nickname", u.get("nickname"), "icon", img(u.get("icon"), 120, 120), "user_id", u.get("user_id"),
				"qa", web("/mall/help/ticket.php"), "list", items));
	}

	// ---- member centre, points, sign-in ----

	Object memberCenter(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		int points = i(u.get("points")), level = Math.max(1, Math.min(LEVELS.length, i(u.get("level"))));
		int next = level < LEVELS.length ? LEVELS[level] : LEVELS[LEVELS.length - 1];
		float rate = level < LEVELS.length ? (float) (points - LEVELS[level - 1]) / (next - LEVELS[level - 1]) : 1f;
		return ok(obj("title", "会员中心", "avatar", img(u.get("icon"), 120, 120), "name", u.get("nickname"),
				"level", obj("title", "V" + level + "会员", "lower", img("level_" + level, 36, 36), "higher", img("level_" + Math.min(level + 1, LEVELS.length), 36, 36),
						"rate", (double) Math.max(0f, Math.min(1f, rate)), "value", String.valueOf(points), "total", String.valueOf(next),
						"description", obj("first", "当前等级", "second", img("level_" + level, 36, 36),
								"third", level < LEVELS.length ? "，再得" : "，已是最高等级",
								"fourth", level < LEVELS.length ? String.valueOf(next - points) : "", "fifth", level < LEVELS.length ? "积分升级V" + (level + 1) : "")),
				"points", obj("image", img("points", 48, 48), "title", "我的积分", "value", String.valueOf(points), "request", page(PAGE_POINTS)),
				"rule", obj("image", img("rule", 48, 48), "title", "积分规则", "request", web("/mall/help/points.php")),
				"gain", obj("title", "赚积分", "more", page(PAGE_SIGNIN),
						"exhibit", list(obj("image", img("gain_signin", 80, 80), "title", "每日签到", "value", "+" + POINTS_SIGNIN, "request", page(PAGE_SIGNIN)),
								obj("image", img("gain_comment", 80, 80), "title", "评价订单", "value", "+" + POINTS_COMMENT + "~" + POINTS_FULL_COMMENT,
										"request", page(PAGE_ORDERS, "trade_type", "completed")),
								obj("image", img("gain_share", 80, 80), "title", "分享评价", "value", "+" + POINTS_SHARE, "request", page(PAGE_ORDERS, "trade_type", "completed")))),
				"share", obj("title", "约约会员中心", "content", "签到、评价赚积分", "img", img("member_share", 120, 120), "url", Api.WEB + "/mall/member/index.html",
				"qrcodeurl", Api.WEB + "/mall/member/index.html")));
	}

	/** The points detail, newest first. */
	Object points(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : store.list("points_log"))
			if (u.get("user_id").equals(p.get("user_id")))
				mine.add(0, p);
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> p : pageOf(mine, r.limit(20)))
			items.add(obj("title", p.get("title"), "value", (i(p.get("points")) >= 0 ? "+" : "") + p.get("points"), "date", p.get("time")));
		return ok(obj("title", "积分明细", "points", obj("title", "当前积分", "value", String.valueOf(i(u.get("points")))), "list", items));
	}

	/** The days the user signed in, as yyyy-MM-dd. */
	List<String> signins(Map<String, Object> u) {
		List<String> l = new ArrayList<String>();
		for (Map<String, Object> s : store.list("signins"))
			if (u.get("user_id").equals(s.get("user_id")))
				l.add(s(s.get("date")));
		return l;
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Days signed in a row, up to and including today if signed, else up to yesterday. */
	int streak(List<String> days) {
		int n = 0, start = days.contains(today()) ? 0 : -1;
		while (days.contains(day(start - n)))
			n++;
		return n;
	}

	/** Points of the n-th day in a row (1 ... 7): the 7th brings the week's extra. */
	static int signinPoints(int n) {
		return POINTS_SIGNIN + (n % 7 == 0 ? POINTS_WEEK : 0);
	}

	/** The sign-in page: this week's row of seven days (1 signed, 4 signed with the week's extra, 3 today, 0 to come), today's points. */
	Object signinPage(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<String> days = signins(u);
		boolean signed = days.contains(today());
		int streak = streak(days);
		// the row starts at the first day of the current run of seven
		int done = signed ? (streak - 1) % 7 + 1 : streak % 7;
		List<Object> period = new ArrayList<Object>();
		for (int n = 1; n <= 7; n++) {
			int status = n <= done ? (n == 7 ? 4 : 1) : n == done + 1 && !signed ? 3 : 0;
			period.add(obj("date", "第" + n + "天", "image", n == 7 ? img("gift", 60, 60) : "", "status", status,
					"description", n == 7 ? "+" + (POINTS_SIGNIN + POINTS_WEEK) : ""));
		}
		int todays = signinPoints(signed ? streak : streak + 1);
		return ok(obj("title", "签到有礼", "is_sign", signed,
				"today", obj("image", img("signin_today", 48, 48), "title", signed ? "今日已签到，获得" : "今日签到可得", "value", "+" + todays + "积分"),
				"rule", obj("title", "签到规则", "value", "每天签到得" + POINTS_SIGNIN + "积分，连续签到7天额外奖励" + POINTS_WEEK + "积分"),
				"period", period));
	}

	/** Signs the user in for today, once a day. */
	Object signin(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		if (!"signin".equals(r.str("operate")))
			return result(false, "不支持的操作");
		List<String> days = signins(u);
		if (days.contains(today()))
			return result(false, "今天已经签到过了，明天再来吧");
		store.list("signins").add(obj("user_id", u.get("user_id"), "date", today()));
		int n = streak(signins(u));
		int points = signinPoints(n);
		addPoints(u, points, n % 7 == 0 ? "连续签到7天" : "每日签到", null);
		Map<String, Object> answer = result(true, "签到成功");
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) answer.get("data");
		data.put("description", obj("first", obj("title", "获得积分", "value", "+" + points), "second", obj("title", "已连续签到", "value", n + "天")));
		if (n % 7 == 0)
			data.put("surprise", obj("title", "连续签到7天，额外奖励" + POINTS_WEEK + "积分", "image", img("gift", 120, 120)));
		return answer;
	}

	// ---- web pages of ordering and paying ----

	/**
	 * A button of a web page that calls the app's bridge handler with params (the page's script
	 * wires every a.bridge to PocoWebViewJavascriptBridge.callHandler; class auto calls on load).
	 */
	static String bridge(String label, String handler, Object params, boolean auto) {
		return "<a class=\"bridge" + (auto ? " auto" : "") + "\" data-handler=\"" + handler + "\" data-params=\""
				+ Json.write(params).replace("&", "&amp;").replace("\"", "&quot;") + "\">" + label + "</a>";
	}

	static Response html(int status, String title, String body) {
		return Response.text(status, HTML, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "<script>function call(a){PocoWebViewJavascriptBridge.callHandler(a.getAttribute('data-handler'),"
				+ "JSON.parse(a.getAttribute('data-params')),function(){});}"
				+ "Array.prototype.forEach.call(document.querySelectorAll('a.bridge'),function(a){a.onclick=function(){call(a);return false;};"
				+ "if(a.className.indexOf('auto')>=0)call(a);});</script></body></html>");
	}

	/**
	 * The order form the service page's buy button opens (goods_id, standard_id, buy_num and the
	 * app's login_info): GET shows it, POST (standard_id, quantity, service_time) creates the order,
	 * unpaid, tells the app (ordercreated) and offers to pay.
	 */
	@SuppressWarnings("unchecked")
	Response orderForm(Request r) {
		Map<String, Object> g = store.find("services", "goods_id", r.fields.get("goods_id"));
		if (g == null || i(g.get("is_show")) != 1)
			return html(404, "确认订单", "服务不存在或已下架");
		Map<String, Object> u = webUser(r);
		if (u == null)
			return html(401, "确认订单", "请先登录");
		List<Map<String, Object>> standards = (List<Map<String, Object>>) g.get("standards");
		if (!"POST".equals(r.method)) {
			String chosen = r.fields.getOrDefault("standard_id", "");
			StringBuilder sb = new StringBuilder("<h3>").append(g.get("title")).append("</h3><form method=\"post\">")
					.append("<input type=\"hidden\" name=\"goods_id\" value=\"").append(g.get("goods_id")).append("\">")
					.append("<input type=\"hidden\" name=\"login_info\" value=\"").append(r.fields.get("login_info").replace("\"", "&quot;"))
					.append("\"><select name=\"standard_id\">");
			for (Map<String, Object> st : standards)
				sb.append("<option value=\"").append(st.get("id")).append(st.get("id").equals(chosen) ? "\" selected>" : "\">")
						.append(st.get("name")).append(" ￥").append(st.get("price")).append("</option>");
			sb.append("</select><input name=\"quantity\" value=\"").append(r.fields.getOrDefault("buy_num", "1"))
					.append("\"><input name=\"service_time\" placeholder=\"yyyy-MM-dd HH:mm\"><button type=\"submit\">提交订单</button></form>");
			return html(200, "确认订单", sb.toString());
		}
		Map<String, Object> standard = null;
		for (Map<String, Object> st : standards)
			if (st.get("id").equals(r.fields.get("standard_id")))
				standard = st;
		int quantity = r.num("quantity", 1);
		String serviceTime = r.fields.getOrDefault("service_time", "");
		String error = standard == null ? "请选择规格" : quantity < 1 || quantity > i(standard.get("stock")) ? "库存不足"
				: !future(serviceTime) ? "请填写今后的服务时间" : null;
		if (error != null)
			return html(400, "确认订单", error);
		standard.put("stock", (long) (i(standard.get("stock")) - quantity));
		String sn = new SimpleDateFormat("yyMMdd").format(new Date()) + store.nextId() + store.randomDigits(2);
		Map<String, Object> o = obj("order_sn", sn, "user_id", u.get("user_id"), "goods_id", g.get("goods_id"), "standard_id", standard.get("id"),
				"quantity", (long) quantity, "status", (long) UNPAID, "refund_status", 0L, "paid", Boolean.FALSE, "service_time", serviceTime,
				"add_time", System.currentTimeMillis() / 1000);
		store.list("orders").add(o);
		return html(200, "订单已提交", "<div id=\"order\" data-order-sn=\"" + sn + "\">订单 " + sn + " 已提交，待付款 ￥" + total(o) + "</div>"
				+ bridge("", "poco.yuepai.function.ordercreated", obj("order_sn", sn), true)
				+ bridge("去支付", "poco.yuepai.function.pay", obj("pay_url", CASHIER + "?payment_no=" + sn), false)
				+ "<a class=\"link\" href=\"" + Api.WEB + "/mall/order/pay.php?order_sn=" + sn + "&amp;login_info=" + enc(r.fields.get("login_info"))
				+ "\">已完成支付</a>");
	}

	/**
	 * An order's pay page (the pay link of the order lists, opened with the app's login_info): an
	 * unpaid order offers the payment SDK's cashier; a paid one tells the app (payfinish).
	 */
	Response payPage(Request r) {
		Map<String, Object> u = webUser(r);
		if (u == null)
			return html(401, "订单支付", "请先登录");
		Map<String, Object> o = store.find("orders", "order_sn", r.fields.get("order_sn"));
		if (o == null || !u.get("user_id").equals(o.get("user_id")))
			return html(404, "订单支付", "订单不存在");
		String sn = s(o.get("order_sn"));
		String head = "<div id=\"order\" data-order-sn=\"" + sn + "\">" + goods(o).get("title") + " ￥" + total(o) + "</div>";
		if (paid(o))
			return html(200, "订单支付", head + "<p>订单已支付</p>" + bridge("", "poco.yuepai.function.payfinish", obj("order_sn", sn), true));
		if (i(o.get("status")) != UNPAID)
			return html(200, "订单支付", head + "<p>" + statusText(i(o.get("status"))) + "，无需支付</p>");
		return html(200, "订单支付", head + bridge("去支付", "poco.yuepai.function.pay", obj("pay_url", CASHIER + "?payment_no=" + sn), false));
	}

	/**
	 * The payment SDK's cashier (PayWebView): for an unpaid order the app payments, each handing
	 * PayCore its parameters (payby). It never offers balance_app, which PayCore reports paid
	 * without asking the bank.
	 */
	Response cashier(Request r) {
		Map<String, Object> o = store.find("orders", "order_sn", r.fields.get("payment_no"));
		if (o == null)
			return html(404, "收银台", "支付单不存在");
		String sn = s(o.get("order_sn"));
		String head = "<div id=\"payment\" data-payment-no=\"" + sn + "\">" + goods(o).get("title") + " ￥" + total(o) + "</div>";
		if (paid(o))
			return html(200, "收银台", head + "<p>已支付</p>");
		if (i(o.get("status")) != UNPAID)
			return html(200, "收银台", head + "<p>订单已关闭</p>");
		String callback = Json.write(obj("payment_no", sn, "order_return_url", page(PAGE_ORDER_DETAIL, "order_sn", sn)));
		String fee = total(o);
		String alipay = "partner=\"2088000000000001\"&out_trade_no=\"" + sn + "\"&subject=\"" + goods(o).get("title") + "\"&total_fee=\"" + fee + "\"";
		String union = "tn=" + sn + "&amount=" + fee;
		Map<String, Object> wx = obj("appid", "wx0000000000000001", "partnerid", "1200000001", "prepayid", "wx" + sn, "noncestr", store.randomHex(8),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", store.randomHex(16));
		return html(200, "收银台", head
				+ bridge("支付宝支付", "poco.yuepai.function.payby", obj("platform", "alipay_app", "partner_id", "2088000000000001",
						"pay_params", enc(Base64.getEncoder().encodeToString(alipay.getBytes(StandardCharsets.UTF_8))), "callback_data", callback), false)
				+ bridge("微信支付", "poco.yuepai.function.payby", obj("platform", "wxpay_app", "partner_id", "1200000001",
						"pay_params", Json.write(wx), "callback_data", callback), false)
				+ bridge("银联支付", "poco.yuepai.function.payby", obj("platform", "unionpay_app", "partner_id", "777290058110048",
						"pay_params", enc(Base64.getEncoder().encodeToString(union.getBytes(StandardCharsets.UTF_8))), "callback_data", callback), false));
	}

	/** The bank's check of a payment (com.torsator.sdk.PayCore): paid only when Store.markPaid said so. */
	Object paymentVerify(Request r) {
		Map<String, Object> o = store.find("orders", "order_sn", r.str("payment_no"));
		boolean paid = o != null && paid(o);
		return obj("status", paid ? 1 : 0, "msg", paid ? "支付成功" : "未支付");
	}
}
