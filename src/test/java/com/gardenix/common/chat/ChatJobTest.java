package com.gardenix.common.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.BootCompletedReceiver;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTConnection;
import com.gardenix.common.mqttchat.PushService;
import com.gardenix.common.photopicker.ChatPhotoPickerPage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Chat jobs: the user logs in, MQTTChat connects to the broker (mosquitto), and a paho client of
 * the test plays the seller on the other side.
 */
public class ChatJobTest extends AppTest {
	static final String ME = "100001", SELLER = "200001", BROKER = "ssl://im-on.imservice.example:3883";
	Main main;
	Peer peer;
	PushService push;

	/** The seller: subscribed to its own topic, as the IM server delivers to it. */
	static class Peer {
		final MqttClient client;
		final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();

		Peer() throws MqttException {
			client = new MqttClient(BROKER, "yuepai/" + SELLER, new MemoryPersistence());
			client.connect();
			client.subscribe("yuepai/" + SELLER, 1, (t, m) -> received.add(new JSONObject(new String(m.getPayload(), StandardCharsets.UTF_8))));
		}

		/** Publishes to the user what the IM server would hand on: a message of that type and items. */
		void send(String type, JSONObject items) throws Exception {
			JSONObject msg = new JSONObject().put("msg_id", "p" + System.nanoTime()).put("from", "seller").put("to", "client")
					.put("sender", SELLER).put("peer", ME).put("type", type).put("time", System.currentTimeMillis() / 1000)
					.put("peer_seq", "1").put("items", items);
			client.publish("yuepai/" + ME, msg.toString().getBytes(StandardCharsets.UTF_8), 1, false);
		}

		void send(String text) throws Exception {
			send("text", new JSONObject().put("txt_content", text));
		}

		/** Sends the user a text through the IM server, as the seller's app does. */
		void post(String text) throws Exception {
			post("text", new JSONObject().put("txt_content", text));
		}

		/** Sends the user a message of that type and items through the IM server. */
		void post(String type, JSONObject items) throws Exception {
			String session = "user_id=" + SELLER + "&access_token=" + StubServer.store().login(SELLER);
			JSONObject im = new JSONObject(get("http://api.example/mobile_app/user/get_im_token.php?" + session)).getJSONObject("data");
			JSONObject params = new JSONObject().put("from", "seller").put("to", "client").put("sender", SELLER).put("peer", ME)
					.put("type", type).put("items", items);
			get("http://im-send.imservice.example/imcore/sender?identify=" + im.getString("identify") + "&access_key=" + im.getString("access_key")
					+ "&access_token=" + im.getString("access_token") + "&data=" + URLEncoder.encode(new JSONObject().put("params", params).toString(), "UTF-8"));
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
	}

	/** Logs in with 100001's phone and password on the login page; the chat then connects. */
	void login() throws Exception {
		main = start(null);
		main.openLoginPage(null);
		idle();
		View page = (View) main.getPage(LoginPage.class);
		ArrayList<EditText> edits = new ArrayList<EditText>();
		collect(page, EditText.class, edits);
		edits.get(0).setText("13800000001");
		edits.get(1).setText("abc123");
		click(page, "登录");
		assertTrue("logged in", waitFor(() -> Configure.isLogin()));
		assertTrue("chat connects", waitFor(() -> MQTTChat.getInstance().isConnected()));
		peer = new Peer();
	}

	@After
	public void logout() throws Exception {
		if (peer != null && peer.client.isConnected())
			peer.client.disconnect();
		if (push != null)
			push.onDestroy();
		if (main != null)
			main.onLogout();
		ChatList.resetUpdateHistory(); // as the logout of the settings page does
		StubServer.start(); // if a test stopped it
		// the server's store outlives the test: the seller is not blocked for the next one
		get("http://api.example/mobile_app/user/set_blacklist.php?user_id=" + ME + "&access_token=" + StubServer.store().login(ME) + "&blacklist_id=" + SELLER + "&set=off");
		idle();
	}

