package com.gardenix.v300.sellercard;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo$ChooseStanderdInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event$OnEventListener;
import com.gardenix.utils.dn.DnImg;

/**
 * 规格选择界面
 */
public class StandardChoosePage extends BasePage {
    /**
     * Type constants exposed by this page.
     */
    public static final int ACTIVITY = 0;
    public static final int STANDARD = 1;
    public static final int NUMBER = 2;
    public static final int PROMOTION = 3;
    private static final String SOLD_OUT_TIP = "该促销已售完，购买将按照原价";
    private static final String BUY_OTHER_TIP = "本促销商品您还可以购买";
    boolean isSelectable;
    boolean isConfirmed;
    boolean isPromotion;
    boolean isLoading;
    boolean pageClosed;
    int buyNum;
    StandardChoosePage$StandardInfo chosenStandard;
    Context context;
    private StandardChooseView chooser;
    StandardChoosePage$OnStandardCallBack callBack;
    DnImg imageLoader;
    Handler handler;
    boolean isPopup;


    public StandardChoosePage(Context context) {
        super(context);
    }

    public StandardChoosePage(Context context, Handler handler, DnImg imageLoader, boolean isPopup) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.isPopup = isPopup;
        initChooser(context);
    }


    private void initChooser(Context context) {
        RelativeLayout.LayoutParams params;
        // Semi-transparent black dims whatever lies behind the page. cancelBgAlpha clears it.
        this.setBackgroundColor(0x99000000);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chooser = new StandardChooseView(this, context);
        // The chooser starts invisible. chooser.slideOut is used on back to take it away.
        chooser.setVisibility(View.INVISIBLE);
        addView(chooser, params);
    }

    public void cancelBgAlpha() {
        setBackgroundColor(0x0);
    }

    public void closePage() {
        pageClosed = true;
    }

    /**
     * Back is always consumed by returning true. Once closePage has set pageClosed, back presses
     * do nothing.
     */
    @Override
    public boolean onBack() {
        if (!pageClosed) {
            if (chooser != null) {
                chooser.slideOut();
                if (callBack != null) {
                    callBack.onEnableOrder();
                }
            }
        }
        return true;
    }

    @Override
    public void onClose() {
        Event.removeListener(eventListener);
    }

    /**
     * Field initializer, so it is created before either constructor body runs. onClose removes it
     * from Event.
     */
    Event$OnEventListener eventListener = new StandardEventListener(this);

    /**
     * Only valid after the four-argument constructor. The one-argument constructor never creates
     * chooser.
     */
    public void setCallBack(StandardChoosePage$OnStandardCallBack callBack) {
        this.callBack = callBack;
        chooser.setCallBack(this.callBack);
    }

    public void setPageInfo(PageDataInfo$ChooseStanderdInfo pageInfo) {
        chooser.bindData(pageInfo);
    }

    public void showChosenStandard(StandardChoosePage$StandardInfo infos) {
        // 保存传递进来的规格信息
        if (null != infos) {
           this.chosenStandard = infos;
        }
    }
}
