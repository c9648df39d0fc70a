/*
 * Hosts a three-step editor: a fixed top bar with a title and initially hidden back and confirm
 * controls, a content frame below it, and a bottom bar carrying the next-step label. The cover,
 * data and price pages are each built once in initViews and swapped into the frame by changePage,
 * which also records the step in curPage. Clicks on the bottom bar go to a NextStepClickListener
 * and clicks on back go to a ModelGuideClickListener, both built with this page.
 */
package com.gardenix.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

public class ModelGuidePage extends BasePage{
	
	/**
	 * Index of the step last passed to changePage; 0 matches the cover page that initViews places
	 * in the frame at start.
	 */
	int curPage = 0;
	
	private FrameLayout content;
	TextView next;
	private ModelEditDataPage dataPage;
	private CoverAndWorkItem coverPage;
	private ModelEditPricePage pricePage;
	ImageButton back;
	TextView confirm;
	private RelativeLayout bottomBarLayout;

	public ModelGuidePage(Context context) {
		super(context);
		initViews(context);
	}

	public ModelGuidePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ModelGuidePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Field initializers run after the superclass constructor returns and before the constructor
	 * body, so this listener already exists when initViews attaches it to the back button.
	 */
	private OnClickListener onClickListener = new ModelGuideClickListener(this);
	
	
	private void initViews(Context context) {
		
		setBackgroundColor(getResources().getColor(2131099691));
		
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837735);
		addView(topBar, lpTop);
		// The id lets the content frame be placed below the bar with RelativeLayout.BELOW, so it
		// must stay unique among this layout's children.
		topBar.setId(1);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("编辑我的模特卡");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		topBar.addView(title, lpTitle);
		
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
		back = new ImageButton(getContext());
		back.setButtonImage(2130837670, 2130837669);
		back.setOnClickListener(onClickListener);
		// Back and confirm start hidden and nothing in this class shows them again, so that is
		// left to code that holds these package-private fields.
		back.setVisibility(View.GONE);
		topBar.addView(back, lpBack);
		
		RelativeLayout.LayoutParams lpConfirm = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpConfirm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpConfirm.addRule(RelativeLayout.CENTER_VERTICAL);
		lpConfirm.rightMargin = Utils.getRealPixel2(30);
		confirm = new TextView(context);
		confirm.setTextColor(0xffff4978);
		confirm.setText("保存");
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirm.setVisibility(View.GONE);
		topBar.addView(confirm, lpConfirm);
		
		
		// The frame fills all space under the top bar down to the bottom edge; the bottom bar is
		// added later, so it is drawn over the frame's lower part.
		RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpContent.addRule(RelativeLayout.BELOW, topBar.getId());
		content = new FrameLayout(context);
		addView(content, lpContent);
		
		// All three step pages are created up front and kept in fields, so each switch reattaches
		// the same instance instead of building a new one.
		coverPage = new CoverAndWorkItem(context);
		coverPage.setBgColor(Color.TRANSPARENT);
		dataPage = new ModelEditDataPage(context);
		pricePage = new ModelEditPricePage(context);
		
		// Step 0 is shown first, matching the initial curPage.
		content.addView(coverPage);
		
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBarLayout = new RelativeLayout(context);
		bottomBarLayout.setBackgroundColor(0xffffffff);
		bottomBarLayout.setOnClickListener(onClickListener);
		addView(bottomBarLayout, lpBottom);
		bottomBarLayout.setOnClickListener(new NextStepClickListener(this));
		
		RelativeLayout.LayoutParams lpNext = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpNext.addRule(RelativeLayout.CENTER_IN_PARENT);
		next = new TextView(context);
		next.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		next.setTextColor(0xff000000);
		next.setText("下一步");
		bottomBarLayout.addView(next, lpNext);
	}
	
	/**
	 * Keeps exactly one child in the frame. Passing the page already shown works because
	 * removeAllViews detaches it before it is added back; addView would otherwise fail on a view
	 * that still has a parent.
	 */
	private void setContentView(ViewGroup view) {
		content.removeAllViews();
		content.addView(view);
	}
	/**
	 * Maps 0, 1 and 2 to the cover, data and price pages. For any other value the frame keeps
	 * whatever page it shows, yet curPage still takes the new value, e.g. changePage(3) leaves the
	 * visible page as it was with curPage at 3.
	 */
	public void changePage(int page) {
		switch (page) {
		case 0:
			setContentView(coverPage);
			break;
		case 1:
			setContentView(dataPage);
			break;
		case 2:
			setContentView(pricePage);
			break;
		default:
			break;
		}
		this.curPage = page;
	}
	
}
