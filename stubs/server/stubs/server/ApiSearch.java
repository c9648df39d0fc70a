package stubs.server;

import static stubs.server.Api.d;
import static stubs.server.Api.ok;
import static stubs.server.Api.page;
import static stubs.server.Api.pageOf;
import static stubs.server.Api.s;
import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers of the search pages: the hot tags of SearchPageV2 (parseSearchTagInfo2) and SearchPageV1
 * (parseSearchTagInfo), the service, activity and coupon results (parseGoodsListInfo), the seller
 * results (parseRecommendStoreListInfo) and the web page SearchPageV1 opens. The results are the
 * services (sellers) of the user's city that match the typed words, narrowed by the chosen type,
 * price and sort of screen_query, paged by limit.
 */
final class ApiSearch {
	static final int PAGE_SEARCH = 1220097, PAGE_SEARCH2 = 1220124, PAGE_SELLER_RESULT = 1220125, PAGE_GOODS_RESULT = 1220126;
	/** How many style tags SearchPageV1 shows at once; "换一换" asks for the next page. */
	static final int TAGS_PER_PAGE = 6;

	private final Api api;
	private final Store store;

	ApiSearch(Api api, Store store) {
		this.api = api;
		this.store = store;
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/customer/service/search_services.php", this::services);
		routes.put("/mobile_app/customer/service/coupon_service_list.php", this::couponServices);
		routes.put("/mobile_app/customer/search_sellers.php", this::sellers);
		routes.put("/mobile_app/customer/search_hot_tags.php", this::hotTags);
		routes.put("/mobile_app/event/search_tag.php", this::styleTags);
		routes.put("/mall/search.php", this::webSearch);
	}

	/** SearchPageV2 for a category ("" for all): its words open the service or the seller results. */
	static String searchLink(String typeId) {
		String type = typeId.isEmpty() ? "all" : typeId;
		return page(PAGE_SEARCH2, "type_id", type, "search_services", page(PAGE_GOODS_RESULT, "type_id", typeId, "keyword", ""),
				"search_sellers", page(PAGE_SELLER_RESULT, "type_id", type, "keyword", ""));
	}

	/** SearchPageV1 of photo services: its words open the web search with "key=". */
	static String styleSearchLink() {
		return page(PAGE_SEARCH, "search_type", "yuepai", "url", Api.WEB + "/mall/search.php?search_type=yuepai&key=");
	}

	private static boolean contains(Object text, String keyword) {
		return text != null && String.valueOf(text).toLowerCase().contains(keyword.toLowerCase());
	}

	/** A service matches the words in its title, detail, seller or category. */
	private boolean matches(Map<String, Object> g, String keyword) {
		return keyword.isEmpty() || contains(g.get("title"), keyword) || contains(g.get("detail"), keyword)
				|| contains(api.seller(g.get("seller_id")).get("name"), keyword) || contains(api.category(g.get("type_id")).get("name"), keyword);
	}

	/** The screen_query the result pages send: a JSON object of the chosen options (or "" for none). */
	@SuppressWarnings("unchecked")
	private static Map<String, String> screen(Request r) {
		Map<String, String> m = new HashMap<String, String>();
		Object sq = r.param.get("screen_query");
		if (sq instanceof Map)
			for (Map.Entry<String, Object> e : ((Map<String, Object>) sq).entrySet())
				m.put(e.getKey(), s(e.getValue()));
		return m;
	}

