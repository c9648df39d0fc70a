package stubs.server;

import static stubs.server.Api.img;
import static stubs.server.Api.ok;
import static stubs.server.Api.result;
import static stubs.server.Api.s;
import static stubs.server.Json.list;
import static stubs.server.Json.obj;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The chat side of the backend: the IM token, the IM server (im-api setUserInfo and logout,
 * im-send sender, which hands each message to the broker on topic "yuepai/&lt;peer&gt;"), the chat
 * users, the server's message record (msg_list, msg_list_operate), the blacklist and reports.
 * The IM server reads the broker's log ($SYS/broker/log, see stubs/mosquitto.conf): an app's
 * $READPOINT subscription tells what it has received, and when the app subscribes to its own
 * topic again it is handed what it missed, packed as HistoryParseRunnable reads it. A user whose
 * app is closed also gets an "android_notify" notice of each message, which PushService shows.
 * Messages are kept in the store's "messages" list as the JSON the broker carries
 * (MQTTChat.stringToMsg reads it): msg_id, sender, peer, from, to, type, time, peer_seq, items;
 * deleted_by lists the users who deleted the conversation.
 */
final class ApiChat {
	/** The broker, on the online IM host the app also uses (mosquitto, TLS). */
	static final String BROKER = "ssl://im-on.imservice.example:3883";
	/** The IM server's key: an IM access token is the HMAC of identify and access key under it. */
	private static final byte[] IM_KEY = "stubs-im-server-key".getBytes(StandardCharsets.UTF_8);

	private static final Pattern ACK = Pattern.compile(": yuepai/(\\w+) \\d \\$READPOINT/client/\\1:(\\d+)$");
	private static final Pattern OWN_TOPIC = Pattern.compile(": yuepai/(\\w+) \\d yuepai/\\1$");
	private static final Pattern CLOSED = Pattern.compile(": Client yuepai/(\\w+) disconnected\\.$");

	private final Api api;
	private final Store store;
	private MqttClient broker;
	/** user id -> the highest peer_seq the user's app acknowledged; the seed's messages were read. */
	private final Map<String, Long> readPoints = new HashMap<String, Long>();
	/** The users whose app is in the chat: from setUserInfo until the app's client disconnects or logs out. */
	private final Set<String> inApp = new HashSet<String>();

	ApiChat(Api api, Store store) {
		this.api = api;
		this.store = store;
		for (Map<String, Object> m : store.list("messages"))
			readPoints.merge(s(m.get("peer")), ((Number) m.get("peer_seq")).longValue(), Math::max);
	}

	void register(Map<String, Api.Handler> routes) {
		routes.put("/mobile_app/user/get_im_token.php", this::imToken);
		routes.put("/client/setUserInfo", this::setUserInfo);
		routes.put("/client/logout", this::imLogout);
		routes.put("/imcore/sender", this::send);
		routes.put("/mobile_app/customer/chat_send_goods.php", this::sendGoods);
		routes.put("/mobile_app/user/get_chatting_user_info.php", this::chattingUsers);
		routes.put("/mobile_app/customer/msg_list.php", this::msgList);
		routes.put("/mobile_app/customer/msg_list_operate.php", this::msgListOperate);
		routes.put("/mobile_app/user/set_blacklist.php", this::setBlacklist);
		routes.put("/mobile_app/customer/user/inform_init.php", this::reportInit);
		routes.put("/mobile_app/customer/user/inform_operate.php", this::report);
	}

	// ---- IM token and IM server ----

