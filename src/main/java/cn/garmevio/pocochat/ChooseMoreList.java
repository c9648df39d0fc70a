/*
 * Builds a white panel holding a horizontal row of two icon buttons, one labelled "photo" and one
 * labelled "shoot", both wired to a single click listener constructed with this panel. Callers
 * register an OnItemChooseListener whose onItemChoose takes an int id. The class also declares
 * CHOOSE_IMG (1) and CHOOSE_CAMERA (2) as public constants next to that interface.
 */
package cn.garmevio.pocochat;

import com.gardenix.Yue.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

public class ChooseMoreList extends RelativeLayout {

	private LinearLayout main_layout;
	IconButton icon_btn;
	IconButton icon_btn2;
	/**
	 * Public int codes next to OnItemChooseListener, available to callers comparing the id passed
	 * to onItemChoose.
	 */
	public final static int CHOOSE_IMG = 1;
	public final static int CHOOSE_CAMERA = 2;
	ChooseMoreList.OnItemChooseListener listener = null;

	public ChooseMoreList(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(final Context context) {
		setBackgroundColor(Color.WHITE);	

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		main_layout = new LinearLayout(context);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		addView(main_layout, params8);
		
		LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the button row take any spare height in the vertical layout.
		params14.weight = 1;
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);		
		main_layout.addView(linearLayout, params14);
		
		LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each button gets the same scaled left margin and is centred in the row.
		params16.leftMargin = Utils.getRealPixel2(48);
		params16.gravity = Gravity.CENTER;
		icon_btn = new IconButton(context);
		icon_btn.setOrientation(LinearLayout.VERTICAL);
		icon_btn.setText("照片");
		icon_btn.setTextMarginTop(Utils.getRealPixel2(16));
		icon_btn.setTextColor(0xff999999);
		icon_btn.setButtonImage(R.drawable.chooseimage_btn, R.drawable.chooseimage_btn_p);
		icon_btn.setOnClickListener(clickListener);
		linearLayout.addView(icon_btn, params16);
		
		LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params18.leftMargin = Utils.getRealPixel2(48);
		params18.gravity = Gravity.CENTER;
		icon_btn2 = new IconButton(context);
		icon_btn2.setOrientation(LinearLayout.VERTICAL);
		icon_btn2.setText("拍摄");
		icon_btn2.setTextMarginTop(Utils.getRealPixel2(16));
		icon_btn2.setTextColor(0xff999999);
		icon_btn2.setButtonImage(R.drawable.choosecamera_btn, R.drawable.choosecamera_btn_p);
		icon_btn2.setOnClickListener(clickListener);
		linearLayout.addView(icon_btn2, params18);
		
	}

	/**
	 * Assigned by a field initializer, so it already exists when initView runs in the constructor;
	 * it is constructed with this panel so it can reach listener and the buttons.
	 */
	private View.OnClickListener clickListener = new ChooseMoreClickListener(this);
	
	public void setOnItemChooseListener(ChooseMoreList.OnItemChooseListener l){
		this.listener = l;
	}
	

	public static interface OnItemChooseListener {
		void onItemChoose(int id);

	}
}
