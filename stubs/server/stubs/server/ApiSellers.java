package stubs.server;

import static stubs.server.Api.COMPLETED;
import static stubs.server.Api.TO_COMMENT;
import static stubs.server.Api.d;
import static stubs.server.Api.i;
import static stubs.server.Api.img;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.pageOf;
import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Handlers of the seller detail, the service lists, the comments, the favourite lists, the buyer
 * home and the profile edit with its picture uploads. Each answers in the shape its ServiceUtils
 * method reads (getHomePageDetail, decodeGoodsList, decodeGoodsCommentPage, parseStoreFollowPage,
 * parseGoodsFollowPage, decodeBuyerHomePage, decodeUserInfo, postUserInfo, Web.uploadImages).
 */
final class ApiSellers {
	static final int PAGE_SELLER_DETAIL = 1220111, PAGE_SERVICE_LIST = 1220109, PAGE_COMMENTS = 1220075, PAGE_BUYER = 1220123,
			PAGE_MEMBER = 1220157, PAGE_ORDERS = 1220192;
	/** Where the edit page sends its pictures (ImageUploadHelper posts them as "opus" files). */
	static final String UPLOAD_HOST = "yue.upload.example";
	static final String ICON_UPLOAD = "http://" + UPLOAD_HOST + "/upload/icon.php", PIC_UPLOAD = "http://" + UPLOAD_HOST + "/upload/pic.php";
	/** How many pictures a buyer's showcase holds. */
	static final int SHOWCASE_MAX = 9;
	/** The name an anonymous comment shows in place of its writer's (it shows no avatar either). */
	static final String ANONYMOUS = "匿名用户";

	private final Api api;
	private final Store store;

	ApiSellers(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/trade_seller_detail.php", this::sellerDetail);
		routes.put("/mobile_app/customer/goods_list.php", this::goodsList);
		routes.put("/mobile_app/customer/sell_services_appraise.php", this::comments);
		routes.put("/mobile_app/customer/favor_list.php", this::favourites);
		routes.put("/mobile_app/customer/buyer_user.php", this::buyerHome);
		routes.put("/mobile_app/customer/buyer_user_init.php", this::editInfo);
		routes.put("/mobile_app/customer/buyer_user_edit.php", this::saveInfo);
		routes.put("/upload/icon.php", this::upload);
		routes.put("/upload/pic.php", this::upload);
	}

	// ---- seller detail ----

	/** The seller's long introduction as UBB text (DetailPage shows it in a RichTextView). */
	Object sellerDetail(Request r) {
		Map<String, Object> seller = api.seller(r.str("seller_user_id"));
		if (seller == null)
			return ok(obj("introduce", ""));
		String id = s(seller.get("user_id"));
		StringBuilder ubb = new StringBuilder("[b]").append(seller.get("name")).append("[/b]\n")
				.append(seller.get("profession")).append(" · ").append(api.cityName(seller.get("location_id"))).append("\n\n")
				.append(seller.get("introduce")).append("\n\n[img]").append(img(seller.get("cover"), 720, 360)).append("[/img]\n")
				.append("在售服务 ").append(api.serviceCount(id)).append(" 项，累计成交 ").append(api.tradeCount(id)).append(" 单");
		return ok(obj("introduce", ubb.toString()));
	}

	// ---- service lists ----

	/** The query the list pages pass on ("keyword=..&min_price=.."), as the app URL-encodes it. */
	static Map<String, String> returnQuery(Request r) {
		Map<String, String> q = new HashMap<String, String>();
		Request.parseQuery(Request.decode(r.str("return_query")), q);
		return q;
	}

