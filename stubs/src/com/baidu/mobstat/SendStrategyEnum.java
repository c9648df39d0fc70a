/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which no public registry serves.
 * Only the members this app calls: the settings are kept and every event is accepted and dropped.
 */
package com.baidu.mobstat;

/**
 * When collected logs are sent.
 */
public enum SendStrategyEnum {
	APP_START,
	ONCE_A_DAY,
	SET_TIME_INTERVAL
}
