/*
 * Registers on a CtrlBuilder one instantiate handler for each module id listed below, pairing each
 * ModuleIds constant with a freshly built handler. Every call creates new handler objects, while
 * all of them share the caller's context and, where a handler takes them, the same image loader
 * and click listener.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.framework.CtrlBuilder;
import com.gardenix.utils.dn.DnImg;

public class InitModuleUtils {
	/**
	 * Handlers differ in what they receive: some get only the context, some the context and image
	 * loader, and others also the click listener; a handler built without the listener gets none
	 * from here.
	 */
	public static void initCtrlBuilder(CtrlBuilder c, Context context, DnImg imageLoader, View.OnClickListener clickListener){
		// ImgScrollerHandler for ITEM_BANNER gets the context only, with no image loader.
		c.setInstantiateHandler(ModuleIds.ITEM_BANNER, new ImgScrollerHandler(context));
		c.setInstantiateHandler(ModuleIds.ITEM_RECOMMEND, new YuePartListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_RECOMMEND1, new YuePartList1Handler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_HOTRECOMMEND, new SortListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_GOODSRECOMMEND, new YueGoodsShowLineHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_GOODSRECOMMEND1, new YueGoodsShowScrollHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_GOODSRECOMMEND2, new YueGoodsShowGridHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_LISTRECOMMEND, new ListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_BILLBOARD, new CommendListHandler(context, imageLoader, clickListener));
		// CategoryCommonHandler and TopEntryImageHandler take the image loader but no click
		// listener, unlike every handler above them.
		c.setInstantiateHandler(ModuleIds.ITEM_GUIDEENTER, new CategoryCommonHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_CATEGORY, new TopEntryImageHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_HORIZONTALTWOITEM, new HorizontalTwoItemHandler(context, imageLoader, clickListener));
		// TagsHandler, like the banner handler, gets only the context.
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_TAGS, new TagsHandler(context));
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_RECOMMENDLIST, new RecommendListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_REVIEW, new ReviewListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_TWOIMG_RECOMMEND, new TwoImgsInOneRowHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_THREEIMG_RECOMMEND, new ThreeImgScrollHandler(context, imageLoader, clickListener));
		// Most ITEM_FIND_* handlers below get the context and image loader. FindWordHandler,
		// FindContentRichTextHandler and FindContentTagsHandler get the context alone, as does
		// VideoIntroHandler for ITEM_VIDEO_INTRO.
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_WORD, new FindWordHandler(context));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_WORDIMAGE, new FindWordAndImageHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_VIDEO, new FindVideoHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_PHOTOS, new FindPhotosHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_ADIMAGE, new FindADImageHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_TEXT, new FindContentRichTextHandler(context));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_GOODS, new FindContentActOrSerCardHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_VIDEO, new FindContentVideoCardHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_SELLER, new FindContentSellerCardHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_TAGS, new FindContentTagsHandler(context));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_IMAGE, new FindContentArticalPictureHandler(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_VIDEO_INTRO, new VideoIntroHandler(context));
		// The two big-image list handlers return to the full set of context, image loader and
		// click listener.
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_BIGIMG, new BigImgListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_BIGIMG1, new BigImgList1Handler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_BIG_GOODS, new FindRecommendServiceHandler(context, imageLoader));//推荐服务
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_DETAIL_BIG_SELLER, new FindRecommendSellerHandler(context, imageLoader));//推荐商家
		// RelatedPostsListHandler is the only one given the click listener without the image
		// loader.
		c.setInstantiateHandler(ModuleIds.ITEM_RELATED_POSTS, new RelatedPostsListHandler(context, clickListener));
		
		// In this block, every handler except ThemeRecommendHandler takes the context, image
		// loader and click listener.
		c.setInstantiateHandler(ModuleIds.ITEM_PEILEI_RECOMMENT, new BurshSortHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_SCROLLHORIZ_BIGIMG, new BigPictureSiderHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_SCROLLHORIZ_BIGIMG_FLLOER, new BigPictureSiderHaveLikeHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(ModuleIds.ITEM_RECOMMEND_TOPIC, new ThemeRecommendHandler(context, imageLoader));//主题推荐
		c.setInstantiateHandler(ModuleIds.ITEM_SCROLLHORIZ_SMALLIMG, new ScrollHorizSmallImgHandler(context, imageLoader, clickListener));
		
		// The last four handlers take only the context and image loader; ITEM_FIND_VOIDE_NEW gets
		// its own FindVideoHandler2 rather than reusing FindVideoHandler.
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_VOIDE_NEW, new FindVideoHandler2(context, imageLoader));
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_IMAGES_NEW, new FindAlbumHandler(context, imageLoader));//图册
		c.setInstantiateHandler(ModuleIds.ITEM_FIND_WORD_NEW, new FindArticleHandler(context, imageLoader));//文章相关
		c.setInstantiateHandler(ModuleIds.ITEM_PUBLISHGOODS, new ScrollTipsHandler(context, imageLoader));//滚动提醒
	}
}
