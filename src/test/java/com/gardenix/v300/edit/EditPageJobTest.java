package com.gardenix.v300.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.gardenix.Yue.Main;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.v300.sellercard.JobPages;

import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The profile edit page: a picture taken with the camera is uploaded, the edits are saved and shown again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPageJobTest extends JobPages {
	EditPage openEditPage(Main main) {
		main.popupPage(PageLoader.loadPage(PageLoader.PAGE_EDIT, main.getContext()));
		EditPage edit = (EditPage) main.topPopup;
		waitFor(() -> edit.userInfo != null && edit.statusTips.getVisibility() != android.view.View.VISIBLE);
		return edit;
	}

	@Test
	public void anUploadedPictureAndTheEditsAreSavedAndShownAgain() throws Exception {
		Main main = startSignedIn();
		EditPage edit = openEditPage(main);
		assertTrue(edit.userInfo.isDisplayRecord);
		click(edit.displayRecordIcon);

		// the add cell of the album offers the camera; the camera app writes the picture and returns
		click(find(edit.coverItem, CoverActionView.class));
		click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄"));
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 80, 40));
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> edit.userInfo.picUrl.size() == 1 && main.topPopup == edit);
		String url = (String) edit.userInfo.picUrl.get(0);
		byte[] stored = StubServer.store().object("yue.upload.example", URI.create(url).getPath());
		assertTrue(url, stored != null && (stored[0] & 0xff) == 0xff && (stored[1] & 0xff) == 0xd8);
		assertTrue(texts(edit).contains("上传我的个人图集(1/9)"));

		click(edit.saveButton);
		waitFor(() -> main.topPopup != edit);
		EditPage again = openEditPage(main);
		assertEquals(url, again.userInfo.picUrl.get(0));
		assertFalse(again.userInfo.isDisplayRecord);
		assertTrue(texts(again).contains("上传我的个人图集(1/9)"));
	}
}
