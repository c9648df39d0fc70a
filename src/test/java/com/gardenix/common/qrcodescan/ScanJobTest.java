package com.gardenix.common.qrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;
import com.gardenix.common.mine.MinePage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest extends AppTest {
	/** The device's media store, holding one picture. */
	public static class Album extends ContentProvider {
		static File picture;

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] {picture.getPath(), picture.length()});
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The view whose click listener is of the named class. */
	static View clickedBy(View v, String listener) {
		View.OnClickListener l = Shadows.shadowOf(v).getOnClickListener();
		for (int i = 0; l == null || !l.getClass().getSimpleName().equals(listener); i++) {
			if (!(v instanceof ViewGroup) || i >= ((ViewGroup) v).getChildCount())
				return null;
			View found = clickedBy(((ViewGroup) v).getChildAt(i), listener);
			if (found != null)
				return found;
		}
		return v;
	}

	/** The scanner, opened by the mine tab's top bar button. */
	static CapturePage openFromMineTab(Main main) {
		MineJobTest.click(main, "我的");
		clickedBy((View) main.getPage(MinePage.class), "MineQRCodeClickListener").performClick();
		return (CapturePage) main.topPopup;
	}

	@Test
	public void aSellersCodeSeenByTheCameraOpensTheSeller() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		// what the camera sees: a 640x480 grey frame with the seller's shared page as a QR code in its middle
		BitMatrix code = new QRCodeWriter().encode("http://www.service.example/mall/seller/200002.html", BarcodeFormat.QR_CODE, 200, 200);
		File frame = new File(main.getContext().getExternalFilesDir(null), CameraManager.FRAME_FILE);
		frame.getParentFile().mkdirs();
		byte[] pixels = new byte[640 * 480];
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++)
				pixels[y * 640 + x] = (byte) (x >= 220 && y >= 140 && x < 420 && y < 340 && code.get(x - 220, y - 140) ? 20 : 230);
		try (FileOutputStream out = new FileOutputStream(frame)) {
			out.write("P5\n640 480\n255\n".getBytes("US-ASCII"));
			out.write(pixels);
		}
		CapturePage page = openFromMineTab(main);
		// Robolectric's surface tells nobody it was made: the page hears it from the test
		page.surfaceCreated(((SurfaceView) page.getChildAt(0)).getHolder());
		for (int i = 0; i < 10 && main.topPopup == page; i++) {
			ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
			idle();
		}
		for (int i = 0; i < 5 && MineJobTest.text((View) main.topPopup, "Lily模特") == null; i++)
			idle();
		assertNotNull(MineJobTest.text((View) main.topPopup, "Lily模特"));
		// the user's own card, their shared page, opens their home
		main.parseQRCode("http://www.service.example/mall/buyer/100001.html");
		for (int i = 0; i < 5 && MineJobTest.text((View) main.topPopup, "小明") == null; i++)
			idle();
		assertNotNull(MineJobTest.text((View) main.topPopup, "小明"));
		// a code that is not this service's: the server's message shows
		main.parseQRCode("http://www.webapp.example/help.html");
		for (int i = 0; i < 5 && ShadowToast.getLatestToast() == null; i++)
			idle();
		assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAlbumPictureWithoutACodeShowsTheMessage() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		Album.picture = new File(main.getContext().getExternalFilesDir(null), "plain.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff88aacc);
		try (FileOutputStream out = new FileOutputStream(Album.picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

		CapturePage page = openFromMineTab(main);
		page.albumBtn.performClick();
		idle();
		ViewGroup picker = (ViewGroup) main.topPopup;
		for (int i = 0; i < picker.getChildCount(); i++)
			if (picker.getChildAt(i) instanceof GridView)
				((GridView) picker.getChildAt(i)).performItemClick(null, 0, 0);
		for (int i = 0; i < 5 && page.progressDialog != null; i++)
			idle();
		assertEquals(page, main.topPopup);
		assertNotNull(MineJobTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未发现二维码"));
	}
}
