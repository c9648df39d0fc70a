package stubs.server;

import static stubs.server.Api.d;
import static stubs.server.Api.img;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.pageOf;
import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers of the home page's "guess you like" feed and of the category and seller list pages the
 * home page links to (CategoryPage, CategoryListPage, PinLeiPage, ClassifyPage, SellerListPage1/2,
 * IndexSearchSelectPage). Each answers in the shape its ServiceUtils parse method reads
 * (parseGoodsList, decodeCategoryPage, parseClassifyListPage, parseCategoryPage,
 * parseCategoryPageInfo, parseGoodsListInfo, parseStoreListInfo, parseSearchClassifyPage).
 * A category of data.json may have "children" (id, name, goods): the sub-categories of ClassifyPage,
 * and "entry": the page the home page opens it in.
 */
final class ApiHome {
	static final int PAGE_CATEGORY = 1220094, PAGE_PINLEI = 1220144, PAGE_CATEGORY_LIST = 1220145, PAGE_SELLERS1 = 1220146,
			PAGE_SELLERS2 = 1220147, PAGE_SEARCH_CLASSIFY = 1220151, PAGE_CLASSIFY = 1220176;
	/** Orders of the "guess you like" feed (first by score), in the order its switch button steps through them. */
	static final String[] FEED_ORDERS = {"order=price", "order=sales", "order=score"};
	static final String TEXT_COLOR = "0x333333";

	private final Api api;
	private final Store store;

	ApiHome(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/buyer_favorable_list.php", this::favourable);
		routes.put("/mobile_app/customer/classify_list.php", this::categoryPage);
		routes.put("/mobile_app/customer/classify_list_min.php", this::categoryList);
		routes.put("/mobile_app/customer/common/classify_index.php", this::pinLei);
		routes.put("/mobile_app/customer/common/new_classify_index.php", this::classify);
		routes.put("/mobile_app/customer/service/classify_service_list.php", this::classifyServices);
		routes.put("/mobile_app/customer/trade_seller_list.php", this::sellerList);
		routes.put("/mobile_app/customer/search_classify.php", this::searchClassify);
	}

