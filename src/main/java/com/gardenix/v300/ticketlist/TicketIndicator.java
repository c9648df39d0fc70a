/*
 * Shows ticket QR codes in a swipeable pager, with the current ticket's name and number, page
 * dots, a swipe hint and a sign-in button. setTicketList stores the tickets, sets the dot count
 * and starts a QrCodeGenerateTask on a new thread. initInfo, which takes the resulting bitmaps,
 * adds one QrCodeImageLayout per ticket, fills the labels and shows the button, plus the dots and
 * hint when there are several tickets. signTicket runs a SignRequestTask on its own thread behind
 * a progress dialog. The main-looper handler and the package-private views are shared with these
 * helper classes.
 */
package com.gardenix.v300.ticketlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeTicket;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketIndicator extends RelativeLayout {
    /**
     * Set only by a setTicketList call with tickets and null until then, so initInfo needs that
     * call first.
     */
    List<PageDataInfo.QRCodeTicket> ticketList;
    ViewPager viewPager;
    StatusTips statusTips;
    private TicketPagerAdapter adapter;

    /**
     * Pages for the pager; initInfo appends them in ticketList order.
     */
    List<QrCodeImageLayout> tickets;
    IndicatorDotsLayout indicatorView;
    TextView numberText;
    TextView nameText;
    private TextView signButton;
    private TextView hintText;

    /**
     * Index of the ticket shown first; initInfo reads its name and number, so it must be a valid
     * index into ticketList.
     */
    int currentIndex;

    /**
     * Set when setTicketList receives no tickets; initInfo then keeps the sign button hidden.
     */
    private boolean hasError = false;
    ProgressDialog progressDialog;
    /**
     * While true, signTicket ignores every call.
     */
    private boolean signing;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private ViewPager.OnPageChangeListener pageChangeListener = new TicketPageChangeListener(this);

    TicketIndicator.OnSignedListener signedListener;

    public TicketIndicator(Context context) {
        super(context);
        initViews(context);
    }

    private void loadTicketImages() {
        new Thread(new QrCodeGenerateTask(this)).start();
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);

        // Fixed square of Utils.getRealPixel2(400) per side for the QR pages; id 1 lets the name
        // row be placed below it.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.topMargin = Utils.getRealPixel2(10);
        rlp.bottomMargin = Utils.getRealPixel2(10);
        viewPager = new ViewPager(context);
        viewPager.setId(1);
        viewPager.setOnPageChangeListener(pageChangeListener);
        addView(viewPager, rlp);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = Utils.getRealPixel2(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(2);
        this.addView(layout, layoutParams);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameText.setTextColor(Color.BLACK);
        layout.addView(nameText, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberText = new TextView(context);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        numberText.setTextColor(0xffff6a60);
        layout.addView(numberText, llp);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xff555555);
        gradientDrawable.setCornerRadius(10);

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(0xffaaaaaa);
        gradientDrawable1.setCornerRadius(10);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, layout.getId());
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.topMargin = Utils.getRealPixel2(40);
        rlp.bottomMargin = Utils.getRealPixel2(20);
        indicatorView = new IndicatorDotsLayout(this, context);
        indicatorView.setId(4);
        // Dots stay hidden until initInfo finds more than one ticket.
        indicatorView.setVisibility(GONE);
        this.addView(indicatorView, rlp);

        RelativeLayout.LayoutParams paramsButton = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        paramsButton.topMargin = Utils.getRealPixel2(33);
        paramsButton.addRule(RelativeLayout.BELOW, layout.getId());
        paramsButton.addRule(RelativeLayout.BELOW, indicatorView.getId());
        signButton = new TextView(context);
        signButton.setGravity(Gravity.CENTER);
        signButton.setText("立即签到");
        // Hidden until initInfo runs with no error recorded.
        signButton.setVisibility(GONE);
        signButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        signButton.setTextColor(Color.WHITE);
        // Background combines the dark and light rounded drawables built above through
        // Utils.newSelector.
        signButton.setBackgroundDrawable(Utils.newSelector(gradientDrawable, gradientDrawable1));
        addView(signButton, paramsButton);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, indicatorView.getId());
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        hintText.setTextColor(0xff999999);
        hintText.setText("左右滑动查看上/下一张");
        // Shown together with the dots, only when there is more than one ticket.
        hintText.setVisibility(GONE);
        addView(hintText, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(getContext());
        addView(statusTips, rlp);

        // The loading tip shows from construction, covering the wait for QR images.
        statusTips.showLoading();
        statusTips.setOnVisibleChangeListener(new IndicatorVisibleListener(this));

        tickets = new ArrayList<QrCodeImageLayout>();
        adapter = new TicketPagerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    void signTicket(String order_sn) {
        // Calls are dropped while signing is true or when order_sn is null or empty. The progress
        // dialog is created on first use and reused after that.
        if (!signing && order_sn != null && order_sn.length() > 0) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("请稍后...");
            }
            progressDialog.show();
            new Thread(new SignRequestTask(this, order_sn)).start();
        }
    }

    /**
     * data must hold at least ticketList.size() Bitmap entries in ticket order; a shorter list
     * throws IndexOutOfBoundsException and a non-Bitmap entry throws ClassCastException. Each call
     * appends new pages to tickets.
     */
    public void initInfo(ArrayList data) {
        for (int i = 0; i < ticketList.size(); i++) {
            //根据bitmap显示
            QrCodeImageLayout qrCodeImageLayout = new QrCodeImageLayout(this, getContext());
            qrCodeImageLayout.setBitmap((Bitmap) data.get(i));
            tickets.add(qrCodeImageLayout);
        }
        adapter.notifyDataSetChanged();
        String name = ticketList.get(currentIndex).name;
        // Names with a dot show only the part after the first dot: "2.VIP" shows "VIP" and "a.b.c"
        // shows "b". If the split leaves fewer than two parts, as "A." does, the label keeps its
        // old text.
        if (name.contains(".")) {
            String[] arrays = name.split("\\.");
            if (arrays.length >= 2) {
                nameText.setText(arrays[1]);
            }
        } else {
            nameText.setText(name);
        }
        numberText.setText(ticketList.get(currentIndex).numberCode);

        if (hasError) {
            signButton.setVisibility(GONE);
        } else {
            signButton.setVisibility(VISIBLE);
            signButton.setOnClickListener(new OrderClickListener(this));
        }

        // With one ticket, the dots and hint stay hidden and the pager stays on page 0. With
        // several, both the pager and the dots move to currentIndex.
        if (ticketList.size() > 1) {
            indicatorView.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            viewPager.setCurrentItem(currentIndex);
            indicatorView.setSelected(currentIndex);
        }
    }

    public void setOnSignedListener(TicketIndicator.OnSignedListener listener) {
        this.signedListener = listener;
    }

    public void setTicketList(List ticketList, int currentIndex) {
        // Null or empty input records an error and shows a message instead of loading. Any other
        // list is kept as given, and its elements are read as QRCodeTicket.
        if (ticketList != null && ticketList.size() > 0) {
            this.ticketList = ticketList;
            this.currentIndex = currentIndex;
            indicatorView.setCount(ticketList.size());
            loadTicketImages();
            hasError = false;
        } else {
            hasError = true;
            statusTips.showNoContent("抱歉，发生错误，请重试");
        }
    }

	/**
	 * Set by callers through setOnSignedListener; it receives the order number of a ticket and
	 * returns a boolean.
	 */
	public static interface OnSignedListener {
	    boolean onSigned(String order_sn);
	}
}
