package cn.garmevio.pocochat;

/**
 * Called when a pull down is released far enough with refresh enabled.
 */
public interface ReboundListView$PullToRefreshListener {
	public void needToRefresh();
}
