package cn.garmevio.pocochat;

/**
 * ChatSettingPage holds one of these, set through setOnClearHistoryListener.
 */
public interface ChatSettingPage$OnClearHistoryListener {
	void OnClearHistory();
}
