package stubs.server;

import static stubs.server.Api.VIDEO;
import static stubs.server.Api.WEB;
import static stubs.server.Api.i;
import static stubs.server.Api.img;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.pageOf;
import static stubs.server.Api.result;
import static stubs.server.Api.s;
import static stubs.server.Json.list;
import static stubs.server.Json.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers of the discovery feed (article types, article lists, article detail, likes), the
 * roster of an activity session and the coupons a service offers. Each answers in the shape its
 * ServiceUtils parse method reads (parseFindType, parseIndexPage, parseFindDetailPage,
 * decodeResultMessage, parseAttendUserPage, parseCouponPageInfo). The activity fields of the
 * service detail (sessions, roster) come from {@link #showing}.
 */
final class ApiDiscover {
	static final int PAGE_FIND_DETAIL = 1220165, PAGE_VIDEO = 1220166, PAGE_CONTENT_VIDEO = 1220167, PAGE_ACT_ATTENDLIST = 1220154;
	/** Module styles of the feed and of the article detail (common.modules.InitModuleUtils). */
	static final int RICH_TEXT = 23, VIDEO_CARD = 25, TAGS = 27, PICTURES = 28, VIDEO_INTRO = 29, VIDEO_ITEM = 40, ALBUM = 41,
			ARTICLE = 42;

	private final Api api;
	private final Store store;
	/** user id ("guest" for none) -> the article type ids chosen, in order */
	private final Map<String, List<String>> chosenTypes = new HashMap<String, List<String>>();
	/** article id -> who liked it (user id, or the device's serial id for a guest) */
	private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();

	ApiDiscover(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/service/article_type_init.php", this::articleTypes);
		routes.put("/mobile_app/customer/service/article_type_select.php", this::chooseTypes);
		routes.put("/mobile_app/customer/common/discovery_list.php", this::articleList);
		routes.put("/mobile_app/customer/service/discovery_pageant.php", this::articleDetail);
		routes.put("/mobile_app/customer/user/pageant_like.php", this::like);
		routes.put("/mobile_app/customer/sell_services_roster.php", this::roster);
		routes.put("/mobile_app/customer/service/voucher_list.php", this::vouchers);
		routes.put("/mobile_app/customer/user/get_voucher.php", this::receiveVoucher);
	}

	static String owner(String userId) {
		return userId.isEmpty() || userId.equals("0") ? "guest" : userId;
	}

	/** The ids of a comma-joined list such as ",1,2," (empty pieces dropped). */
	static List<String> ids(String joined) {
		List<String> l = new ArrayList<String>();
		for (String id : joined.split(","))
			if (!id.trim().isEmpty())
				l.add(id.trim());
		return l;
	}

	// ---- discovery feed ----

	/** The types the user chose, or the default ones while they chose none. */
	List<String> chosen(String userId) {
		List<String> l = chosenTypes.get(owner(userId));
		if (l != null)
			return l;
		l = new ArrayList<String>();
		for (Map<String, Object> t : store.list("article_types"))
			if (Boolean.TRUE.equals(t.get("default")))
				l.add(s(t.get("type_id")));
		return l;
	}

	Object articleTypes(Request r) {
		List<String> chosen = chosen(r.str("user_id"));
		List<Object> all = new ArrayList<Object>();
		List<Object> selected = new ArrayList<Object>();
		for (Map<String, Object> t : store.list("article_types"))
			all.add(obj("type_id", t.get("type_id"), "name", t.get("name"), "is_selected", chosen.contains(s(t.get("type_id")))));
		for (String id : chosen) {
			Map<String, Object> t = store.find("article_types", "type_id", id);
			if (t != null)
				selected.add(obj("type_id", id, "name", t.get("name"), "is_selected", true));
		}
		return ok(obj("list", all, "selected_list", selected));
	}

	Object chooseTypes(Request r) {
		List<String> l = new ArrayList<String>();
		for (String id : ids(r.str("article_type_id")))
			if (store.find("article_types", "type_id", id) != null && !l.contains(id))
				l.add(id);
		if (l.isEmpty())
			return result(false, "请至少选择一个频道");
		chosenTypes.put(owner(r.str("user_id")), l);
		return result(true, "已保存");
	}

	int likeCount(Map<String, Object> article) {
		Set<String> who = likes.get(s(article.get("article_id")));
		return i(article.get("likes")) + (who == null ? 0 : who.size());
	}

	static String videoUrl(Map<String, Object> article) {
		return VIDEO + article.get("video") + ".mp4?s=" + i(article.get("video_seconds"));
	}

	static List<Object> tags(Map<String, Object> article) {
		List<Object> l = new ArrayList<Object>();
		Object tags = article.get("tags");
		if (tags instanceof List)
			for (Object t : (List<?>) tags)
				l.add(obj("title", t));
		return l;
	}

	/** The pictures of an album or article as CtrImageInfo entries. */
	static List<Object> pictures(Map<String, Object> article) {
		List<Object> l = new ArrayList<Object>();
		Object images = article.get("images");
		if (images instanceof List) {
			int n = 0;
			for (Object name : (List<?>) images)
				l.add(obj("img", img(name, 720, 960), "thumb", img(name, 240, 320), "title", article.get("title"),
						"description", (++n) + "/" + ((List<?>) images).size()));
		}
		return l;
	}

	/** One article as a feed module: an article card, a video card or an album. */
	Map<String, Object> feedItem(Map<String, Object> a) {
		String id = s(a.get("article_id"));
		Map<String, Object> item = obj("title", a.get("title"), "description", a.get("description"), "classify", a.get("type"),
				"date", a.get("add_time"), "image", img(a.get("image"), 720, 405));
		if (a.get("video") != null) {
			item.put("style", VIDEO_ITEM);
			item.put("url", page(PAGE_VIDEO, "article_id", id));
		} else if ("3".equals(a.get("type_id"))) {
			// an album opens the image browser on its pictures
			item.put("style", ALBUM);
			item.put("imgs", pictures(a));
			item.put("tags", tags(a));
		} else {
			item.put("style", ARTICLE);
			item.put("url", page(PAGE_FIND_DETAIL, "article_id", id));
		}
		return item;
	}

	/** A tab's articles: its own type, or for the recommended tab ("") every type the user chose. */
	Object articleList(Request r) {
		String tab = r.str("selected_id");
		List<String> types = tab.isEmpty() ? ids(r.str("article_type_id")) : Arrays.asList(tab);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : store.list("articles"))
			if (types.isEmpty() || types.contains(s(a.get("type_id"))))
				l.add(a);
		l.sort((x, y) -> s(y.get("add_time")).compareTo(s(x.get("add_time"))));
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> a : pageOf(l, r.limit(10)))
			items.add(feedItem(a));
		return ok(obj("list", items, "rand_str", store.randomHex(4)));
	}

	Object articleDetail(Request r) throws Api.ApiError {
		Map<String, Object> u = api.user(r);
		Map<String, Object> a = store.find("articles", "article_id", r.str("article_id"));
		if (a == null)
			return ok(obj("headline", "发现", "title", "文章不存在"));
		String id = s(a.get("article_id"));
		Map<String, Object> author = store.account(s(a.get("author_id")));
		Set<String> who = likes.get(id);
		String liker = u != null ? s(u.get("user_id")) : r.str("serial_id");
		List<Object> modules = new ArrayList<Object>();
		if (!s(a.get("content")).isEmpty())
			modules.add(obj("style", RICH_TEXT, "description", a.get("content")));
		if (a.get("video") == null && !pictures(a).isEmpty())
			modules.add(obj("style", PICTURES, "imgs", pictures(a)));
		Map<String, Object> related = store.find("articles", "article_id", a.get("related_video"));
		if (related != null)
			modules.add(obj("style", VIDEO_CARD, "title", related.get("title"), "image", img(related.get("image"), 720, 405),
					"url", page(PAGE_CONTENT_VIDEO, "video_url", videoUrl(related))));
		if (!tags(a).isEmpty())
			modules.add(obj("style", TAGS, "tags", tags(a)));
		Map<String, Object> data = obj("headline", a.get("type"), "title", a.get("title"),
				"author", obj("name", author == null ? "" : author.containsKey("name") ? author.get("name") : author.get("nickname"),
						"avatar", author == null ? "" : img(author.containsKey("avatar") ? author.get("avatar") : author.get("icon"), 96, 96),
						"date", a.get("add_time")),
				"favor", obj("number", likeCount(a), "unit", "赞", "is_favor", who != null && !liker.isEmpty() && who.contains(liker)),
				"article", modules,
				"share", obj("title", a.get("title"), "content", a.get("description"), "img", img(a.get("image"), 240, 240),
						"url", WEB + "/find/" + id + ".html", "qrcodeurl", WEB + "/find/" + id + ".html"));
		if (a.get("video") != null)
			data.put("video", obj("style", VIDEO_INTRO, "title", a.get("title"), "description", a.get("description"),
					"date", a.get("add_time"), "image", img(a.get("image"), 720, 405), "video_url", videoUrl(a), "tags", tags(a)));
		return ok(data);
	}

	/** A like, or taking it back when this user (or this device, for a guest) already liked it. */
	Object like(Request r) throws Api.ApiError {
		Map<String, Object> u = api.user(r);
		Map<String, Object> a = store.find("articles", "article_id", r.str("article_id"));
		if (a == null)
			return result(false, "文章不存在");
		String liker = u != null ? s(u.get("user_id")) : r.str("serial_id");
		if (liker.isEmpty())
			return result(false, "无法识别设备");
		Set<String> who = likes.computeIfAbsent(s(a.get("article_id")), k -> new LinkedHashSet<String>());
		boolean liked = who.add(liker);
		if (!liked)
			who.remove(liker);
		return result(true, liked ? "已赞" : "已取消赞");
	}

	// ---- activities ----

	/** Paid orders of one session (a standard of the activity) that are not closed. */
	static List<Map<String, Object>> attendOrders(Store store, String goodsId, String stageId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : store.list("orders"))
			if (goodsId.equals(o.get("goods_id")) && stageId.equals(s(o.get("standard_id"))) && Boolean.TRUE.equals(o.get("paid"))
					&& i(o.get("status")) != Api.CLOSED)
				l.add(o);
		return l;
	}

	static int attendNum(Store store, String goodsId, String stageId) {
		int n = 0;
		for (Map<String, Object> o : attendOrders(store, goodsId, stageId))
			n += Math.max(1, i(o.get("quantity")));
		return n;
	}

	/**
	 * One session as ActivityPartItem: its seats, who signed up, the link to its roster, and its
	 * standard to choose as the service detail's prices_list gives it.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> session(Store store, Map<String, Object> g, Map<String, Object> st) {
		String goodsId = s(g.get("goods_id")), stageId = s(st.get("id"));
		int attend = attendNum(store, goodsId, stageId), stock = i(st.get("stock"));
		boolean open = i(g.get("is_finish")) == 0 && stock > 0;
		return obj("stage_id", stageId, "title", st.get("name") + " " + s(g.get("start_time")), "status", open ? 1 : 0,
				"prices", "￥" + st.get("price"), "unit", "/" + g.get("unit"), "attend_str", "已报名",
				"attend_num", attend, "total_num", attend + stock, "stock_num", stock,
				"request", page(PAGE_ACT_ATTENDLIST, "goods_id", goodsId, "stage_id", stageId),
				"prices_list", obj("prices", "￥" + st.get("price"), "image", img(((List<Object>) g.get("images")).get(0), 240, 240),
						"standard", list(obj("id", st.get("id"), "standard", st.get("name"), "prices", "￥" + st.get("price"),
								"unit", "/" + g.get("unit"), "stock_num", s(st.get("stock"))))));
	}

	/** The activity parts of a service detail (decodeGoodsPage: showing, roster, review). */
	@SuppressWarnings("unchecked")
	static void showing(Store store, Map<String, Object> g, Map<String, Object> data) {
		List<Object> sessions = new ArrayList<Object>(), roster = new ArrayList<Object>();
		for (Map<String, Object> st : (List<Map<String, Object>>) g.get("standards")) {
			Map<String, Object> sess = session(store, g, st);
			roster.add(sess);
			// a session to choose buys through its link (ActivityPartClickListener): the order form
			sess = new HashMap<String, Object>(sess);
			sess.put("request", data.get("order_link"));
			sessions.add(sess);
		}
		Map<String, Object> showing = (Map<String, Object>) data.get("showing");
		showing.put("exhibit", sessions);
		if (!sessions.isEmpty())
			showing.put("attend", sessions.get(0));
		data.put("roster", obj("value", roster));
		if (i(g.get("is_finish")) == 1)
			data.put("review", obj("value", "活动已结束，共" + g.get("buy_num") + "人参加。"));
	}

	@SuppressWarnings("unchecked")
	Object roster(Request r) {
		Map<String, Object> g = store.find("services", "goods_id", r.str("goods_id"));
		if (g == null)
			return ok(obj("title", "报名名单"));
		Map<String, Object> st = null;
		for (Object o : (List<?>) g.get("standards"))
			if (r.str("stage_id").equals(s(((Map<?, ?>) o).get("id"))))
				st = (Map<String, Object>) o;
		if (st == null)
			return ok(obj("title", "报名名单", "name", g.get("title")));
		Map<String, Object> sess = session(store, g, st);
		List<Object> users = new ArrayList<Object>();
		for (Map<String, Object> o : attendOrders(store, s(g.get("goods_id")), s(st.get("id")))) {
			Map<String, Object> u = store.account(s(o.get("user_id")));
			if (u != null)
				users.add(obj("user_id", u.get("user_id"), "name", u.get("nickname"), "avatar", img(u.get("icon"), 96, 96)));
		}
		return ok(obj("title", "报名名单", "name", g.get("title"), "period", st.get("name") + " " + s(g.get("start_time")),
				"attend_str", sess.get("attend_str"), "attend_num", sess.get("attend_num"), "total_num", sess.get("total_num"),
				"exhibit", pageOf(users, r.limit(40))));
	}

	// ---- coupons of a service ----

	/** Coupon batches that apply to the service: every type or its own, and not yet ended. */
	List<Map<String, Object>> batches(Map<String, Object> g) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : store.list("coupon_batches"))
			if ((s(b.get("type_id")).isEmpty() || b.get("type_id").equals(g.get("type_id"))) && s(b.get("end_time")).compareTo(today) >= 0)
				l.add(b);
		return l;
	}

	boolean hasCoupon(String userId, Object batchId) {
		for (Map<String, Object> c : store.list("coupons"))
			if (userId.equals(c.get("user_id")) && batchId.equals(c.get("batch_id")))
				return true;
		return false;
	}

	Object vouchers(Request r) {
		Map<String, Object> g = store.find("services", "goods_id", r.str("goods_id"));
		if (g == null)
			return ok(obj("title", "优惠券"));
		String uid = r.str("user_id");
		Map<String, Object> u = store.account(uid);
		List<Object> names = new ArrayList<Object>();
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> b : batches(g)) {
			names.add(b.get("title"));
			items.add(obj("coupon_id", b.get("batch_id"), "price", b.get("value"), "prices", b.get("title"),
					"conditions", i(b.get("min")) > 0 ? "满" + b.get("min") + "元可用" : "无门槛",
					"during_date", b.get("start_time") + "至" + b.get("end_time"), "cost_points", s(b.get("points")),
					"is_get", u != null && hasCoupon(uid, b.get("batch_id")), "is_coupon", true));
		}
		return ok(obj("title", "优惠券", "points", u == null ? "0" : s(u.get("points")), "items", obj("title", "领券", "value", names),
				"list", items));
	}

	Object receiveVoucher(Request r) {
		String uid = r.str("user_id");
		if (store.account(uid) == null)
			return result(false, "请先登录");
		Map<String, Object> b = store.find("coupon_batches", "batch_id", r.str("voucher_id"));
		if (b == null)
			return result(false, "优惠券不存在");
		if (hasCoupon(uid, b.get("batch_id")))
			return result(false, "已经领取过了");
		store.list("coupons").add(obj("coupon_sn", "C" + store.nextId(), "batch_id", b.get("batch_id"), "user_id", uid,
				"title", b.get("title"), "value", b.get("value"), "min", b.get("min"), "type_id", b.get("type_id"),
				"end_time", b.get("end_time"), "used", false));
		return result(true, "领取成功");
	}
}
