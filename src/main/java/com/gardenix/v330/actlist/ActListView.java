/*
 * Shows goods entries in a white ListView with no dividers, whose rows are GoodsItem views, plus a
 * hidden footer holding a progress bar and a text label. setItems replaces the shared items list
 * and addItems appends to it, and each call with a non-null list tells the adapter to refresh.
 * Every GoodsItem reaches back through ownerList to the list's shared iconRes, which supplies
 * placeholder bitmaps, and its imageLoader, which fetches the real images. setItemMsg rebinds a
 * row to a new GoodsInfo, switching optional parts on or off and loading only the images that need
 * it.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;

public class ActListView extends ListView {
	private ActListAdapter adapter;
	/**
	 * Untyped backing list. setItems and addItems are the only methods here that change it, and it
	 * is package-visible so other classes in this package can reach it.
	 */
	ArrayList items = new ArrayList();
	/**
	 * One loader shared by every GoodsItem row through ownerList; onClose deletes its cache files.
	 */
	DnImg imageLoader = new DnImg();
	/**
	 * Source of the placeholder bitmaps that rows show before real images are loaded.
	 */
	DefaultIconRes iconRes;
	private RelativeLayout footerLayout;
	View.OnClickListener itemClickListener = new ActListItemClickListener(this);
	public ActListView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Builds the footer, registers it, then installs the adapter and the list styling. The footer
	 * row is a progress bar next to a 13dp black text, centred in a white RelativeLayout with
	 * 10-unit top and bottom margins.
	 */
	private void initView(Context context) {
		iconRes = DefaultIconRes.getInstance(context);
		footerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(10);
		params.bottomMargin = Utils.getRealPixel2(10);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout footerItem = new LinearLayout(context);
		footerLayout.setBackgroundColor(Color.WHITE);
		
		footerLayout.addView(footerItem, params);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		ProgressBar emptyImage = new ProgressBar(context);
		footerItem.addView(emptyImage, p1);

		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p2.gravity = Gravity.CENTER_VERTICAL;
		TextView tipTxt = new TextView(context);
		tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tipTxt.setTextColor(Color.BLACK);
		tipTxt.setText("正在加载...");
		footerItem.addView(tipTxt, p2);
		
		// The footer is added before setAdapter below because on older Android versions ListView
		// throws IllegalStateException when a footer is added after an adapter is set.
		addFooterView(footerLayout);
		footerLayout.setVisibility(View.GONE);
		adapter = new ActListAdapter(this);
		this.setAdapter(adapter);
		setBackgroundColor(Color.WHITE);
		setFadingEdgeLength(0);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		// With zero divider height and a zero (transparent) cache color hint, rows rely on their
		// own topLine as a separator, and scrolling does not paint a solid hint color behind them.
		setDividerHeight(0);
		setCacheColorHint(0);
		setSelector(getResources().getDrawable(2130837541));
	}
	
	public void onStart() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onClose() {
		imageLoader.clearCacheFile();
	}

	/**
	 * Replaces the contents by clearing and then appending through addItems. With null the list
	 * ends up empty, but addItems returns before notifyDataSetChanged, so the adapter is not told.
	 */
	public void setItems(List items) {
		this.items.clear();
		addItems(items);
	}
	
	/**
	 * Appends in the given order and keeps duplicates. A null list is ignored; any non-null list,
	 * even an empty one, triggers notifyDataSetChanged.
	 */
	public void addItems(List items) {
		if (items != null) {
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Exposes the footer, which starts GONE, so callers can change its visibility.
	 */
	public ViewGroup getFooterView() {
		return footerLayout;
	}

	/**
	 * One list row: its full view tree is built once in the constructor, and setItemMsg then
	 * rebinds it to data.
	 */
	public static class GoodsItem extends RelativeLayout
	{
	  RoundedImageView sellerAvatar;
	  RoundedImageView goodsImage;
	  ImageView promotionIconView;
	  ImageView typeIconView;
	  ImageView levelIconView;
	  private ImageView soldOutMask;
	  private TextView  saleNumView;
	  private TextView startTimeView;
	  private TextView typeNameView;
	  private View topLine;
	  private TextView iconTxtView;
	  private RelativeLayout typeLayout;
	  private RelativeLayout contentLayout;
	  private RelativeLayout imageLayout;
	  private RelativeLayout infoLayout;
	  private RelativeLayout priceLayout;
	  private TextView goodsNameView;
	  private TextView rateView;
	  private TextView unitView;
	  private TextView sellerNameView;
	  private RelativeLayout sellerLayout;

	  /**
	   * Item currently bound. setItemMsg compares the next item against it by reference and by
	   * image URL.
	   */
	  PageDataInfo.GoodsInfo itemInfo;
	  /**
	   * Owning list, used to reach the shared iconRes and imageLoader.
	   */
	  final ActListView ownerList;
	  public GoodsItem(ActListView root, Context context)
	  {
	    super(context);
	    this.ownerList = root;
	    initView(context);
	  }

	  /**
	   * Lays out a topLine separator and, below it, contentLayout, which holds an image column on
	   * the left and an info column to its right. RelativeLayout rules such as BELOW, RIGHT_OF and
	   * LEFT_OF find siblings by the explicit ids set here, so removing a setId breaks the rule
	   * that refers to it.
	   */
	  private void initView(Context context) {
	    {
	      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
	      params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
	      params.leftMargin = Utils.getRealPixel2(30);
	      this.topLine = new View(context);
	      this.topLine.setId(80);
	      this.topLine.setBackgroundResource(2131099696);
	      addView(this.topLine, params);
	    }
	    {
	      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
	      // Rule 3 is RelativeLayout.BELOW, so contentLayout sits under topLine; when hideTopLine
	      // makes the line GONE, contentLayout moves up to the top.
	      params.addRule(3, this.topLine.getId());
	      this.contentLayout = new RelativeLayout(context);
	      this.contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
	      this.contentLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
	      addView(this.contentLayout, params);
      
	      {				
        
	        // Width 290 is the 30 left margin plus the 260 image, so the image fills the column
	        // exactly.
	        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(290), Utils.getRealPixel2(260));
					imgLayoutParams.topMargin = Utils.getRealPixel2(30);
					this.imageLayout = new RelativeLayout(context);
					this.imageLayout.setId(254);
					this.contentLayout.addView(this.imageLayout, imgLayoutParams);
				
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
					imageParams.addRule(9);
					imageParams.leftMargin = Utils.getRealPixel2(30);
		        this.goodsImage = new RoundedImageView(context);
		        this.goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		        this.goodsImage.setId(1);
		        this.goodsImage.setBorderColor(-1118482);
		        this.goodsImage.setBorderWidth(Utils.getRealPixel2(1));
		        // Starts on the 250x250 placeholder from iconRes; setItemMsg puts the placeholder
		        // back whenever the image URL changes.
		        this.goodsImage.setImageBitmap(this.ownerList.iconRes.getIcon250x250());
		        imageLayout.addView(this.goodsImage, imageParams);
	        
		        // 底部帖子類型
						RelativeLayout.LayoutParams typeLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(36));
						// Pinned to the image column's bottom-right corner, over the picture. It
						// stays GONE until setItemMsg gets both a type icon and a type name.
						typeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						typeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						typeLayout = new RelativeLayout(context);
						typeLayout.setVisibility(View.GONE);
						typeLayout.setBackgroundResource(2130837694);
						imageLayout.addView(typeLayout, typeLayoutParams);

						// Same 260 size, left alignment and 30 margin as goodsImage, so the
						// semi-transparent mask covers the picture exactly when an item is
						// finished.
						RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
						maskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						maskLayoutParams.leftMargin = Utils.getRealPixel2(30);
		        this.soldOutMask = new ImageView(context);
						soldOutMask.setScaleType(ScaleType.CENTER_INSIDE);
						soldOutMask.setBackgroundColor(0x99000000);
						soldOutMask.setImageResource(2130837514);
						soldOutMask.setVisibility(View.GONE);
						imageLayout.addView(soldOutMask, maskLayoutParams);
					
						// Has no position rules, so it sits at the top-left with a 20 margin. It
						// is added after the image and the mask, so it is drawn above both.
						android.widget.RelativeLayout.LayoutParams iconTxtParams=new android.widget.RelativeLayout.LayoutParams(-2, -2);
						iconTxtParams.leftMargin=Utils.getRealPixel2(20);
						iconTxtView=new TextView(context);
						iconTxtView.setBackgroundResource(2130837752);
						iconTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
						iconTxtView.setTextColor(Color.WHITE);
						iconTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
						imageLayout.addView(iconTxtView,iconTxtParams);
						RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(-2, -2);
						imageParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						imageParams2.addRule(RelativeLayout.CENTER_VERTICAL);
						imageParams2.leftMargin = Utils.getRealPixel2(6);
						imageParams2.rightMargin = Utils.getRealPixel2(10);
						typeNameView = new TextView(context);
						typeNameView.setTextSize(10);
						// This id lets typeIconView be placed LEFT_OF this text, which is itself
						// pinned to the right.
						typeNameView.setId(3652);
						typeNameView.setTextColor(Color.WHITE);
						typeNameView.setText("");
						typeLayout.addView(typeNameView, imageParams2);
						{
							RelativeLayout.LayoutParams imageParams3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
							imageParams3.addRule(RelativeLayout.LEFT_OF, typeNameView.getId());
							imageParams3.addRule(RelativeLayout.CENTER_VERTICAL);
							typeIconView = new ImageView(context);
							typeIconView.setScaleType(ScaleType.CENTER_CROP);
							typeLayout.addView(typeIconView, imageParams3);
						}
	      }
	      {
        
	        // Height 290 equals the image column's 30 top margin plus its 260 height, so
	        // sellerLayout, pinned to this layout's bottom, lines up with the bottom of the
	        // picture. RIGHT_OF needs imageLayout's id 254, set above.
	        RelativeLayout.LayoutParams startTimeParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(290));
					startTimeParams.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
					startTimeParams.leftMargin = Utils.getRealPixel2(30);
					startTimeParams.rightMargin = Utils.getRealPixel2(27);
					infoLayout = new RelativeLayout(context);
					infoLayout.setId(2);
					this.contentLayout.addView(infoLayout ,startTimeParams);
					{				
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
						p.topMargin = Utils.getRealPixel2(27);
						p.bottomMargin = Utils.getRealPixel2(2);
						goodsNameView = new TextView(context);
					
						goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
						goodsNameView.setMaxLines(2);
						goodsNameView.setEllipsize(TruncateAt.END);
						goodsNameView.setTextColor(0xff333333);
						goodsNameView.setId(6);
						goodsNameView.setText("");
						infoLayout.addView(goodsNameView, p);
					}
					{				
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -2);
						p.addRule(3, goodsNameView.getId());
						priceLayout = new RelativeLayout(context);
						priceLayout.setId(9);
						infoLayout.addView(priceLayout, p);
						{				
							RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-2, -2);
							rateView = new TextView(context);
							rateView.setId(12);
							rateView.setTextColor(0xffff5959);
							rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
							rateView.setText("");
							priceLayout.addView(rateView, p2);
						}
						{				
							// unitView follows rateView, and promotionIconView is chained after
							// unitView, so the price row reads rate, unit, icon.
							RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(-2, -2);
							p3.addRule(RelativeLayout.RIGHT_OF, rateView.getId());
							p3.addRule(RelativeLayout.CENTER_VERTICAL);
							unitView = new TextView(context);
							unitView.setId(41);
							unitView.setTextColor(0xff999999);
							unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
							unitView.setText("");
							priceLayout.addView(unitView, p3);
						}
						{
							// p is reassigned to a new 28-unit square. promotionIconView stays
							// GONE until an item has a promotionIcon URL.
							p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(28), Utils.getRealPixel2(28));
							p.addRule(RelativeLayout.RIGHT_OF, unitView.getId());
							p.addRule(RelativeLayout.CENTER_VERTICAL);
							p.leftMargin = Utils.getRealPixel2(12);
							promotionIconView = new ImageView(context);
							promotionIconView.setVisibility(View.GONE);
							priceLayout.addView(promotionIconView, p);
						}	
					}
					{
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -2);
						p.topMargin = Utils.getRealPixel2(1);
						p.bottomMargin = Utils.getRealPixel2(4);
						p.addRule(RelativeLayout.BELOW, priceLayout.getId());
						startTimeView = new TextView(context);
						startTimeView.setId(15);
						startTimeView.setTextColor(0xff999999);
						startTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						startTimeView.setText("");
						infoLayout.addView(startTimeView, p);
					}
					{
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -2);
						p.topMargin = Utils.getRealPixel2(1);
						p.bottomMargin = Utils.getRealPixel2(4);
						p.addRule(RelativeLayout.BELOW, startTimeView.getId());
						saleNumView = new TextView(context);
						saleNumView.setId(17);
						saleNumView.setTextColor(0xff999999);
						saleNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						saleNumView.setText("");
						infoLayout.addView(saleNumView, p);
					}
					{
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -2);
						// The seller row is pinned to the info column's bottom rather than chained
						// below saleNumView, so its position does not depend on which texts above
						// it are shown.
						p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						p.bottomMargin = Utils.getRealPixel2(4);
						sellerLayout = new RelativeLayout(context);
						infoLayout.addView(sellerLayout, p);	
						{				
							RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
							imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
							sellerAvatar =new RoundedImageView(context);
							sellerAvatar.setScaleType(ScaleType.CENTER_CROP);
							sellerAvatar.setCornerRadius(Utils.getRealPixel2(10));
							sellerAvatar.setBorderWidth(1.0F);
							sellerAvatar.setBorderColor(0xffebebeb);
							sellerAvatar.setMutateBackground(true);
							sellerAvatar.setOval(true);
							sellerAvatar.setId(21);
							sellerLayout.addView(sellerAvatar, imageParams);
						}
						{				
							RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-2, -2);
							p2.addRule(RelativeLayout.CENTER_VERTICAL);
							p2.addRule(RelativeLayout.RIGHT_OF, sellerAvatar.getId());
							p2.leftMargin = Utils.getRealPixel2(10);
							sellerNameView = new TextView(context);
							sellerNameView.setId(23);
							sellerNameView.setTextSize(12);
							sellerNameView.setTextColor(0xff999999);
							sellerNameView.setText("");
							// Single line, at most 10 ems wide and ellipsized at the end, so long
							// names do not push levelIconView out of the row.
							sellerNameView.setSingleLine();
							sellerNameView.setMaxEms(10);
							sellerNameView.setEllipsize(TruncateAt.END);
							sellerLayout.addView(sellerNameView, p2);
						}
						{
							p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
							p.addRule(RelativeLayout.CENTER_VERTICAL);
							p.addRule(RelativeLayout.RIGHT_OF, sellerNameView.getId());
							p.leftMargin = Utils.getRealPixel2(6);
							levelIconView = new ImageView(context);
							levelIconView.setScaleType(ScaleType.CENTER_CROP);
							levelIconView.setVisibility(View.GONE);
							sellerLayout.addView(levelIconView, p);
						}					
					}
	      }
	    }
	  }


	  /**
	   * Starts a download through the shared imageLoader only for a non-null, non-empty URL;
	   * otherwise nothing is requested and the view keeps whatever bitmap it has. Each call builds
	   * a new ImageListener tied to this row. The width passed in setItemMsg matches the size of
	   * the matching view, for example 260 for the picture and 50 for the avatar.
	   */
	  private void loadImage(String url, int width) {
	    if (url!=null && url.length()>0) {
	      this.ownerList.imageLoader.dnImg(url, width,
	        new ImageListener(this));
	    }
	  }

	  public PageDataInfo.GoodsInfo getItemInfo()
	  {
	    return this.itemInfo;
	  }

	  public void hideTopLine(boolean hide)
	  {
	    if (hide) {
	      this.topLine.setVisibility(View.GONE);
	    } else {
	      this.topLine.setVisibility(View.VISIBLE);
	    }
	  }

	  /**
	   * Binds item to this row. It returns at once for null or for the very instance already
	   * bound, so rebinding the same object does nothing; a different object with equal fields is
	   * rebound in full.
	   */
	  public void setItemMsg(PageDataInfo.GoodsInfo item)
	  {
			if (item == null || item == this.itemInfo) {
				return;
			}
		
			goodsNameView.setText(item.goodsName);
			sellerNameView.setText(item.sellerName);
			soldOutMask.setVisibility(item.isFinish ? View.VISIBLE : View.GONE);
		
			// Each optional text follows the same rule: it is shown with its value when non-null
			// and non-empty, and is otherwise GONE so it leaves no gap.
			if (item.rate != null && item.rate.length() > 0) {
				rateView.setVisibility(View.VISIBLE);
				rateView.setText(item.rate);
			} else {
				rateView.setVisibility(View.GONE);
			}
			if (item.unit != null && item.unit.length() > 0) {
				unitView.setVisibility(View.VISIBLE);
				unitView.setText(item.unit);
			} else {
				unitView.setVisibility(View.GONE);
			}
			if (item.saleNum!=null && item.saleNum.length()>0) {
				saleNumView.setVisibility(View.VISIBLE);
				saleNumView.setText(item.saleNum);
			} else {
				saleNumView.setVisibility(View.GONE);
			}
		
			// The picture is reset and reloaded unless both the old and new image URLs are
			// non-null and equal. Example: old "a.jpg" and new "a.jpg" keep the loaded bitmap. No
			// previous item, or a null URL on either side, counts as a change; with a null new URL
			// the row ends on the placeholder.
			boolean isChangeImage = !(itemInfo != null && itemInfo.image != null && item.image != null && item.image.equals(itemInfo.image));
			if (isChangeImage) {
				goodsImage.setImageBitmap(ownerList.iconRes.getIcon250x250());
				loadImage(item.image, Utils.getRealPixel2(260));
			}
		
			// The avatar is always reset to its placeholder and requested again, even when the
			// seller icon URL has not changed.
			sellerAvatar.setImageBitmap(ownerList.iconRes.getIcon100x100_1());
			loadImage(item.sellerIcon, Utils.getRealPixel2(50));
			if(item.promotionIcon!=null && item.promotionIcon.length()>0) {
				promotionIconView.setVisibility(View.VISIBLE);
				loadImage(item.promotionIcon, Utils.getRealPixel2(28));
			}else {
				promotionIconView.setVisibility(View.GONE);
			}
		
			if(item.sellerLevel!=null && item.sellerLevel.length()>0) {
				levelIconView.setVisibility(View.VISIBLE);
				loadImage(item.sellerLevel, Utils.getRealPixel2(36));
			} else {
				levelIconView.setVisibility(View.GONE);
			}
		
			if(item.startTime!=null && item.startTime.length()>0) {
				startTimeView.setVisibility(View.VISIBLE);
				startTimeView.setText(item.startTime);
			}else {
				startTimeView.setVisibility(View.GONE);
			}
		
			if (!TextUtils.isEmpty(item.iconTxt)) {
				iconTxtView.setVisibility(View.VISIBLE);
				iconTxtView.setText(item.iconTxt);
				// Only background codes 1, 2 and 3 pick a badge; any other code hides the text
				// even when iconTxt is set. Example: iconTxt "x" with iconBg 0 ends up GONE.
				switch (item.iconBg) {
				case 1:
					iconTxtView.setBackgroundResource(2130837752);
					break;
				case 2:
					iconTxtView.setBackgroundResource(2130837753);
					break;
				case 3:
					iconTxtView.setBackgroundResource(2130837754);
					break;
				default:
					iconTxtView.setVisibility(View.GONE);
					break;
				}
			} else {
				iconTxtView.setVisibility(View.GONE);
			}
		
			// The type badge needs both typeIcon and typeName to be non-null. An empty string
			// still shows the badge but hides its own part. Example: typeName "" with a typeIcon
			// URL shows the badge with only the icon loaded.
			if (item.typeIcon != null && item.typeName != null) {
				typeLayout.setVisibility(View.VISIBLE);
				if (item.typeName != null && item.typeName.length() > 0) {
					typeNameView.setVisibility(View.VISIBLE);
					typeNameView.setText(item.typeName);
				} else {
					typeNameView.setVisibility(View.GONE);
				}
			
				if (item.typeIcon != null && item.typeIcon.length() > 0) {
					typeIconView.setVisibility(View.VISIBLE);
					loadImage(item.typeIcon, Utils.getRealPixel2(24));
				} else {
					typeIconView.setVisibility(View.GONE);
				}
			} else {
				typeLayout.setVisibility(View.GONE);
			}
			// A new GoodsItemLinkListener carrying the newly bound item is attached on every bind.
			contentLayout.setOnClickListener(new GoodsItemLinkListener(this, item));
	    // Stored last, so the image check earlier in this method still compares against the
	    // previous item.
	    itemInfo = item;
	  }
	}
}
