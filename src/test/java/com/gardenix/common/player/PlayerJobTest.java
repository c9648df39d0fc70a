package com.gardenix.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.HorizontalSeekBar;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.StubServer;

public class PlayerJobTest extends AppTest {
	static <T extends View> T find(View v, Class<T> cls) {
		return cls.cast(find(v, cls.getSimpleName()));
	}

	/** The first view of the class named (the modules' own classes are not public). */
	static View find(View v, String className) {
		if (v.getClass().getSimpleName().equals(className))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = find(((ViewGroup) v).getChildAt(i), className);
				if (t != null)
					return t;
			}
		return null;
	}

	static TextView text(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = text(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Scrolls the list until the text shows, then taps it as a finger would. */
	static void tapRow(View page, String title) {
		ListView list = find(page, ListView.class);
		for (int i = 0; i < list.getCount() && text(list, title) == null; i++) {
			list.setSelection(i);
			idle();
		}
		View v = text(list, title);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++)
			idle();
		assertTrue(done.getAsBoolean());
	}

	/** Lets the player's clock run for the given time. */
	static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void touch(View v, int action, float x) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0));
	}

	void wifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		for (Context c : new Context[] {controller.get(), controller.get().getApplicationContext()})
			shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	@Test
	public void videoFromTheFindTabPlaysPausesSeeksMutesAndEnds() throws Exception {
		Main main = start(null);
		wifi();
		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));
		Configure.clearHelpFlag("intropage_find_4.3.20");
		main.openFindPage();
		idle();
		main.closeAllPopupPage();
		View feed = (View) main.currentPage;
		waitFor(() -> find(feed, ListView.class).getCount() > 2);
		tapRow(feed, "三分钟学会日常妆");
		PlayerPage page = (PlayerPage) main.topPopup;
		VideoPlayerView video = page.playerView;
		// the clip's length comes from the server's MP4 header: 180 s; it plays once prepared
		waitFor(() -> video.player.isPlaying());
		assertNotNull(text(page, "三分钟学会日常妆"));
		// a like goes to the server when its "+1" has risen
		text(page, "30赞").performClick();
		assertNotNull(text(page, "31赞"));
		play(1100);
		JSONObject q = new JSONObject().put("user_id", "100001").put("access_token", Configure.getLoginToken()).put("article_id", "500002");
		waitFor(() -> ServiceUtils.getFindDetailPageInfo(q).totalLike == 31);
		VideoMediaController controls = video.controller;
		controls.show();
		idle();
		assertNotNull(text(controls.playerView, "03:00"));

		// pause with the play button
		video.playButton.performClick();
		assertFalse(video.player.isPlaying());
		assertEquals(View.VISIBLE, video.pauseLayout.getVisibility());

		// seek to the middle with the progress bar
		HorizontalSeekBar bar = find(controls.playerView, HorizontalSeekBar.class);
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		play(300);
		long middle = video.player.getCurrentTime();
		assertTrue("position " + middle, Math.abs(middle - 90000) < 2000);

		// mute and unmute change the music volume
		AudioManager audio = (AudioManager) page.getContext().getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		controls.muteButton.performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controls.muteButton.performClick();
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// play on to the end: playback stops and the play button stays
		video.playButton.performClick();
		assertTrue(video.player.isPlaying());
		play(91000);
		assertTrue(VideoPlayerView.mIsEnd);
		assertFalse(video.player.isPlaying());
		assertEquals(View.VISIBLE, video.playButton.getVisibility());
	}

	@Test
	public void videoCardOfAnArticleOpensTheFullPagePlayer() {
		Main main = start(null);
		wifi();
		main.openLink("yueyue://goto?type=inner_app&pid=1220165&article_id=500001");
		View article = (View) main.topPopup;
		// the article's related video is a card under its text and pictures
		waitFor(() -> find(article, ListView.class).getCount() > 3);
		ListView list = find(article, ListView.class);
		for (int i = 0; i < list.getCount() && find(list, "VideoCardView") == null; i++) {
			list.setSelection(i);
			idle();
		}
		((ViewGroup) find(list, "VideoCardView")).getChildAt(0).performClick();
		idle();
		VideoPlayerPage page = (VideoPlayerPage) main.topPopup;
		waitFor(() -> page.playerView.isPlaying());
		page.playButton.performClick();
		assertFalse(page.playerView.isPlaying());
		page.playButton.performClick();
		play(181000);
		assertTrue(VideoPlayerPage.mIsEnd);
		assertEquals(View.VISIBLE, page.playButton.getVisibility());
	}

	@Test
	public void draggingToTheMiddleOfATwoHourClipSeeksToTheFirstHour() throws Exception {
		Main main = start(null);
		wifi();
		// the link of an article's video card, for a clip of two hours
		main.openLink("yueyue://goto?type=inner_app&pid=1220167&video_url="
				+ URLEncoder.encode("http://img.example/video/clip_500002.mp4?s=7200", "UTF-8"));
		VideoPlayerPage page = (VideoPlayerPage) main.topPopup;
		waitFor(() -> page.playerView.isPlaying());
		page.playbackControls.show();
		idle();
		HorizontalSeekBar bar = find(page, HorizontalSeekBar.class);
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		assertNotNull(text(page, "01:00:00"));
		play(300);
		long middle = page.playerView.getCurrentTime();
		assertTrue("position " + middle, Math.abs(middle - 3600000) < 10000);
	}

	@Test
	public void turningThePhoneWhileTheDataPlanQuestionIsOpenThenPlaying() throws Exception {
		Main main = start(null);
		// off wifi the page asks first and builds its player only on "继续"
		main.openLink("yueyue://goto?type=inner_app&pid=1220167&video_url="
				+ URLEncoder.encode("http://img.example/video/clip_500002.mp4?s=180", "UTF-8"));
		VideoPlayerPage page = (VideoPlayerPage) main.topPopup;
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		Configuration turned = new Configuration(page.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		page.dispatchConfigurationChanged(turned);
		idle();
		text(ask.getWindow().getDecorView(), "继续").performClick();
		idle();
		waitFor(() -> page.playerView.isPlaying());
	}
}
