package cn.garmevio.updateResource;

public interface CheckUpdate$ResourceUpdateListener
{

	/**
	 * Relays IUpdateClient.onConfigUpdate, where the key is a file path.
	 */
	public void onConfigUpdate(String key, String str);
	public void onUpdateFinish(boolean hasUpdate, boolean success, String str);
}