	@Test
	public void chatConnectsAndReconnectsAfterADrop() throws Exception {
		login();
		peer.send("在吗");
		assertTrue(waitFor(() -> stored() != null && "在吗".equals(last().content)));

		// another client takes the app's client id: the broker drops the app, which reconnects
		MqttClient intruder = new MqttClient(BROKER, "yuepai/" + ME, new MemoryPersistence());
		intruder.connect();
		assertTrue(waitFor(() -> !MQTTChat.getInstance().isConnected() || !intruder.isConnected()));
		try {
			intruder.disconnect();
		} catch (MqttException e) {
			// the app's reconnect took the id back first
		}
		intruder.close();
		assertTrue(waitFor(() -> MQTTChat.getInstance().isConnected()));
		peer.send("还在吗");
		assertTrue(waitFor(() -> "还在吗".equals(last().content)));

		// the app closes; what the seller sends meanwhile is handed back when it connects again
		controller.pause().stop().destroy();
		assertTrue(waitFor(() -> !MQTTChat.getInstance().isConnected()));
		peer.post("明天见");
		main = start(null);
		assertTrue(waitFor(() -> "明天见".equals(last().content)));
	}

	@Test
	public void chatListShowsLocalAndServerConversationsAndDeletes() throws Exception {
		login();
		main.openChatList();
		ChatList list = ((ChatListPage) main.getPage(ChatListPage.class)).chatList;
		// the welcome message stored at login (unread) and the server's conversation with 200002
		assertTrue(waitFor(() -> info(list, "10002") != null && info(list, "200002") != null));
		ChatListInfo server = info(list, "200002");
		assertEquals(1, info(list, "10002").unreadMsgCount);
		assertEquals("地点可以选珠江边", server.lastMsg.content);
		assertEquals(0, server.unreadMsgCount);

		peer.send("你好");
		peer.send("看看作品");
		assertTrue(waitFor(() -> info(list, SELLER) != null && info(list, SELLER).unreadMsgCount == 2));
		assertEquals(SELLER, list.chatInfos.get(0).user.id);

		// long press, then delete: gone from the list, the phone and the server
		int pos = list.chatInfos.indexOf(server);
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, pos, pos);
		click(list.longClickDialog.getWindow().getDecorView(), "删除该聊天");
		assertNull(info(list, "200002"));
		assertNull(MQTTChat.getMsgRecord(ME, "200002"));
		assertTrue(waitFor(() -> StubServer.store().messages(ME, "200002").isEmpty()));
	}

	@Test
	public void chatPageSendsTextAndEmojiReceivesAndKeepsHistory() throws Exception {
		login();
		peer.send("你好，想约拍吗");
		main.openChatList();
		ChatList list = ((ChatListPage) main.getPage(ChatListPage.class)).chatList;
		assertTrue(waitFor(() -> info(list, SELLER) != null));
		ChatPage page = openFromList(list);
		assertTrue(waitFor(() -> shows(page, "你好，想约拍吗")));

		page.mInputEdit.setText("周六可以拍吗");
		page.mInputEdit.setSelection(6);
		page.mEmojiToggle.performClick();
		GridView grid = (GridView) page.mEmojiPage.pageList.get(0);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		String text = page.mInputEdit.getText().toString();
		assertEquals("周六可以拍吗[表情01]", text);
		page.mSendButton.performClick();
		JSONObject got = peer.next();
		assertEquals(ME, got.getString("sender"));
		assertEquals(text, got.getJSONObject("items").getString("txt_content"));
		assertTrue(waitFor(() -> last().status == MQTTChatMsg.STATUS_SENDOK && text.equals(last().content)));

		peer.send("可以的");
		assertTrue(waitFor(() -> shows(page, "可以的")));
		// given the user's own row to reuse, the received message is still drawn on the peer's side
		View own = page.mAdapter.getView(page.mMsgList.size() - 2, null, page.mListView);
		View row = page.mAdapter.getView(page.mMsgList.size() - 1, own, page.mListView);
		assertTrue(own instanceof TextRightAction && !(row instanceof TextRightAction));

		// closed and opened again, the page shows the stored conversation
		main.closePopupPage(page);
		ChatPage again = openFromList(list);
		assertTrue(waitFor(() -> shows(again, "你好，想约拍吗") && shows(again, text) && shows(again, "可以的")));
	}

