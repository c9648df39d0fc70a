package com.gardenix.v300.tradepage;

import java.util.ArrayList;

/**
 * Upload settings: picNum is the image limit, picSize and the two post URLs go to the uploader.
 */
public class BuyerShow$UpLoadImageInfo{
		public int picNum;
		public int picSize;
		public String postPicUrl;
		public String postPicUrlWifi;
		public String coverImg;
		public String coverTips;
		public String picTips;
		public int coverSize;
		public String uploadTips;
		public String postCoverUrl;			//上传封面图
		public String postCoverUrlWifi;
		/**
		 * Existing image URLs; BuyerShow reads the entries as String.
		 */
		public ArrayList picUrl;		//各个图片的url
		public int picMinNum = 1;
	}
