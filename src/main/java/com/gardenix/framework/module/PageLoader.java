/*
 * Maps integer page ids to page objects. A lazily built singleton, extending ModuleLoader, fills a
 * static table from ids to page classes in its constructor. For each request, createPage first
 * asks ModuleLoader for a loaded module. If none is loaded and the jar is marked for forced
 * update, it returns a PendingPage that downloads the module; otherwise it builds the page class
 * from the table by reflection. Every page it returns gets its id as its View id, which getPid
 * reads back, falling back to a lookup by class in the table.
 */
package com.gardenix.framework.module;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.gardenix.Yue.WelcomePage;
import com.gardenix.common.adv.AdvPopupPage;
import com.gardenix.common.appshare.AppSharePage;
import com.gardenix.common.chat.ChatListPage;
import com.gardenix.common.chat.ChatPage;
import com.gardenix.common.chat.CollectedPage;
import com.gardenix.common.chat.ReportPage;
import com.gardenix.common.login.BindingPhonePage;
import com.gardenix.common.login.HaveRegisterNoBindingPage;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.NoRegisterBindingPage;
import com.gardenix.common.login.RegisterPage;
import com.gardenix.common.login.SelectAccountPage;
import com.gardenix.common.mine.LeadToPC;
import com.gardenix.common.mine.MemberCenterPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.mine.TradeRecordsPage;
import com.gardenix.common.player.PlayerPage;
import com.gardenix.common.player.VideoPlayerPage;
import com.gardenix.common.profession.ConfirmProfessionPage;
import com.gardenix.common.profession.GuidebindPage;
import com.gardenix.common.profession.SelectProfessionPage;
import com.gardenix.common.profession.YourProfessionPage;
import com.gardenix.common.qrcodescan.CapturePage;
import com.gardenix.common.setting.AccountManagementPage;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.common.share.SharePage;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.edit.EditPage;
import com.gardenix.v300.hot.IndexSearchSelectPage;
import com.gardenix.v300.hot.LocationPage;
import com.gardenix.v300.index.CategoryPage;
import com.gardenix.v300.sellercard.CommentPage;
import com.gardenix.v300.sellercard.ConsumerHomePage;
import com.gardenix.v300.sellercard.CurrentCommentPage;
import com.gardenix.v300.sellercard.DetailPage;
import com.gardenix.v300.sellercard.FavoritePage;
import com.gardenix.v300.sellercard.FavoriteServiceList;
import com.gardenix.v300.sellercard.GoodsListPage2;
import com.gardenix.v300.sellercard.GoodsListPage3;
import com.gardenix.v300.sellercard.GoodsListPage4;
import com.gardenix.v300.sellercard.GoodsListPage5;
import com.gardenix.v300.sellercard.HomePage;
import com.gardenix.v300.sellercard.ServiceDetailPage;
import com.gardenix.v300.ticketlist.ShowQRCodeDialog;
import com.gardenix.v300.ticketlist.TicketListPage;
import com.gardenix.v300.tradepage.EvaluateSuccessPage;
import com.gardenix.v300.tradepage.OrderEvaluatePage;
import com.gardenix.v300.tradepage.TradePage;
import com.gardenix.v310.indexpage.CategoryListPage;
import com.gardenix.v310.indexpage.IndexPage310;
import com.gardenix.v310.pages.ClassifyPage;
import com.gardenix.v310.pages.PinLeiPage;
import com.gardenix.v310.pages.SellerListPage1;
import com.gardenix.v310.pages.SellerListPage2;
import com.gardenix.v320.search.SearchPageV1;
import com.gardenix.v320.search.SearchPageV2;
import com.gardenix.v320.searchresult.ActSearchListPage;
import com.gardenix.v320.searchresult.CouponSearchListPage;
import com.gardenix.v320.searchresult.GoodsSearchListPage;
import com.gardenix.v320.searchresult.SellerSearchListPage;
import com.gardenix.v330.actlist.ACTAttendUserListPage;
import com.gardenix.v330.actlist.ActListPage;
import com.gardenix.v330.actlist.ActivityDetailPage;
import com.gardenix.v340.deal.AllOrderListPage;
import com.gardenix.v340.deal.ApplyRefundPage;
import com.gardenix.v340.deal.OrderDetailPage;
import com.gardenix.v340.deal.OrderListPage;
import com.gardenix.v340.deal.OrderStatePage;
import com.gardenix.v340.deal.PointsDetail;
import com.gardenix.v340.deal.RefundDetailPage;
import com.gardenix.v340.deal.ResetTimePage;
import com.gardenix.v340.signin.SignInPage;
import com.gardenix.v391.findpage.FindContentPage;
import com.gardenix.v391.findpage.FindPager;
import com.gardenix.v391.findpage.ImageBrowserPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Page ids serve both as SparseArray keys and as View ids. Each one must therefore be unique and
 * must differ from View.NO_ID (-1), which getPid treats as unset.
 */
