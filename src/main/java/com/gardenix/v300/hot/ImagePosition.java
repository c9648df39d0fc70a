/*
 * Holds which image is current, by its index and its path info, and has no logic of its own.
 */
package com.gardenix.v300.hot;

class ImagePosition {
	/** 当前图片的索引 */
	public int index;
	/** 当前图片的下载路径，保存路径等信息 */
	public ImageEntry info;
}
