/*
 * Shows a modal input dialog as a page: a translucent backdrop with a centered white rounded card
 * that holds a title, a scrolling column of InputPageEditField rows, and a bar of up to two
 * buttons that starts hidden. Each constructor calls initViews, which builds the whole view tree
 * once. setItems copies the caller's arrays into parallel lists, and refreshItems rebuilds one row
 * per text from them. getItemText and setItemText then read and write those rows by position.
 * Button clicks and the back action go to listeners the caller stores through the setters.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class InputPage extends BasePage {
  public InputPage(Context context) {
    super(context);
    this.initViews(context);
  }
  
  public InputPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initViews(context);
  }

  public InputPage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initViews(context);
  }

  private TextView titleView;
  private LinearLayout itemContainer;
  OnClickListener positiveListener;
  TextView negativeButton;
  TextView positiveButton;
  private View buttonDivider;
  OnClickListener negativeListener;
  private RelativeLayout buttonBar;
  private ScrollView scrollView;
  private OnCancelListener cancelListener;
  
  /**
   * Parallel per-row lists: index i of each list belongs to row i. Every list except itemTexts may
   * be shorter than itemTexts, and a row past a list's end keeps that field's default.
   */
  private ArrayList<String> itemTexts = new ArrayList<String>();
  private ArrayList<String> itemExtras = new ArrayList<String>();
  private ArrayList<String> itemSubtitles = new ArrayList<String>();
  private ArrayList<String> itemDetails = new ArrayList<String>();
  private ArrayList<Integer> itemIconIds = new ArrayList<Integer>();
  private ArrayList<Integer> itemColors = new ArrayList<Integer>();
  
  // Forwards clicks on the two dialog buttons to the listeners set by the caller
  private OnClickListener buttonClickListener = new OnClickListener() {
    
    @Override
    public void onClick(View v) {
      // Matching is by view identity, so clicks from any other view are ignored. A null listener
      // makes its button do nothing.
      if (v == negativeButton) {
        if (negativeListener != null) {
          negativeListener.onClick(v);
        }
      } else if (v == positiveButton) {
        if (positiveListener != null) {
          positiveListener.onClick(v);
        }
      }
    }
  };
  
  private OnClickListener itemClickListener = new OnClickListener() {
    
    @Override
    public void onClick(View v) {
    }
  };
  
  private void initViews(Context context) {
    // The card is the screen width less a scaled 120, which leaves a margin on the two sides
    // together.
    final int dialogw = Utils.getScreenW() - Utils.getRealPixel2(120);
    
    // A translucent black backdrop fills the page behind the centered card.
    setBackgroundColor(0x60000000);
    RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(dialogw, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlp0.addRule(RelativeLayout.CENTER_IN_PARENT);
    LinearLayout dialogContent = new LinearLayout(context);
    addView(dialogContent, rlp0);
    dialogContent.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.WHITE);
    drawable.setCornerRadius(Utils.getRealPixel2(12));
    dialogContent.setBackgroundDrawable(drawable);
    
    // The title strip has a fixed scaled height of 130, and the title is centered inside it.
    LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        Utils.getRealPixel2(130));
    RelativeLayout titleContainer = new RelativeLayout(context);
    dialogContent.addView(titleContainer, llp0);
    
    rlp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlp0.addRule(RelativeLayout.CENTER_IN_PARENT);
    titleView = new TextView(context);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    titleView.setTextColor(Color.BLACK);
    titleContainer.addView(titleView, rlp0);
    
    // This wrap-content height is only the starting value, because refreshItems replaces the
    // scroll view's height each time the rows change.
    llp0 = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT
        );
    scrollView = new ScrollView(context);
    dialogContent.addView(scrollView, llp0);
    scrollView.setVerticalFadingEdgeEnabled(false);
    
    // The button bar is added after the scroll view so that it sits below the rows. It stays GONE
    // until setNegativeButton or setPositiveButton is given non-empty text.
    llp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
         Utils.getRealPixel2(100));
    llp0.topMargin = Utils.getRealPixel2(50);
    buttonBar = new RelativeLayout(context);
    dialogContent.addView(buttonBar, llp0);
    buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
    buttonBar.setVisibility(View.GONE);

    // A horizontal LinearLayout, the default orientation, fills the bar inside 15-unit side
    // margins and places the two buttons side by side.
    rlp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    rlp0.addRule(RelativeLayout.CENTER_IN_PARENT);
    rlp0.leftMargin = Utils.getRealPixel2(15);
    rlp0.rightMargin = Utils.getRealPixel2(15);
    LinearLayout buttonInnerContainer = new LinearLayout(context);
    buttonBar.addView(buttonInnerContainer, rlp0);
    
    ColorDrawable cDrawable0 = new ColorDrawable(Color.WHITE);
    ColorDrawable cDrawable1 = new ColorDrawable(0xffF5F5F5);
    // The white and light-grey drawables become the button background through Utils.newSelector. A
    // second selector is built for the positive button instead of reusing this one.
    StateListDrawable selector = Utils.newSelector(cDrawable0, cDrawable1);
    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Equal weights split the row in half while both buttons show. When one button is GONE, the
    // other takes the whole width.
    llp1.weight = 1;
    negativeButton = new TextView(context);
    buttonInnerContainer.addView(negativeButton, llp1);
    negativeButton.setGravity(Gravity.CENTER);
    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    negativeButton.setTextColor(Color.BLACK);
    negativeButton.setBackgroundDrawable(selector);
    negativeButton.setText("确定");
    negativeButton.setOnClickListener(buttonClickListener);
    negativeButton.setVisibility(View.GONE);
    
    selector = Utils.newSelector(cDrawable0, cDrawable1);
    llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    llp1.weight = 1;
    positiveButton = new TextView(context);
    buttonInnerContainer.addView(positiveButton, llp1);
    positiveButton.setGravity(Gravity.CENTER);
    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    positiveButton.setTextColor(Color.BLACK);
    positiveButton.setBackgroundDrawable(selector);
    positiveButton.setText("取消");
    positiveButton.setOnClickListener(buttonClickListener);
    positiveButton.setVisibility(View.GONE);

    
    // A 1-pixel line across the top of the bar. It is added after the button container, so it is
    // drawn over it.
    rlp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
    View view_divide = new View(context);
    view_divide.setBackgroundColor(0xffe6e6e6);
    buttonBar.addView(view_divide, rlp0);
    
    // A 1-pixel vertical line centered in the bar, which falls on the split point between two
    // equally weighted buttons. The button setters show it only when both buttons are visible.
    rlp0 = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
    rlp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    buttonDivider = new View(context);
    buttonDivider.setBackgroundColor(0xffe6e6e6);
    buttonBar.addView(buttonDivider, rlp0);
    
    
    // The rows go into this single vertical column because a ScrollView holds just one direct
    // child.
    itemContainer = new LinearLayout(context);
    scrollView.addView(itemContainer);
    itemContainer.setOrientation(LinearLayout.VERTICAL);
  }
  
  /**
   * Returns the current text of the row at index, found by its position in the container. It
   * returns null when index is at or past the row count.
   */
  public String getItemText(final int index) {
    if (index < itemContainer.getChildCount()) {
      InputPageEditField listItem = (InputPageEditField) itemContainer.getChildAt(index);
      return listItem.getInputText();
    }
    return null;
  }
  
  /**
   * The cancel listener runs before the base class handles the back action, and the result of the
   * base class is returned unchanged.
   */
  @Override
  public boolean onBack() {
    if (cancelListener != null) {
      cancelListener.onCancel(this);
    }
    return super.onBack();
  }
  
  /**
   * Replaces the text of an existing row by position. It does nothing when index is at or past the
   * row count.
   */
  public void setItemText(final int index, String text)
  {
    if (index < itemContainer.getChildCount()) {
      InputPageEditField listItem = (InputPageEditField) itemContainer.getChildAt(index);
      listItem.setInputText(text);
    }
  }
  
  /**
   * Shorthand for the full setItems with no icons, colors or extras, so those lists are cleared.
   */
  public void setItems(String [] texts, String[] subTitles, String[] details) {
    setItems(texts, subTitles, details, null, null, null);
  }
  
  public void setItems(String [] texts, String[] subTitles, String[] details, int[] iconIds) {
    setItems(texts, subTitles, details, iconIds, null, null);
  }
  /**
   * texts must not be null, because the for-each loop over it would throw. The other arrays may be
   * null or shorter than texts, and any entries past the length of texts are ignored. Every call
   * replaces all six lists and rebuilds the rows.
   */
  public void setItems(String[] texts, String[] subTitles, String[] details, int[] iconIds, int[] colors,
                       String[] extras) {
    itemTexts.clear();
    for(String s : texts) {
      itemTexts.add(s);
    }
    
    itemSubtitles.clear();
    if (subTitles != null) {
      for(String s : subTitles) {
        itemSubtitles.add(s);
      }
    }
    
    itemDetails.clear();
    if (details != null) {
      for(String s : details) {
        itemDetails.add(s);
      }
    }
    
    itemIconIds.clear();
    if (iconIds != null) {
      for(int id : iconIds) {
        itemIconIds.add(id);
      }
    }
    
    itemColors.clear();
    if (colors != null) {
      for(int id : colors) {
        itemColors.add(id);
      }
    }
    
    itemExtras.clear();
    if (extras != null) {
      for (String s : extras) {
        itemExtras.add(s);
      }
    }
    
    refreshItems();
  }
  
  private void refreshItems() {
    // Old rows are removed first, so the row count always equals itemTexts.size().
    itemContainer.removeAllViews();
    for (int i = 0; i < itemTexts.size(); i++) {
      
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
      lp.leftMargin = Utils.getRealPixel2(20);
      lp.rightMargin = Utils.getRealPixel2(20);
      lp.topMargin = Utils.getRealPixel2(10);
      lp.bottomMargin = Utils.getRealPixel2(10);
      // The row gets this page as well as the context.
      InputPageEditField listItem = new InputPageEditField(this, getContext());
      
      listItem.setInputText(itemTexts.get(i));
      // Each row's view id is its index: 0 for the first row, 1 for the second, and so on.
      listItem.setId(i);
      listItem.setOnClickListener(itemClickListener);
      if (i < itemSubtitles.size()) {
        listItem.setInputHint(itemSubtitles.get(i));
      }
      if (i < itemDetails.size()) {
        listItem.setRightIconText(itemDetails.get(i));
      }
      // Entries from iconIds are passed to the row as its input type, and entries from colors as
      // its maximum length.
      if (i < itemIconIds.size()) {
        listItem.setInputType(itemIconIds.get(i));
      }
      if (i < itemColors.size()) {
        listItem.setMaxLength(itemColors.get(i));
      }
      if (i < itemExtras.size()) {
        listItem.setLeftIconText(itemExtras.get(i));
      }
      itemContainer.addView(listItem, lp);
    }
    
    // Each row takes 80 units of height plus 10 above and 10 below, which is 100 units before
    // scaling. With more than five rows, the list height is capped at 520 scaled units and the
    // rest scrolls: six rows would need 600. With five or fewer rows, the list wraps its content.
    if (itemTexts.size() > 5) {
      ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
      layoutParams.width = LayoutParams.MATCH_PARENT;
      layoutParams.height = Utils.getRealPixel2(400 + 120);
      scrollView.setLayoutParams(layoutParams);
    } else {
      ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
      layoutParams.width = LayoutParams.MATCH_PARENT;
      layoutParams.height = LayoutParams.WRAP_CONTENT;
      scrollView.setLayoutParams(layoutParams);
    }
  }
  
  /**
   * The listener is stored even when the text is empty. Non-empty text shows the bar and this
   * button, and the divider copies the positive button's visibility, so it appears only when both
   * buttons are shown. Empty text hides the bar only if the positive button is not visible.
   */
  public void setNegativeButton(String nText, OnClickListener listener)
  {
    negativeListener = listener;
    if (nText != null && nText.length() > 0) {
      buttonBar.setVisibility(View.VISIBLE);
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setText(nText);
      buttonDivider.setVisibility(positiveButton.getVisibility());
    } else {
      if (positiveButton.getVisibility() != View.VISIBLE) {
        buttonBar.setVisibility(View.GONE);
      }
    }
  }
  
  public void setOnCancelListener(OnCancelListener cancelListener)
  {
    this.cancelListener = cancelListener;
  }
  
  /**
   * Mirrors setNegativeButton: the divider copies the negative button's visibility, and empty text
   * hides the bar only when the negative button is not visible.
   */
  public void setPositiveButton(String pText, OnClickListener listener)
  {
    positiveListener = listener;
    if (pText != null && pText.length() > 0) {
      buttonBar.setVisibility(View.VISIBLE);
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setText(pText);
      buttonDivider.setVisibility(negativeButton.getVisibility());
    } else {
      if (negativeButton.getVisibility() != View.VISIBLE) {
        buttonBar.setVisibility(View.GONE);
      }
    }
  }
  
  public void setTitle(String title)
  {
    titleView.setText(title);
  }

  /**
   * Hears the page being left with the back key.
   */
  public static interface OnCancelListener {
    /**
     * Called with the page whose onBack ran.
     */
    void onCancel(InputPage page);
  }
}