public class PageLoader extends ModuleLoader {
	/**
	 * The small ids (7 to 27) and the seven-digit ids below share one key space. Declaration order
	 * does not matter, because SparseArray keeps its keys sorted.
	 */
	public static final int PAGE_WEB = 7;
	
	public static final int PAGE_WELCOME = 11;
	/**
	 * PAGE_SHAREMYCARD and PAGE_SHARECARD both register SharePage. If a SharePage has no view id,
	 * getPid's class lookup returns 12, the lower key, because indexOfValue scans keys in
	 * ascending order.
	 */
	public static final int PAGE_SHAREMYCARD = 12;
	public static final int PAGE_SHARECARD = 13;
	public static final int PAGE_ADSHOW = 14;
	public static final int PAGE_APPSHARE = 15;
	public static final int PAGE_IMAGES_BROWSER = 26;
	public static final int PAGE_QRCODEDISP = 25;

	public static final int PAGE_LEAD_PCEDIT = 27;

	public static final int PAGE_CHAT = 1220021;
	public static final int PAGE_MSG = 1220003;
	public static final int PAGE_MY= 1220004;
	public static final int PAGE_COMMENTPAGE= 1220075;
	/**
	 * PAGE_POPUPPAI has no entry in the constructor's table. createPage can only return a page for
	 * it through loadModule or a PendingPage; otherwise loadPage returns null.
	 */
	public static final int PAGE_POPUPPAI = 1220076;
	
	/**
	 * Registered to CategoryPage. PinLeiPage is registered under PAGE_CATEGPRYPAGE310 instead.
	 */
	public static final int PAGE_PINLEI = 1220094;
	/**
	 * PAGE_YUE220 and PAGE_PAI220 also have no class in the table, so they resolve only through a
	 * module.
	 */
	public static final int PAGE_YUE220 = 1220095;
	public static final int PAGE_PAI220 = 1220096;
	public static final int PAGE_SEARCH = 1220097;
	/**
	 * PAGE_SEARCH and PAGE_SEARCH1 both register SearchPageV1, so the class lookup in getPid
	 * returns 1220097 for it. PAGE_SEARCH2 registers SearchPageV2.
	 */
	public static final int PAGE_SEARCH1 = 1220098;
	public static final int PAGE_SEARCH2 = 1220124;
	
	/**
	 * The suffixes of the goods-list ids do not match their classes. PAGE_GOODLIST maps to
	 * GoodsListPage3, PAGE_GOODSLIST2 to GoodsListPage4 and PAGE_GOODSLIST3 to GoodsListPage5,
	 * while PAGE_SERVICELIST maps to GoodsListPage2.
	 */
	public static final int PAGE_GOODLIST = 1220101;
	public static final int PAGE_GOODSLIST2 = 1220122;
	public static final int PAGE_GOODSLIST3 = 1220128;

	public static final int PAGE_SELLER = 1220103;
	public static final int PAGE_CATEGPRYPAGE310 = 1220144;



	/**
	 * PAGE_FIND107 has no class in the table. PAGE_FIND and PAGE_FIND_DETAIL are the ids
	 * registered to FindPager and FindContentPage.
	 */
	public static final int PAGE_FIND107 = 1220006;
	
	public static final int PAGE_SERVICEDETAIL = 1220102;
	public static final int PAGE_SERVICELIST = 1220109;
	public static final int PAGE_SELLERDETAIL = 1220111;
	