	/** The chosen type (screen_query wins over the page's type_id), price range "from-to", then sort. */
	private static List<Map<String, Object>> narrow(List<Map<String, Object>> l, String typeId, Map<String, String> screen) {
		if (screen.containsKey("type_id"))
			typeId = screen.get("type_id");
		String price = s(screen.get("price"));
		String[] range = price.split("-", -1);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : l) {
			double p = d(g.get("price"));
			if ((typeId.isEmpty() || typeId.equals("all") || typeId.equals(g.get("type_id")))
					&& (price.isEmpty() || (p >= d(range[0]) && (range.length < 2 || range[1].isEmpty() || p < d(range[1])))))
				out.add(g);
		}
		switch (s(screen.get("sort"))) {
		case "1":
			Api.sortBySales(out);
			break;
		case "2":
			out.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))));
			break;
		case "3":
			out.sort(Comparator.comparingDouble((Map<String, Object> g) -> d(g.get("price"))).reversed());
			break;
		default:
			break;
		}
		return out;
	}

	/** The type, price and sort options of the filter bar, the chosen ones marked. */
	private void screenOptions(Map<String, Object> data, String typeId, Map<String, String> screen) {
		String type = screen.containsKey("type_id") ? screen.get("type_id") : typeId.equals("all") ? "" : typeId;
		List<Object> types = new ArrayList<Object>();
		types.add(obj("key", "type_id", "title", "全部", "value", "", "is_select", type.isEmpty() ? 1 : 0));
		for (Map<String, Object> c : store.list("categories"))
			types.add(obj("key", "type_id", "title", c.get("name"), "value", c.get("type_id"), "is_select", type.equals(c.get("type_id")) ? 1 : 0));
		data.put("types", obj("title", "类型", "choice_type", 1, "options", types));
		String price = s(screen.get("price"));
		String[][] prices = {{"0-200", "200元以下"}, {"200-1000", "200-1000元"}, {"1000-", "1000元以上"}};
		List<Object> ranges = new ArrayList<Object>();
		for (String[] p : prices)
			ranges.add(obj("key", "price", "title", p[1], "value", p[0], "is_select", p[0].equals(price) ? 1 : 0));
		data.put("filter", obj("title", "价格", "choice_type", 1, "options", ranges));
		String sort = screen.containsKey("sort") ? screen.get("sort") : "0";
		String[] titles = {"默认排序", "销量最高", "价格最低", "价格最高"};
		List<Object> sorts = new ArrayList<Object>();
		for (int k = 0; k < titles.length; k++)
			sorts.add(obj("key", "sort", "title", titles[k], "value", String.valueOf(k), "is_select", sort.equals(String.valueOf(k)) ? 1 : 0));
		data.put("orderby", obj("title", "排序", "goods", sorts));
	}

	private String city(Request r) {
		String loc = r.str("location_id");
		return store.find("cities", "location_id", loc) != null ? loc : null;
	}

	/**
	 * The services of the city that match the words, narrowed and sorted by screen_query. Words that
	 * match nothing get the city's best sellers as a recommendation instead.
	 */
	Object services(Request r) {
		String keyword = r.str("keyword").trim();
		Map<String, String> screen = screen(r);
		List<Map<String, Object>> matched = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : api.services(city(r)))
			if (matches(g, keyword))
				matched.add(g);
		boolean recommend = matched.isEmpty() && !keyword.isEmpty();
		List<Map<String, Object>> found;
		if (recommend) {
			found = api.services(city(r));
			Api.sortBySales(found);
		} else {
			found = narrow(matched, r.str("type_id"), screen);
		}
		Map<String, Object> data = goodsPage(found, r.limit(20));
		data.put("recommend", recommend ? 1 : 0);
		data.put("notice", recommend ? "没有找到“" + keyword + "”相关的服务，为你推荐" : "");
		if ("1".equals(r.str("screen_show")))
			screenOptions(data, r.str("type_id"), screen);
		return ok(data);
	}

	/** The services of the city a coupon batch can be used for (its type, or every type), like services. */
	Object couponServices(Request r) {
		Map<String, Object> batch = store.find("coupon_batches", "batch_id", r.str("batch_id"));
		String keyword = r.str("keyword").trim();
		Map<String, String> screen = screen(r);
		List<Map<String, Object>> matched = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : api.services(city(r)))
			if (batch != null && (s(batch.get("type_id")).isEmpty() || batch.get("type_id").equals(g.get("type_id"))) && matches(g, keyword))
				matched.add(g);
		Map<String, Object> data = goodsPage(narrow(matched, r.str("type_id"), screen), r.limit(10));
		data.put("title", batch == null ? "" : batch.get("title"));
		if ("1".equals(r.str("screen_show")))
			screenOptions(data, r.str("type_id"), screen);
		return ok(data);
	}

	private Map<String, Object> goodsPage(List<Map<String, Object>> found, int[] limit) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> g : pageOf(found, limit))
			items.add(api.goodsItem(g));
		return obj("total", found.size(), "list", items);
	}

	/** A seller has services of the type ("" or "all" for any). */
	private boolean sells(Map<String, Object> seller, String typeId) {
		if (typeId.isEmpty() || typeId.equals("all"))
			return true;
		for (Map<String, Object> g : api.services(null))
			if (seller.get("user_id").equals(g.get("seller_id")) && typeId.equals(g.get("type_id")))
				return true;
		return false;
	}

	/** Sellers whose id, name, profession, introduction or service titles hold the words, by trades. */
	Object sellers(Request r) {
		String keyword = r.str("keyword").trim();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> seller : store.list("sellers")) {
			boolean match = keyword.isEmpty() || s(seller.get("user_id")).equals(keyword) || contains(seller.get("name"), keyword)
					|| contains(seller.get("introduce"), keyword) || contains(seller.get("profession"), keyword);
			for (Map<String, Object> g : api.services(null))
				match |= seller.get("user_id").equals(g.get("seller_id")) && contains(g.get("title"), keyword);
			if (match && sells(seller, r.str("type_id")))
				found.add(seller);
		}
		found.sort(Comparator.comparingInt((Map<String, Object> s) -> api.tradeCount(s(s.get("user_id")))).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> seller : pageOf(found, r.limit(10)))
			items.add(api.storeItem(seller));
		return ok(obj("recommend", 0, "title", "商家", "list", items));
	}

	/** SearchPageV2's hot words of a category ("all" for every one): its busiest sellers and best-selling services. */
	Object hotTags(Request r) {
		String typeId = r.str("type_id");
		List<Map<String, Object>> sellers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> seller : store.list("sellers"))
			if (sells(seller, typeId))
				sellers.add(seller);
		sellers.sort(Comparator.comparingInt((Map<String, Object> s) -> api.tradeCount(s(s.get("user_id")))).reversed());
		List<Object> sellerTags = new ArrayList<Object>();
		for (Map<String, Object> s : sellers)
			sellerTags.add(s.get("name"));
		List<Map<String, Object>> hot = narrow(api.services(null), typeId, new HashMap<String, String>());
		Api.sortBySales(hot);
		List<Object> serviceTags = new ArrayList<Object>();
		for (Map<String, Object> g : hot)
			if (serviceTags.size() < 8)
				serviceTags.add(g.get("title"));
		return ok(obj("seller_tags", sellerTags, "service_tags", serviceTags));
	}

	/**
	 * SearchPageV1's tags of a search type, TAGS_PER_PAGE at a time ("page" counts up with each
	 * "换一换" and wraps): "waipai" the outdoor activities and their organisers, else the styles
	 * (sub-categories) and the sellers' professions.
	 */
	@SuppressWarnings("unchecked")
	Object styleTags(Request r) {
		Set<String> tags = new LinkedHashSet<String>();
		if ("waipai".equals(r.str("search_type"))) {
			for (Map<String, Object> g : api.services(null))
				if ("42".equals(g.get("type_id"))) {
					tags.add(s(g.get("title")));
					tags.add(s(api.seller(g.get("seller_id")).get("name")));
				}
		} else {
			for (Map<String, Object> c : store.list("categories"))
				if (c.get("children") instanceof List)
					for (Map<String, Object> ch : (List<Map<String, Object>>) c.get("children"))
						tags.add(s(ch.get("name")));
			for (Map<String, Object> seller : store.list("sellers"))
				tags.add(s(seller.get("profession")));
		}
		List<String> all = new ArrayList<String>(tags);
		int pages = Math.max(1, (all.size() + TAGS_PER_PAGE - 1) / TAGS_PER_PAGE);
		int from = Math.floorMod(r.num("page", 0), pages) * TAGS_PER_PAGE;
		List<Object> l = new ArrayList<Object>();
		for (String t : all.subList(from, Math.min(all.size(), from + TAGS_PER_PAGE)))
			l.add(obj("tag", t));
		return ok(obj("tag_list", l, "tag_num", pages));
	}

	/** The web results of SearchPageV1: activities ("waipai") or sellers and services whose words match "key". */
	Object webSearch(Request r) {
		String key = r.str("key").trim();
		boolean waipai = "waipai".equals(r.str("search_type"));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title></head><body><ul>");
		int n = 0;
		if (!waipai)
			for (Map<String, Object> seller : store.list("sellers"))
				if (!key.isEmpty() && (s(seller.get("user_id")).equals(key) || contains(seller.get("name"), key) || contains(seller.get("profession"), key))) {
					html.append("<li><a href=\"").append(page(Api.PAGE_SELLER, "seller_user_id", s(seller.get("user_id")))).append("\">")
							.append(seller.get("name")).append("</a></li>");
					n++;
				}
		for (Map<String, Object> g : api.services(null))
			if (waipai == "42".equals(g.get("type_id")) && !key.isEmpty() && matches(g, key)) {
				html.append("<li><a href=\"").append(page("42".equals(g.get("type_id")) ? Api.PAGE_ACTIVITY : Api.PAGE_SERVICE, "goods_id", s(g.get("goods_id")))).append("\">")
						.append(g.get("title")).append(" ￥").append(g.get("price")).append("</a></li>");
				n++;
			}
		html.append("</ul>").append(n == 0 ? "<p>没有找到“" + key + "”相关的结果</p>" : "").append("</body></html>");
		return Response.text(200, "text/html; charset=utf-8", html.toString());
	}
}
