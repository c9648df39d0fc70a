package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's in-memory data: what stubs/data.json seeds (cities, categories, users, sellers,
 * services, comments, orders, coupons, points, articles, ads, ...) and what requests add (sessions,
 * verify codes, favourites, uploaded objects, statistics events). Handlers hold the store's lock.
 */
public final class Store {
	static final long TOKEN_SECONDS = 7 * 24 * 3600;

	private final Map<String, Object> data;
	private final SecureRandom random = new SecureRandom();

	/** access token -> session {user_id, token, refresh_token, expire (seconds)} */
	final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
	/** phone -> {code, reset, expire (ms)} */
	final Map<String, Map<String, Object>> verifyCodes = new HashMap<String, Map<String, Object>>();
	/** user id -> favourite goods ids / seller ids */
	final Map<String, Set<String>> favouriteGoods = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> favouriteSellers = new HashMap<String, Set<String>>();
	/** "host/path" -> bytes of an uploaded object, and its content type */
	final Map<String, byte[]> objects = new HashMap<String, byte[]>();
	final Map<String, String> objectTypes = new HashMap<String, String>();
	/** temporary upload keys: access key id -> {secret, security_token, user_id, names} */
	final Map<String, Map<String, Object>> uploadKeys = new HashMap<String, Map<String, Object>>();
	/** statistics requests as received */
	final List<String> events = new ArrayList<String>();
	private long serial = 1000;

	Store(Map<String, Object> data) {
		this.data = data;
	}

