package com.gardenix.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import stubs.server.StubServer;

/**
 * Chat jobs: the app logs in, MQTTChat connects to the broker, and a second paho client plays the
 * seller the user chats with.
 */
public class ChatJobTest extends AppTest {
	static final String ME = "100001", SELLER = "200001";
	Main main;
	Peer peer;

	/** The seller's side: its own paho client on the broker, as the IM server delivers to it. */
	static class Peer {
		final String id;
		final MqttClient client;
		final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();
		long seq;

		Peer(String id) throws MqttException {
			this.id = id;
			client = new MqttClient("ssl://im-on.imservice.example:3883", "yuepai/" + id, new MemoryPersistence());
			client.connect();
			client.subscribe("yuepai/" + id, 1, (topic, m) -> received.add(new JSONObject(new String(m.getPayload(), StandardCharsets.UTF_8))));
		}

		/** Sends text to the user as the IM server hands it to the broker. */
		void send(String to, String text) throws Exception {
			JSONObject msg = new JSONObject().put("msg_id", "p" + System.nanoTime()).put("from", "seller").put("to", "client")
					.put("sender", id).put("peer", to).put("type", "text").put("time", System.currentTimeMillis() / 1000)
					.put("peer_seq", String.valueOf(++seq)).put("items", new JSONObject().put("txt_content", text));
			client.publish("yuepai/" + to, msg.toString().getBytes(StandardCharsets.UTF_8), 1, false);
		}

		JSONObject next() throws InterruptedException {
			for (int i = 0; i < 100; i++) {
				JSONObject m = received.poll(50, TimeUnit.MILLISECONDS);
				if (m != null)
					return m;
				idle();
			}
			return null;
		}

		void close() throws MqttException {
			if (client.isConnected())
				client.disconnect();
			client.close();
		}
	}

	/** Logs in through the login page with the account's phone and password; the chat connects. */
	Main login(String phone, String password) {
		Main main = start(null);
		main.openLoginPage(null);
		idle();
		ArrayList<EditText> edits = new ArrayList<EditText>();
		collect((View) main.getPage(LoginPage.class), EditText.class, edits);
		edits.get(0).setText(phone);
		edits.get(1).setText(password);
		click((View) main.getPage(LoginPage.class), "登录");
		assertTrue("logged in", waitFor(() -> Configure.isLogin()));
		assertTrue("chat connects", waitFor(() -> MQTTChat.getInstance().isConnected()));
		return main;
	}