	public static final int PAGE_TICKETLIST = 1220092;
	public static final int PAGE_LOGIN = 1220071;
	public static final int PAGE_REGISTER = 1220129;

	public static final int PAGE_EDIT = 1220127;
	
	/*二维码扫描*/
	public static final int PAGE_QRCODESCAN = 1220041;
	/*设置*/
	public static final int PAGE_SETTING = 1220043;

	/**物流 */
	public static final int PAGE_TRADELIST = 1220120;
	/**
	 * PAGE_MAKECOMMENT opens OrderEvaluatePage, PAGE_TRADE_LIST opens TradeRecordsPage and
	 * PAGE_TRADE_LIST_NEW opens AllOrderListPage.
	 */
	public static final int PAGE_MAKECOMMENT = 1220121;
	public static final int PAGE_TRADE_LIST = 1220155;
	public static final int PAGE_TRADE_LIST_NEW = 1220192;

	/**购买者**/
	public static final int PAGE_BUYER = 1220123;
	/**
	 * PAGE_SEARCHSTORERESULT registers SellerSearchListPage and PAGE_SEARCHRESULT registers
	 * GoodsSearchListPage.
	 */
	public static final int PAGE_SEARCHSTORERESULT = 1220125;
	public static final int PAGE_SEARCHRESULT = 1220126;
	
	public static final int PAGE_INDEXPAGE310 = 1220143;

	/**关注**/
	public static final int PAGE_FOLLOW_SELLER = 1220148;
	public static final int PAGE_FOLLOW_GOODS = 1220149;
	public static final int PAGE_FOLLOW_MSG = 1220150;
	public static final int PAGE_SEARCH_CLASSIFY = 1220151;
	public static final int PAGE_LOCATION = 1220042;
	public static final int PAGE_CATEGPRYList310 = 1220145;

	/**去评论**/
	public static final int PAGE_COMMENT_SUCCESS = 1220179;
	/**当前页面刷新评论**/
	public static final int PAGE_CURRENT_COMMENT = 1220193;

	/**个人中心**/
	public static final int PAGE_SELLERLIST1 = 1220146;
	public static final int PAGE_SELLERLIST2 = 1220147;
	public static final int PAGE_ORDER_LIST = 1220131;
	public static final int PAGE_ORDER_DETAIL = 1220142;
	public static final int PAGE_MEMBER_CENTER = 1220157;
	public static final int PAGE_POINTS_DETAIL = 1220158;
	public static final int PAGE_SIGNIN = 1220159;
	public static final int PAGE_APPLY_REFUND = 1220160;
	public static final int PAGE_REFUND_DETAIL = 1220161;
	public static final int PAGE_RESET_SEVTIME = 1220163;
	public static final int PAGE_MANAGE_ACCOUNT = 1220171;
	/**
	 * PAGE_BIND_PHONE opens BindingPhonePage. The two ids that follow map to
	 * HaveRegisterNoBindingPage and NoRegisterBindingPage respectively.
	 */
	public static final int PAGE_BIND_PHONE = 1220169;
	//绑定该手机号
	public static final int PAGE_BIND_VERITYCODE = 1220181;
	public static final int PAGE_BIND_SETPWD = 1220168;
	public static final int PAGE_BIND_GUID = 1220175;
	public static final int PAGE_MY_PROFESSION = 1220174;
	public static final int PAGE_SELECT_PROFESSION = 1220172;
	public static final int PAGE_COMFIRM_PROFESSION = 1220173;
	public static final int PAGE_NEW_PEILEIINDEX = 1220176;
	public static final int PAGE_SET_ACCOUNT = 1220180;

	/**订单-补充订单状态**/
	public static final int PAGE_TRADE_PROCESS = 1220191;

	/**发现**/
	public static final int PAGE_FIND= 1220164;
	public static final int PAGE_FIND_DETAIL= 1220165;

