package com.gardenix.v300.hot;

/**
 * Called after each switch on the UI thread.
 */
public interface ImgScroller$OnImageSwitchListener {
	
	/*
	 * 图片切换方法
	 * @param nImage 总数量
	 * @param curIndex 当前序号( 0 - nImage-1)
	 */
	public void onSwitch(int nImage, int curIndex);

}
