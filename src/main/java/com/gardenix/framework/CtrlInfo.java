package com.gardenix.framework;

/**
 * One entry of a module list: the module type picks the CtrlBuilder handler, data is handed to it.
 */
public class CtrlInfo {
	public int type;
	public Object data;
}
