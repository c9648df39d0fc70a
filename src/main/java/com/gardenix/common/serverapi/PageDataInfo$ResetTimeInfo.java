package com.gardenix.common.serverapi;

/**
 * Reschedule page; it reuses the refund page fields and adds the old and new times.
 */
public class PageDataInfo$ResetTimeInfo extends PageDataInfo$ApplyRefundInfo {
	public InputItemInfo beforeTime;
	public InputItemInfo newTime;
}
