/*
 * Builds and fills a page showing the refund details of one order: seller, goods, price lines, a
 * list of negotiation steps and a contact bar. setParams supplies the order number and calls
 * getPageData. getPageData fetches the data on a worker thread through getRefundDetailInfo, then
 * switches to the UI thread and passes the result to setPageData, which writes it into the views
 * built by buildLayout. While loading, statusTips shows progress; on a null result it shows an
 * error whose retry runs getPageData again. onClose undoes the event registration and stops the
 * image loader.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.RefundDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NumberHighlightTextView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.StatusTips.OnRetryListener;
import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailPage extends BasePage {
    /**
     * Holds the last non-null result passed to setPageData; it is assigned only there.
     */
    RefundDetailInfo refundDetailInfo;
    private TextView titleView;
    private TextView descriptionView;
    private TextView sellerNameView;
    private TextView goodsTitleView;
    private TextView goodsDescView;
    ImageView goodsThumbView;
    private NumberHighlightTextView priceView;
    private NumberHighlightTextView refundPriceView;
    /**
     * Stays null until setParams receives an "order_sn" key; it is sent as the order_sn request
     * field.
     */
    private String orderSn;
    private LinearLayout processContainer;
    ScrollView scrollView;
    RelativeLayout contactBar;
    StatusTips statusTips;
    TextView contactButton;
    TextView statusView;
    ImageButton backButton;
    /**
     * One loader per page, so onClose can cancel this page's thumbnail downloads with stopAll.
     */
    private DnImg imageLoader = new DnImg();

    HandlerHelper handlerHelper = new HandlerHelper(this);

    /**
     * The view tree is built at once, but it stays empty until setParams supplies an order number
     * and the fetch finishes.
     */
    public RefundDetailPage(Context context) {
        super(context);

        buildLayout(context);
    }

    /**
     * clickListener and eventListener are declared below the constructor, but Java assigns
     * instance field initializers before the constructor body runs, so both are already non-null
     * when this method hands them to views and to Event.
     */
    private void buildLayout(Context context) {
        setBackgroundColor(getResources().getColor(R.color.page_bk_color));
        RelativeLayout.LayoutParams params = null;

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout toolbar = new RelativeLayout(context);
        // The id lets the scroll view anchor BELOW the toolbar. Ids only need to be unique within
        // one RelativeLayout parent, which is why sellerIcon and goodsThumbView can both use 1
        // inside their own bars.
        toolbar.setId(1);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));

        View border = new View(context);
        border.setBackgroundResource(R.drawable.toolbar_border_bk);
        toolbar.addView(border, params);

        // The border and the toolbar share the params object built just above, so both are full
        // width and getRealPixel2(100) high.
        addView(toolbar, params);


        //title view
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        toolbar.addView(titleView, params);

        //back button
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.back_default, R.drawable.back_pressed);
        backButton.setOnClickListener(clickListener);
        toolbar.addView(backButton, params);

        //bottom contact bar
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        contactBar = new RelativeLayout(context);
        contactBar.setBackgroundColor(0xffffffff);
        contactBar.setId(3);
        // Hidden until data arrives; it is then shown by the statusTips visibility listener and
        // finally set by setPageData from the refund status.
        contactBar.setVisibility(View.GONE);
        addView(contactBar, params);

        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setColor(0xffffffff);
        normalBg.setStroke(2, 0xffaaaaaa);
        normalBg.setCornerRadius(Utils.getRealPixel2(10));

        GradientDrawable expandBg = new GradientDrawable();
        expandBg.setColor(0xffffffff);
        expandBg.setStroke(2, 0xffdddddd);
        expandBg.setCornerRadius(Utils.getRealPixel2(10));
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(185), Utils.getRealPixel2(80));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        contactButton = new TextView(context);
        contactButton.setGravity(Gravity.CENTER);
        contactButton.setText("联系客服");
        contactButton.setTextColor(Utils.createColorStateList(0xffaaaaaa, 0xffdddddd));
        contactButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contactButton.setOnClickListener(clickListener);
        contactButton.setBackgroundDrawable(Utils.newSelector(context,
                normalBg, expandBg,
                normalBg, expandBg));
        contactBar.addView(contactButton, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View borderView = new View(context);
        borderView.setBackgroundColor(getResources().getColor(R.color.page_bottom_border));
        contactBar.addView(borderView, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Ids 1 and 3 place the scroll view between the toolbar and the contact bar, so the
        // content scrolls without going under either bar.
        params.addRule(RelativeLayout.BELOW, toolbar.getId());
        params.addRule(RelativeLayout.ABOVE, contactBar.getId());
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.setBackgroundColor(getResources().getColor(R.color.page_bk_color));
        addView(scrollView, params);

        // Children are stacked top to bottom in the order they are added: description bar, seller
        // bar, goods bar, price bar, then the negotiation record.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout pageContainer = new LinearLayout(context);
        pageContainer.setOrientation(LinearLayout.VERTICAL);
        pageContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        scrollView.addView(pageContainer, params);

        //description
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout descriptionTitleBar = new RelativeLayout(context);
        descriptionTitleBar.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        descriptionTitleBar.setBackgroundColor(0xfffef9e5);
        pageContainer.addView(descriptionTitleBar, params2);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        descriptionView = new TextView(context);
        descriptionView.setTextColor(0xff9d704f);
        descriptionView.setId(2);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionTitleBar.addView(descriptionView, params);
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params3.topMargin = Utils.getRealPixel2(20);
        LinearLayout detailContainer = new LinearLayout(context);
        detailContainer.setBackgroundColor(0xffffffff);
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        pageContainer.addView(detailContainer, params3);
        
        //seller title bar
        params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout sellerTitleBar = new RelativeLayout(context);
        sellerTitleBar.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(25), 0);
        detailContainer.addView(sellerTitleBar, params2);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView sellerIcon = new ImageView(context);
        sellerIcon.setId(1);
        sellerIcon.setImageResource(R.drawable.seller_icon);
        sellerTitleBar.addView(sellerIcon, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, sellerIcon.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(20);
        sellerNameView = new TextView(context);
        sellerNameView.setTextColor(0xff666666);
        sellerNameView.setSingleLine();
        sellerNameView.setEllipsize(TruncateAt.END);
        sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        sellerTitleBar.addView(sellerNameView, params);
        
        //goods bar
        params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout goodsBar = new RelativeLayout(context);
        goodsBar.setBackgroundColor(0xfff8f8f8);
        goodsBar.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
                Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        pageContainer.addView(goodsBar, params3);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        goodsThumbView = new ImageView(context);
        goodsThumbView.setId(1);
        // This placeholder bitmap stays if loadGoodsThumb gets a null URL or the download never
        // completes.
        goodsThumbView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.goods_default_bk));
        goodsBar.addView(goodsThumbView, params);

        RelativeLayout contentBar = new RelativeLayout(context);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(20);
        // Anchors the text block to the right of the 140-pixel thumbnail through its id 1 in
        // goodsBar.
        params.addRule(RelativeLayout.RIGHT_OF, goodsThumbView.getId());
        goodsBar.addView(contentBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        goodsTitleView = new TextView(context);
        goodsTitleView.setTextColor(0xff333333);
        goodsTitleView.setMaxLines(2);
        goodsTitleView.setId(11);
        goodsTitleView.setEllipsize(TruncateAt.END);
        goodsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentBar.addView(goodsTitleView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content bar is a fixed getRealPixel2(120) high. The title stays at its top, up to
        // two lines, and this description is pinned to its bottom, so both fit beside the
        // thumbnail.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        goodsDescView = new TextView(context);
        goodsDescView.setTextColor(0xffaaaaaa);
        goodsDescView.setSingleLine();
        goodsDescView.setId(12);
        goodsDescView.setEllipsize(TruncateAt.END);
        goodsDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contentBar.addView(goodsDescView, params);
        
        //price bar
        params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        LinearLayout priceBar = new LinearLayout(context);
        priceBar.setBackgroundColor(0xffffffff);
        // Both price texts are packed against the right edge; the refund price gets a right margin
        // so it does not touch the screen edge.
        priceBar.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        pageContainer.addView(priceBar, params2);
        
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceView = new NumberHighlightTextView(context);
        priceView.setTextColor(0xffaaaaaa);
        priceView.setHighlightTextColor(0xffaaaaaa);
        priceView.setSingleLine();
        priceView.setEllipsize(TruncateAt.END);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceBar.addView(priceView, params4);
        
        params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.leftMargin = Utils.getRealPixel2(20);
        params4.rightMargin = Utils.getRealPixel2(29);
        refundPriceView = new NumberHighlightTextView(context);
        refundPriceView.setTextColor(0xff333333);
        refundPriceView.setHighlightTextColor(0xffff5959);
        refundPriceView.setHightTextBold(true);
        refundPriceView.setSingleLine();
        refundPriceView.setEllipsize(TruncateAt.END);
        refundPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceBar.addView(refundPriceView, params4);
        
        //process bar
        params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params3.topMargin = Utils.getRealPixel2(20);
        LinearLayout processBar = new LinearLayout(context);
        processBar.setOrientation(LinearLayout.VERTICAL);
        processBar.setBackgroundColor(0xffffffff);
        pageContainer.addView(processBar, params3);
        
        params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        TextView processTitle = new TextView(context);
        processTitle.setGravity(Gravity.CENTER);
        processTitle.setTextColor(0xff333333);
        processTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        processTitle.setText("— 协商记录 —");
        processBar.addView(processTitle, params2);
        
        params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        View border1 = new View(context);
        border1.setBackgroundColor(0xffdddddd);
        processBar.addView(border1, params2);
        
        //process container
        params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts empty; setPageData fills it with one TradeProcessView row per negotiation step.
        processContainer = new LinearLayout(context);
        processContainer.setOrientation(LinearLayout.VERTICAL);
        processContainer.setBackgroundColor(0xffffffff);
        processBar.addView(processContainer, params3);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Centered over the whole page rather than inside the scroll view, so loading and error
        // states stay visible with the content hidden.
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        addView(statusTips, params);

        statusTips.setOnRetryListener(new OnRetryListener() {

            @Override
            public void onRetry() {
                // Retries with the orderSn already stored by setParams.
                getPageData();
            }
        });

        statusTips.setOnVisibleChangeListener(new OnVisibleChangeListener() {

            @Override
            public void onVisibleChanged(boolean visible) {
                // Only the change to hidden matters here. The content and contact bar are
                // revealed, and setPageData may then hide the contact bar again based on the
                // refund status.
                if(!visible) {
                    scrollView.setVisibility(View.VISIBLE);
                    contactBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Paired with Event.removeListener in onClose; without that call the listener stays
        // registered after the page closes.
        Event.addListener(eventListener);
    }

    /**
     * Returns without doing anything when the URL is null or the width is zero, keeping the
     * placeholder. On success the callback replaces the thumbnail bitmap; onStart does nothing.
     */
    private void loadGoodsThumb(String thumbUrl, int width) {
        if(thumbUrl != null && width != 0) {
            imageLoader.dnImg(thumbUrl, width, new DnImg.ImageLoadListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplet(Bitmap bitmap, String url) {
                    goodsThumbView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * The request runs on a new thread, and views are touched only inside the runOnUIThread block,
     * since Android allows view changes only on the UI thread. The result is copied into a final
     * local so the inner Runnable can read it.
     */
    final void getPageData() {
        statusTips.showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final RefundDetailInfo refundDetailInfo = getRefundDetailInfo();
                runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        // hide runs before setPageData, so on this path setPageData applies the
                        // contact bar's visibility last.
                        statusTips.hide();
                        if(refundDetailInfo != null) {
                            setPageData(refundDetailInfo);
                        } else {
                            // A null result counts as a failure; the error state offers the retry
                            // wired in buildLayout.
                            statusTips.loadError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the request from the stored login token, user id and order number, and returns
     * whatever ServiceUtils.getRefundDetailInfo gives back, which getPageData treats as failed
     * when null.
     */
    final RefundDetailInfo getRefundDetailInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", Configure.getLoginToken());
            params.put("user_id", Configure.getLoginUid());
            // With org.json, putting a null value removes the key, so an unset orderSn sends a
            // request with no order_sn field.
            params.put("order_sn", orderSn);
        } catch (JSONException e) {
            // The exception is only logged. The request is still sent with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }
        return ServiceUtils.getRefundDetailInfo(params);
    }

    /**
     * Does nothing on null. Otherwise it writes each text field, starts the thumbnail download at
     * getRealPixel2(120) wide, rebuilds the process rows and sets the contact bar's visibility.
     */
    final void setPageData(RefundDetailInfo refundDetailInfo) {
        if(refundDetailInfo != null) {
            titleView.setText(refundDetailInfo.title);
            this.refundDetailInfo = refundDetailInfo;
            descriptionView.setText(refundDetailInfo.description);
            // With no seller info, the seller name keeps its previous text, empty on first load.
            if(refundDetailInfo.mSelleriInfo != null)
                sellerNameView.setText(refundDetailInfo.mSelleriInfo.Name);

            goodsTitleView.setText(refundDetailInfo.mGoodsTitle);
            goodsDescView.setText(refundDetailInfo.goodsDesc);
            // Title and value are joined with + into one string; for example, a title "Price: "
            // and a price "30.00" give "Price: 30.00".
            priceView.setPriceHightlightText(refundDetailInfo.priceTitle + refundDetailInfo.price);
            refundPriceView.setPriceHightlightText(refundDetailInfo.refundPriceTitle + refundDetailInfo.refundPrice);
            loadGoodsThumb(refundDetailInfo.mGoodsThumb, Utils.getRealPixel2(120));

            // A null or empty process list skips removeAllViews, so any rows from an earlier load
            // stay on screen.
            if(refundDetailInfo.mProcesses != null && refundDetailInfo.mProcesses.size() > 0) {
                processContainer.removeAllViews();
                for(int i=0; i<refundDetailInfo.mProcesses.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Each row gets a reference to this page as well as a context, so it is built
                    // fresh for every step and not reused.
                    TradeProcessView processView = new TradeProcessView(RefundDetailPage.this, getContext());
                    processView.setProcessInfo(refundDetailInfo.mProcesses.get(i));

                    // Hides only the last row's divider; with three steps, rows 0 and 1 keep
                    // theirs and row 2 hides it.
                    if(i == refundDetailInfo.mProcesses.size() - 1) {
                        processView.setDividerVisible(false);
                    }
                    processContainer.addView(processView, params);
                }
            }
            // The contact bar shows only when refundStatus equals REFUND_STATIC_REJECT; every
            // other status hides it.
            contactBar.setVisibility(refundDetailInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        Event.removeListener(eventListener);
        handlerHelper.removeCallbacksAndMessagesOnClose(null);
        imageLoader.stopAll();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setParams(HashMap<String, Object> params) {
        if(params != null && params.containsKey("order_sn")) {
            this.orderSn = (String) params.get("order_sn");
            getPageData();
        }
    }

    /**
     * One listener serves both buttons and tells them apart by reference: back closes the page,
     * and contact dials the configured customer service number.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v == backButton) {
                closePage();
            } else if(v == contactButton) {
                Utils.callNumberDirect(getContext(), Configure.CUSTOMER_SERVICES_PHONE);
            }
        }
    };

    /**
     * Registered at the end of buildLayout and removed in onClose.
     */
    private Event.OnEventListener eventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            // Only network status changes concern this page, and no EventId reports one, so every
            // event is ignored.
        }
    };

}
