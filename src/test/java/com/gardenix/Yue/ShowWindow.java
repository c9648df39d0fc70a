package com.gardenix.Yue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardenix.AppTest;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts YuePai as the launcher does, with the stand-ins up, and saves
 * what the window shows to target/window.png. Not part of the test suite (its name matches no test
 * pattern); run it with -Dtest=ShowWindow.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowWindow extends AppTest {
	@Test
	public void show() throws Exception {
		Main main = start(null);
		idle();
		View view = controller.get().getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/window.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("YuePai started: active page " + main.getCurrentPage() + ", top popup " + main.topPopup + "; the window is in target/window.png");
	}
}