	/** The home page module of entries into the category and seller pages (a CategoryCommon grid). */
	Map<String, Object> entryModule() {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("categories")) {
			String id = s(c.get("type_id"));
			// the page the category opens in: "classify", "category" or else PinLeiPage
			String entry = s(c.get("entry"));
			int pid = entry.equals("classify") ? PAGE_CLASSIFY : entry.equals("category") ? PAGE_CATEGORY : PAGE_PINLEI;
			items.add(entry(c.get("name"), c.get("image"), pid == PAGE_CATEGORY ? page(pid, "type_id", id, "query", "type_id=" + id)
					: page(pid, "type_id", id)));
		}
		items.add(entry("全部分类", "entry_all", page(PAGE_CATEGORY_LIST, "query", "all")));
		items.add(entry("人气商家", "entry_sellers", page(PAGE_SELLERS1, "return_query", "order=trade", "title", "人气商家")));
		items.add(entry("好评商家", "entry_score", page(PAGE_SELLERS2, "return_query", "order=score", "title", "好评商家")));
		items.add(entry("找服务", "entry_find", page(PAGE_SEARCH_CLASSIFY)));
		return obj("style", 10, "title", "发现更多", "exhibit", items);
	}

	private static Map<String, Object> entry(Object title, Object image, String url) {
		return obj("title", title, "img", img(image, 90, 90), "img_hover", img(image + "_p", 90, 90), "text_col", TEXT_COLOR, "url", url);
	}

	/** A query the app passes on as it got it ("a=1&b=2", perhaps URL-encoded once more). */
	static Map<String, String> query(String q) {
		Map<String, String> m = new HashMap<String, String>();
		if (q.contains("%"))
			q = URLDecoder.decode(q, StandardCharsets.UTF_8);
		Request.parseQuery(q, m);
		return m;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> children(Map<String, Object> category) {
		Object l = category == null ? null : category.get("children");
		return l instanceof List ? (List<Map<String, Object>>) l : new ArrayList<Map<String, Object>>();
	}

	Map<String, Object> category(Request r) throws Api.ApiError {
		String typeId = r.str("type_id");
		if (typeId.isEmpty())
			typeId = s(query(r.str("query")).get("type_id"));
		Map<String, Object> c = api.category(typeId);
		if (c == null)
			throw new Api.ApiError(404, "分类不存在");
		return c;
	}

	/** Services on show of a category (and of one of its sub-categories when childId is set). */
	List<Map<String, Object>> servicesOf(Map<String, Object> category, String childId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		List<?> goods = null;
		for (Map<String, Object> child : children(category))
			if (s(child.get("id")).equals(childId))
				goods = (List<?>) child.get("goods");
		for (Map<String, Object> g : api.services(null))
			if (category.get("type_id").equals(g.get("type_id")) && (goods == null || goods.contains(g.get("goods_id"))))
				l.add(g);
		return l;
	}

	static void sort(List<Map<String, Object>> l, String order) {
		switch (order) {
		case "score":
			l.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("score"))).reversed());
			break;
		case "price":
		case "2":
			l.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))));
			break;
		case "3":
			l.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))).reversed());
			break;
		case "sales":
		case "1":
			Api.sortBySales(l);
			break;
		default:
			break;
		}
	}

	List<Object> goodsItems(List<Map<String, Object>> services) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> g : services)
			l.add(api.goodsItem(g));
		return l;
	}

	List<Object> banners(List<Map<String, Object>> services) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> g : services) {
			@SuppressWarnings("unchecked")
			List<Object> images = (List<Object>) g.get("images");
			l.add(obj("title", g.get("title"), "img", img(images.get(0), 720, 300), "url", page(Api.PAGE_SERVICE, "goods_id", s(g.get("goods_id")))));
		}
		return l;
	}

	// ---- home ----

	/** "Guess you like": every service on show in the order the return_query asks for, paged. */
	Object favourable(Request r) {
		String order = s(query(r.str("return_query")).get("order"));
		List<Map<String, Object>> l = api.services(null);
		sort(l, order.isEmpty() ? "score" : order);
		String title = "price".equals(order) ? "猜你喜欢 · 实惠" : "sales".equals(order) ? "猜你喜欢 · 热销" : "猜你喜欢";
		return ok(obj("title", title, "list", goodsItems(pageOf(l, r.limit(10))), "query_list", Json.list((Object[]) FEED_ORDERS)));
	}

	// ---- categories ----

	/** CategoryPage: the category's banners, sub-categories and services by sales. */
	Object categoryPage(Request r) throws Api.ApiError {
		Map<String, Object> c = category(r);
		String id = s(c.get("type_id"));
		List<Map<String, Object>> l = servicesOf(c, "");
		Api.sortBySales(l);
		List<Object> subs = new ArrayList<Object>();
		for (Map<String, Object> child : children(c))
			subs.add(obj("title", child.get("name"), "img", img("sub_" + child.get("id"), 240, 120), "url",
					page(PAGE_CLASSIFY, "type_id", id, "column_id", s(child.get("id")))));
		return ok(obj("title", c.get("name"), "category_title", c.get("name"), "category_content", "共" + l.size() + "项服务",
				"topic_title", "热门推荐", "search_url", ApiSearch.searchLink(id),
				"tt_link", page(PAGE_SELLERS2, "return_query", "type_id=" + id, "title", s(c.get("name")) + "商家"),
				"banner_list", banners(l.subList(0, Math.min(3, l.size()))), "category_list", subs, "topic_list", goodsItems(l)));
	}

	/** CategoryListPage: every category and sub-category, paged. */
	Object categoryList(Request r) {
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("categories")) {
			String id = s(c.get("type_id"));
			all.add(obj("title", c.get("name"), "desc", servicesOf(c, "").size() + "项服务", "img", img(c.get("image"), 96, 96),
					"url", page(PAGE_PINLEI, "type_id", id)));
			for (Map<String, Object> child : children(c))
				all.add(obj("title", child.get("name"), "desc", servicesOf(c, s(child.get("id"))).size() + "项服务",
						"img", img("sub_" + child.get("id"), 96, 96), "url", page(PAGE_CLASSIFY, "type_id", id, "column_id", s(child.get("id")))));
		}
		return ok(obj("title", "全部分类", "search_url", ApiSearch.searchLink(""), "category_list", pageOf(all, r.limit(15))));
	}

	/** PinLeiPage: modules of a category in the user's city, and a bar to the category's sellers. */
	Object pinLei(Request r) throws Api.ApiError {
		Map<String, Object> c = category(r);
		String id = s(c.get("type_id"));
		String loc = api.locationOf(r, api.user(r));
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : api.services(loc))
			if (id.equals(g.get("type_id")))
				l.add(g);
		Api.sortBySales(l);
		List<Object> modules = new ArrayList<Object>();
		if (!l.isEmpty())
			modules.add(obj("style", 1, "title", "", "exhibit", banners(l.subList(0, 1))));
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> g : l)
			items.add(api.exhibitItem(g));
		modules.add(obj("style", 7, "title", cityName(loc) + "热门" + c.get("name"), "exhibit", items));
		return ok(obj("title", c.get("name"), "search_url", ApiSearch.searchLink(id), "list", modules,
				"individual", obj("ico", img("tt_" + id, 80, 80), "title", "找" + c.get("name") + "商家", "desc", "看看谁最受欢迎",
						"link", page(PAGE_SELLERS2, "return_query", "type_id=" + id, "title", s(c.get("name")) + "商家"))));
	}

	/** ClassifyPage: the sub-category tabs, and the modules of the chosen one. */
	Object classify(Request r) throws Api.ApiError {
		Map<String, Object> c = category(r);
		String child = r.str("child_type_id");
		if (child.isEmpty())
			child = r.str("column_id");
		List<Object> tabs = new ArrayList<Object>();
		tabs.add(obj("name", "全部", "id", "", "is_selected", child.isEmpty() ? 1 : 0));
		for (Map<String, Object> ch : children(c))
			tabs.add(obj("name", ch.get("name"), "id", ch.get("id"), "is_selected", s(ch.get("id")).equals(child) ? 1 : 0));
		List<Map<String, Object>> l = servicesOf(c, child);
		Api.sortBySales(l);
		List<Object> modules = new ArrayList<Object>();
		if (!l.isEmpty())
			modules.add(obj("style", 1, "title", "", "exhibit", banners(l.subList(0, 1))));
		return ok(obj("title", c.get("name"), "search_url", ApiSearch.searchLink(s(c.get("type_id"))), "list", modules,
				"select_list", tabs));
	}

	/** The goods of a ClassifyPage tab: filtered by price, sorted, paged; the bars come with screen_show 1. */
	@SuppressWarnings("unchecked")
	Object classifyServices(Request r) throws Api.ApiError {
		Map<String, Object> c = category(r);
		Object sq = r.param.get("screen_query");
		Map<String, String> screen = new HashMap<String, String>();
		if (sq instanceof Map)
			for (Map.Entry<String, Object> e : ((Map<String, Object>) sq).entrySet())
				screen.put(e.getKey(), s(e.getValue()));
		else
			screen = query(s(sq));
		String sortBy = s(screen.get("sort")), price = s(screen.get("price"));
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : servicesOf(c, r.str("child_type_id"))) {
			double p = d(g.get("price"));
			String[] range = price.split("-", -1);
			if (price.isEmpty() || (p >= d(range[0]) && (range.length < 2 || range[1].isEmpty() || p < d(range[1]))))
				l.add(g);
		}
		sort(l, sortBy);
		Map<String, Object> data = obj("list", goodsItems(pageOf(l, r.limit(10))));
		if ("1".equals(r.str("screen_show"))) {
			String[][] prices = {{"0-200", "200元以下"}, {"200-1000", "200-1000元"}, {"1000-", "1000元以上"}};
			List<Object> options = new ArrayList<Object>();
			for (String[] p : prices)
				options.add(obj("key", "price", "value", p[0], "title", p[1], "is_select", p[0].equals(price) ? 1 : 0));
			data.put("filter", obj("key", "price", "title", "价格", "choice_type", 1, "options", options));
			String[] titles = {"默认排序", "销量最高", "价格最低", "价格最高"};
			List<Object> sorts = new ArrayList<Object>();
			for (int k = 0; k < titles.length; k++)
				sorts.add(obj("key", "sort", "title", titles[k], "value", String.valueOf(k), "is_select",
						String.valueOf(k).equals(sortBy.isEmpty() ? "0" : sortBy) ? 1 : 0));
			data.put("orderby", obj("title", "排序", "goods", sorts));
		}
		return ok(data);
	}

	/** SellerListPage1/2: the sellers of the user's city (or of a category), by trade or by score, paged. */
	Object sellerList(Request r) throws Api.ApiError {
		Map<String, String> q = query(r.str("return_query"));
		String typeId = s(q.get("type_id"));
		String loc = api.locationOf(r, api.user(r));
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> seller : store.list("sellers")) {
			boolean inType = typeId.isEmpty();
			for (Map<String, Object> g : api.services(null))
				inType |= seller.get("user_id").equals(g.get("seller_id")) && typeId.equals(g.get("type_id"));
			if (inType && (!typeId.isEmpty() || loc.equals(seller.get("location_id"))))
				l.add(seller);
		}
		if ("score".equals(q.get("order")))
			l.sort(Comparator.comparingDouble((Map<String, Object> s) -> d(s.get("score"))).reversed());
		else
			l.sort(Comparator.comparingInt((Map<String, Object> s) -> api.tradeCount(s(s.get("user_id")))).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> seller : pageOf(l, r.limit(10)))
			items.add(api.storeItem(seller));
		String title = typeId.isEmpty() ? cityName(loc) + ("score".equals(q.get("order")) ? "好评商家" : "人气商家") : "";
		return ok(obj("title", title, "list", items, "share", obj("title", title, "content", "约约上的好商家", "url", Api.WEB + "/sellers",
				"qrcodeurl", Api.WEB + "/sellers", "img", img("share_sellers", 120, 120))));
	}

	/** IndexSearchSelectPage: one image button per category, each opening its ClassifyPage. */
	Object searchClassify(Request r) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> c : store.list("categories"))
			l.add(obj("normal", obj("small", img(s(c.get("image")) + "_btn", 240, 70)), "press", obj("small", img(s(c.get("image")) + "_btn_p", 240, 70)),
					"url", page(PAGE_CLASSIFY, "type_id", s(c.get("type_id")))));
		return ok(obj("title", "你想约什么？", "list", l));
	}

	String cityName(String locationId) {
		Map<String, Object> c = store.find("cities", "location_id", locationId);
		return c == null ? "" : s(c.get("name"));
	}
}
