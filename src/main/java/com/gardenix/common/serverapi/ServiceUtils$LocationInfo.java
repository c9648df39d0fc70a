package com.gardenix.common.serverapi;

/**
 * Result of a location lookup; resultCode and isOpen are left for the caller to read.
 */
public class ServiceUtils$LocationInfo {
	public String LocationId;
	public String name;
	public int resultCode;
	public boolean isOpen;
}