	static void sort(List<Map<String, Object>> l, String sorting) {
		switch (sorting) {
		case "sales":
			Api.sortBySales(l);
			break;
		case "price_asc":
			l.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))));
			break;
		case "price_desc":
			l.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))).reversed());
			break;
		case "score":
			l.sort(Comparator.comparingInt((Map<String, Object> g) -> i(g.get("score"))).reversed());
			break;
		default:
			break;
		}
	}

	/** Services on show filtered by type (type_id or classify_id) and the return_query, sorted by "sorting". */
	Object goodsList(Request r) {
		String typeId = r.str("type_id").isEmpty() ? r.str("classify_id") : r.str("type_id");
		Map<String, String> q = returnQuery(r);
		String keyword = q.getOrDefault("keyword", "").trim();
		double min = q.containsKey("min_price") ? d(q.get("min_price")) : 0, max = q.containsKey("max_price") ? d(q.get("max_price")) : Double.MAX_VALUE;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : api.services(q.get("location_id"))) {
			if (!typeId.isEmpty() && !typeId.equals(g.get("type_id")))
				continue;
			if (q.containsKey("seller_user_id") && !q.get("seller_user_id").equals(g.get("seller_id")))
				continue;
			if (!keyword.isEmpty() && !s(g.get("title")).contains(keyword) && !s(g.get("detail")).contains(keyword))
				continue;
			if (d(g.get("price")) >= min && d(g.get("price")) <= max)
				found.add(g);
		}
		sort(found, r.str("sorting"));
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> g : pageOf(found, r.limit(20)))
			items.add(api.goodsItem(g));
		Map<String, Object> type = api.category(typeId);
		String title = !r.str("title").isEmpty() ? r.str("title") : type != null ? s(type.get("name")) : "服务列表";
		String link = page(Api.PAGE_GOODS_LIST, "type_id", typeId, "title", title);
		return ok(obj("title", title, "total", found.size(), "goods", items,
				"share", obj("title", title, "content", "约约上的" + title + "，共" + found.size() + "项服务", "img", img("share_list", 240, 240),
						"url", Api.WEB + "/mall/list.php?type_id=" + typeId, "qrcodeurl", link)));
	}

	// ---- comments ----

	/** Comments of a service (goods_id) or of all a seller's services (seller_user_id); comment_id comes first. */
	@SuppressWarnings("unchecked")
	Object comments(Request r) {
		String goodsId = r.str("goods_id"), sellerId = r.str("seller_user_id"), first = r.str("comment_id");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		double sum = 0;
		for (Map<String, Object> c : store.list("comments")) {
			Map<String, Object> g = store.find("services", "goods_id", c.get("goods_id"));
			if (g == null || (!goodsId.isEmpty() && !goodsId.equals(c.get("goods_id")))
					|| (goodsId.isEmpty() && !sellerId.isEmpty() && !sellerId.equals(g.get("seller_id"))))
				continue;
			found.add(c);
			sum += d(c.get("rating"));
		}
		Collections.reverse(found);
		for (Map<String, Object> c : new ArrayList<Map<String, Object>>(found))
			if (first.equals(c.get("comment_id"))) {
				found.remove(c);
				found.add(0, c);
			}
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> c : pageOf(found, r.limit(10))) {
			boolean anonymous = Boolean.TRUE.equals(c.get("anonymous"));
			Map<String, Object> buyer = anonymous ? null : store.account(s(c.get("user_id")));
			Map<String, Object> g = store.find("services", "goods_id", c.get("goods_id"));
			List<Object> imgs = new ArrayList<Object>();
			for (Object name : (List<Object>) c.get("images"))
				imgs.add(obj("small", img(name, 160, 160), "big", img(name, 720, 720)));
			items.add(obj("comment_id", c.get("comment_id"), "customer", anonymous ? ANONYMOUS : buyer == null ? "" : buyer.get("nickname"),
					"avatar", buyer == null ? "" : img(buyer.get("icon"), 96, 96), "service_title", g.get("title"),
					"rating", d(c.get("rating")), "comment", c.get("comment"), "add_time", c.get("add_time"), "reply", s(c.get("reply")),
					"images", imgs));
		}
		String average = found.isEmpty() ? "0.0" : String.format("%.1f", sum / found.size());
		return ok(obj("title", "评价", "description", "共" + found.size() + "条评价，平均" + average + "分", "total", found.size(), "list", items));
	}

	// ---- favourites ----

	static List<Object> options(String... titlesAndValues) {
		List<Object> l = new ArrayList<Object>();
		for (int n = 0; n + 1 < titlesAndValues.length; n += 2)
			l.add(obj("title", titlesAndValues[n], "value", titlesAndValues[n + 1]));
		return l;
	}

	List<Object> typeOptions() {
		List<Object> l = options("全部分类", "");
		for (Map<String, Object> c : store.list("categories"))
			l.add(obj("title", c.get("name"), "value", c.get("type_id")));
		return l;
	}

	boolean sellsType(String sellerId, String typeId) {
		for (Map<String, Object> g : api.services(null))
			if (sellerId.equals(g.get("seller_id")) && (typeId.isEmpty() || typeId.equals(g.get("type_id"))))
				return true;
		return false;
	}

	/** Sellers whose services the user bought and finished ("trade", the sold tab of CollectedPage). */
	Set<String> tradedSellers(String uid) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Map<String, Object> o : store.list("orders")) {
			int status = i(o.get("status"));
			Map<String, Object> g = store.find("services", "goods_id", o.get("goods_id"));
			if (uid.equals(o.get("user_id")) && g != null && (status == COMPLETED || status == TO_COMMENT))
				ids.add(s(g.get("seller_id")));
		}
		return ids;
	}

	/** The user's followed sellers or services (target_type seller / goods / trade), newest first, filtered by type_id, sorted by sort_by. */
	Object favourites(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String uid = s(u.get("user_id")), typeId = r.str("type_id"), sortBy = r.str("sort_by"), target = r.str("target_type");
		if (target.equals("goods")) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			List<String> ids = new ArrayList<String>(store.favourites(store.favouriteGoods, uid));
			Collections.reverse(ids);
			for (String id : ids) {
				Map<String, Object> g = store.find("services", "goods_id", id);
				if (g != null && (typeId.isEmpty() || typeId.equals(g.get("type_id"))))
					found.add(g);
			}
			sort(found, sortBy);
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> g : pageOf(found, r.limit(10)))
				items.add(api.goodsItem(g));
			return ok(obj("title", "关注的服务", "search", obj("type_id", typeOptions(),
					"sort_by", options("最近关注", "", "销量最高", "sales", "价格最低", "price_asc", "价格最高", "price_desc")), "list", items));
		}
		List<String> ids = new ArrayList<String>(target.equals("trade") ? tradedSellers(uid) : store.favourites(store.favouriteSellers, uid));
		Collections.reverse(ids);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			Map<String, Object> seller = api.seller(id);
			if (seller != null && (typeId.isEmpty() || sellsType(id, typeId)))
				found.add(seller);
		}
		if (sortBy.equals("score"))
			found.sort(Comparator.comparingDouble((Map<String, Object> x) -> d(x.get("score"))).reversed());
		else if (sortBy.equals("trade"))
			found.sort(Comparator.comparingInt((Map<String, Object> x) -> api.tradeCount(s(x.get("user_id")))).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> seller : pageOf(found, r.limit(10))) {
			String id = s(seller.get("user_id"));
			Map<String, Object> item = api.storeItem(seller);
			item.put("location", api.cityName(seller.get("location_id")));
			item.put("services", seller.get("profession"));
			item.put("is_close", api.serviceCount(id) > 0 ? 0 : 1);
			items.add(item);
		}
		return ok(obj("title", target.equals("trade") ? "已成交" : "关注的商家", "search", obj("type_id", typeOptions(),
				"sort_by", options("最近关注", "", "评分最高", "score", "成交最多", "trade")), "list", items));
	}

	// ---- buyer home and profile edit ----

	@SuppressWarnings("unchecked")
	static List<Object> showcase(Map<String, Object> u) {
		Object l = u.get("showcase");
		return l instanceof List ? (List<Object>) l : new ArrayList<Object>();
	}

	/** A buyer's home: profile, points, trade record (hidden from others unless shown), showcase. */
	Object buyerHome(Request r) throws Api.ApiError {
		Map<String, Object> viewer = api.user(r);
		String buyerId = r.str("buyer_id").isEmpty() && viewer != null ? s(viewer.get("user_id")) : r.str("buyer_id");
		Map<String, Object> u = store.find("users", "user_id", buyerId);
		if (u == null)
			return ok(obj("user_id", "", "name", ""));
		boolean self = viewer != null && buyerId.equals(viewer.get("user_id"));
		boolean showRecord = self || !u.containsKey("is_display_record") || i(u.get("is_display_record")) == 1;
		int trades = 0;
		double spent = 0;
		List<Object> record = new ArrayList<Object>();
		Set<Object> seen = new LinkedHashSet<Object>();
		for (Map<String, Object> o : store.list("orders")) {
			int status = i(o.get("status"));
			if (!buyerId.equals(o.get("user_id")) || (status != COMPLETED && status != TO_COMMENT))
				continue;
			Map<String, Object> g = store.find("services", "goods_id", o.get("goods_id"));
			trades++;
			spent += d(g.get("price")) * i(o.get("quantity"));
			if (seen.add(g.get("goods_id")))
				record.add(obj("goods_id", g.get("goods_id"), "thumb", img(((List<?>) g.get("images")).get(0), 160, 160),
						"link", page(Api.PAGE_SERVICE, "goods_id", s(g.get("goods_id")))));
		}
		List<Object> pictures = new ArrayList<Object>();
		for (Object url : showcase(u))
			pictures.add(obj("original", url, "thumb", url));
		int level = i(u.get("level"));
		Map<String, Object> data = obj("user_id", buyerId, "name", u.get("nickname"), "avatar", img(u.get("icon"), 120, 120),
				"location", api.cityName(u.get("location_id")), "introduce", s(u.get("intro")),
				"business", obj("title", "信用等级", "score", (double) Math.min(5, level + 2), "merit", obj("title", "V" + level + "会员")),
				"points", obj("title", "积分", "image", img("level_" + level, 36, 36), "total", String.valueOf(i(u.get("points"))), "unit", "分",
						"request", self ? page(PAGE_MEMBER) : ""),
				"showtitle", "个人图集", "showcase", pictures,
				"share", obj("title", u.get("nickname") + "的主页", "content", "来约约看看" + u.get("nickname") + "的主页",
						"img", img(u.get("icon"), 96, 96), "url", Api.WEB + "/mall/buyer/" + buyerId + ".html",
						"qrcodeurl", Api.WEB + "/mall/buyer/" + buyerId + ".html"),
				"share_title", "邀请好友");
		if (!self)
			data.put("chat", obj("title", "私聊", "request", page(Api.PAGE_CHAT, "receiver_id", buyerId, "receiver_name", s(u.get("nickname")))));
		if (showRecord) {
			data.put("property", Json.list(obj("title", "消费次数", "value", String.valueOf(trades), "unit", "次"),
					obj("title", "消费金额", "value", String.format("%.2f", spent), "unit", "元")));
			data.put("record_title", "消费记录");
			data.put("record", record);
			if (self)
				data.put("record_url", page(PAGE_ORDERS, "trade_type", "completed"));
		}
		return ok(data);
	}

	/** The logged-in user's profile as the edit page reads it, with the upload addresses and limits. */
	Object editInfo(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		List<Object> pictures = new ArrayList<Object>();
		for (Object url : showcase(u))
			pictures.add(obj("original", url));
		return ok(obj("user_id", u.get("user_id"), "avatar", img(u.get("icon"), 170, 170), "nickname", u.get("nickname"),
				"location_id", u.get("location_id"), "intro", s(u.get("intro")), "sex", s(u.get("sex")),
				"is_display_record", u.containsKey("is_display_record") ? i(u.get("is_display_record")) : 1,
				"post_icon", ICON_UPLOAD, "post_icon_wifi", ICON_UPLOAD, "icon_size", 640,
				"post_pic", PIC_UPLOAD, "post_pic_wifi", PIC_UPLOAD, "pic_size", 1024, "pic_num", SHOWCASE_MAX, "showcase", pictures));
	}

	/** Saves the edit page's post_json_data: nickname (not empty), icon, sex, intro, city, record switch, showcase. */
	@SuppressWarnings("unchecked")
	Object saveInfo(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		Object posted = r.param.get("post_json_data");
		Map<String, Object> p = posted instanceof Map ? (Map<String, Object>) posted
				: posted instanceof String ? (Map<String, Object>) Json.parse((String) posted) : new HashMap<String, Object>();
		String nickname = s(p.get("nickname")).trim();
		if (nickname.isEmpty())
			return ok(obj("result", 0, "message", "昵称不能为空"));
		Object pictures = p.get("showcase");
		if (pictures instanceof List && ((List<Object>) pictures).size() > SHOWCASE_MAX)
			return ok(obj("result", 0, "message", "图集最多" + SHOWCASE_MAX + "张"));
		u.put("nickname", nickname);
		if (!s(p.get("icon")).isEmpty())
			u.put("icon", p.get("icon"));
		u.put("sex", s(p.get("sex")));
		u.put("intro", s(p.get("intro")));
		if (!s(p.get("location_id")).isEmpty())
			u.put("location_id", s(p.get("location_id")));
		u.put("is_display_record", (long) i(p.get("is_display_record")));
		u.put("showcase", pictures instanceof List ? new ArrayList<Object>((List<Object>) pictures) : new ArrayList<Object>());
		return ok(obj("result", 1, "message", "保存成功"));
	}

	/**
	 * A picture upload of the edit page: the "params" field names the user (poco_id) and signs it
	 * (hash = md5(poco_id + salt)); each "opus" file, or each picture in an uploaded zip, is kept as
	 * an object of the upload host. Answers {"code":"0","url":[...]} as Web.uploadImages reads it.
	 */
	@SuppressWarnings("unchecked")
	Object upload(Request r) throws Exception {
		Map<String, Object> p;
		try {
			p = (Map<String, Object>) Json.parse(r.fields.getOrDefault("params", "{}"));
		} catch (RuntimeException e) {
			p = new HashMap<String, Object>();
		}
		String uid = s(p.get("poco_id"));
		if (uid.isEmpty() || store.account(uid) == null || !md5(uid + "YOUR_HASH_SALT").equals(p.get("hash")))
			return obj("code", "1", "message", "签名错误");
		byte[] file = r.files.get("opus");
		if (file == null || file.length == 0)
			return obj("code", "2", "message", "没有文件");
		List<byte[]> pictures = new ArrayList<byte[]>();
		if (file.length > 4 && file[0] == 'P' && file[1] == 'K') {
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
				for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
					if (!e.isDirectory())
						pictures.add(Request.readAll(zip));
			}
		} else {
			pictures.add(file);
		}
		List<Object> urls = new ArrayList<Object>();
		for (byte[] picture : pictures) {
			String path = "/u/" + uid + "/" + store.nextId() + store.randomHex(4) + ".jpg";
			store.objects.put(UPLOAD_HOST + path, picture);
			store.objectTypes.put(UPLOAD_HOST + path, "image/jpeg");
			urls.add("http://" + UPLOAD_HOST + path);
		}
		return obj("code", "0", "message", "上传成功", "url", urls);
	}

	static String md5(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
