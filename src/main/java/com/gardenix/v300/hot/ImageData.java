/*
 * Pairs an image's location info with its loaded bytes and keeps the scroller that owns them.
 */
package com.gardenix.v300.hot;

/**
 * 加载图片的数据包
 * 
 */
class ImageData {
	/** 图片的下载路径，保存路径等信息 */
	public ImageEntry info;
	/** 图片的字节流数据 */
	public byte[] data;
	final ImgScroller scroller;
	
	ImageData(ImgScroller scroller) {
		this.scroller = scroller;
	}
}
