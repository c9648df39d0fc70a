/*
 * Integer ids that tell the module types apart. The values run from 1 to 43 with no gaps and no
 * repeats, so the next free value is 44. They are plain int constants, so code that compares
 * against them uses only the number. Changing an existing value would change which type that
 * number stands for wherever it is stored or compared.
 */
package com.gardenix.common.modules;

public class ModuleIds {
	/**
	 * Values 1 to 17 cover the general recommendation modules and the PEILEI modules.
	 */
	public static final int ITEM_BANNER = 1;
	public static final int ITEM_RECOMMEND = 2;
	public static final int ITEM_RECOMMEND1 = 3;
	public static final int ITEM_HOTRECOMMEND = 4;
	public static final int ITEM_GOODSRECOMMEND = 5;
	public static final int ITEM_GOODSRECOMMEND1 = 6;
	public static final int ITEM_GOODSRECOMMEND2 = 7;
	public static final int ITEM_LISTRECOMMEND = 8;
	public static final int ITEM_BILLBOARD = 9;
	public static final int ITEM_GUIDEENTER = 10;
	public static final int ITEM_PEILEI_CATEGORY = 11; // 配乐分类列表
	public static final int ITEM_PEILEI_HORIZONTALTWOITEM = 12; // 配乐横向滚动
	public static final int ITEM_PEILEI_TAGS = 13; // 配乐晒图列表
	public static final int ITEM_PEILEI_RECOMMENDLIST = 14; // 配乐推荐列表
	/**
	 * This entry has no note of its own.
	 */
	public static final int ITEM_PEILEI_REVIEW = 15;
	public static final int ITEM_TWOIMG_RECOMMEND = 16; // 两张推荐图的模块
	public static final int ITEM_THREEIMG_RECOMMEND = 17; // 三张推荐图的模块
	
	/**
	 * Values 18 to 28 cover the find-list modules and the find-detail modules.
	 */
	public static final int ITEM_FIND_WORD = 18; // 发现，纯文字链接类型
	public static final int ITEM_FIND_WORDIMAGE = 19; // 发现，文字图片链接类型
	public static final int ITEM_FIND_VIDEO = 20; // 发现，视频
	public static final int ITEM_FIND_PHOTOS = 21; // 发现，图片
	public static final int ITEM_FIND_ADIMAGE = 22; // 发现，广告图片
	public static final int ITEM_FIND_DETAIL_TEXT = 23; // 发现详情，文字
	public static final int ITEM_FIND_DETAIL_GOODS = 24; // 发现详情，商品
	public static final int ITEM_FIND_DETAIL_VIDEO = 25; // 发现详情，视频
	public static final int ITEM_FIND_DETAIL_SELLER = 26; // 发现详情页，推荐商家
	
	public static final int ITEM_FIND_DETAIL_TAGS = 27; // 文章标签
	public static final int ITEM_FIND_DETAIL_IMAGE = 28; // 发现详情页，图片
	public static final int ITEM_VIDEO_INTRO = 29;  // 视频介绍
	public static final int ITEM_PEILEI_BIGIMG = 30; //配乐，大图模块
	public static final int ITEM_PEILEI_BIGIMG1 = 31; //配乐，大图模块1，有包装内容
	public static final int ITEM_FIND_DETAIL_BIG_GOODS = 32;//商品大图
	public static final int ITEM_FIND_DETAIL_BIG_SELLER = 33;//商家大图
	public static final int ITEM_RELATED_POSTS = 34; // 乐友晒单,相关推荐

	public static final int ITEM_PEILEI_RECOMMENT = 35;// 配乐推荐功能界面

	public static final int ITEM_SCROLLHORIZ_BIGIMG = 36; // 横向滑动大图，没有关注乐友功能

	public static final int ITEM_SCROLLHORIZ_BIGIMG_FLLOER = 37; // 横向滑动大图，有关注乐友功能
	public static final int ITEM_RECOMMEND_TOPIC = 38;// 推荐话题

	public static final int ITEM_SCROLLHORIZ_SMALLIMG = 39;// 三列小图，有关注乐友功能
	
	/**
	 * Values 40 to 42 are new-version counterparts of the find video (20), find photos (21) and
	 * find plain-text link (18) types.
	 */
	public static final int ITEM_FIND_VOIDE_NEW = 40; // 新版发现，视频
	public static final int ITEM_FIND_IMAGES_NEW = 41; // 新版发现，图片
	public static final int ITEM_FIND_WORD_NEW = 42; // 新版发现，纯文字链接类型
	public static final int ITEM_PUBLISHGOODS = 43; // 可发布商品和服务的列表
}
