/*
 * Maps integer page ids to the page objects for the app's screens. loadPage gets the shared
 * loader, which on first use gets an update-list address built from the app version and runs init.
 * createPage first asks the inherited getModule for a page for the id. Only when that yields null
 * does it construct the built-in class that the switch maps to the id. Classes found by that
 * inherited path are built through instantiateModule, which calls their public Context
 * constructor.
 */
package com.gardenix.Module;

import android.content.Context;

import cn.garmevio.pocochat.ChatListPage;
import cn.garmevio.pocochat.ChatPage;
import cn.garmevio.share.ShareDialog;
import cn.garmevio.share.SharePage;
import cn.gardenix.tt.EvaluatePage;
import cn.gardenix.tt.TaskListPage;

import com.gardenix.Card.CardPage;
import com.gardenix.Card.CommentPage;
import com.gardenix.Card.FollowersPage;
import com.gardenix.Card.FollowingPage;
import com.gardenix.Card.InformationCard;
import com.gardenix.Find.FindPage;
import com.gardenix.Find.FindPage107;
import com.gardenix.Find.StylePage;
import com.gardenix.Hot.HotPage;
import com.gardenix.Hot.HotPage107;
import com.gardenix.Hot.HotSortListPage;
import com.gardenix.Hot.IndexPage;
import com.gardenix.Hot.YuePage;
import com.gardenix.Login.LoginPage;
import com.gardenix.Mine.MinePage;
import com.gardenix.Pai.PaiIndexPage;
import com.gardenix.Pai.PaiPage;
import com.gardenix.Pai.PopupPaiPage;
import com.gardenix.Yue.CaptureActivity;
import com.gardenix.Yue.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.Yue.WelcomePage;
import com.gardenix.edit.CameramanEditPage;
import com.gardenix.edit.ModelEditPage;
import com.gardenix.questionnaire.QuestionPage;
import com.gardenix.questionnaire.ServiceListPage;
import com.gardenix.questionnaire.SubmitOkPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PageLoader extends ModuleLoader {
	/**
	 * Shared loader, null until the first getInstance call; afterwards every call returns it,
	 * whatever Context is passed.
	 */
	private static PageLoader instance = null;
	
	/**
	 * Both the small ids here and the 1220001-range ids below are dispatched by the same switch in
	 * createPage. An id absent from that switch yields null unless getModule supplies a page for
	 * it.
	 */
	public static final int PAGE_FIND = 1;
	public static final int PAGE_HOT = 2;
	public static final int PAGE_YUE = 3;
	public static final int PAGE_MSG = 5;
	public static final int PAGE_WEB = 7;
	public static final int PAGE_MY = 8;
	public static final int PAGE_CHAT = 9;
	public static final int PAGE_CARD = 10;
	public static final int PAGE_WELCOME = 11;
	public static final int PAGE_SHAREMYCARD = 12;
	public static final int PAGE_SHARECARD = 13;
	public static final int PAGE_YUE107 = 14;
	public static final int PAGE_CAMERAMANEDIT = 15;
	public static final int PAGE_MODELEDIT = 16;
	public static final int PAGE_LOGIN = 17;
	public static final int PAGE_TTSUBMITOK = 18;
	public static final int PAGE_TTSUBMIT = 19;
	public static final int PAGE_TTQUOTEINFO = 20;
	public static final int PAGE_TTCOMMENT = 21;
	public static final int PAGE_QRCODESCAN = 22;
	public static final int PAGE_PAIINDEX = 23;
	
	public static final int PAGE_PAI = 1220001;
	public static final int PAGE_HOT107 = 1220005;
	public static final int PAGE_FIND107 = 1220006;
	public static final int PAGE_WOMANCARD = 1220025;
	public static final int PAGE_MANCARD = 1220026;
	public static final int PAGE_SEARCHLISTPAGE = 1220045;
	public static final int PAGE_HOTLISTPAGE = 1220046;
	public static final int PAGE_FOLLOWERPAGE = 1220073;
	public static final int PAGE_FOLLOWINGPAGE = 1220074;
	public static final int PAGE_COMMENTPAGE = 1220075;
	public static final int PAGE_POPUPPAI = 1220076;
	public static final int PAGE_TTTASKLIST = 1220079;
	public static final int PAGE_TTSERVICELIST = 1220080;
	
	
	private PageLoader(String url) {
		super(url);
	}
	
	/**
	 * The first call builds the loader and calls init, so the saved plugin config is read and the
	 * background update check started then. Later calls skip both, and their context is not used.
	 */
	public static PageLoader getInstance(Context context) {
		if (instance == null) {
			String version = Utils.getAppVersionNoSuffix(context);
			instance = new PageLoader("http://updates.example/plugins/" + version + "/update.xml");
			instance.init(context);
		}
		return instance;
	}
	
	/**
	 * Callers must handle a null result, which comes back when neither getModule nor the switch
	 * knows page_id.
	 */
	public static IPage loadPage(int page_id, Context context) {
		PageLoader pl = PageLoader.getInstance(context);
		IPage page = pl.createPage(page_id, context);
		return page;
	}
	
	private IPage createPage(int page_id, Context context) {
		// A non-null result from getModule takes precedence, so it replaces the built-in page for
		// the same id. The cast requires whatever getModule returns to implement IPage.
		IPage page = (IPage)getModule(page_id, context);
		if (page == null) {
			switch (page_id) {
			case PAGE_FIND:
				page = new FindPage(context);
				break;
			case PAGE_HOT:
				page = new HotPage(context);
				break;
			case PAGE_YUE:
				page = new YuePage(context);
				break;
			case PAGE_MSG:
				page = new ChatListPage(context);
				break;
			case PAGE_WEB:
				page = new WebViewPage(context);
				break;
			case PAGE_MY:
				page = new MinePage(context);
				break;
			case PAGE_CHAT:
				page = new ChatPage(context);
				break;
			case PAGE_CARD:
			// All three ids build the same CardPage from the context alone, because the
			// constructor never receives the id.
			case PAGE_MANCARD:
			case PAGE_WOMANCARD:
				page = new CardPage(context);
				break;
			case PAGE_WELCOME:
				page = new WelcomePage(context);
				break;
			case PAGE_SHAREMYCARD:
				page = new SharePage(context);
				break;
			case PAGE_SHARECARD:
				page = new ShareDialog(context);
				break;
			case PAGE_YUE107:
				page = new IndexPage(context);
				break;
			case PAGE_CAMERAMANEDIT:
				page = new CameramanEditPage(context);
				break;
			case PAGE_MODELEDIT:
				page = new ModelEditPage(context);
				break;
			case PAGE_LOGIN:
				page = new LoginPage(context);
				break;
			case PAGE_TTSUBMIT:
				page = new QuestionPage(context);
				break;
			case PAGE_TTSUBMITOK:
				page = new SubmitOkPage(context);
				break;
			case PAGE_TTQUOTEINFO:
				page = new InformationCard(context);
				break;
			case PAGE_TTCOMMENT:
				page = new EvaluatePage(context);
				break;
			case PAGE_QRCODESCAN:
				page = new CaptureActivity(context);
				break;
			case PAGE_PAIINDEX:
				page = new PaiIndexPage(context);
				break;
			case PAGE_PAI:
				page = new PaiPage(context);
				break;
			case PAGE_HOT107:
				page = new HotPage107(context);
				break;
			case PAGE_FIND107:
				page = new FindPage107(context);
				break;
			case PAGE_SEARCHLISTPAGE:
				page = new StylePage(context);
				break;
			case PAGE_HOTLISTPAGE:
				page = new HotSortListPage(context);
				break;
			case PAGE_FOLLOWERPAGE:
				page = new FollowersPage(context);
				break;
			case PAGE_FOLLOWINGPAGE:
				page = new FollowingPage(context);
				break;
			case PAGE_COMMENTPAGE:
				page = new CommentPage(context);
				break;
			case PAGE_POPUPPAI:
				page = new PopupPaiPage(context);
				break;
			case PAGE_TTTASKLIST:
				page = new TaskListPage(context);
				break;
			case PAGE_TTSERVICELIST:
				page = new ServiceListPage(context);
				break;
			}
		}
		// Null here means the id matched nothing in either path.
		return page;
	}
	
	@Override
	public IModule instantiateModule(Class c, Context context)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// Requires a public constructor taking a single Context. If the class has none,
		// getConstructor throws NoSuchMethodException, which propagates to the caller.
		Constructor constructor = c.getConstructor(Context.class);
		if (constructor != null) {
			IModule module = (IModule)constructor.newInstance(context);
			return module;
		}
		
		return null;
	}
	
	
}
