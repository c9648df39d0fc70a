/*
 * Presents a tree of PageDataInfo.OptionInfo choices one level at a time, in a panel over a
 * half-transparent background that animates in and out through AnimationHelper. optionStack holds
 * the path from the root to the level on screen. selectedAnswers is a working copy of the shown
 * level's answers, and goBack writes it back into the level it pops. setOptions must come first:
 * it turns isSelect flags into answers, resets the stack to the root and renders it.
 * popToSelectGroup unwinds to the nearest MULTI level or, once the stack empties, collects the
 * picks through getOutput, reports them to the OnSelectListener and hides.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.utils.AnimationHelper;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class OptsView extends RelativeLayout {

    public OptsView(Context context) {
        super(context);
        initViews(context);
    }

    public OptsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OptsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setOnHideShowListener(OptsView.OnHideShowListener onHideShowListener) {
        this.hideShowListener = onHideShowListener;
    }

    public void setOnSelectListener(OptsView.OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    /**
     * applySelection runs before the stack reset so that flags in the incoming tree are folded
     * into its answers lists; a null argument leaves the current tree and stack untouched.
     */
    public void setOptions(PageDataInfo.OptionInfo optionInfo) {
        if(optionInfo == null)
            return;

        applySelection(optionInfo);
        this.optionStack.clear();
        this.rootOption = optionInfo;

        this.optionStack.add(this.rootOption);
        // The root-level back image is restored here because showOptionLevel swaps it for a
        // non-MULTI level; goBack and popToSelectGroup restore it the same way when one level
        // remains.
        this.backButton.setButtonImage(2130837720, 2130837719);
        this.showOptionLevel(rootOption);
    }

    /**
     * Builds a new list on each call by walking the tree's answers lists from the root;
     * selectedAnswers is never read.
     */
    public ArrayList getOutput() {
        ArrayList outputAnswers = new ArrayList();
        collectAnswers(this.rootOption, outputAnswers);
        return outputAnswers;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        contentPanel.startAnimation(AnimationHelper.inFromTopAnimation(300));
        if(this.hideShowListener != null)
            hideShowListener.onShow();
    }

    /**
     * The animations only start while the view is VISIBLE, but onHide is reported on every call.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            contentPanel.startAnimation(AnimationHelper.outToTopAnimation(300));
            AnimationSet alphaAni = AnimationHelper.AlphaAnimation(300);
            alphaAni.setAnimationListener(new HideAnimationListener(this));
            startAnimation(alphaAni);
        }
        if(this.hideShowListener != null)
            hideShowListener.onHide();
    }

    public void showTopBar(boolean show) {
        topBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTopBarHeight(int height) {
        // The cast holds because initViews added topBar to contentPanel, a LinearLayout, with
        // LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        params.height = Utils.getRealPixel2(height);
        topBar.setLayoutParams(params);
    }

    public void setTitleTextSize(int size) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Rebuilds the row list from scratch for opt. When subItems is null, only the title changes:
     * the list stays empty, and selectedAnswers and the buttons keep their previous state.
     */
    final void showOptionLevel(PageDataInfo.OptionInfo opt) {
        titleView.setText(opt.title);
        optionList.removeAllViews();
        if(opt.subItems != null) {
            selectedAnswers.clear();
            selectedAnswers.addAll(opt.answers);

            // If no child has children of its own, every row shows just its title.
            boolean pure = this.hasOnlyLeafItems(opt);
            for(int i=0; i<opt.subItems.size(); ++i) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
                OptionItemView itemView = new OptionItemView(this, this.getContext());
                if(pure)
                    itemView.showTitleOnly();
                PageDataInfo.OptionInfo childOpt = (PageDataInfo.OptionInfo) opt.subItems.get(i);
                itemView.bind(childOpt, opt.subType == OptionInfo.MULTI);
                // A row is highlighted when it is a saved answer of this level or when it opens a
                // deeper level.
                if(opt.answers.contains(childOpt) || (childOpt.subItems != null && childOpt.subItems.size() > 0))
                    itemView.setTitleHighlight(true);
                itemView.setOnClickListener(optionClickListener);
                optionList.addView(itemView, params);
                if(i == opt.subItems.size()-1)
                    itemView.hideDivider();
            }

            if(opt.subType == OptionInfo.MULTI) {
                doneButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setVisibility(View.GONE);
                backButton.setButtonImage(2130837709, 2130837708);
            }
            // Rows are 80 scaled pixels tall, so nine rows fill 720. With ten or more rows, the
            // scroll view is capped at that height and scrolls; otherwise it wraps its rows.
            if(opt.subItems.size() > 9) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = Utils.getRealPixel2(720);
                scrollView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
                scrollView.setLayoutParams(params);
            }
        }
    }

    /**
     * Pops the shown level and saves selectedAnswers into it, then renders the new top, whose
     * answers refill selectedAnswers when it has subItems. Example: with stack [root, A] showing
     * A, A keeps the working picks, root is shown, and the root back image returns because one
     * level remains. Popping the root empties the stack and hides the panel.
     */
    final void goBack() {
        if(optionStack.size() > 0) {
            PageDataInfo.OptionInfo opt = (PageDataInfo.OptionInfo) optionStack.remove(optionStack.size() - 1);
            opt.answers.clear();
            opt.answers.addAll(selectedAnswers);
            if(optionStack.size() > 0) {
                PageDataInfo.OptionInfo parentOpt = (PageDataInfo.OptionInfo) optionStack.get(optionStack.size()-1);
                showOptionLevel(parentOpt);
                if(optionStack.size()==1)
                    this.backButton.setButtonImage(2130837720, 2130837719);
            }
        }
        if(optionStack.size() == 0)
            hide();
    }

    /**
     * Walks down from the top of the stack until it meets a MULTI level, then clears the lowest
     * non-MULTI level it passed, with all its descendants. Example: for [root MULTI, A SINGLE, B
     * SINGLE], it visits B then A, stops at root, and clears A and everything under A. If the top
     * itself is MULTI, nothing is cleared.
     */
    final void clearNearestOption() {
        PageDataInfo.OptionInfo lastOpt = null;
        for(int i=optionStack.size()-1; i>=0; --i) {
            PageDataInfo.OptionInfo opt = (PageDataInfo.OptionInfo) optionStack.get(i);
            if(opt.subType == OptionInfo.MULTI)
                break;
            lastOpt = opt;
        }

        if(lastOpt != null) {
            clearAnswersRecursive(lastOpt);
        }
    }

    /**
     * Leaves the current level and unwinds to the nearest MULTI level below it, submitting when no
     * level is left.
     */
    final void popToSelectGroup() {
        if(optionStack.size() > 0) {
            PageDataInfo.OptionInfo opt = (PageDataInfo.OptionInfo) optionStack.remove(optionStack.size() - 1);
            if(optionStack.size() == 0) {
                this.submitSelection();
                return;
            }
            // removeItems holds the levels already popped on this path. Their answers survive,
            // while the other children of each popped non-MULTI level are cleared, so only one
            // branch of a single-choice level stays answered.
            ArrayList removeItems = new ArrayList();
            removeItems.add(opt);

            while(optionStack.size() > 0) {
                opt = (PageDataInfo.OptionInfo) optionStack.remove(optionStack.size() - 1);
                // A MULTI level is pushed back and shown, which ends the unwind. Example: [root
                // MULTI, A SINGLE, B SINGLE] pops B, then pops A and clears A's children except B,
                // then re-shows root with the root back image since the stack size is one.
                if(opt.subType == OptionInfo.MULTI) {
                    optionStack.add(opt);
                    showOptionLevel(opt);
                    if(optionStack.size()==1)
                        this.backButton.setButtonImage(2130837720, 2130837719);
                    break;
                } else {
                    if(removeItems.size() > 0 && opt.subItems != null && opt.subItems.size() > 0) {
                        for(int i=0; i<opt.subItems.size(); ++i) {
                            if(!removeItems.contains(opt.subItems.get(i)))
                                clearAnswersRecursive((PageDataInfo.OptionInfo) opt.subItems.get(i));
                        }
                    }
                }
                removeItems.add(opt);
            }
        }
        // Reached with an empty stack when the unwind found no MULTI level or the stack was
        // already empty, so the picks are submitted.
        if(optionStack.size() == 0)
            this.submitSelection();
    }

    private void initViews(Context context) {
        // Half-transparent black fills the whole view behind the panel. The outer view shares
        // topClickListener with the back, done and handle views.
        setBackgroundColor(0x80000000);

        android.widget.RelativeLayout.LayoutParams rllp;
        LinearLayout.LayoutParams llp;

        rllp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentPanel = new LinearLayout(context);
        contentPanel.setBackgroundColor(0xffffffff);
        // Clickable so touches on the panel are consumed there instead of reaching the outer
        // view's click listener.
        contentPanel.setClickable(true);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        this.addView(contentPanel, rllp);

        // title bar
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        topBar = new RelativeLayout(context);
        topBar.setBackgroundColor(0xffffffff);
        contentPanel.addView(topBar, llp);

        rllp = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("筛选");
        topBar.addView(titleView, rllp);

        rllp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837720, 2130837719);
        backButton.setOnClickListener(topClickListener);
        topBar.addView(backButton, rllp);

        rllp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        doneButton = new ImageButton(getContext());
        doneButton.setButtonImage(2130837764, 2130837763);
        doneButton.setOnClickListener(topClickListener);
        topBar.addView(doneButton, rllp);

        // title bar divider
        rllp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View divider = new View(getContext());
        divider.setBackgroundColor(0xffdddddd);
        topBar.addView(divider, rllp);

        // options
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        contentPanel.addView(scrollView, llp);
        scrollView.setVerticalFadingEdgeEnabled(false);
        optionList = new LinearLayout(context);
        optionList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(optionList);

        // handle
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(40));
        handleView = new ImageView(context);
        handleView.setBackgroundResource(2130837757);
        handleView.setOnClickListener(topClickListener);
        contentPanel.addView(handleView, llp);

        setOnClickListener(topClickListener);
    }


    private boolean hasSubItems(PageDataInfo.OptionInfo optInfo) {
        return optInfo.subItems != null && optInfo.subItems.size() > 0;
    }

    /**
     * Works depth-first: a child with children recurses, a flagged leaf is added to its parent's
     * answers, and every child's flag is reset. A SINGLE parent clears its answers before each
     * add, so with leaves a and b both flagged it ends with answers [b].
     */
    private void applySelection(PageDataInfo.OptionInfo optInfo) {
        if(optInfo.subItems != null) {
            for(int i=0; i<optInfo.subItems.size(); ++i) {
                PageDataInfo.OptionInfo child = (PageDataInfo.OptionInfo) optInfo.subItems.get(i);
                if(hasSubItems(child))
                    applySelection(child);
                else if(child.isSelect) {
                    if(optInfo.subType == OptionInfo.SINGLE)
                        optInfo.answers.clear();
                    optInfo.answers.add(child);
                }
                child.isSelect = false;
            }
        }
    }

    /**
     * A level with answers contributes just those. Otherwise, each child with answers is listed
     * followed by its answers, and each other child is listed only if its own subtree yields
     * something. Example: a root whose child Price answers [low], and whose child Area has a child
     * District answering [X], gives [Price, low, Area, District, X].
     */
    private void collectAnswers(PageDataInfo.OptionInfo optInfo, ArrayList listAnswers) {
        if(optInfo.answers.size() > 0) {
            for(int i=0; i<optInfo.answers.size(); ++i)
                listAnswers.add((PageDataInfo.OptionInfo) optInfo.answers.get(i));
            return;
        }

        if(optInfo.subItems != null) {
            for(int i=0; i<optInfo.subItems.size(); ++i) {
                PageDataInfo.OptionInfo subOpt = (PageDataInfo.OptionInfo) optInfo.subItems.get(i);
                if(subOpt.answers.size() > 0) {
                    listAnswers.add(subOpt);
                    for(int j=0; j<subOpt.answers.size(); ++j)
                        listAnswers.add((PageDataInfo.OptionInfo) subOpt.answers.get(j));
                    continue;
                }

                listAnswers.add(subOpt);
                ArrayList answers = new ArrayList();
                collectAnswers(subOpt, answers);
                if(answers.size() > 0)
                    listAnswers.addAll(answers);
                else
                    listAnswers.remove(subOpt);
            }
        }
    }

    private boolean hasOnlyLeafItems(PageDataInfo.OptionInfo optInfo) {
        if(optInfo.subItems != null) {
            for(int i=0; i<optInfo.subItems.size(); ++i) {
                PageDataInfo.OptionInfo subOpt = (PageDataInfo.OptionInfo) optInfo.subItems.get(i);
                if(subOpt.subItems != null && subOpt.subItems.size() > 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * Clears children before the level itself, reaching every descendant.
     */
    private void clearAnswersRecursive(PageDataInfo.OptionInfo optInfo) {
        if(optInfo.subItems != null && optInfo.subItems.size() > 0) {
            for(int i=0; i<optInfo.subItems.size(); ++i) {
                clearAnswersRecursive((PageDataInfo.OptionInfo) optInfo.subItems.get(i));
            }
        }
        optInfo.answers.clear();
    }

    /**
     * onSelected runs before hide, so the listener gets the answers before onHide fires.
     */
    private void submitSelection() {
        ArrayList answers = getOutput();
        if(selectListener != null)
            selectListener.onSelected(answers);
        this.hide();
    }

    private ScrollView scrollView;
    private LinearLayout contentPanel;
    private RelativeLayout topBar;
    private TextView titleView;
    /**
     * Package-visible, as are doneButton and optionStack; its images switch between the root pair
     * and the pair set for non-MULTI levels in showOptionLevel.
     */
    ImageButton backButton;
    ImageButton doneButton;
    private LinearLayout optionList;
    private ImageView handleView;

    private OptsView.OnHideShowListener hideShowListener;
    private OptsView.OnSelectListener selectListener;

    /**
     * Starts as a constructed OptionInfo rather than null, so getOutput has an object to read
     * before setOptions.
     */
    private PageDataInfo.OptionInfo rootOption = new PageDataInfo.OptionInfo();
    /**
     * Path of OptionInfo levels from the root to the shown one. Within this class, only setOptions
     * adds the root, and popToSelectGroup re-adds a MULTI level it popped.
     */
    ArrayList optionStack = new ArrayList();

    /**
     * Working copy of the shown level's answers; showOptionLevel fills it and goBack stores it
     * back.
     */
    private ArrayList selectedAnswers = new ArrayList();

    private OnClickListener topClickListener = new OptsViewClickListener(this);

    private OnClickListener optionClickListener = new OptionClickListener(this);

	/**
	 * Told from show and hide; onHide fires even when the view was not visible.
	 */
	public static interface OnHideShowListener {
	    public void onShow();

	    public void onHide();
	}

	/**
	 * Receives the flat list built by getOutput once popToSelectGroup has unwound the whole stack.
	 */
	public static interface OnSelectListener {
	    public void onSelected(ArrayList answers);
	}
}
