package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.framework.CtrlBuilder;
import com.gardenix.utils.dn.DnImg;

/**
 * Registers a view handler for each module type number; the numbers must match the type codes in
 * the page data, so changing one breaks how that module type is displayed.
 */
public class InitModuleUtils {
	/**
	 * Handlers are built once here and share the given context, image loader and click listener;
	 * some take only the context or the loader.
	 */
	public static void initCtrlBuilder(CtrlBuilder c, Context context, DnImg imageLoader, View.OnClickListener clickListener){
		c.setInstantiateHandler(1, new ImgScrollerHandler(context));
		c.setInstantiateHandler(2, new YuePartListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(3, new YuePartList1Handler(context, imageLoader, clickListener));
		c.setInstantiateHandler(4, new SortListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(5, new YueGoodsShowLineHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(6, new YueGoodsShowScrollHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(7, new YueGoodsShowGridHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(8, new ListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(9, new CommendListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(10, new CategoryCommonHandler(context, imageLoader));
		c.setInstantiateHandler(11, new TopEntryImageHandler(context, imageLoader));
		c.setInstantiateHandler(12, new HorizontalTwoItemHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(13, new TagsHandler(context));
		c.setInstantiateHandler(14, new RecommendListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(15, new ReviewListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(16, new TwoImgsInOneRowHandler(context, imageLoader));
		c.setInstantiateHandler(17, new ThreeImgScrollHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(18, new FindWordHandler(context));
		c.setInstantiateHandler(19, new FindWordAndImageHandler(context, imageLoader));
		c.setInstantiateHandler(20, new FindVideoHandler(context, imageLoader));
		c.setInstantiateHandler(21, new FindPhotosHandler(context, imageLoader));
		c.setInstantiateHandler(22, new FindADImageHandler(context, imageLoader));
		c.setInstantiateHandler(23, new FindContentRichTextHandler(context));
		c.setInstantiateHandler(24, new FindContentActOrSerCardHandler(context, imageLoader));
		c.setInstantiateHandler(25, new FindContentVideoCardHandler(context, imageLoader));
		c.setInstantiateHandler(26, new FindContentSellerCardHandler(context, imageLoader));
		c.setInstantiateHandler(27, new FindContentTagsHandler(context));
		c.setInstantiateHandler(28, new FindContentArticalPictureHandler(context, imageLoader));
		c.setInstantiateHandler(29, new VideoIntroHandler(context));
		c.setInstantiateHandler(30, new BigImgListHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(31, new BigImgList1Handler(context, imageLoader, clickListener));
		c.setInstantiateHandler(32, new FindRecommendServiceHandler(context, imageLoader));//推荐服务
		c.setInstantiateHandler(33, new FindRecommendSellerHandler(context, imageLoader));//推荐商家
		c.setInstantiateHandler(34, new RelatedPostsListHandler(context, clickListener));
		
		// Types 35 to 39 share the same click listener as the earlier list modules, so one
		// listener serves taps from all of them.
		c.setInstantiateHandler(35, new BurshSortHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(36, new BigPictureSiderHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(37, new BigPictureSiderHaveLikeHandler(context, imageLoader, clickListener));
		c.setInstantiateHandler(38, new ThemeRecommendHandler(context, imageLoader));//主题推荐
		c.setInstantiateHandler(39, new ScrollHorizSmallImgHandler(context, imageLoader, clickListener));
		
		// Type 40 uses a second video handler separate from type 20; the two codes are not
		// interchangeable.
		c.setInstantiateHandler(40, new FindVideoHandler2(context, imageLoader));
		c.setInstantiateHandler(41, new FindAlbumHandler(context, imageLoader));//图册
		c.setInstantiateHandler(42, new FindArticleHandler(context, imageLoader));//文章相关
		c.setInstantiateHandler(43, new ScrollTipsHandler(context, imageLoader));//滚动提醒
	}
}
