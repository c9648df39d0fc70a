package com.gardenix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** CtrlBuilder builds one control per module entry through the handler of its type. */
@RunWith(RobolectricTestRunner.class)
public class CtrlBuilderTest {
	static class Ctrl implements ICtrl {
		final int type;
		Object data;

		Ctrl(int type) {
			this.type = type;
		}
	}

	static class Handler implements CtrlBuilder.InstantiateHandler {
		final ArrayList<ICtrl> removed = new ArrayList<ICtrl>();

		@Override
		public ICtrl instantiate(int groupId) {
			return new Ctrl(groupId);
		}

		@Override
		public void remove(int groupId, ICtrl v) {
			removed.add(v);
		}

		@Override
		public void setData(int groupId, ICtrl v, Object data) {
			((Ctrl) v).data = data;
		}
	}

	private static CtrlInfo info(int type, Object data) {
		CtrlInfo info = new CtrlInfo();
		info.type = type;
		info.data = data;
		return info;
	}

	private static ArrayList<CtrlInfo> list(CtrlInfo... infos) {
		ArrayList<CtrlInfo> list = new ArrayList<CtrlInfo>();
		for (CtrlInfo info : infos) {
			list.add(info);
		}
		return list;
	}

	@Test
	public void eachEntryGoesToTheHandlerOfItsTypeAndUnknownTypesAreSkipped() {
		CtrlBuilder builder = new CtrlBuilder();
		builder.setInstantiateHandler(1, new Handler());
		builder.setInstantiateHandler(2, new Handler());

		ArrayList<ICtrl> ctrls = builder.buildCtrls(list(info(2, "banner"), info(7, "none"), info(1, "list")));

		assertEquals(2, ctrls.size());
		assertEquals(2, ((Ctrl) ctrls.get(0)).type);
		assertEquals("banner", ((Ctrl) ctrls.get(0)).data);
		assertEquals(1, ((Ctrl) ctrls.get(1)).type);
		assertEquals("list", ((Ctrl) ctrls.get(1)).data);
	}

	@Test
	public void appendReturnsOnlyNewCtrlsAndRebuildRemovesAllOld() {
		CtrlBuilder builder = new CtrlBuilder();
		Handler handler = new Handler();
		builder.setInstantiateHandler(1, handler);
		ICtrl first = builder.buildCtrls(list(info(1, "a"))).get(0);

		ArrayList<ICtrl> added = builder.appendCtrls(list(info(1, "b")));

		assertEquals(1, added.size());
		assertEquals("b", ((Ctrl) added.get(0)).data);
		assertEquals(2, builder.getCtrls(Ctrl.class).size());
		builder.buildCtrls(list(info(1, "c")));
		assertEquals(2, handler.removed.size());
		assertSame(first, handler.removed.get(0));
		assertSame(added.get(0), handler.removed.get(1));
	}
}