	@SuppressWarnings("unchecked")
	public static Store load(Path file) throws IOException {
		return new Store((Map<String, Object>) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String name) {
		Object l = data.get(name);
		if (l == null) {
			l = new ArrayList<Object>();
			data.put(name, l);
		}
		return (List<Map<String, Object>>) l;
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> map(String name) {
		Object m = data.get(name);
		return m instanceof Map ? (Map<String, Object>) m : new HashMap<String, Object>();
	}

	Map<String, Object> find(String list, String key, Object value) {
		if (value == null)
			return null;
		for (Map<String, Object> m : list(list))
			if (String.valueOf(value).equals(String.valueOf(m.get(key))))
				return m;
		return null;
	}

	/** A buyer or a seller by user id. */
	Map<String, Object> account(String userId) {
		Map<String, Object> m = find("users", "user_id", userId);
		return m != null ? m : find("sellers", "user_id", userId);
	}

	Map<String, Object> accountByPhone(String phone) {
		Map<String, Object> m = find("users", "phone", phone);
		return m != null ? m : find("sellers", "phone", phone);
	}

	String nextId() {
		return String.valueOf(++serial);
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}

	/** Starts a session for the account: a new access token and refresh token. */
	Map<String, Object> openSession(String userId) {
		Map<String, Object> s = Json.obj("user_id", userId, "token", randomHex(16), "refresh_token", randomHex(16),
				"expire", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
		sessions.put((String) s.get("token"), s);
		return s;
	}

	Set<String> favourites(Map<String, Set<String>> all, String userId) {
		Set<String> s = all.get(userId);
		if (s == null) {
			s = new LinkedHashSet<String>();
			all.put(userId, s);
		}
		return s;
	}

	// ---- for tests and for the start command ----

	/** Logs the account in as the login endpoint would; returns its access token. */
	public synchronized String login(String userId) {
		return (String) openSession(userId).get("token");
	}

	/** The last verify code sent to the phone (what the SMS would have said), or null. */
	public synchronized String verifyCode(String phone) {
		Map<String, Object> c = verifyCodes.get(phone);
		return c == null ? null : (String) c.get("code");
	}

	/** Whether the access token is a session the server still holds (logout ends it). */
	public synchronized boolean hasSession(String token) {
		return sessions.containsKey(token);
	}

	/** An order as the server holds it (a copy), or null. */
	public synchronized Map<String, Object> order(String orderSn) {
		Map<String, Object> o = find("orders", "order_sn", orderSn);
		return o == null ? null : new HashMap<String, Object>(o);
	}

	/** Orders become paid only through this call, which stands for a bank's confirmation; it records the time of payment. */
	public synchronized void markPaid(String orderSn) {
		Map<String, Object> o = find("orders", "order_sn", orderSn);
		if (o != null && !Boolean.TRUE.equals(o.get("paid"))) {
			o.put("paid", Boolean.TRUE);
			o.put("paid_time", System.currentTimeMillis() / 1000);
			if (((Number) o.get("status")).intValue() == 0)
				o.put("status", 1L);
		}
	}

	/** The bytes uploaded to host + path (e.g. through the OSS client), or null. */
	public synchronized byte[] object(String host, String path) {
		return objects.get(host + path);
	}

	public synchronized List<String> events() {
		return new ArrayList<String>(events);
	}

	/** Publishes a new app version (app update): its apk is served from then on. */
	public synchronized void publishApp(String version, boolean force, String message) {
		Map<String, Object> c = map("config");
		c.put("app_version", version);
		c.put("app_force", force ? "1" : "0");
		c.put("app_message", message);
	}

	/**
	 * Offers a page module in update.xml: the class for the page id, in the jar of that name (see
	 * publishModuleJar); with force the page waits for the module.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void offerModule(int pid, String className, String jar, boolean force) {
		List<Object> plugins = (List<Object>) map("config").get("plugins");
		plugins.add(Json.obj("pid", pid, "url", ApiUpdate.MODULE_URL + jar, "time", ++serial, "cname", className, "force", force));
	}

	/** The module jar of that name can be downloaded from now on. */
	public synchronized void publishModuleJar(String jar) throws java.io.IOException {
		String url = ApiUpdate.MODULE_URL + jar;
		objects.put(url.substring(url.indexOf("://") + 3), ApiUpdate.moduleJar());
		objectTypes.put(url.substring(url.indexOf("://") + 3), "application/java-archive");
	}

	/** Puts a new service of the seller on show, with one picture and no standards; returns its goods id. */
	public synchronized String addService(String sellerId, String typeId, String title, int price) {
		String id = nextId();
		List<Object> images = new ArrayList<Object>();
		images.add("svc_" + id);
		list("services").add(Json.obj("goods_id", id, "seller_id", sellerId, "type_id", typeId, "title", title, "price", String.valueOf(price),
				"original_price", String.valueOf(price), "unit", "次", "buy_num", 0, "score", 5, "images", images, "detail", title, "is_show", 1,
				"standards", new ArrayList<Object>()));
		return id;
	}

	public synchronized boolean isFavourite(String userId, String id) {
		return favourites(favouriteGoods, userId).contains(id) || favourites(favouriteSellers, userId).contains(id);
	}

	/** The shares the app reported (share_callback), oldest first: user_id, share_type, share_link, source_id. */
	public synchronized List<Map<String, Object>> shares() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list("shares"))
			l.add(new HashMap<String, Object>(m));
		return l;
	}

	/** The messages between user and other (all the user's when other is null) the user has not deleted, oldest first. */
	public synchronized List<Map<String, Object>> messages(String user, String other) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : ApiChat.conversation(this, user, other))
			l.add(new HashMap<String, Object>(m));
		return l;
	}

	/** The reports received (inform_operate), oldest first: by_informer, to_informer, post_type, goods_id, cause, remark, data. */
	public synchronized List<Map<String, Object>> reports() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list("reports"))
			l.add(new HashMap<String, Object>(m));
		return l;
	}

	/** The ids on the account's blacklist. */
	public synchronized List<String> blacklist(String userId) {
		List<String> l = new ArrayList<String>();
		Object black = account(userId).get("blacklist");
		if (black instanceof List)
			for (Object id : (List<?>) black)
				l.add(String.valueOf(id));
		return l;
	}
}
