/*
 * Renders UBB-formatted text as a column of TextViews. setUbbText parses the markup with UBBParser
 * into RichObjects. render splits them into runs of consecutive objects that share type and
 * alignment, clears the container and passes each run to addRichRow. addRichRow joins a text run
 * into one styled TextView, and runs of any other type add no view. Links become the adapter's
 * URLClickSpan, which receives taps through the LinkMovementMethod set on each TextView.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class RichTextView2 extends RelativeLayout {
    /**
     * A raw list of RichObject that is null until setUbbText runs and is replaced whole on each
     * call.
     */
    private ArrayList richObjects = null;

    final ModuleFindContentRichTextAdapter adapter;

    private LinearLayout container;

    public RichTextView2(ModuleFindContentRichTextAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;

        initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0xffffffff);
        this.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(22);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(1);
        this.addView(container, params);
    }

    /**
     * All objects in rows share one type and alignment. The first object decides whether the run
     * is text, and the last one, left in currObj after the loop, supplies the alignment.
     */
    private void addRichRow(ArrayList rows, LinearLayout action, RichObject prvObj) {
        RichObject currObj = (RichObject) rows.get(0);

        // only text rows (type 0) are rendered
        if (currObj.type == RichObject.STRING) {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int j = 0; j < rows.size(); j++) {
                currObj = (RichObject) rows.get(j);
                // Each object gets its own SpannableString whose spans cover its whole string, so
                // styles do not spill onto neighbours once appended to builder.
                SpannableString spannableString = new SpannableString(currObj.string);
                spannableString.setSpan(new ForegroundColorSpan(currObj.color), 0, currObj.string.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new BackgroundColorSpan(currObj.bgClr), 0, currObj.string.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Sizes are scaled by Utils.sDensity; for example, size 14 with sDensity 2.0 gives
                // an absolute 28 px.
                spannableString.setSpan(new AbsoluteSizeSpan((int) (currObj.size * Utils.sDensity)), 0,
                        currObj.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (currObj.underLine) {
                    spannableString.setSpan(new UnderlineSpan(), 0, currObj.string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (currObj.bold) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, currObj.string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (currObj.italic) {
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, currObj.string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (currObj.strikeOut) {
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (currObj.link != null && currObj.link.length() > 0) {
                    // URLClickSpan is an inner class of the adapter, hence the adapter.new syntax;
                    // taps reach it only because of the movement method set below.
                    spannableString.setSpan(adapter.new URLClickSpan(currObj.link), 0,
                            currObj.string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                builder.append(spannableString);
            }

            TextView textView = new TextView(getContext());
            textView.setText(builder);
            // Adds 10 scaled pixels between lines while the multiplier of 1 keeps the normal line
            // height.
            textView.setLineSpacing(Utils.getRealPixel2(10), 1);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLinksClickable(true);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Centre and right runs set both text gravity (for wrapped lines) and layout gravity
            // (for the view's place in the column); left runs set only layout gravity.
            if (currObj.align == RichObject.CENTER) {
                textView.setGravity(Gravity.CENTER);
                lp.gravity = Gravity.CENTER;
            } else if (currObj.align == RichObject.RIGHT) {
                textView.setGravity(Gravity.RIGHT);
                lp.gravity = Gravity.RIGHT;
            } else {
                lp.gravity = Gravity.LEFT;
            }

            action.addView(textView, lp);


        }
    }

    public void render() {
        // An empty or missing list returns before removeAllViews, so previously rendered rows stay
        // on screen.
        if (richObjects == null || richObjects.size() <= 0)
            return;

        ArrayList objects = new ArrayList(); // one list per run of objects sharing type and alignment
        int type = ((RichObject) richObjects.get(0)).type, align = ((RichObject) richObjects.get(0)).align;


        ArrayList rowObjects = new ArrayList(); // the run currently being collected
        for (int i = 0, len = richObjects.size(); i < len; i++) {
            RichObject richObject = (RichObject) richObjects.get(i);
            // A change in either type or alignment closes the current run. For example, types
            // 0,0,1,0, all left-aligned, give the runs [0,0], [1], [0].
            if (richObject.type != type || richObject.align != align) {
                objects.add(rowObjects);
                rowObjects = new ArrayList();
                type = richObject.type;
                align = richObject.align;

            }
            rowObjects.add(richObject);
        }
        // Adds the last run, which the loop never closes; it is non-empty because richObjects has
        // at least one element here.
        objects.add(rowObjects);
        container.removeAllViews();

        RichObject prvObj = null;
        for (int i = 0; i < objects.size(); i++) {
            rowObjects = (ArrayList) objects.get(i);
            addRichRow(rowObjects, container, prvObj);
            prvObj = (RichObject) rowObjects.get(0);
        }
    }

    public void setUbbText(String text) {
        // A null text keeps the current content; any other text is parsed fresh and fully
        // re-rendered.
        if (text == null) return;
        UBBParser parser = new UBBParser();
        parser.parse(text);
        richObjects = parser.getRichObjects();
        render();
    }
}
