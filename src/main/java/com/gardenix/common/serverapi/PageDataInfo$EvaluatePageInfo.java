package com.gardenix.common.serverapi;

import com.gardenix.v300.tradepage.BuyerShow$UpLoadImageInfo;

/**
 * Evaluation page holding the upload settings and an image.
 */
public class PageDataInfo$EvaluatePageInfo {
	public BuyerShow$UpLoadImageInfo mUploadInfo;
	public String image;
}