	/** The phone's gallery (MediaStore) holds one photo. */
	public static class Gallery extends ContentProvider {
		static File photo;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE });
			c.addRow(new Object[] { photo.getAbsolutePath(), photo.length() });
			return c;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void chatPageSendsAPhotoAndAVoiceMessage() throws Exception {
		login();
		Gallery.photo = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
		Gallery.photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		ChatPage page = openChat();

		// more, photos: the picker lists the gallery; the photo is picked and sent
		page.mMoreToggle.performClick();
		assertTrue(waitFor(() -> page.mMoreList.getVisibility() == View.VISIBLE));
		page.mMoreList.photoButton.performClick();
		assertTrue(waitFor(() -> main.getPage(ChatPhotoPickerPage.class) != null));
		View picker = (View) main.getPage(ChatPhotoPickerPage.class);
		ArrayList<GridView> grids = new ArrayList<GridView>();
		collect(picker, GridView.class, grids);
		assertTrue(waitFor(() -> grids.get(0).getAdapter().getCount() == 1));
		grids.get(0).performItemClick(null, 0, 0);
		click(picker, "发送(1/9)");
		JSONObject items = peer.next().getJSONObject("items");
		URI url = URI.create(items.getString("img_url"));
		assertEquals(url + "_s145", items.getString("img_thumb"));
		assertArrayEquals(Files.readAllBytes(Gallery.photo.toPath()), StubServer.store().object(url.getHost(), url.getPath()));
		assertTrue(waitFor(() -> last().status == MQTTChatMsg.STATUS_SENDOK && "image".equals(last().mediaType)));

		// the voice row: hold the button a second and a half, then let go
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		page.mKeyboardToggle.performClick();
		touch(page.mHoldToSpeakButton, MotionEvent.ACTION_DOWN);
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;)
			idle();
		touch(page.mHoldToSpeakButton, MotionEvent.ACTION_UP);
		JSONObject got = peer.next();
		assertEquals("sound", got.getString("type"));
		url = URI.create(got.getJSONObject("items").getString("sound_url"));
		MQTTChatMsg sent = last();
		assertTrue("sound".equals(sent.mediaType) && sent.soundLength >= 1);
		assertArrayEquals(Files.readAllBytes(new File(sent.sound).toPath()), StubServer.store().object(url.getHost(), url.getPath()));
	}

	@Test
	public void serviceCardFromTheServicePageIsSentToTheSeller() throws Exception {
		login();
		main.openLink("yueyue://goto?type=inner_app&pid=1220102&goods_id=300001");
		assertTrue(waitFor(() -> main.topPopup != null && !(main.topPopup instanceof LoginPage)));
		View service = (View) main.topPopup;
		assertTrue(waitFor(() -> { ArrayList<View> l = new ArrayList<View>(); service.findViewsWithText(l, "咨询", View.FIND_VIEWS_WITH_TEXT); return !l.isEmpty(); }));
		click(service, "咨询");
		assertTrue(waitFor(() -> main.getPage(ChatPage.class) != null));
		ChatPage page = (ChatPage) main.getPage(ChatPage.class);
		// the chat opens with the service as a card, which the user sends to the seller
		assertTrue(waitFor(() -> page.mGoodsMsg != null && page.mMsgList.contains(page.mGoodsMsg)));
		assertEquals("个人写真拍摄", page.mGoodsMsg.cardText1);
		click(page, "发送服务链接");
		JSONObject got = peer.next();
		assertEquals("custom", got.getString("type"));
		JSONObject items = got.getJSONObject("items");
		assertEquals("merchandise", items.getString("type"));
		assertEquals("个人写真拍摄", items.getString("card_text1"));
		assertTrue(items.getString("link_url").contains("goods_id=300001"));
		assertTrue(waitFor(() -> "merchandise".equals(last().mediaType) && "merchandise".equals(page.mMsgList.get(page.mMsgList.size() - 1).mediaType)));
	}

	@Test
	public void aMessageThatFailsIsMarkedAndResent() throws Exception {
		login();
		ChatPage page = openChat();
		StubServer.stop(); // the IM server cannot be reached
		page.mInputEdit.setText("在吗");
		page.mSendButton.performClick();
		assertTrue(waitFor(() -> stored() != null && last().status == MQTTChatMsg.STATUS_SENDFAIL && !MessageManager.isOnSend(last().id)));
		String id = last().id;
		View failIcon = statusIcon(page, id);
		assertEquals(View.VISIBLE, failIcon.getVisibility());

		StubServer.start();
		failIcon.performClick();
		assertEquals("在吗", peer.next().getJSONObject("items").getString("txt_content"));
		assertTrue(waitFor(() -> last().status == MQTTChatMsg.STATUS_SENDOK && id.equals(last().id)));
		assertEquals(View.GONE, ((View) failIcon.getParent()).getVisibility());
	}

	@Test
	public void pushInTheBackgroundShowsANotificationThatOpensTheChatList() throws Exception {
		login();
		Application app = RuntimeEnvironment.getApplication();
		// the user leaves the app; YuePai closes and its chat connection with it
		controller.pause().stop().destroy();
		assertTrue(waitFor(() -> !MQTTChat.getInstance().isConnected()));

		// after a reboot the system starts the push service, which connects as the stored user
		new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = null;
		for (Intent next; (next = Shadows.shadowOf(app).getNextStartedService()) != null;)
			started = next;
		push = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get();
		assertTrue(waitFor(() -> MQTTChat.getInstance().isConnected()));

		// the seller writes; the IM server sends a notice to the user, who is not in the app
		peer.post("周六的拍摄确认了");
		ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(waitFor(() -> notifications.size() == 1));
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("光影工作室", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("光影工作室：周六的拍摄确认了", n.extras.getString(Notification.EXTRA_TEXT));

		// a tap opens the app on the chat list
		main = start(Shadows.shadowOf(n.contentIntent).getSavedIntent());
		assertEquals(1220003, main.getCurrentPage());
	}

	@Test
	public void chatSettingsReportBlockAndClearTheHistory() throws Exception {
		login();
		ChatPage page = openChat();
		page.mInputEdit.setText("你好");
		page.mSendButton.performClick();
		assertNotNull(peer.next());
		peer.send("加我私人号，付款打折");
		assertTrue(waitFor(() -> shows(page, "加我私人号，付款打折")));
		page.mAddButton.performClick();
		assertTrue(waitFor(() -> main.getPage(ChatSettingPage.class) != null));
		ChatSettingPage settings = (ChatSettingPage) main.getPage(ChatSettingPage.class);

		// report: the reasons come from the server; one is chosen and sent with the chat
		settings.reportItem.performClick();
		assertTrue(waitFor(() -> main.getPage(ReportPage.class) != null));
		ReportPage report = (ReportPage) main.getPage(ReportPage.class);
		assertTrue(waitFor(() -> report.reasonsContainer.getChildCount() == 5));
		ReportOptionItemView fraud = (ReportOptionItemView) report.reasonsContainer.getChildAt(3);
		assertEquals("欺诈骗钱", fraud.getText());
		fraud.performClick();
		report.submitButton.performClick();
		assertTrue(waitFor(() -> main.getPage(ReportPage.class) == null));
		assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		Map<String, Object> sent = StubServer.store().reports().get(0);
		assertEquals(Arrays.asList(ME, SELLER, "欺诈骗钱"), Arrays.asList(sent.get("by_informer"), sent.get("to_informer"), sent.get("cause")));
		assertTrue(String.valueOf(sent.get("data")).contains(SELLER + " 加我私人号，付款打折"));
		// without a session no report is taken
		get("http://api.example/mobile_app/customer/user/inform_operate.php?user_id=" + ME + "&by_informer=" + ME + "&to_informer=" + SELLER
				+ "&post_type=seller&cause=" + URLEncoder.encode("欺诈骗钱", "UTF-8"));
		assertEquals(1, StubServer.store().reports().size());

		// block the seller, on the phone and the server
		settings.blackSwitch.performClick();
		assertTrue(waitFor(() -> Configure.getIsBlackUser(SELLER)));
		assertEquals(Arrays.asList(SELLER), StubServer.store().blacklist(ME));
		// what the seller sends no longer reaches the user
		peer.post("别走，给你打折");
		idle();
		assertFalse("别走，给你打折".equals(last().content));

		// clear the history: on the phone, in the chat and on the server
		settings.clearHistoryItem.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 清空
		idle();
		assertNull(stored());
		assertTrue(page.mMsgList.isEmpty());
		assertTrue(waitFor(() -> StubServer.store().messages(ME, SELLER).isEmpty()));

		// back on the chat page the input is covered: the seller is blocked
		settings.backButton.performClick();
		assertTrue(waitFor(() -> main.getPage(ChatSettingPage.class) == null));
		assertEquals(View.VISIBLE, page.mBlackUserMask.getVisibility());
	}

	@Test
	public void aReusedNoticeCardDoesNotKeepTheLastPicture() throws Exception {
		login();
		ChatPage page = openChat();
		String shown = "http://img.example/img/notice1.png?w=584&h=300";
		peer.send("custom", new JSONObject().put("type", "notice").put("card_title", "新品上线").put("file_small_url", shown));
		assertTrue(waitFor(() -> page.mMemoryCache.get(shown) != null));
		// the next notice's picture is gone from the server
		peer.send("custom", new JSONObject().put("type", "notice").put("card_title", "活动结束").put("file_small_url", "http://img.example/gone/notice2.png"));
		assertTrue(waitFor(() -> "活动结束".equals(page.mMsgList.get(page.mMsgList.size() - 1).cardTitle)));
		int n = page.mMsgList.size();
		// the first card's row is reused for the second: its picture must not stay
		View row = page.mAdapter.getView(n - 2, null, page.mListView);
		assertTrue(row == page.mAdapter.getView(n - 1, row, page.mListView));
		ArrayList<ImageView> images = new ArrayList<ImageView>();
		collect(row, ImageView.class, images);
		for (ImageView image : images)
			assertFalse(image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap() == page.mMemoryCache.get(shown));
	}

	@Test
	public void aVoiceMessageHandedBackAfterADropIsShownWhenItsSoundIsGone() throws Exception {
		login();
		ChatPage page = openChat();
		// another client takes the app's client id; the app reconnects only once its clock runs
		MqttClient intruder = new MqttClient(BROKER, "yuepai/" + ME, new MemoryPersistence());
		intruder.connect();
		for (int i = 0; i < 100 && MQTTChat.getInstance().isConnected(); i++)
			Thread.sleep(50);
		assertFalse(MQTTChat.getInstance().isConnected());
		peer.post("sound", new JSONObject().put("sound_url", "http://img.example/voice/gone.spx"));
		intruder.disconnect();
		intruder.close();
		// handed back on reconnecting: the voice row is shown even though its sound cannot be had
		assertTrue(waitFor(() -> { for (MQTTChatMsg m : page.mMsgList) if ("sound".equals(m.mediaType)) return true; return false; }));
	}

	@Test
	public void chatSettingsShowTheNameTheChatWasOpenedWith() throws Exception {
		login();
		StubServer.stop(); // offline: the seller's profile cannot be fetched
		ChatPage page = openChat();
		page.mAddButton.performClick();
		assertTrue(waitFor(() -> main.getPage(ChatSettingPage.class) != null));
		ChatSettingPage settings = (ChatSettingPage) main.getPage(ChatSettingPage.class);
		assertEquals("光影工作室", settings.userNameView.getText().toString());
	}

	@Test
	public void aDisconnectWhileTheServerCannotBeReachedStopsTheConnecting() throws Exception {
		MQTTConnection connection = new MQTTConnection(RuntimeEnvironment.getApplication(), null, "ssl://localhost:1");
		Thread connecting = new Thread(() -> {
			try {
				connection.connectToSever(ME);
			} catch (MqttException e) {
			}
		});
		connecting.start();
		Thread.sleep(1500); // a first attempt has failed; 19 more would follow, a second apart
		long asked = System.currentTimeMillis();
		connection.disconnect();
		connecting.join(5000);
		assertFalse("connecting stops", connecting.isAlive());
		assertTrue("the disconnect does not wait for the attempts", System.currentTimeMillis() - asked < 5000);
	}

	/** Waits up to about a minute, letting the main looper's clock run so delayed work happens. */
	static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 60; i++) {
			idle();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean())
				return true;
		}
		return false;
	}

	/** Opens the chat with the seller as the seller page's chat button does, and waits until it has loaded. */
	ChatPage openChat() {
		main.openChatPage(SELLER, "光影工作室");
		assertTrue(waitFor(() -> main.getPage(ChatPage.class) != null));
		ChatPage page = (ChatPage) main.getPage(ChatPage.class);
		assertTrue(waitFor(() -> page.mTitleView.getText().length() > 0));
		return page;
	}

	ChatPage openFromList(ChatList list) {
		int pos = list.chatInfos.indexOf(info(list, SELLER));
		list.listView.getOnItemClickListener().onItemClick(list.listView, null, pos, pos);
		assertTrue(waitFor(() -> main.getPage(ChatPage.class) != null));
		return (ChatPage) main.getPage(ChatPage.class);
	}

	/** What the stubs server answers a GET of the url (the code's host names reach it). */
	static String get(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Clicks the button that shows text (the text itself or the control around it). */
	static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (!text.equals(String.valueOf(((TextView) v).getText())) || !v.isShown())
				continue;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View)
				v = (View) v.getParent();
			if (v.hasOnClickListeners()) {
				v.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no button shows " + text);
	}

	static void touch(View v, int action) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, 10, 10, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	static <T> void collect(View v, Class<T> type, List<T> into) {
		if (type.isInstance(v))
			into.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), type, into);
	}

	/** The send state icon of the row that shows the message. */
	static View statusIcon(ChatPage page, String msgId) {
		for (int i = 0; i < page.mListView.getChildCount(); i++) {
			View row = page.mListView.getChildAt(i);
			if (row instanceof ChatPage.BaseAction && msgId.equals(((ChatPage.BaseAction) row).getItemInfo().id)) {
				ArrayList<SendStatusView> views = new ArrayList<SendStatusView>();
				collect(row, SendStatusView.class, views);
				return views.get(0).getChildAt(0);
			}
		}
		throw new AssertionError("no row shows " + msgId);
	}

	static boolean shows(ChatPage page, String text) {
		for (MQTTChatMsg m : page.mMsgList)
			if (text.equals(m.content))
				return true;
		return false;
	}

	/** The conversation with the seller as stored on the phone. */
	static MQTTChatMsg[] stored() {
		return MQTTChat.getMsgRecord(ME, SELLER);
	}

	static MQTTChatMsg last() {
		MQTTChatMsg[] msgs = stored();
		return msgs[msgs.length - 1];
	}

	static ChatListInfo info(ChatList list, String uid) {
		for (ChatListInfo i : list.chatInfos)
			if (uid.equals(i.user.id))
				return i;
		return null;
	}
}
