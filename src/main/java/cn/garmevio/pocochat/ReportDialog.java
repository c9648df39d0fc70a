/*
 * Builds a white sheet of two full-width buttons stacked vertically: a larger pink-red action
 * button, a divider image, then a smaller grey cancel button. Both buttons share one touch
 * listener and one click listener, each constructed with this view, and the BottomDialog choose
 * listener is stored in a package-visible field.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class ReportDialog extends RelativeLayout {
		
	LinearLayout container;
	TextView reportButton;
	ImageView divider;
	TextView cancelButton;
	/**
	 * Null until setOnDialogChooseListener is called.
	 */
	BottomDialog.OnDialogChooseListener dialogChooseListener;
	
	/**
	 * Field initialisers run before the constructor body, so both listeners already exist when
	 * buildLayout attaches them.
	 */
	private OnClickListener clickListener = new ReportClickListener(this);
	private OnTouchListener touchListener = new ReportTouchListener(this);
	
	public ReportDialog(Context context)
	{
		super(context);
		buildLayout(context);
	}
	
	private void buildLayout(Context context)
	{
		RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container, containerParam);
		
		LinearLayout.LayoutParams deleteParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		reportButton = new TextView(context);
		reportButton.setGravity(Gravity.CENTER);
		reportButton.setText("举报");
		reportButton.setTextSize(18f);
		// Color.rgb sets alpha to 255, so the text and the background are both opaque.
		reportButton.setTextColor(Color.rgb(0xff, 0x49, 0x78));
		reportButton.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		container.addView(reportButton, deleteParam);
		
		// Android calls a touch listener before click handling, and if it returns true the click
		// is not delivered.
		reportButton.setOnTouchListener(this.touchListener);
		reportButton.setOnClickListener(this.clickListener);
		
		// WRAP_CONTENT lets the divider take the minimum height of its background drawable.
		LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		divider = new ImageView(context);
		// divider drawable
		divider.setBackgroundResource(2130837582);
		container.addView(divider, dividerParam);
		
		// Same row height as the action button, but with smaller 16 sp grey text.
		LinearLayout.LayoutParams cancelParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		cancelButton = new TextView(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setText("取消");
		cancelButton.setTextSize(16f);
		cancelButton.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		cancelButton.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		container.addView(cancelButton, cancelParam);
		
		cancelButton.setOnTouchListener(this.touchListener);
		cancelButton.setOnClickListener(this.clickListener);
	}
	
	public void setOnDialogChooseListener(BottomDialog.OnDialogChooseListener listener)
	{
		this.dialogChooseListener = listener;
	}
	
}
