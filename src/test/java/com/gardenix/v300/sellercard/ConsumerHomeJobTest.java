package com.gardenix.v300.sellercard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gardenix.Yue.Main;
import com.gardenix.v300.edit.EditPage;

import java.util.List;

import org.junit.Test;

/** The buyer home and its own-profile edit. */
public class ConsumerHomeJobTest extends JobPages {
	@Test
	public void buyerHomeShowsTheBuyerAndReloadsAfterTheOwnProfileEdit() {
		Main main = startSignedIn();
		ConsumerHomePage other = open(main, APP + "1220123&buyer_id=100003", ConsumerHomePage.class, "老王");
		assertTrue(other.editButton.getVisibility() != View.VISIBLE);

		ConsumerHomePage buyer = open(main, APP + "1220123&buyer_id=100001", ConsumerHomePage.class, "小明");
		List<String> shown = texts(buyer);
		assertTrue(shown.toString(), shown.contains("120") && shown.contains("2198.00") && shown.contains("广州"));
		click(buyer.editButton);
		EditPage edit = (EditPage) main.topPopup;
		waitFor(() -> texts(edit).contains("小明"));
		click(withText(edit, "小明"));
		find((View) main.topPopup, EditText.class).setText("小明同学");
		click(withText((View) main.topPopup, "保存"));
		click(withText(edit, "保存"));
		waitFor(() -> main.topPopup == buyer && texts(buyer).contains("小明同学"));
		assertFalse(texts(buyer).contains("小明"));
	}
}