	/**视频**/
	public static final int PAGE_VIDEO= 1220166;
	/**
	 * PAGE_VIDEO opens PlayerPage and PAGE_CONTENTPAGE_VIDEO opens VideoPlayerPage.
	 */
	public static final int PAGE_CONTENTPAGE_VIDEO= 1220167;
	
	
    /**
     * In this group, PAGE_ACT_SEARCHLIST registers ActSearchListPage, which lives with the other
     * search result pages rather than with the activity list pages.
     */
    public static final int PAGE_ACT_LIST = 1220156;
    public static final int PAGE_ACT_DATEILPAGE = 1220152;
    public static final int PAGE_ACT_SEARCHLIST = 1220153;
    public static final int PAGE_ACT_ATTENDLIST = 1220154;
	/**
	 * 反馈
	 */
	public static final int PAGE_REPORT = 1220178;

	public static final int PAGE_COUPON_SEARCHLIST = 1220190;

	/**
	 * Private, so the only instance comes from getInstance. It hands the update URL to
	 * ModuleLoader, then fills the shared static table. Since put replaces an existing key, an id
	 * registered twice keeps only the later class, while one class may sit under several ids.
	 */
	private PageLoader(String defUpdateUrl) {
		super(defUpdateUrl);
		
		pageClasses.put(PAGE_MY, MinePage.class);
		pageClasses.put(PAGE_MSG, ChatListPage.class);
		pageClasses.put(PAGE_WEB, WebViewPage.class);
		pageClasses.put(PAGE_CHAT, ChatPage.class);
		pageClasses.put(PAGE_WELCOME, WelcomePage.class);
		pageClasses.put(PAGE_COMMENTPAGE, CommentPage.class);
		pageClasses.put(PAGE_SHAREMYCARD, SharePage.class);
		pageClasses.put(PAGE_SHARECARD, SharePage.class);
		pageClasses.put(PAGE_EDIT, EditPage.class);
		pageClasses.put(PAGE_LOGIN, LoginPage.class);
		pageClasses.put(PAGE_REGISTER, RegisterPage.class);

		
		//二维码扫描
		pageClasses.put(PAGE_QRCODESCAN,CapturePage.class);
		
		// Registered like any page, so ShowQRCodeDialog must be an IPage View with a public
		// Context constructor for createPage to return it.
		pageClasses.put(PAGE_QRCODEDISP,ShowQRCodeDialog.class);
		
		pageClasses.put(PAGE_TICKETLIST,TicketListPage.class);
		pageClasses.put(PAGE_PINLEI,CategoryPage.class);
		pageClasses.put(PAGE_SEARCH,SearchPageV1.class);
		pageClasses.put(PAGE_SEARCH1,SearchPageV1.class);
		pageClasses.put(PAGE_GOODLIST,GoodsListPage3.class);
		
		pageClasses.put(PAGE_SELLER,HomePage.class);
			
		pageClasses.put(PAGE_SERVICEDETAIL,ServiceDetailPage.class);
		pageClasses.put(PAGE_SELLERDETAIL,DetailPage.class);
		
		pageClasses.put(PAGE_SERVICELIST,GoodsListPage2.class);

		pageClasses.put(PAGE_SEARCHSTORERESULT,SellerSearchListPage.class);
		pageClasses.put(PAGE_SEARCHRESULT,GoodsSearchListPage.class);
		
		//物流
		pageClasses.put(PAGE_TRADELIST, TradePage.class);
		pageClasses.put(PAGE_MAKECOMMENT, OrderEvaluatePage.class);
				
		//新页面
		pageClasses.put(PAGE_GOODSLIST2, GoodsListPage4.class);
		
		//筛选搜索
		pageClasses.put(PAGE_SEARCH2, SearchPageV2.class);
		
		//购买者
		pageClasses.put(PAGE_BUYER, ConsumerHomePage.class);
		
		//新页面
		pageClasses.put(PAGE_GOODSLIST3, GoodsListPage5.class);
		
		//新首页
		pageClasses.put(PAGE_INDEXPAGE310, IndexPage310.class);
		
		//新分类
		pageClasses.put(PAGE_CATEGPRYList310, CategoryListPage.class);
		
		//定位
		pageClasses.put(PAGE_LOCATION, LocationPage.class);
		
		//分类列表
		pageClasses.put(PAGE_CATEGPRYPAGE310, PinLeiPage.class);
		
		//商家列表
		pageClasses.put(PAGE_SELLERLIST1, SellerListPage1.class);
		pageClasses.put(PAGE_SELLERLIST2, SellerListPage2.class);

		/*分类搜索结果*/
		pageClasses.put(PAGE_SEARCH_CLASSIFY, IndexSearchSelectPage.class);

		/*关注的商家*/
		pageClasses.put(PAGE_FOLLOW_SELLER, FavoritePage.class);

		/*关注的服务列表*/
		pageClasses.put(PAGE_FOLLOW_GOODS, FavoriteServiceList.class);

		/*关注的消息页面*/
		pageClasses.put(PAGE_FOLLOW_MSG, CollectedPage.class);

		/*设置*/
		pageClasses.put(PAGE_SETTING, SettingPage.class);

		/*活动列表*/
        pageClasses.put(PAGE_ACT_LIST, ActListPage.class);

        /*活动搜索结果页*/
        pageClasses.put(PAGE_ACT_SEARCHLIST, ActSearchListPage.class);

        /*我的订单*/
        pageClasses.put(PAGE_TRADE_LIST, TradeRecordsPage.class);

        /*活动详情页*/
        pageClasses.put(PAGE_ACT_DATEILPAGE, ActivityDetailPage.class);

        /*参与活动人员列表页*/
        pageClasses.put(PAGE_ACT_ATTENDLIST, ACTAttendUserListPage.class);
        
        /*订单列表页*/
        pageClasses.put(PAGE_ORDER_LIST, OrderListPage.class);
        pageClasses.put(PAGE_ORDER_DETAIL, OrderDetailPage.class);
        pageClasses.put(PAGE_MEMBER_CENTER, MemberCenterPage.class);
        pageClasses.put(PAGE_SIGNIN, SignInPage.class);
        pageClasses.put(PAGE_POINTS_DETAIL, PointsDetail.class);
        pageClasses.put(PAGE_APPLY_REFUND, ApplyRefundPage.class);
        pageClasses.put(PAGE_REFUND_DETAIL, RefundDetailPage.class);
        
        /*通用弹窗广告*/
        pageClasses.put(PAGE_ADSHOW, AdvPopupPage.class);

        /*重置极速秒杀时间*/
        pageClasses.put(PAGE_RESET_SEVTIME, ResetTimePage.class);
        
        /*APP分享界面*/
        pageClasses.put(PAGE_APPSHARE, AppSharePage.class);

        /*发现*/
        pageClasses.put(PAGE_FIND, FindPager.class);
        pageClasses.put(PAGE_FIND_DETAIL, FindContentPage.class);

        /*视频*/
        pageClasses.put(PAGE_VIDEO, PlayerPage.class);
        pageClasses.put(PAGE_CONTENTPAGE_VIDEO, VideoPlayerPage.class);
        
        /*账号管理*/
        pageClasses.put(PAGE_MANAGE_ACCOUNT, AccountManagementPage.class);
        pageClasses.put(PAGE_BIND_PHONE, BindingPhonePage.class);
        pageClasses.put(PAGE_BIND_VERITYCODE, HaveRegisterNoBindingPage.class);
        pageClasses.put(PAGE_BIND_SETPWD, NoRegisterBindingPage.class);
        
        /*绑定*/
        pageClasses.put(PAGE_COMFIRM_PROFESSION, ConfirmProfessionPage.class);
        pageClasses.put(PAGE_MY_PROFESSION, YourProfessionPage.class);
        pageClasses.put(PAGE_SELECT_PROFESSION, SelectProfessionPage.class);
        pageClasses.put(PAGE_BIND_GUID, GuidebindPage.class);

        /*新分类*/
        pageClasses.put(PAGE_NEW_PEILEIINDEX, ClassifyPage.class);
        
        /*意见反馈*/
        pageClasses.put(PAGE_REPORT, ReportPage.class);
		/*去评论*/
		pageClasses.put(PAGE_COMMENT_SUCCESS, EvaluateSuccessPage.class);
        
        /*修改账号绑定*/
        pageClasses.put(PAGE_SET_ACCOUNT, SelectAccountPage.class);
        
        /*图片浏览页面*/
        pageClasses.put(PAGE_IMAGES_BROWSER, ImageBrowserPage.class);
        
        /*pc二维码左边点击事件*/
        pageClasses.put(PAGE_LEAD_PCEDIT, LeadToPC.class);

		pageClasses.put(PAGE_COUPON_SEARCHLIST, CouponSearchListPage.class);

		/*订单状态专题页*/
		pageClasses.put(PAGE_TRADE_PROCESS, OrderStatePage.class);

		/*新订单*/
		pageClasses.put(PAGE_TRADE_LIST_NEW, AllOrderListPage.class);

		/*当前页面刷新评论列表页**/
		pageClasses.put(PAGE_CURRENT_COMMENT, CurrentCommentPage.class);
	}
	
	
	/**
	 * Created once by getInstance and reused. On later calls the Context argument is not used for
	 * setup.
	 */
	private static PageLoader instance = null;
	/**
	 * Static and initialised when the class loads, so it already exists when the private
	 * constructor fills it, even though it is declared after it. The static getPid reads it
	 * without needing an instance.
	 */
	private static SparseArray pageClasses = new SparseArray();
	
