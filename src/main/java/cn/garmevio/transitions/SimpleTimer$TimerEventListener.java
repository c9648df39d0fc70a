package cn.garmevio.transitions;

public interface SimpleTimer$TimerEventListener
{
	/**
	 * Called for each tick with the current tick count.
	 */
	void OnTimer(int tick);
}
