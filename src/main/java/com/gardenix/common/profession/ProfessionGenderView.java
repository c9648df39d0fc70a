/*
 * Builds a vertical gender block for a profession card: a title, a hint hidden at first, a group
 * of two radio buttons and a MixedModelAttributeBar, in that order. Checking a button runs
 * ProfessionGenderCheckListener, which restyles the buttons and updates the attribute bar and the
 * card's selected item. setGender checks a button from a stored label. showValue switches the
 * block to display mode: the hint appears, the buttons go away and the bar gets a smaller top
 * margin. Sizes are design units passed through Utils.getRealPixel2.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardenix.ctrls.MixedModelAttributeBar;
import com.gardenix.utils.Utils;

class ProfessionGenderView extends LinearLayout {

    /** The card which has this view as part of it */
    final ProfessionCard card;

    /**
     * Holds both buttons, so checking one unchecks the other.
     */
    private RadioGroup genderGroup;

    private RadioButton femaleButton;
    private RadioButton maleButton;

    private TextView titleView;
    /**
     * Package-visible and GONE until showValue makes it visible. Its text is not set in this
     * class.
     */
    TextView hintView;

    /**
     * Told about each gender change by the check listener. showValue adjusts its margin and, when
     * asked, its mode.
     */
    MixedModelAttributeBar attributeBar;

    /**
     * White with a grey stroke. One instance serves as the unchecked background of both buttons.
     */
    GradientDrawable normalBackground;

    /**
     * Filled with no stroke. It replaces normalBackground while a button is checked.
     */
    GradientDrawable selectedBackground;

    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * initViews attaches it to both buttons.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ProfessionGenderCheckListener(this);

    /**
     * The card is stored before initViews runs, so it is set before any button can be checked.
     */
    public ProfessionGenderView(ProfessionCard card, Context context) {
        super(context);
        this.card = card;
        initViews(context);
    }

    /**
     * Children are added in display order: title, hint, gender group, attribute bar.
     */
    private void initViews(Context context) {
        LinearLayout.LayoutParams tmpLayout;
        setOrientation(LinearLayout.VERTICAL);

        tmpLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tmpLayout.leftMargin = Utils.getRealPixel2(40);
        tmpLayout.topMargin = Utils.getRealPixel2(19);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(0xff666666);
        titleView.setText("性别");
        addView(titleView, tmpLayout);

        normalBackground = new GradientDrawable();
        normalBackground.setColor(0xffffffff);
        normalBackground.setStroke(Utils.getRealPixel2(2), 0xffdddddd);

        selectedBackground = new GradientDrawable();
        selectedBackground.setColor(0xffff6a6e);

        tmpLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tmpLayout.leftMargin = Utils.getRealPixel2(40);
        tmpLayout.topMargin = Utils.getRealPixel2(19);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintView.setTextColor(0xffaaaaaa);
        // Hidden until showValue switches the block to display mode.
        hintView.setVisibility(View.GONE);
        addView(hintView, tmpLayout);

        tmpLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tmpLayout.leftMargin = Utils.getRealPixel2(40);
        tmpLayout.topMargin = Utils.getRealPixel2(25);
        genderGroup = new RadioGroup(context);
        genderGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The top padding adds to the 25-unit top margin, putting the buttons well below the hint.
        genderGroup.setPadding(0, Utils.getRealPixel2(25), 0, 0);
        addView(genderGroup, tmpLayout);

        // The buttons have a fixed height of 90 units and wrap their text in width.
        RadioGroup.LayoutParams tmpLayout1 = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
        femaleButton = new RadioButton(context);
        femaleButton.setText("女");
        femaleButton.setTextColor(0xff666666);
        femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // An empty drawable replaces the radio circle, so only the label and background show.
        femaleButton.setButtonDrawable(new BitmapDrawable());
        femaleButton.setBackgroundDrawable(normalBackground);
        femaleButton.setOnCheckedChangeListener(checkListener);
        femaleButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        genderGroup.addView(femaleButton, tmpLayout1);

        tmpLayout1 = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
        // Only the male button gets a left margin, which sets the 20-unit gap between the two
        // buttons.
        tmpLayout1.leftMargin = Utils.getRealPixel2(20);
        maleButton = new RadioButton(context);
        maleButton.setText("男");
        maleButton.setTextColor(0xff666666);
        maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        maleButton.setButtonDrawable(new BitmapDrawable());
        maleButton.setBackgroundDrawable(normalBackground);
        maleButton.setOnCheckedChangeListener(checkListener);
        maleButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        genderGroup.addView(maleButton, tmpLayout1);

        tmpLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This 50-unit top margin is lowered to 45 by showValue.
        tmpLayout.topMargin = Utils.getRealPixel2(50);
        attributeBar = new MixedModelAttributeBar(context);
        addView(attributeBar, tmpLayout);
    }

    /**
     * Only the labels "女" and "男" do anything. Any other string changes nothing, and a null gender
     * throws. Checking a button fires the check listener, which also updates the attribute bar and
     * the card's selected item.
     */
    public void setGender(String gender) {
        if (gender.equals("女")) {
            femaleButton.setText(gender);
            femaleButton.setChecked(true);
            maleButton.setChecked(false);
        } else if (gender.equals("男")) {
            maleButton.setText(gender);
            maleButton.setChecked(true);
            femaleButton.setChecked(false);
        }
    }

    /**
     * The switch to display mode happens on every call. gender is used only when flag is false,
     * which is when the attribute bar is put into show mode with that value.
     */
    public void showValue(String gender, boolean flag) {
        hintView.setVisibility(View.VISIBLE);
        genderGroup.setVisibility(View.GONE);
        // The bar's existing layout params are changed in place, so its top margin drops from 50
        // to 45 units.
        LayoutParams params = (LayoutParams) attributeBar.getLayoutParams();
        params.topMargin = Utils.getRealPixel2(45);
        if (!flag) {
            attributeBar.changeToShowMode(gender);
        }
        attributeBar.invalidate();
    }
}