	static String imAccessToken(String identify, String accessKey) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(IM_KEY, "HmacSHA256"));
			byte[] h = mac.doFinal((identify + ":" + accessKey).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : h)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** expire_in is the token's lifetime in seconds (IMTokenHelper adds it to the current time). */
	Object imToken(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String identify = "yue_" + u.get("user_id");
		String key = s(u.get("user_id"));
		return ok(obj("identify", identify, "expire_in", Store.TOKEN_SECONDS, "access_key", key,
				"access_token", imAccessToken(identify, key)));
	}

	/** The user the IM request's token (query identify, access_key, access_token) stands for, or null. */
	static String imUser(Request r) {
		String identify = s(r.fields.get("identify")), key = s(r.fields.get("access_key"));
		if (key.isEmpty() || !identify.equals("yue_" + key) || !imAccessToken(identify, key).equals(r.fields.get("access_token")))
			return null;
		return key;
	}

	/** The IM server's answers: code "0" is success. */
	static Map<String, Object> im(String code, String msg) {
		return obj("code", code, "msg", msg);
	}

	Object setUserInfo(Request r) {
		String uid = imUser(r);
		if (uid == null || !uid.equals(r.str("user_id")))
			return im("20", "invalid token");
		inApp.add(uid);
		try {
			broker(); // the app connects next: watch its subscriptions
		} catch (MqttException e) {
			e.printStackTrace();
		}
		return im("0", "ok");
	}

	Object imLogout(Request r) {
		String uid = imUser(r);
		if (uid == null || !uid.equals(r.str("user_id")))
			return im("20", "invalid token");
		inApp.remove(uid);
		return im("0", "ok");
	}

	/**
	 * A message from the app (form field data = {time, sign, params{from, items, peer, sender,
	 * to, type}}): recorded with the next sequence of the receiver and handed to the broker.
	 */
	@SuppressWarnings("unchecked")
	Object send(Request r) {
		String uid = imUser(r);
		Object data = r.fields.get("data") == null ? null : Json.parse(r.fields.get("data"));
		if (!(data instanceof Map) || !(((Map<String, Object>) data).get("params") instanceof Map))
			return im("1", "bad request");
		Map<String, Object> p = (Map<String, Object>) ((Map<String, Object>) data).get("params");
		if (uid == null || !uid.equals(s(p.get("sender"))))
			return im("20", "invalid token");
		String peer = s(p.get("peer"));
		if (peer.isEmpty() || !(p.get("items") instanceof Map))
			return im("1", "bad request");
		long time = System.currentTimeMillis() / 1000;
		Map<String, Object> msg = obj("msg_id", store.nextId() + time, "from", p.get("from"), "to", p.get("to"),
				"sender", uid, "peer", peer, "type", p.get("type"), "time", time, "items", p.get("items"));
		try {
			deliver(msg);
		} catch (MqttException e) {
			return im("1", "broker: " + e.getMessage());
		}
		return obj("code", "0", "msg", "ok", "time", String.valueOf(time), "msg_id", msg.get("msg_id"));
	}

	/**
	 * A service card from the user to to_user_id: the service's title, price, picture and link as a
	 * "custom" message of type merchandise, recorded and handed to the broker like a chat message.
	 */
	@SuppressWarnings("unchecked")
	Object sendGoods(Request r) throws Api.ApiError {
		String uid = s(api.requireUser(r).get("user_id"));
		Map<String, Object> g = store.find("services", "goods_id", r.str("goods_id"));
		String to = r.str("to_user_id");
		if (g == null)
			return ok(obj("result", 0, "message", "服务不存在"));
		if (store.account(to) == null || !uid.equals(r.str("send_user_id")))
			return ok(obj("result", 0, "message", "发送失败"));
		long time = System.currentTimeMillis() / 1000;
		String id = s(g.get("goods_id"));
		Map<String, Object> items = obj("type", "merchandise", "card_text1", g.get("title"), "card_text2", "￥" + g.get("price") + "/" + g.get("unit"),
				"file_small_url", img(((List<Object>) g.get("images")).get(0), 240, 240), "link_url", Api.page(Api.PAGE_SERVICE, "goods_id", id));
		Map<String, Object> msg = obj("msg_id", store.nextId() + time, "from", "client", "to", "seller", "sender", uid, "peer", to,
				"type", "custom", "time", time, "items", items);
		try {
			deliver(msg);
		} catch (MqttException e) {
			return ok(obj("result", 0, "message", "发送失败"));
		}
		return ok(obj("result", 1, "message", "发送成功"));
	}

	/**
	 * Gives the message the receiver's next sequence, hands it to the broker and records it; a
	 * receiver who has blocked the sender gets nothing.
	 */
	private void deliver(Map<String, Object> msg) throws MqttException {
		String peer = s(msg.get("peer"));
		Map<String, Object> to = store.account(peer);
		if (to != null && to.get("blacklist") instanceof List && ((List<?>) to.get("blacklist")).contains(msg.get("sender")))
			return;
		long seq = 1;
		for (Map<String, Object> m : store.list("messages"))
			if (peer.equals(m.get("peer")))
				seq = Math.max(seq, ((Number) m.get("peer_seq")).longValue() + 1);
		msg.put("peer_seq", seq);
		publish(peer, wire(msg));
		store.list("messages").add(msg);
		if ("client".equals(msg.get("to")) && !inApp.contains(peer))
			publish(peer, notice(msg));
	}

	/** The "android_notify" notice of a message: who sent what, as PushService shows it. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> notice(Map<String, Object> msg) {
		Map<String, Object> a = store.account(s(msg.get("sender")));
		String name = a == null ? "" : s(a.containsKey("name") ? a.get("name") : a.get("nickname"));
		String what = switch (s(msg.get("type"))) {
			case "text" -> s(((Map<String, Object>) msg.get("items")).get("txt_content"));
			case "image" -> "[图片]";
			case "sound" -> "[语音]";
			case "location" -> "[位置]";
			default -> "[服务信息]";
		};
		return obj("msg_id", "n" + msg.get("msg_id"), "from", msg.get("from"), "to", "client", "sender", msg.get("sender"), "peer", msg.get("peer"),
				"type", "android_notify", "time", msg.get("time"), "items", obj("andr_content", name + "：" + what, "andr_addon", "{\"type\":\"chat\"}"));
	}

	private void publish(String peer, Map<String, Object> msg) throws MqttException {
		broker().publish("yuepai/" + peer, Json.write(msg).getBytes(StandardCharsets.UTF_8), 1, false);
	}

	/** The IM server's client on the broker, which also reads the broker's log. */
	private MqttClient broker() throws MqttException {
		if (broker == null || !broker.isConnected()) {
			if (broker == null)
				broker = new MqttClient(BROKER, "imserver", new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setConnectionTimeout(5);
			broker.connect(options);
			broker.subscribe("$SYS/broker/log/#", 0, this::brokerLog);
		}
		return broker;
	}

	/** A line of the broker's log: an app's acknowledgement, its subscription to its own topic, or its client leaving. */
	private void brokerLog(String topic, MqttMessage message) {
		String line = new String(message.getPayload(), StandardCharsets.UTF_8);
		Matcher ack = ACK.matcher(line), own = OWN_TOPIC.matcher(line), closed = CLOSED.matcher(line);
		byte[] missed = null;
		synchronized (store) {
			if (ack.find())
				readPoints.merge(ack.group(1), Long.parseLong(ack.group(2)), Math::max);
			else if (closed.find())
				inApp.remove(closed.group(1));
			else if (own.find())
				missed = missed(own.group(1));
		}
		try {
			if (missed != null)
				broker.publish("yuepai/" + own.group(1), missed, 1, false);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The messages to the user after its read point, packed as HistoryParseRunnable reads them: a
	 * command byte, the last sequence (8 bytes), the length (4) of the zlib data, which holds the
	 * count (4) and each message's length (4) and JSON; null when there are none.
	 */
	private byte[] missed(String uid) {
		long read = readPoints.getOrDefault(uid, 0L), last = read;
		ByteArrayOutputStream list = new ByteArrayOutputStream(), zlib = new ByteArrayOutputStream();
		List<byte[]> msgs = new ArrayList<byte[]>();
		for (Map<String, Object> m : conversation(store, uid, null)) {
			long seq = ((Number) m.get("peer_seq")).longValue();
			if (uid.equals(m.get("peer")) && "client".equals(m.get("to")) && seq > read) {
				msgs.add(Json.write(wire(m)).getBytes(StandardCharsets.UTF_8));
				last = Math.max(last, seq);
			}
		}
		if (msgs.isEmpty())
			return null;
		try (DataOutputStream out = new DataOutputStream(list); DeflaterOutputStream z = new DeflaterOutputStream(zlib)) {
			out.writeInt(msgs.size());
			for (byte[] b : msgs) {
				out.writeInt(b.length);
				out.write(b);
			}
			z.write(list.toByteArray());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return ByteBuffer.allocate(13 + zlib.size()).put((byte) 0).putLong(last).putInt(zlib.size()).put(zlib.toByteArray()).array();
	}

	/** A recorded message as the broker and msg_list carry it. */
	static Map<String, Object> wire(Map<String, Object> m) {
		return obj("msg_id", m.get("msg_id"), "from", m.get("from"), "to", m.get("to"), "sender", m.get("sender"), "peer", m.get("peer"),
				"type", m.get("type"), "time", m.get("time"), "peer_seq", s(m.get("peer_seq")), "items", m.get("items"));
	}

	// ---- chat users, message record, blacklist, reports ----

	/** receiver_ids "a,b": each account as the chat shows it (a seller by its shop name). */
	Object chattingUsers(Request r) throws Api.ApiError {
		api.requireUser(r);
		List<Object> l = new ArrayList<Object>();
		for (String id : r.str("receiver_ids").split(",")) {
			Map<String, Object> a = store.account(id.trim());
			if (a == null)
				continue;
			Map<String, Object> city = store.find("cities", "location_id", a.get("location_id"));
			String cityName = city == null ? "" : s(city.get("name"));
			boolean seller = a.containsKey("name");
			String name = s(seller ? a.get("name") : a.get("nickname"));
			String icon = img(seller ? a.get("avatar") : a.get("icon"), 96, 96);
			l.add(obj("user_id", a.get("user_id"), "customer_nickname", name, "customer_user_icon", icon,
					"seller_nickname", seller ? name : "", "seller_user_icon", seller ? icon : "",
					"seller_city_name", seller ? cityName : "", "city_name", cityName, "user_level", s(a.get("level"))));
		}
		return ok(obj("list", l));
	}

	/** The user's conversations the user has not deleted, each message between user and other. */
	static List<Map<String, Object>> conversation(Store store, String user, String other) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : store.list("messages")) {
			boolean mine = user.equals(m.get("sender")) || user.equals(m.get("peer"));
			String peer = user.equals(m.get("sender")) ? s(m.get("peer")) : s(m.get("sender"));
			Object deleted = m.get("deleted_by");
			if (mine && (other == null || other.equals(peer)) && !(deleted instanceof List && ((List<?>) deleted).contains(user)))
				l.add(m);
		}
		l.sort((a, b) -> Long.compare(((Number) a.get("time")).longValue(), ((Number) b.get("time")).longValue()));
		return l;
	}

	/**
	 * Without receiver_id: the last message of each conversation. With it: that conversation's
	 * messages older than request_time (when given), oldest first; limit "start,count" counts
	 * from the newest, starting at 1.
	 */
	Object msgList(Request r) throws Api.ApiError {
		String uid = s(api.requireUser(r).get("user_id"));
		String other = r.str("receiver_id");
		List<Object> out = new ArrayList<Object>();
		if (other.isEmpty()) {
			Map<String, Map<String, Object>> last = new java.util.LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> m : conversation(store, uid, null))
				last.put(uid.equals(m.get("sender")) ? s(m.get("peer")) : s(m.get("sender")), m);
			for (Map<String, Object> m : last.values())
				out.add(Json.write(wire(m)));
			return ok(obj("list", out));
		}
		List<Map<String, Object>> all = conversation(store, uid, other);
		long before = r.num("request_time", 0);
		if (before > 0)
			all.removeIf(m -> ((Number) m.get("time")).longValue() >= before);
		int[] limit = r.limit(15);
		int end = Math.max(0, all.size() - Math.max(0, limit[0] - 1));
		int start = Math.max(0, end - limit[1]);
		for (Map<String, Object> m : all.subList(start, end))
			out.add(Json.write(wire(m)));
		return ok(obj("list", out));
	}

	/** operate "del": the conversation with receiver_id no longer shows for the user. */
	@SuppressWarnings("unchecked")
	Object msgListOperate(Request r) throws Api.ApiError {
		String uid = s(api.requireUser(r).get("user_id"));
		if (!"del".equals(r.str("operate")))
			return ok(obj("result", 0, "message", "不支持的操作"));
		for (Map<String, Object> m : conversation(store, uid, r.str("receiver_id"))) {
			List<Object> deleted = m.get("deleted_by") instanceof List ? (List<Object>) m.get("deleted_by") : new ArrayList<Object>();
			deleted.add(uid);
			m.put("deleted_by", deleted);
		}
		return ok(obj("result", 1, "message", "删除成功"));
	}

	/** set "on" puts blacklist_id on the user's blacklist, "off" takes it off. */
	@SuppressWarnings("unchecked")
	Object setBlacklist(Request r) throws Api.ApiError {
		Map<String, Object> u = api.requireUser(r);
		String id = r.str("blacklist_id");
		if (store.account(id) == null)
			throw new Api.ApiError(400, "用户不存在");
		List<Object> black = u.get("blacklist") instanceof List ? (List<Object>) u.get("blacklist") : new ArrayList<Object>();
		u.put("blacklist", black);
		black.remove(id);
		if ("on".equals(r.str("set")))
			black.add(id);
		else if (!"off".equals(r.str("set")))
			throw new Api.ApiError(400, "set 应为 on 或 off");
		return ok(obj("result", "OK"));
	}

	/** The reasons one may report a seller or a service for (post_type). */
	Object reportInit(Request r) {
		Object reasons = store.map("report_reasons").get("service".equals(r.str("post_type")) ? "service" : "seller");
		return ok(obj("list", reasons instanceof List ? reasons : list()));
	}

	/** A report needs the reporter's session, a reported account and one of the reasons of its post_type. */
	Object report(Request r) throws Api.ApiError {
		api.requireUser(r);
		String by = r.str("by_informer"), to = r.str("to_informer"), type = r.str("post_type");
		Object reasons = store.map("report_reasons").get("service".equals(type) ? "service" : "seller");
		Set<String> causes = new HashSet<String>();
		for (String c : r.str("cause").split(","))
			if (!c.trim().isEmpty())
				causes.add(c.trim());
		if (store.account(by) == null || !by.equals(r.str("user_id")))
			return result(false, "请先登录");
		if (store.account(to) == null)
			return result(false, "被举报的用户不存在");
		if (causes.isEmpty() || !(reasons instanceof List) || !((List<?>) reasons).containsAll(causes))
			return result(false, "请选择举报原因");
		store.list("reports").add(obj("by_informer", by, "to_informer", to, "post_type", type, "goods_id", r.str("goods_id"),
				"cause", r.str("cause"), "remark", r.str("remark"), "data", r.str("data")));
		return result(true, "举报成功，我们会尽快处理");
	}
}
