/*
 * Full-screen dimmed page with a centred white card that holds a ticket QR pager, the user's
 * avatar, name and ID, and a close button. Building the views also saves the window brightness and
 * raises it to full. onClose stops avatar loading and puts the saved brightness back. Callers fill
 * the page through setMyselfInfo, setTicketList and setOnSignedListener, and the last two only
 * forward to the TicketIndicator. The backdrop and the close button share one CloseClickListener.
 */
package com.gardenix.v300.ticketlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.List;

public class ShowQRCodeDialog extends BasePage {
    private RelativeLayout contentLayout;
    private ImageButton closeButton;
    private TicketIndicator ticketIndicator;
    RoundedImageView avatarImage;
    private TextView nameText;
    private TextView idText;

    /**
     * Window brightness read at construction; it is raised and later restored only when this value
     * is not zero.
     */
    private float originalBrightness = 0;

    /**
     * Kept as a field so onClose can stop any loads it still has pending.
     */
    private DnImg imageLoader = new DnImg();

    private View.OnClickListener clickListener = new CloseClickListener(this);

    public ShowQRCodeDialog(Context context) {
        super(context);
        // ARGB colour with alpha 0x96 (150 of 255), so the page behind shows through darkened.
        setBackgroundColor(0x96000000);
        setOnClickListener(clickListener);
        initViews(getContext());
    }

    private GradientDrawable createRoundedDrawable(int fillColor, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(fillColor);
        return d;
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(520), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(1);
        // A clickable card handles taps itself, so taps inside it do not reach the backdrop's
        // click listener.
        contentLayout.setClickable(true);
        addView(contentLayout, rlp);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout bg = new RelativeLayout(context);
        float radius = 10;
        // The card and the ID strip both use createRoundedDrawable with this radius of 10 pixels.
        bg.setBackgroundDrawable(createRoundedDrawable(Color.WHITE, radius));
        contentLayout.addView(bg, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton = new ImageButton(context);
        closeButton.setButtonImage(2130838038, 2130838039);
        contentLayout.addView(closeButton, rlp);
        closeButton.setOnClickListener(clickListener);

        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(60), Utils.getRealPixel2(30), 0);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ticketIndicator = new TicketIndicator(context);
        // Id 2 lets the ID strip below be placed with the BELOW rule.
        ticketIndicator.setId(2);
        bg.addView(ticketIndicator, rlp);

        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ticketIndicator.getId());
        rlp.topMargin = Utils.getRealPixel2(30);
        RelativeLayout idLayout = new RelativeLayout(context);
        idLayout.setPadding(Utils.getRealPixel2(60), Utils.getRealPixel2(30), Utils.getRealPixel2(60), Utils.getRealPixel2(30));
        idLayout.setBackgroundDrawable(createRoundedDrawable(getResources().getColor(2131099693), radius));
        bg.addView(idLayout, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.rightMargin = Utils.getRealPixel2(20);
        avatarImage = new RoundedImageView(context);
        // Id 3 anchors the name and ID column through RIGHT_OF.
        avatarImage.setId(3);
        // Default image, shown unless something later replaces it.
        avatarImage.setImageResource(2130837783);
        avatarImage.setOval(true);
        idLayout.addView(avatarImage, rlp);

        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.RIGHT_OF, avatarImage.getId());
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        idLayout.addView(layout, rlp);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText = new TextView(context);
        nameText.setId(4);
        nameText.setSingleLine();
        nameText.setTextColor(0xff333333);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Long names are cut to one line that ends in an ellipsis.
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(nameText, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.topMargin = Utils.getRealPixel2(20);
        idText = new TextView(context);
        idText.setTextColor(0xff666666);
        idText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        layout.addView(idText, llp);

        // Runs last in setup, so the value saved is the one in force before this page changed
        // anything. Because Math.abs is used, the usual -1 "no override" value also passes, and
        // restoring it on close gives brightness back to the system. Only an exact 0 is neither
        // raised nor restored.
        originalBrightness = getBrightness();
        if (Math.abs(originalBrightness) > 0)
            setBrightness(1);
    }

    public float getBrightness()
    {
        // The context must be an Activity; any other context fails this cast with a
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        return lp.screenBrightness;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Pending avatar loads are stopped so they cannot finish against a closed page.
        imageLoader.stopAll();
        if (Math.abs(originalBrightness) > 0)
            setBrightness(originalBrightness);
    }

    public void setBrightness(float brightness)
    {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // The changed value takes effect only when the attributes are written back with
        // setAttributes.
        lp.screenBrightness = brightness;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    /**
     * A null numberCode shows as "ID:null" through string concatenation. The avatar is requested
     * at Utils.getRealPixel2(100), the size of the avatar view, and its result goes to a
     * QrCodeImageCacheListener bound to this dialog.
     */
    public void setMyselfInfo(String avatar, String name, String numberCode) {
        nameText.setText(name);
        idText.setText("ID:" + numberCode);
        imageLoader.dnImg(avatar, Utils.getRealPixel2(100), new QrCodeImageCacheListener(this));
    }

    public void setOnSignedListener(TicketIndicator.OnSignedListener listener) {
        ticketIndicator.setOnSignedListener(listener);
    }

    public void setTicketList(List ticketList, int currentIndex) {
        ticketIndicator.setTicketList(ticketList, currentIndex);
    }
}
