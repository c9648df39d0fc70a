/*
 * Bottom tab bar with four equal-width tabs and a red unread-count badge on the message tab. Every
 * live bar is kept in the static instances list, and the selected tab is the static currentTab.
 * switchTo and each new or reattached bar therefore show the same selection across all bars.
 * updateMsgNumber can be called from any thread, because it posts MsgNumberUpdateTask to the main
 * looper. Icons, background and text colors come from PageResManager; refresh and setTextColor
 * reapply them.
 */
package com.gardenix.Yue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.PageResManager;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class BottomNavigationBar extends RelativeLayout{
	private LinearLayout tabContainer;
	private TextView badgeView;
	IconButton homeButton;
	IconButton mineButton;
	IconButton findButton;
	
	private View backgroundView;
	private IconButton msgButton;
	RelativeLayout msgContainer;

	/**
	 * Shared by all bars. It starts at YUE, and each switchTo* call overwrites it so new bars can
	 * restore the selection.
	 */
	private static int currentTab = 3;
	/**
	 * Read by initView, so a freshly built bar starts with this badge count.
	 */
	static int msgNumber = 0;
	
	/**
	 * Tab codes accepted by switchTo and stored in currentTab; YUE also serves as the tabContainer
	 * view id.
	 */
	static final public int MY = 2;
	static final public int YUE = 3;
	static final public int MSG = 4;
	static final public int FIND = 5;
	
	
	/**
	 * Holds every registered bar. Bars are added on construction and on reattach, and removed on
	 * detach, so switchTo reaches only those.
	 */
	static ArrayList instances = new ArrayList();
	public BottomNavigationBar(Context context) {
		super(context);
		initView(context);
	}

	public BottomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		setClickable(true);
		// Registered before attach, so switchTo already updates a bar that is not yet on screen;
		// onAttachedToWindow's contains check avoids a second entry.
		instances.add(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 1-pixel top margin leaves room for the divider line added next, which is 1 pixel
		// tall at the top.
		params.topMargin = 1;
		backgroundView = new View(context);
		backgroundView.setBackgroundColor(0xF7FAFAFA);
		addView(backgroundView, params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		View v = new View(context);
		v.setBackgroundColor(0x33000000);
		addView(v, params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabContainer = new LinearLayout(context);
		tabContainer.setId(YUE);
		addView(tabContainer, params);
		
		int tab = Utils.getScreenW()/4;
		LinearLayout.LayoutParams homeParams = new LinearLayout.LayoutParams(tab, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//首页
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Every tab uses weight 1, so the four tabs split the width evenly.
		tabParams.weight = 1;
		tabParams.gravity = Gravity.TOP;
		tabParams.topMargin = Utils.getRealPixel2(5);
		homeButton = new IconButton(getContext());
		homeButton.setText("首页");
		homeButton.setIconSize(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
		homeButton.setTextColor(0xFF555555);
		homeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);		
		homeButton.setOnTouchTextColor(0xFF555555, 0xFF555555);
		homeButton.setTextMarginTop(Utils.getRealPixel2(-2));
		homeButton.setOrientation(LinearLayout.VERTICAL);
		homeButton.setButtonImage(PageResManager.getIndexIconNor(getContext()));
		homeButton.setOnClickListener(clickListener);
		tabContainer.addView(homeButton, tabParams);
		
		//发现
		tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabParams.weight = 1;
		tabParams.gravity = Gravity.TOP;
		tabParams.topMargin = Utils.getRealPixel2(5);
		findButton = new IconButton(getContext());
		findButton.setText("发现");
		findButton.setIconSize(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
		findButton.setTextColor(0xFF555555);
		findButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);		
		findButton.setOnTouchTextColor(0xFF555555, 0xFF555555);
		findButton.setTextMarginTop(Utils.getRealPixel2(-2));
		findButton.setOrientation(LinearLayout.VERTICAL);
		findButton.setButtonImage(PageResManager.getFindIconNor(getContext()));
		findButton.setOnClickListener(clickListener);
		tabContainer.addView(findButton, tabParams);
		
		//消息
		tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabParams.weight = 1;
		tabParams.gravity = Gravity.TOP;
		tabParams.topMargin = Utils.getRealPixel2(5);
		// The message tab is a RelativeLayout so the badge can be placed beside msgButton. Clicks
		// are taken by this container, not by msgButton.
		msgContainer = new RelativeLayout(getContext());
		tabContainer.addView(msgContainer, tabParams);
		msgContainer.setOnClickListener(clickListener);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		msgButton = new IconButton(getContext());
		msgButton.setOnTouchTextColor(0xFF555555, 0xFF555555);
		msgButton.setText("消息");
		msgButton.setTextColor(0xFF555555);
		msgButton.setIconSize(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
		msgButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		msgButton.setTextMarginTop(Utils.getRealPixel2(-2));
		msgButton.setOrientation(LinearLayout.VERTICAL);
		// The badge's RIGHT_OF rule below refers to this id, so it must stay unique inside
		// msgContainer.
		msgButton.setId(1);
		msgButton.setButtonImage(PageResManager.getMsgIconNor(getContext()));
		msgContainer.addView(msgButton, params);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(5);
		params.addRule(RelativeLayout.RIGHT_OF, 1);
		// A negative left margin pulls the badge 20 scaled units back, so it overlaps the icon's
		// right edge.
		params.leftMargin = Utils.getRealPixel2(-20);
		badgeView = new TextView(context);
		badgeView.setMinWidth(Utils.getRealPixel2(32));
		badgeView.setMinHeight(Utils.getRealPixel2(32));
		badgeView.setTextSize(10);
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setTextColor(0xFFFFFFFF);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(Utils.getRealPixel2(16));
		drawable.setColor(0xFFFF3D3D);
		badgeView.setBackgroundDrawable(drawable);
		msgContainer.addView(badgeView, params);
		// The badge stays hidden until setNumber receives a non-zero count.
		badgeView.setVisibility(View.GONE);

		//我的
		tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabParams.weight = 1;
		tabParams.gravity = Gravity.TOP;
		tabParams.topMargin = Utils.getRealPixel2(5);
		mineButton = new IconButton(getContext());
		mineButton.setTextColor(0xFF555555);
		mineButton.setOnTouchTextColor(0xFF555555, 0xFF555555);
		mineButton.setText("我的");
		mineButton.setIconSize(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
		mineButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		mineButton.setTextMarginTop(Utils.getRealPixel2(-2));
		mineButton.setOnClickListener(clickListener);
		mineButton.setOrientation(LinearLayout.VERTICAL);
		mineButton.setButtonImage(PageResManager.getMineIconNor(getContext()));
		tabContainer.addView(mineButton, tabParams);

		// Applies the shared selection, so a new bar matches the others.
		switch (currentTab) {
		case MY:
			switchToMy();
			break;
		case YUE:
			switchToYue();
			break;
		case MSG:
			switchToMsg();
			break;
		case FIND:
			switchToFind();
			break;
		}
		setNumber(msgNumber);
		refresh();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener is already set when
	 * initView attaches it.
	 */
	private OnClickListener clickListener = new TabClickListener(this);
	
	
	/**
	 * 0 hides the badge. Counts above 99 show "99+". Width follows text length: 32 for one
	 * character, 44 for two, 58 for three or more. For example, 7 gives "7" at width 32 and 150
	 * gives "99+" at width 58.
	 */
	final void setNumber(int number)
	{
		if(number == 0)
		{
			badgeView.setVisibility(View.GONE);
		}
		else
		{

			String text = Integer.toString(number);
			if(number > 99)
			{
				text = "99+";
			}
			// The cast holds because badgeView was added to msgContainer with
			// RelativeLayout.LayoutParams, which is what LayoutParams names inside this
			// RelativeLayout subclass.
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) badgeView.getLayoutParams();
			if(text.length() == 1)
				layoutParams.width = Utils.getRealPixel2(32);
			else if(text.length() == 2)
				layoutParams.width = Utils.getRealPixel2(44);
			else if(text.length() > 2)
				layoutParams.width = Utils.getRealPixel2(58);
			badgeView.setLayoutParams(layoutParams);
			badgeView.setText(text);
			badgeView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Applies the tab to every registered bar; a code other than the four constants changes
	 * nothing.
	 */
	public static void switchTo(int tab) {
		switch(tab) {
		case MY:
			// Declared in the MY case but in scope for the whole switch, so each later case
			// reassigns it before use.
			Iterator it = instances.iterator();
			while(it.hasNext()) {
				((BottomNavigationBar)it.next()).switchToMy();
			}
			break;
		case YUE:
			it = instances.iterator();
			while(it.hasNext()) {
				((BottomNavigationBar)it.next()).switchToYue();
			}
			break;
		case MSG:
			it = instances.iterator();
			while(it.hasNext()) {
				((BottomNavigationBar)it.next()).switchToMsg();
			}
			break;
		case FIND:
			it = instances.iterator();
			while(it.hasNext()) {
				((BottomNavigationBar)it.next()).switchToFind();
			}
			break;
		}
		
	}
	public static void updateMsgNumber(int number){
		// A new main-looper handler on each call makes this callable from background threads; the
		// badge changes only when the posted task runs.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new MsgNumberUpdateTask(number));
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach the bar is already registered from initView, so nothing happens. A
		// bar reattached after a detach is re-registered and takes up any tab change made while it
		// was off screen.
		if(!instances.contains(this)) {
			instances.add(this);
			switch (currentTab) {
			case MY:
				switchToMy();
				break;
			case YUE:
				switchToYue();
				break;
			case MSG:
				switchToMsg();
				break;
			case FIND:
				switchToFind();
				break;
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Unregisters the bar so switchTo no longer updates views that are off screen.
		instances.remove(this);
		PLog.out("detach");
		super.onDetachedFromWindow();
	}
	
	@SuppressWarnings("deprecation")
	public void refresh() {
		Bitmap bottonbarBg = PageResManager.getBottonbarBg();
		// Without a bitmap the solid background color from initView stays.
		if(bottonbarBg != null) {
			backgroundView.setBackgroundDrawable(new BitmapDrawable(bottonbarBg));
		}
	}
	/**
	 * Resets all four buttons to the normal text color and touch colors. Each switchTo* then
	 * overrides the selected button, so this call must come first.
	 */
	public void setTextColor(){
		mineButton.setTextColor(PageResManager.getBottomBarTextColor());
		msgButton.setTextColor(PageResManager.getBottomBarTextColor());
		homeButton.setTextColor(PageResManager.getBottomBarTextColor());
		findButton.setTextColor(PageResManager.getBottomBarTextColor());
		mineButton.setOnTouchTextColor(PageResManager.getBottomBarTextColor(), PageResManager.getBottomBarTextColorPre());
		msgButton.setOnTouchTextColor(PageResManager.getBottomBarTextColor(), PageResManager.getBottomBarTextColorPre());
		homeButton.setOnTouchTextColor(PageResManager.getBottomBarTextColor(), PageResManager.getBottomBarTextColorPre());
		findButton.setOnTouchTextColor(PageResManager.getBottomBarTextColor(), PageResManager.getBottomBarTextColorPre());
	
	}
	public void switchToFind() {
		// Each switchTo* method follows one pattern: store the tab, give the other three buttons
		// normal icons and the selected button its pressed icon, reset colors, then highlight the
		// selected text.
		currentTab = FIND;
		
		mineButton.setButtonImage(PageResManager.getMineIconNor(getContext()));
		msgButton.setButtonImage(PageResManager.getMsgIconNor(getContext()));
		homeButton.setButtonImage(PageResManager.getIndexIconNor(getContext()));
		findButton.setButtonImage(PageResManager.getFindIconPre(getContext()));
		setTextColor();
		// Must follow setTextColor(), which has just reset this button to the normal color.
		findButton.setTextColor(PageResManager.getBottomBarTextColorPre());
	}
	public void switchToMsg() {
		currentTab = MSG;
		
		mineButton.setButtonImage(PageResManager.getMineIconNor(getContext()));
		msgButton.setButtonImage(PageResManager.getMsgIconPre(getContext()));
		homeButton.setButtonImage(PageResManager.getIndexIconNor(getContext()));
		findButton.setButtonImage(PageResManager.getFindIconNor(getContext()));
		setTextColor();
		// Same order as switchToFind: the highlight comes after the reset.
		msgButton.setTextColor(PageResManager.getBottomBarTextColorPre());
	}
	public void switchToMy() {
		currentTab = MY;
		
		mineButton.setButtonImage(PageResManager.getMineIconPre(getContext()));
		msgButton.setButtonImage(PageResManager.getMsgIconNor(getContext()));
		homeButton.setButtonImage(PageResManager.getIndexIconNor(getContext()));
		findButton.setButtonImage(PageResManager.getFindIconNor(getContext()));
		setTextColor();
		// Overrides the normal color that setTextColor() just applied to mineButton.
		mineButton.setTextColor(PageResManager.getBottomBarTextColorPre());
	}
	public void switchToYue() {
		currentTab = YUE;
		
		mineButton.setButtonImage(PageResManager.getMineIconNor(getContext()));
		msgButton.setButtonImage(PageResManager.getMsgIconNor(getContext()));
		homeButton.setButtonImage(PageResManager.getIndexIconPre(getContext()));
		findButton.setButtonImage(PageResManager.getFindIconNor(getContext()));
		setTextColor();
		// The YUE tab is drawn by homeButton, so it takes the highlight color.
		homeButton.setTextColor(PageResManager.getBottomBarTextColorPre());
	}
	
}
