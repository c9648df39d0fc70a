/*
 * Builds a bottom-anchored dialog whose content is a title row, a divider image and a cancel row
 * stacked vertically. All views and the window are set up once in the constructor. A caller then
 * sets the title text and a choose listener, and calls show and dissmiss. The title and cancel
 * rows share one touch listener and one click listener, each built with this instance.
 */
package cn.garmevio.pocochat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class BottomDialog {
	
	/**
	 * initViews assigns this during construction, so show and dissmiss act on the same dialog for
	 * the life of the object.
	 */
	Dialog dialog;
	
	RelativeLayout rootLayout;
	LinearLayout contentLayout;
	
	TextView menuTitle;
	ImageView divider;
	TextView cancelButton;
	
	/**
	 * Stored by setOnDialogChooseListener; nothing in this class reads it.
	 */
	OnDialogChooseListener chooseListener;
	
	/**
	 * The same listener object is attached to both the title and the cancel row, so onClick
	 * receives the tapped view to tell them apart.
	 */
	private View.OnClickListener clickListener = new DialogClickListener(this);
	
	private View.OnTouchListener touchListener = new DialogTouchListener(this);
	
	public interface OnDialogChooseListener{
		public void onChooseOk();
		public void onChooseCancel();
	}
	
	public BottomDialog(Context context){
		this.initViews(context);
	}
	
	private void initViews(Context context){
		RelativeLayout.LayoutParams lp;
		
		this.rootLayout = new RelativeLayout(context);
		// The content column spans the full width and wraps its height, so the dialog is as tall
		// as its three rows.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.contentLayout = new LinearLayout(context);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.addView(this.contentLayout, lp);
		
		// The title row and the cancel row get the same Utils.getRealPixel2(100) height, keeping
		// the two tap targets equal.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		this.menuTitle = new TextView(context);
		this.menuTitle.setGravity(Gravity.CENTER);
		this.menuTitle.setTextSize(18);
		this.menuTitle.setTextColor(Color.rgb(255, 73, 120));
		this.menuTitle.setBackgroundColor(Color.rgb(255, 255, 255));
		this.contentLayout.addView(this.menuTitle, llp);
		
		this.menuTitle.setOnTouchListener(this.touchListener);
		this.menuTitle.setOnClickListener(this.clickListener);
		
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.divider = new ImageView(context);
		this.divider.setBackgroundResource(2130837582);
		this.contentLayout.addView(this.divider, llp);
		
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		this.cancelButton = new TextView(context);
		this.cancelButton.setGravity(Gravity.CENTER);
		this.cancelButton.setText("取消");
		this.cancelButton.setTextSize(16);
		this.cancelButton.setTextColor(Color.rgb(153, 153, 153));
		this.cancelButton.setBackgroundColor(Color.rgb(255, 255, 255));
		this.contentLayout.addView(this.cancelButton, llp);
		
		this.cancelButton.setOnTouchListener(this.touchListener);
		this.cancelButton.setOnClickListener(this.clickListener);
		
		this.dialog = new Dialog(context, 2131427331);
		this.dialog.setContentView(this.rootLayout);
		Window window = this.dialog.getWindow();
		// The window attributes are edited in place and only take effect when setAttributes is
		// called below. Width is set to the full screen width from Utils, alpha 0.97 leaves the
		// sheet slightly translucent, and dimAmount 0.7 sets how dark the content behind it
		// becomes.
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = Utils.getScreenW();
		layoutParams.alpha = 0.97f;
		layoutParams.dimAmount = 0.7f;
		window.setWindowAnimations(2130968576);
		window.setAttributes(layoutParams);
		// Bottom gravity combined with full screen width makes the dialog sit as a strip along the
		// bottom edge.
		window.setGravity(Gravity.BOTTOM);
		// A tap outside the strip cancels the dialog without either row being pressed.
		this.dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * The title row shows no text until this is called.
	 */
	public void setMenuTitle(String text){
		this.menuTitle.setText(text);
	}
	
	public void show(){
		if(this.dialog != null){
			this.dialog.show();
		}
	}
	
	public void dissmiss(){
		if(this.dialog != null){
			this.dialog.dismiss();
		}
	}
	
	public void setOnDialogChooseListener(OnDialogChooseListener l){
		this.chooseListener = l;
	}
	

}
