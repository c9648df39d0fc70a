/*
 * Builds one row of the order list in code and fills it from a TradeOrderInfo. The constructor
 * lays out the whole view tree once through initViews. bindOrder then copies the order's texts,
 * badge and thumbnail into those views and rebuilds the action buttons through addActionButtons,
 * so one row can be rebound to other orders. Clicks go to listeners that read back from this view:
 * the head row opens the user link, the content area opens order details, and each action button
 * hands its TradeBottonInfo tag to ButtonClickListener, which calls into page.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.TradeBottonInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.utils.Utils;

import java.util.Iterator;

class OrderItemView extends RelativeLayout {
    /**
     * Shared by every action button and created once in the constructor, because the buttons
     * themselves are rebuilt on each bind.
     */
    private OnClickListener buttonListener;
    private RelativeLayout contentRoot;
    private RelativeLayout detailPanel;
    private LinearLayout buttonBox;
    private TextView nameText;
    private TextView statusText;
    private TextView serviceTimeText;
    private TextView priceText;
    private TextView priceTitleText;
    private TextView priceStrText;

    private RelativeLayout priceBox;
    private TextView bugNumText;

    private RelativeLayout infoBox;
    private RelativeLayout titleBox;
    private TextView orderTimeText;
    private TextView officialTag;
    private RelativeLayout thumbBox;

    private TextView goodsNameText;

    private RelativeLayout actionBar;

    /**
     * Order currently shown. The click listeners read it, and bindOrder compares it by reference
     * to skip rebinding the same object.
     */
    TradeOrderInfo order;
    /**
     * Owning list page, which supplies the bitmap cache, the placeholder icon, the image loader
     * and the dialog and payment actions.
     */
    final AllOrderListPage page;
    ImageView thumbImage;
    /**
     * Icon url last requested for thumbImage; bindOrder compares it with the next order's icon to
     * decide whether to reload the picture.
     */
    String iconUrl = "";

    public OrderItemView(AllOrderListPage page, Context context) {
        super(context);
        // The listener must exist before any bind, since addActionButtons attaches it to each new
        // button.
        this.buttonListener = new ButtonClickListener(this);
        this.page = page;
        initViews(context);
    }

    /**
     * Creates the row from top to bottom: a spacing strip, then contentRoot holding the head row,
     * detailPanel and price row, then actionBar below contentRoot. Sizes go through
     * Utils.getRealPixel2. Positions use RelativeLayout rules that name sibling ids, so each view
     * that others anchor to gets its id before the rule naming it is built.
     */
    private void initViews(Context context) {
        LayoutParams params;
        setBackgroundColor(-1);
        // In LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so this strip spans the full
        // width.
        params = new LayoutParams(-1, Utils.getRealPixel2(20));
        View spacing = new View(context);
    	spacing.setId(20);
        spacing.setBackgroundColor(-855310);
        addView(spacing, params);
        
        params = new LayoutParams(-1, -2);
        // Rule 3 is BELOW, which places contentRoot under the spacing strip.
        params.addRule(3, spacing.getId());
        contentRoot = new RelativeLayout(context);
        addView(contentRoot, params);
        contentRoot.setId(21);
        
        params = new LayoutParams(-1, Utils.getRealPixel2(90));
        params.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        RelativeLayout head = new RelativeLayout(context);
        head.setId(1);
        contentRoot.addView(head, params);
        
        LayoutParams params2 = new LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL, and rule 1 (RIGHT_OF) then chains the icon, name and arrow
        // from left to right.
        params2.addRule(15);
        ImageView userIcon = new ImageView(context);
        userIcon.setId(5623);
        userIcon.setImageResource(R.drawable.yellow_userinfo_icon);
        head.addView(userIcon, params2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(15);
        params2.addRule(1, userIcon.getId());
        params2.leftMargin = Utils.getRealPixel2(18);
        nameText = new TextView(context);
        nameText.setId(2);
        // Unit 1 is dip, so the text size follows screen density.
        nameText.setTextSize(1, 14.0f);
        nameText.setSingleLine();
        nameText.setEllipsize(TruncateAt.END);
        nameText.setTextColor(-10066330);
        head.addView(nameText, params2);
        // The whole head row, not just the name, opens the user link.
        head.setOnClickListener(new UserLinkClickListener(this));
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(15);
        params2.addRule(1, nameText.getId());
        params2.leftMargin = Utils.getRealPixel2(15);
        ImageView nextBtn = new ImageView(context);
        nextBtn.setImageResource(R.drawable.next_grey_icon);
        head.addView(nextBtn, params2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(15);
        // Rule 11 (ALIGN_PARENT_RIGHT) pins the status text to the right end of the head row.
        params2.addRule(11);
        statusText = new TextView(context);
        statusText.setTextSize(1, 14.0f);
        statusText.setTextColor(-38290);
        head.addView(statusText, params2);
        
        params2 = new LayoutParams(-1, -2);
        params2.addRule(3, head.getId());
        detailPanel = new RelativeLayout(context);
        // Only top and right padding are set; the left gap comes from thumbImage's left margin.
        detailPanel.setPadding(0, Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
        detailPanel.setId(66548);
        detailPanel.setBackgroundColor(-526345);
        contentRoot.addView(detailPanel, params2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(9);
        thumbBox = new RelativeLayout(context);
        thumbBox.setId(7845);
        thumbBox.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        detailPanel.addView(thumbBox, params2);
        
        params2 = new LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        params2.leftMargin = Utils.getRealPixel2(30);
        thumbImage = new ImageView(context);
        thumbImage.setBackgroundColor(-5592406);
        thumbBox.addView(thumbImage, params2);

        params2 = new LayoutParams(-2, -2);
        RelativeLayout official_bg = new RelativeLayout(context);
        official_bg.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
        thumbBox.addView(official_bg, params2);

        // The badge sits at the top-left of thumbBox and is drawn over the thumbnail because it is
        // added after it. It stays hidden until bindOrder finds iconTxt.
        params2 = new LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(42));

        officialTag = new TextView(context);
        officialTag.setBackgroundResource(R.drawable.pay_icon);
        officialTag.setTextSize(10);
        officialTag.setTextColor(-1);
        officialTag.setGravity(Gravity.CENTER_HORIZONTAL);
        officialTag.setText("官方");
        officialTag.setVisibility(View.GONE);
        official_bg.addView(officialTag, params2);

        // Placed right of the thumbnail and stretched to the parent's right edge by rule 11, so
        // the text column takes the remaining width.
        params2 = new LayoutParams(-2, -2);
        params2.addRule(1, thumbBox.getId());
        params2.addRule(11);
        params2.leftMargin = Utils.getRealPixel2(20);
        infoBox = new RelativeLayout(context);
        infoBox.setId(1284);
        infoBox.setPadding(0, 0, 0, Utils.getRealPixel2(27));
        detailPanel.addView(infoBox, params2);
        
        params2 = new LayoutParams(-2, -2);
        titleBox = new RelativeLayout(context);
        titleBox.setId(1254);
        infoBox.addView(titleBox, params2);

        // Fixed width at the right of titleBox. goodsNameText and orderTimeText use rule 0
        // (LEFT_OF) against it, so long names wrap before reaching the price column.
        params2 = new LayoutParams(Utils.getRealPixel2(150), -2);
        params2.addRule(11);
        priceBox = new RelativeLayout(context);
        priceBox.setId(95806);
        titleBox.addView(priceBox, params2);

        LayoutParams strparams2 = new LayoutParams(-2, -2);
        strparams2.addRule(11);
        strparams2.topMargin = Utils.getRealPixel2(3);

        priceStrText = new TextView(context);
        priceStrText.setId(6634);
        priceStrText.setTextColor(-10066330);
        priceStrText.setTextSize(14f);
        priceStrText.setSingleLine();
        priceStrText.setText("");
        priceStrText.setEllipsize(TruncateAt.END);
        priceBox.addView(priceStrText, strparams2);

        strparams2 = new LayoutParams(-2, -2);
        // bugNumText stacks under priceStrText, and both are right-aligned inside priceBox.
        strparams2.addRule(3, priceStrText.getId());
        strparams2.addRule(11);
        strparams2.topMargin = Utils.getRealPixel2(5);
        bugNumText = new TextView(context);
        bugNumText.setSingleLine();
        bugNumText.setTextColor(-5592406);
        bugNumText.setTextSize(14f);
        bugNumText.setText("");
        bugNumText.setEllipsize(TruncateAt.END);
        priceBox.addView(bugNumText, strparams2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(9);
        params2.addRule(0, priceBox.getId());
        params2.topMargin = Utils.getRealPixel2(3);
        goodsNameText = new TextView(context);
        goodsNameText.setId(14718);
        goodsNameText.setTextSize(1, 14.0f);
        goodsNameText.setTextColor(-13421773);
        goodsNameText.setEllipsize(TruncateAt.END);
        goodsNameText.setLineSpacing(1.0f, 1.2f);
        // At most two lines with 1.2x spacing, ellipsized at the end.
        goodsNameText.setMaxLines(2);
        titleBox.addView(goodsNameText, params2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(3, goodsNameText.getId());
        params2.addRule(9);
        params2.addRule(0, priceBox.getId());
        params2.topMargin = Utils.getRealPixel2(11);
        orderTimeText = new TextView(context);
        orderTimeText.setId(15875);
        orderTimeText.setTextSize(12.0f);
        orderTimeText.setTextColor(-5592406);
        orderTimeText.setMaxLines(2);
        orderTimeText.setEllipsize(TruncateAt.END);
        // Hidden until bindOrder sees a non-empty orderTime. Its visibility also picks
        // serviceTimeText's top margin.
        orderTimeText.setVisibility(View.GONE);
        titleBox.addView(orderTimeText, params2);
        
        params2 = new LayoutParams(-2, -2);
        params2.addRule(3, titleBox.getId());
        params2.addRule(1, thumbBox.getId());
        params2.addRule(9);
        serviceTimeText = new TextView(context);
        serviceTimeText.setTextSize(12.0f);
        serviceTimeText.setTextColor(-5592406);
        serviceTimeText.setSingleLine();
        serviceTimeText.setEllipsize(TruncateAt.END);
        infoBox.addView(serviceTimeText, params2);
        
        // Price row below detailPanel. As a LinearLayout with right gravity, it places
        // priceTitleText and then priceText end to end at the right edge.
        params = new LayoutParams(-1, Utils.getRealPixel2(100));
        params.rightMargin = Utils.getRealPixel2(30);
        params.addRule(3, detailPanel.getId());
        LinearLayout statusBox = new LinearLayout(context);
        statusBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        contentRoot.addView(statusBox, params);
        statusBox.setId(14);
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-2, -2);
        priceTitleText = new TextView(context);
        priceTitleText.setTextColor(-5592406);
        priceTitleText.setTextSize(1, 15.0f);
        statusBox.addView(priceTitleText, params3);
        
        params3 = new LinearLayout.LayoutParams(-2, -2);
        priceText = new TextView(context);
        priceText.setTextColor(-13421773);
        priceText.setTextSize(1, 15.0f);
        statusBox.addView(priceText, params3);
        
        // Starts GONE and is shown by addActionButtons only when the order has buttons, so rows
        // without buttons end at contentRoot.
        params = new LayoutParams(-1, Utils.getRealPixel2(100));
        params.addRule(3, contentRoot.getId());
        actionBar = new RelativeLayout(context);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(-1);
        addView(actionBar, params);
        actionBar.setId(30);
        
        params2 = new LayoutParams(-1, Utils.getRealPixel2(1));
        params2.setMargins(Utils.getRealPixel2(30), 0, 0, 0);
        View divider = new View(context);
        divider.setId(5);
        divider.setBackgroundColor(-2236963);
        actionBar.addView(divider, params2);
        
        params2 = new LayoutParams(-1, Utils.getRealPixel2(100));
        // Rules 12 and 11 align the button box to the bottom-right, and its right gravity keeps
        // the buttons flush right however many there are.
        params2.addRule(12);
        params2.addRule(11);
        params2.rightMargin = Utils.getRealPixel2(30);
        params2.addRule(3, divider.getId());
        buttonBox = new LinearLayout(context);
        buttonBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        actionBar.addView(buttonBox, params2);
    }

    /**
     * Rebuilds the button row from order.mBtns in list order, always removing the old buttons
     * first because rows are rebound. For example, types [2, 4, 1] give two buttons, grey then
     * orange, each tagged with its TradeBottonInfo.
     */
    private void addActionButtons(TradeOrderInfo order) {
        this.buttonBox.removeAllViews();
        // A null or empty list hides the whole action bar, divider included.
        if (order.mBtns == null || order.mBtns.size() <= 0) {
            this.actionBar.setVisibility(View.GONE);
            return;
        }
        this.buttonBox.setVisibility(View.VISIBLE);
        this.actionBar.setVisibility(View.VISIBLE);
        Iterator it = order.mBtns.iterator();
        TextView btn = null;
        LinearLayout.LayoutParams params = null;
        // The loop ends only through the return when the iterator runs out. Case 4 jumps to the
        // next entry without adding a view.
        while (true) {
            TextView btn2;
            LinearLayout.LayoutParams params2;
            if (it.hasNext()) {
                TradeBottonInfo t = (TradeBottonInfo) it.next();
                // Type 3 is wider, at least 250 px, and gets id 60; type 2 uses gray colors; type 4
                // shows no button; other types use the default orange style.
                switch (t.type) {
                    case 1:
                        params = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
                        btn = new TextView(getContext());
                        btn.setMinWidth(Utils.getRealPixel2(146));
                        btn.setGravity(17);
                        btn.setPadding(Utils.getRealPixel2(16), 0, Utils.getRealPixel2(16), 0);
                        btn.setTextSize(1, 14.0f);
                        btn.setTextColor(Utils.createColorStateList(-38290, -19274));
                        btn.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -38290), Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -19274)));
                        break;
                    case 2:
                        params = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
                        btn = new TextView(getContext());
                        btn.setMinWidth(Utils.getRealPixel2(146));
                        btn.setGravity(17);
                        btn.setPadding(Utils.getRealPixel2(16), 0, Utils.getRealPixel2(16), 0);
                        btn.setTextSize(1, 14.0f);
                        btn.setTextColor(Utils.createColorStateList(-5592406, -2236963));
                        btn.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -5592406), Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -2236963)));
                        break;
                    case 3:
                        params = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
                        btn = new TextView(getContext());
                        btn.setMinWidth(Utils.getRealPixel2(250));
                        btn.setId(60);
                        btn.setGravity(17);
                        btn.setPadding(Utils.getRealPixel2(16), 0, Utils.getRealPixel2(16), 0);
                        btn.setTextSize(1, 14.0f);
                        btn.setTextColor(Utils.createColorStateList(-38290, -19274));
                        btn.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -38290), Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -19274)));
                        break;
                    // Type 4 shows no button.
                    case 4:
                        continue;
                    default:
                        params = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
                        btn = new TextView(getContext());
                        btn.setMinWidth(Utils.getRealPixel2(146));
                        btn.setGravity(17);
                        btn.setPadding(Utils.getRealPixel2(16), 0, Utils.getRealPixel2(16), 0);
                        btn.setTextSize(1, 14.0f);
                        btn.setTextColor(Utils.createColorStateList(-38290, -19274));
                        btn.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -38290), Utils.getGradientDrawable(-1, Utils.getRealPixel2(10), Utils.getRealPixel2(2), -19274)));
                        break;
                }
                btn.setText(t.title);
                // ButtonClickListener inspects this tag to decide the action.
                btn.setTag(t);
                btn.setOnClickListener(this.buttonListener);
                params2 = params;
                btn2 = btn;
            } else {
                return;
            }
            // The left margin spaces each button from the one before it. Because the row is
            // right-aligned, the first button in the list ends up leftmost.
            params.leftMargin = Utils.getRealPixel2(20);
            this.buttonBox.addView(btn2, params2);
        }
    }

    /**
     * Copies the order into the views. Passing the same object again does nothing, so changes made
     * inside that object show only after a different instance is bound. The order must not be null
     * when it differs from the current one, since its fields are read directly. A null text field
     * leaves the view's previous text, while the badge, order time and buttons are set or hidden
     * on every bind.
     */
    public void bindOrder(TradeOrderInfo order) {
        if (order != this.order) {
            this.order = order;
            if (order.mUserInfo != null) {
                this.nameText.setText(order.mUserInfo.Name);
            }
            if (order.orderTime == null || order.orderTime.length() <= 0) {
                this.orderTimeText.setVisibility(View.GONE);
            } else {
                this.orderTimeText.setVisibility(View.VISIBLE);
                this.orderTimeText.setText(order.orderTime);
            }
            if(order.price_str != null)
                this.priceStrText.setText(order.price_str);
            if(order.bugNum != null)
                this.bugNumText.setText(order.bugNum);
            // For example, with orderTime empty the time line is hidden and serviceTimeText sits
            // 20 scaled px below the title block; with orderTime shown, the gap is 9.
            if (this.orderTimeText.getVisibility() == View.GONE) {
                updateServiceTimeMargin(true);
            } else {
                updateServiceTimeMargin(false);
            }
            if (order.statusName != null) {
                this.statusText.setText(order.statusName);
            }
            if (order.goodsName != null) {
                this.goodsNameText.setText(order.goodsName);
            }
            if (order.serviceTime != null) {
                this.serviceTimeText.setText(order.serviceTime);
            }
            if (order.price != null) {
                this.priceText.setText(order.price);
            }
            if (order.priceTitle != null) {
            	this.priceTitleText.setText(order.priceTitle);
            }
            if (order.iconTxt != null && order.iconTxt.length() > 0) {
                this.officialTag.setVisibility(View.VISIBLE);
                this.officialTag.setText(order.iconTxt);
                // iconBg chooses the badge background: 2 and 3 give the refunding and refund
                // images, and 1 or any other value gives the pay image.
                switch (order.iconBg) {
                    case 1:
                        this.officialTag.setBackgroundResource(R.drawable.pay_icon);
                        break;
                    case 2:
                        this.officialTag.setBackgroundResource(R.drawable.refunding_icon);
                        break;
                    case 3:
                        this.officialTag.setBackgroundResource(R.drawable.refund_icon);
                        break;
                    default:
                        this.officialTag.setBackgroundResource(R.drawable.pay_icon);
                        break;
                }
            }else{
                this.officialTag.setVisibility(View.GONE);
            }
            // reload the thumbnail only when the icon url changed
            if (this.iconUrl == null || order.icon == null || (this.iconUrl != null && order.icon != null && !this.iconUrl.equals(order.icon))) {
                // The condition also holds when either url is null, so those cases always go
                // through the lookup below. iconUrl then records the url being shown.
                this.iconUrl = order.icon;
                // A cached bitmap is shown at once. On a miss, the page's placeholder is shown and
                // a download sized Utils.getRealPixel2(116) is requested, with an
                // ItemImageListener for this row.
                Bitmap bitmap = this.page.cache.get(this.iconUrl);
                if (bitmap == null) {
                    this.thumbImage.setImageBitmap(this.page.iconRes.getIcon250x250());
                } else {
                    this.thumbImage.setImageBitmap(bitmap);
                }
                if (bitmap == null) {
                    this.page.imageLoader.dnImg(this.iconUrl, Utils.getRealPixel2(116), new ItemImageListener(this));
                }
            }
            // A new listener per bind captures this order, so the detail tap follows the row's
            // current order.
            this.contentRoot.setOnClickListener(new OrderDetailClickListener(this, order));
            // Called last, after this.order is set, because button clicks read the order from this
            // view.
            addActionButtons(this.order);
        }
    }

    /**
     * Edits the existing RelativeLayout params in place and sets them back so the view is laid out
     * again. true gives a 20 scaled px top margin, and false gives 9.
     */
    public void updateServiceTimeMargin(boolean isTopMargin) {
        LayoutParams params;
        if (isTopMargin) {
            params = (LayoutParams) this.serviceTimeText.getLayoutParams();
            params.topMargin = Utils.getRealPixel2(20);
            this.serviceTimeText.setLayoutParams(params);
            return;
        }
        params = (LayoutParams) this.serviceTimeText.getLayoutParams();
        params.topMargin = Utils.getRealPixel2(9);
        this.serviceTimeText.setLayoutParams(params);
    }
}
