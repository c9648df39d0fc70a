package com.gardenix.framework;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Turns a server-driven module list into controls. Each module type has its own handler, which
 * creates the control, fills it with the module data and releases it when it is dropped.
 */
public class CtrlBuilder {
	private final SparseArray<InstantiateHandler> handlers = new SparseArray<InstantiateHandler>();
	/**
	 * The controls built so far, in list order, with the type each one was built for.
	 */
	private final ArrayList<ICtrl> ctrls = new ArrayList<ICtrl>();
	private final ArrayList<Integer> ctrlTypes = new ArrayList<Integer>();

	/**
	 * Registering a second handler for a type replaces the first.
	 */
	public void setInstantiateHandler(int type, InstantiateHandler handler) {
		handlers.put(type, handler);
	}

	/**
	 * Drops the current controls (each handler's remove is called) and builds a control for every
	 * entry; returns all of them in list order.
	 */
	public ArrayList<ICtrl> buildCtrls(ArrayList<CtrlInfo> infos) {
		for (int i = 0; i < ctrls.size(); i++) {
			int type = ctrlTypes.get(i);
			InstantiateHandler handler = handlers.get(type);
			if (handler != null) {
				handler.remove(type, ctrls.get(i));
			}
		}
		ctrls.clear();
		ctrlTypes.clear();
		return appendCtrls(infos);
	}

	/**
	 * Builds controls for the entries and adds them after the current ones; returns only the new
	 * controls. Entries whose type has no handler, or whose handler creates nothing, are skipped.
	 */
	public ArrayList<ICtrl> appendCtrls(ArrayList<CtrlInfo> infos) {
		ArrayList<ICtrl> result = new ArrayList<ICtrl>();
		if (infos == null) {
			return result;
		}
		for (int i = 0; i < infos.size(); i++) {
			CtrlInfo info = infos.get(i);
			if (info == null) {
				continue;
			}
			InstantiateHandler handler = handlers.get(info.type);
			if (handler == null) {
				continue;
			}
			ICtrl ctrl = handler.instantiate(info.type);
			if (ctrl == null) {
				continue;
			}
			handler.setData(info.type, ctrl, info.data);
			ctrls.add(ctrl);
			ctrlTypes.add(info.type);
			result.add(ctrl);
		}
		return result;
	}

	/**
	 * Returns the current controls that are instances of cls, in list order.
	 */
	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> getCtrls(Class<T> cls) {
		ArrayList<T> result = new ArrayList<T>();
		for (int i = 0; i < ctrls.size(); i++) {
			ICtrl ctrl = ctrls.get(i);
			if (cls.isInstance(ctrl)) {
				result.add((T) ctrl);
			}
		}
		return result;
	}

	/**
	 * Creates, fills and releases the controls of one module type; groupId is that type.
	 */
	public interface InstantiateHandler {
		ICtrl instantiate(int groupId);

		void remove(int groupId, ICtrl v);

		void setData(int groupId, ICtrl v, Object data);
	}
}
