package cn.gardenix.tt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One cancel reason of CancelOrdelPage: a round mark that shows the selection and the reason
 * text. Type 0 shows a fixed text; type 1 holds an input for the user's own reason.
 */
class ReasonItemView extends RelativeLayout {
	final CancelOrdelPage page;
	private View checkMark;
	private TextView reasonView;
	private EditText inputView;

	ReasonItemView(CancelOrdelPage page, Context context, int type) {
		super(context);
		this.page = page;
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		setBackgroundColor(0xffffffff);

		int size = Utils.getRealPixel2(36);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		checkMark = new View(context);
		checkMark.setId(1);
		addView(checkMark, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(20);
		if (type == 1) {
			inputView = new EditText(context);
			inputView.setHint("其他原因");
			inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			inputView.setTextColor(0xff333333);
			inputView.setGravity(Gravity.TOP | Gravity.LEFT);
			inputView.setMinLines(3);
			// Typing in the field picks this reason, as a click on the row does.
			inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						performClick();
					}
				}
			});
			addView(inputView, lp);
		} else {
			reasonView = new TextView(context);
			reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			reasonView.setTextColor(0xff333333);
			addView(reasonView, lp);
		}
		setChecked(false);
	}

	void setReasonText(String text) {
		if (reasonView != null) {
			reasonView.setText(text);
		} else {
			inputView.setText(text);
		}
	}

	/**
	 * The text shown or typed, trimmed.
	 */
	String getReasonText() {
		TextView view = reasonView != null ? reasonView : inputView;
		return view.getText().toString().trim();
	}

	void setChecked(boolean checked) {
		GradientDrawable mark = new GradientDrawable();
		mark.setShape(GradientDrawable.OVAL);
		if (checked) {
			mark.setColor(0xfffe9920);
		} else {
			mark.setColor(0xffffffff);
			mark.setStroke(Utils.getRealPixel2(2), 0xffaaaaaa);
		}
		checkMark.setBackgroundDrawable(mark);
	}
}