	/**
	 * On the first call, builds the default update URL from the app version without its suffix,
	 * passes it to ModuleLoader and runs init(context) once, before any page is created.
	 */
	public static PageLoader getInstance(Context context) {
		if (instance == null) {
			String verStr = Utils.getAppVersionNoSuffix(context);
			instance = new PageLoader("https://updates.example/plugins/" + verStr + "/update.xml");
			instance.init(context);
		}
		return instance;
	}
	
	/**
	 * Static entry point. The first call also pays for creating and initialising the loader.
	 */
	public static IPage loadPage(int pageId, Context context) {
		return getInstance(context).createPage(pageId, context);
	}

	/**
	 * Tries three sources in order and stops at the first non-null one: a module already loadable
	 * through ModuleLoader, a PendingPage when this id's jar allows forced update, and the class
	 * in pageClasses. Returns null when none applies, e.g. an unknown id with no jar info.
	 */
	private IPage createPage(int pageId, Context context) {
		IPage page = (IPage) loadModule(pageId, context);
		if (page == null) {
			JarInfo jar = getJarInfo(pageId);
			// If the JarInfo is null or canForceUpdate is false, the code falls through to the
			// table, so a page with no downloadable jar still opens from the app's own classes.
			if (jar != null && jar.canForceUpdate) {
				// show a placeholder that downloads the module and swaps in the real page
				PendingPage temp = new PendingPage(this, context);
				// startLoading records the id and starts the download at once. The placeholder is
				// returned right away and the real page arrives later inside it.
				temp.startLoading(pageId);
				page = temp;
			}
		}
		
		// Reached when loadModule gave nothing and no placeholder was made.
		if (page == null) {
			Class cls = (Class) pageClasses.get(pageId);
			if (cls != null) {
				try {
					page = (IPage) instantiateModule(cls, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Tags the view with its page id so getPid can recover it. A PendingPage is tagged too, so
		// it reports the id of the page it is loading.
		if (page != null) {
			((View)page).setId(pageId);
		}
		
		return page;
	}
	
	/**
	 * Returns the page's View id if one is set, otherwise the first id registered for its exact
	 * class, otherwise -1. Example: a SharePage that never went through createPage has no id, so
	 * the lookup finds keys 12 and 13 and returns 12. A subclass, or a class missing from the
	 * table, yields -1.
	 */
	public static int getPid(IPage page) {
		if (page != null) {
			int pid = ((View)page).getId();
			// View.NO_ID is -1, the same value this method returns when nothing matches.
			if (pid != View.NO_ID) {
				return pid;
			}
			
			Class cls = page.getClass();
			int i = pageClasses.indexOfValue(cls);
			// indexOfValue gives a negative index when the class is not registered.
			if (i >= 0) {
				return pageClasses.keyAt(i);
			}
		}
		return -1;
	}

	/**
	 * Overrides ModuleLoader's creation hook. getConstructor finds only a public constructor whose
	 * sole parameter is Context and throws NoSuchMethodException otherwise. Exceptions thrown
	 * inside that constructor arrive wrapped in InvocationTargetException.
	 */
	@Override
	public IModule instantiateModule(Class cls, Context context) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		IModule m = null;
		Constructor c = cls.getConstructor(new Class[]{Context.class});
		if(c != null) {
			m = (IModule) c.newInstance(new Object[]{context});
		}
		return m;
	}
}