	static <T> void collect(View v, Class<T> type, List<T> into) {
		if (type.isInstance(v))
			into.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), type, into);
	}

	static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 60 && !condition.getAsBoolean(); i++)
			idle();
		return condition.getAsBoolean();
	}

	static MQTTChatMsg[] stored(String peerId) {
		return MQTTChat.getMsgRecord(Configure.getLoginUid(), peerId);
	}

	@org.junit.Before
	public void debug() { // DEBUG
		try { java.lang.reflect.Field f = com.gardenix.Yue.PLog.class.getDeclaredField("enabled"); f.setAccessible(true); f.set(null, true); } catch (Exception e) { throw new RuntimeException(e); }
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	@After
	public void logout() throws Exception {
		if (peer != null)
			peer.close();
		if (main != null)
			main.onLogout();
		idle();
	}

	@Test
	public void chatConnectsAndReconnectsAfterADrop() throws Exception {
		main = login("13800000001", "abc123");
		peer = new Peer(SELLER);
		peer.send(ME, "在吗");
		assertTrue(waitFor(() -> stored(SELLER) != null));
		assertEquals("在吗", stored(SELLER)[0].content);

		// another client takes the app's client id: the broker drops the app, which reconnects
		MqttClient intruder = new MqttClient("ssl://im-on.imservice.example:3883", "yuepai/" + ME, new MemoryPersistence());
		intruder.connect();
		assertTrue(waitFor(() -> !MQTTChat.getInstance().isConnected() || !intruder.isConnected()));
		intruder.disconnect();
		intruder.close();
		assertTrue(waitFor(() -> MQTTChat.getInstance().isConnected()));
		peer.send(ME, "还在吗");
		assertTrue(waitFor(() -> stored(SELLER).length == 2));
	}

	@Test
	public void chatListShowsLocalAndServerConversationsAndDeletes() throws Exception {
		main = login("13800000001", "abc123");
		main.openChatList();
		ChatList list = ((ChatListPage) main.getPage(ChatListPage.class)).chatList;
		// the welcome message stored at login (unread) and the server's conversation with 200002
		assertTrue(waitFor(() -> list.chatInfos.size() == 2));
		MQTTChatMsgDb.ChatListInfo welcome = info(list, "10002"), server = info(list, "200002");
		assertEquals(1, welcome.unreadMsgCount);
		assertEquals("地点可以选珠江边", server.lastMsg.content);
		assertEquals(0, server.unreadMsgCount);

		peer = new Peer(SELLER);
		peer.send(ME, "你好");
		peer.send(ME, "看看作品");
		assertTrue(waitFor(() -> info(list, SELLER) != null && info(list, SELLER).unreadMsgCount == 2));
		assertEquals(SELLER, list.chatInfos.get(0).user.id);

		// long press, then delete: gone from the list, the phone and the server
		int pos = list.chatInfos.indexOf(server);
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, pos, pos);
		assertTrue(list.longClickDialog.isShowing());
		click(list.longClickDialog.getWindow().getDecorView(), "删除该聊天");
		assertNull(info(list, "200002"));
		assertNull(stored("200002"));
		assertTrue(waitFor(() -> StubServer.store().messages(ME, "200002").isEmpty()));
	}

	/** Clicks the button that shows text. */
	static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !v.hasOnClickListeners() || !text.equals(String.valueOf(((android.widget.TextView) v).getText())));
		assertFalse("no button shows " + text, found.isEmpty());
		found.get(0).performClick();
		idle();
	}

	@Test
	public void chatPageSendsTextAndEmojiReceivesAndKeepsHistory() throws Exception {
		main = login("13800000001", "abc123");
		peer = new Peer(SELLER);
		peer.send(ME, "你好，想约拍吗");
		main.openChatList();
		ChatList list = ((ChatListPage) main.getPage(ChatListPage.class)).chatList;
		assertTrue(waitFor(() -> info(list, SELLER) != null));
		ChatPage page = openChat(list);
		assertTrue(waitFor(() -> shows(page, "你好，想约拍吗")));

		page.mInputEdit.setText("周六可以拍吗");
		page.mInputEdit.setSelection(6);
		page.mEmojiToggle.performClick();
		idle();
		GridView grid = (GridView) page.mEmojiPage.pageList.get(0);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		String text = page.mInputEdit.getText().toString();
		assertEquals("周六可以拍吗[表情01]", text);
		page.mSendButton.performClick();
		JSONObject got = peer.next();
		assertEquals(ME, got.getString("sender"));
		assertEquals(text, got.getJSONObject("items").getString("txt_content"));
		assertTrue(waitFor(() -> last(SELLER).status == MQTTChatMsg.STATUS_SENDOK && text.equals(last(SELLER).content)));

		peer.send(ME, "可以的");
		assertTrue(waitFor(() -> shows(page, "可以的")));

		// closed and opened again, the page shows the stored conversation
		main.closePopupPage(page);
		idle();
		ChatPage again = openChat(list);
		assertTrue(waitFor(() -> shows(again, "你好，想约拍吗") && shows(again, text) && shows(again, "可以的")));
	}

	ChatPage openChat(ChatList list) {
		int pos = list.chatInfos.indexOf(info(list, SELLER));
		list.listView.getOnItemClickListener().onItemClick(list.listView, null, pos, pos);
		assertTrue(waitFor(() -> main.getPage(ChatPage.class) != null));
		return (ChatPage) main.getPage(ChatPage.class);
	}

	static boolean shows(ChatPage page, String text) {
		for (MQTTChatMsg m : page.mMsgList)
			if (text.equals(m.content))
				return true;
		return false;
	}

	static MQTTChatMsg last(String peerId) {
		MQTTChatMsg[] msgs = stored(peerId);
		return msgs[msgs.length - 1];
	}

	static MQTTChatMsgDb.ChatListInfo info(ChatList list, String uid) {
		for (MQTTChatMsgDb.ChatListInfo i : list.chatInfos)
			if (uid.equals(i.user.id))
				return i;
		return null;
	}
}
