package com.gardenix.common.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardenix.Yue.Main;
import com.gardenix.common.login.AccountTest;
import com.gardenix.common.login.BindingPhonePage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Becoming a seller: the professions chosen are submitted, shown, and one is made the main one. */
public class ProfessionJobTest extends AccountTest {
	static ListView list(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	/** The row at position, as the list would show it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void chooseProfessionsConfirmThemAndSetTheMainOne() throws Exception {
		Main main = startAs("100003");
		click(openMine(main, "老王"), "成为商家");
		assertTrue(main.topPopup instanceof SelectProfessionPage);
		SelectProfessionPage select = (SelectProfessionPage) main.topPopup;
		assertTrue(waitFor(() -> select.subItems.size() == 5));
		select.listView.performItemClick(row(select.listView, 0), 0, 0); // 摄影师
		select.listView.performItemClick(row(select.listView, 2), 2, 2); // 化妆师
		assertEquals("1,3", select.selectedIds);
		select.nextButton.performClick();

		ConfirmProfessionPage confirm = (ConfirmProfessionPage) main.topPopup;
		assertTrue(waitFor(() -> confirm.items.size() == 2));
		assertEquals("化妆师", confirm.items.get(1).title);
		confirm.confirmButton.performClick();
		assertTrue(waitFor(() -> main.topPopup instanceof YourProfessionPage));
		assertEquals("职业已提交", ShadowToast.getTextOfLatestToast());

		YourProfessionPage mine = (YourProfessionPage) main.topPopup;
		assertTrue(waitFor(() -> mine.items.size() == 2));
		assertTrue(mine.items.get(0).isMainProfession);
		ListView cards = list(mine);
		cards.invalidateViews(); // a layout pass that binds the cards again
		idle();
		ProfessionCard makeup = (ProfessionCard) cards.getChildAt(1);
		makeup.mainButton.performClick();
		assertTrue(waitFor(() -> "已设为主职业".equals(ShadowToast.getTextOfLatestToast())));
		cards.invalidateViews();
		idle();
		assertTrue(find(cards, "已设为主营职业") != null);
		PageDataInfo.ProfessionInfo saved = ServiceUtils.getProfessionInitInfo(new JSONObject());
		PageDataInfo.ProfessionInfo photographer = (PageDataInfo.ProfessionInfo) saved.subItems.get(0);
		PageDataInfo.ProfessionInfo makeupArtist = (PageDataInfo.ProfessionInfo) saved.subItems.get(1);
		assertEquals("3", makeupArtist.id);
		assertTrue(makeupArtist.isMainProfession);
		assertTrue(!photographer.isMainProfession);
	}

	@Test
	public void noProfessionsYetSaysSo() {
		Main main = startAs("100001");
		main.openLink("yueyue://goto?type=inner_app&pid=1220174");
		YourProfessionPage mine = (YourProfessionPage) main.topPopup;
		assertTrue(waitFor(() -> find(mine, "暂无内容") != null));
	}

	@Test
	public void withoutAPhoneTheGuideLeadsToBindingOne() {
		Main main = startAs("100004");
		click(openMine(main, "微信用户阿杰"), "成为商家");
		assertTrue(main.topPopup instanceof GuidebindPage);
		((GuidebindPage) main.topPopup).bindButton.performClick();
		idle();
		assertTrue(main.topPopup instanceof BindingPhonePage);
	}
}
