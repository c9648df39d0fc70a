/*
 * Scroll view that renders UBB markup as a vertical stack of views. setUBBString parses the text
 * into RichObjects, then refreshContent splits them into runs of consecutive objects that share
 * type and alignment. Each text group becomes one TextView built from styled spans, and each image
 * becomes its own RichImageView. Image views are tracked so that, after every layout and scroll,
 * those on screen are loaded and those off screen are released. Link taps reach the URL listener
 * through URLClickSpan, and a scroll listener is registered with the window's view tree observer
 * only while attached.
 */
package com.gardenix.common.richtextview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class RichTextView extends ScrollView {
	

	/**
	 * Read when a link is tapped, not when the span is built, so it may be set before or after the
	 * content.
	 */
	RichTextView.URLClickListener urlClickListener;
	RichTextView.ImgClickListener imgClickListener;

	/**
	 * Raw list of RichObject from the last parse; refreshContent edits the strings of its entries
	 * in place.
	 */
	private ArrayList richObjects = null;
	
	DnImg imageLoader = new DnImg();
	
	/**
	 * The scroll view's only child; every generated view goes into it.
	 */
	private LinearLayout contentLayout = null;
	/**
	 * RichImageView instances from the last rebuild, in document order; they are checked on each
	 * layout and scroll.
	 */
	private ArrayList imageViews  = new ArrayList();
	
	/**
	 * Read while text views are built, so a change only affects content set afterwards.
	 */
	private boolean textSelectable = true;
	
	private ViewTreeObserver viewTreeObserver;
	
	/**
	 * Added to the window's observer on attach and removed on detach.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new CloseClickListener(this);
	
	public RichTextView(Context context) {
		super(context);
		init(context);
	}
	
	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void refreshContent() {
		
		if (richObjects != null && richObjects.size() > 0) {

			ArrayList objectGroups = new ArrayList();
			ArrayList group = new ArrayList();
			
			RichObject object;
			// Seeding type and align from the first object keeps the loop from emitting an empty
			// leading group. For example, text/left, text/left, image/left, text/center gives
			// three groups: two texts, one image, one text.
			int type = ((RichObject) richObjects.get(0)).type;
			int align = ((RichObject) richObjects.get(0)).align;
			int size = richObjects.size();
			for (int i = 0; i < size; i++) {
				object = (RichObject) richObjects.get(i);
				if (object.type != type || object.align != align) {
					objectGroups.add(group);
					group = new ArrayList();
					type = object.type;
					align = object.align;
				}
				
				// drop the line break between an image and the text next to it
				if(object.type == RichObject.IMAGE) {
					// Strips one leading CRLF or LF from the following text, and, below, one
					// trailing one from the preceding text. The objects in richObjects themselves
					// are changed, so the preceding one, already placed in its group, renders
					// trimmed too.
					if(i + 1 < size) {
						RichObject nextObj = (RichObject)richObjects.get(i + 1);
						if(nextObj.type == RichObject.STRING) {
							if(nextObj.string != null) {
								if(nextObj.string.startsWith("\r\n") || nextObj.string.startsWith("\n") ) {
									if(nextObj.string.startsWith("\r\n")) {
										nextObj.string = nextObj.string.substring(2);
									} else if(nextObj.string.startsWith("\n")) {
										nextObj.string = nextObj.string.substring(1);
									}
								}
							}
						}
					}
					
					if(i - 1 >= 0) {
						RichObject preObj = (RichObject)richObjects.get(i - 1);
						if(preObj.type == RichObject.STRING) {
							if(preObj.string != null) {
								if(preObj.string.endsWith("\r\n") || preObj.string.endsWith("\n") ) {
									if(preObj.string.endsWith("\r\n")) {
										preObj.string = preObj.string.substring(0, preObj.string.length() - 2);
									} else if(preObj.string.endsWith("\n")) {
										preObj.string = preObj.string.substring(0, preObj.string.length() - 1);
									}
								}
							}
						}
					}
					
					
				}
				
				group.add(object);
			}
			objectGroups.add(group);

			// Views and the image list are rebuilt from scratch on every call.
			contentLayout.removeAllViews();
			imageViews.clear();
			int len = objectGroups.size();
			RichObject preObject = null;
			for (int i = 0; i < len; i++) {
				ArrayList objects = (ArrayList) objectGroups.get(i);
				// Each group is handed the first object of the group before it, which decides the
				// spacing between a text block and an image.
				addRichObjectGroup(objects, contentLayout, preObject);
				preObject = (RichObject) objects.get(0);
			}

		} else {
			// Empty or missing content clears whatever was shown before.
			contentLayout.removeAllViews();
			imageViews.clear();
		}
	}

	// load images that are on screen, release the ones that are not
	void updateImageVisibility(int scrollY) {
		if(imageViews.size() > 0) {
			RichImageView view;
			int size = imageViews.size();
			for(int i = 0; i < size; i++) {
				view = (RichImageView)imageViews.get(i);
				// getLocalVisibleRect returns false when no part of the view is on screen.
				if(!view.getLocalVisibleRect(new Rect())) {
					if(view.isLoaded()) {
						view.release();
					}
				} else if(!view.isLoaded()) {
					view.load();
				}
			}
		}		
	}
	
	private void init(Context context) {
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);
		contentLayout = new LinearLayout(context);
		addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The context must be an Activity for this cast. The observer is fetched again on attach,
		// so the add and the later remove use the one current at that time.
		viewTreeObserver = ((Activity)getContext()).getWindow().getDecorView().getViewTreeObserver();
	}

	/**
	 * True when the last 10 characters contain anything besides CR, LF and space. For example,
	 * "ab" followed by two line feeds gives true, CR LF plus two spaces gives false, and null
	 * gives false; tabs count as visible.
	 */
	private boolean hasVisibleText(String text) {
		if(text != null) {
			if(text.length() > 10) {
				text = text.substring(text.length() - 10);
			}
			int len = text.length();

			char c;
			for(int i = 0; i < len; i++) {
				c = text.charAt(i);
				if(c != '\r' && c != '\n' && c != ' ') {
					return true;
				}
			}
			return false;
		}
		return false;

	}


	/**
	 * Appends the views for one group to parentLayout. preObject is the previous group's first
	 * object, or null for the first group.
	 */
	private void addRichObjectGroup(final ArrayList content, LinearLayout parentLayout, RichObject preObject) {
		
		RichObject richObject = (RichObject) content.get(0);

		if (richObject.type == RichObject.STRING) {
			final TextView textView;
			
			SpannableString spannableStr;
			SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder();
			
			RichObject stringObj = richObject;
			int len = content.size();
			for (int i = 0; i < len; i++) {
				stringObj =(RichObject) content.get(i);
				// Each run gets its own spans over its full length, so styles never spread into
				// the next run; string must be non-null here.
				spannableStr = new SpannableString(stringObj.string);
				spannableStr.setSpan(new ForegroundColorSpan(stringObj.color), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStr.setSpan(new BackgroundColorSpan(stringObj.bgClr), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Size is multiplied by Utils.sDensity and applied as pixels; for example, 16 with
				// a factor of 3 gives 48 px.
				spannableStr.setSpan(new AbsoluteSizeSpan((int)(stringObj.size * Utils.sDensity)), 0,
						stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(stringObj.underLine) {
					spannableStr.setSpan(new UnderlineSpan(), 0,
							stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				if(stringObj.bold) {
					spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if(stringObj.italic) {
					spannableStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				if(stringObj.strikeOut) {
					spannableStr.setSpan(new StrikethroughSpan(), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				
				if(stringObj.link != null && stringObj.link.length() > 0) {
					spannableStr.setSpan(new RichTextView.URLClickSpan(this, stringObj.link), 0, stringObj.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				spannableStrBuilder.append(spannableStr);
			}
			
			textView = new TextView((getContext()));	
			textView.setText(spannableStrBuilder);
			
			textView.setLineSpacing(10, 1);
			textView.setTextIsSelectable(textSelectable);
			// LinkMovementMethod is what routes taps in the text to the URLClickSpan objects.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setLinksClickable(true);
			
			// This gravity aligns lines inside the view; the layout gravity below places the
			// wrap-content view within the column.
			if(richObject.align == RichObject.CENTER) {
				textView.setGravity(Gravity.CENTER);
			} else if(richObject.align == RichObject.RIGHT) {
				textView.setGravity(Gravity.RIGHT);
			}
	
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			if(richObject.align == RichObject.CENTER) {
				textLayoutParams.gravity = Gravity.CENTER;
			} else if(richObject.align == RichObject.RIGHT) {
				textLayoutParams.gravity = Gravity.RIGHT;
			} else {
				textLayoutParams.gravity = Gravity.LEFT;
			}
			
			// The loop left stringObj at the group's last run, so this check reads the tail of the
			// text block. Visible text after an image gets a top margin of getRealPixel2(20).
			if(preObject != null && preObject.type == RichObject.IMAGE
					&& hasVisibleText(stringObj.string)) {
				textLayoutParams.topMargin = Utils.getRealPixel2(20);
				preObject = null;
			}
			
			parentLayout.addView(textView, textLayoutParams);
		}

		if (richObject.type == RichObject.IMAGE) {
			RichImageView imgView;
			RichObject imgObj;
			LinearLayout.LayoutParams ll;
			// True only when nothing has been added to the layout yet.
			boolean first = parentLayout.getChildCount() == 0 ? true : false;
			
			int len = content.size();
			for(int i = 0; i < len; i++) {
				imgObj = (RichObject)content.get(i);
				
				imgView = new RichImageView(this, getContext());
				
				imgView.setBackgroundResource(2130837799);
				
				// With no size given, the picture is stretched to fill the view.
				if(imgObj.imgW == 0 || imgObj.imgH == 0) {
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				
				imgView.setImageUrl(imgObj.string);
				// Tracked so that updateImageVisibility can load or release it.
				imageViews.add(imgView);
				imgView.setMinimumHeight(Utils.getScreenW() - Utils.getRealPixel2(60));
				ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if(imgObj.align == RichObject.CENTER) {
					ll.gravity = Gravity.CENTER;
				} else if(imgObj.align == RichObject.RIGHT) {
					ll.gravity = Gravity.RIGHT;
				} else {
					ll.gravity = Gravity.LEFT;
				}
				// As written, every image except the layout's very first child ends up with the
				// 20-unit top margin, through one branch or the other.
				if(preObject != null && preObject.type == RichObject.STRING
						&& hasVisibleText(preObject.string)) {
					ll.topMargin = Utils.getRealPixel2(20);
					preObject = null;
				} else if(!first) {
					ll.topMargin = Utils.getRealPixel2(20);
				}
				
				// A given size replaces the match-parent width and wrap height; for example,
				// 200x100 with a factor of 2 gives 400x200 px.
				if(imgObj.imgW > 0 && imgObj.imgH > 0) {
					
					ll.width = (int)(imgObj.imgW * Utils.sDensity);
					ll.height = (int)(imgObj.imgH * Utils.sDensity);
				}
				
				parentLayout.addView(imgView, ll);
				first = false;
			}
		}

	}
	
	/**
	 * Image URLs in document order, or null when there is no content or no image.
	 */
	public String[] getImages() {
		if(richObjects != null && richObjects.size() > 0) {
			ArrayList images = new ArrayList();
			
			RichObject richObject;
			
			int size = richObjects.size();
			for(int i = 0; i < size; i++) {
				richObject = (RichObject)richObjects.get(i);
				if(richObject.type == RichObject.IMAGE) {
					images.add(richObject.string);
				}
			}
			
			if(images.size() > 0) {
				return (String[])images.toArray(new String[images.size()]);
			}
		}
		return null;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewTreeObserver = ((Activity)getContext()).getWindow().getDecorView().getViewTreeObserver();
		viewTreeObserver.addOnScrollChangedListener(scrollListener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		viewTreeObserver.removeOnScrollChangedListener(scrollListener);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		// A new layout can change which images are on screen, so visibility is checked again.
		updateImageVisibility(getScrollY());
		
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		updateImageVisibility(t);
		
	}
	
	public void setContentPadding(int left, int top, int right, int bottom) {
		contentLayout.setPadding(left, top, right, bottom);
	}
	
	public void setImgClickListener(RichTextView.ImgClickListener imgClickListeners) {
		this.imgClickListener = imgClickListeners;
	}

	/**
	 * Clicks are attached to the content layout, not the scroll view, so taps on the content reach
	 * the listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		contentLayout.setOnClickListener(l);
	}

	public void setTextSelectable(boolean flag) {
		this.textSelectable = flag;
	}

	/**
	 * Replaces all content: it parses the string, keeps the new list, and rebuilds every view.
	 */
	public void setUBBString(String str) {
		UBBParser parser = new UBBParser(); 
		parser.parse(str);
		richObjects = parser.getRichObjects();
		refreshContent();
	}

	public void setURLClickListener(RichTextView.URLClickListener urlClickListener) {
		this.urlClickListener = urlClickListener;
	}
	
	public void stopLoading() {
		// Stops all loads on this view's image loader.
		imageLoader.stopAll();
	}

	/**
	 * Receives taps on links inside the text.
	 */
	public static interface URLClickListener {
		void onClickUrl(String url);
	}

	/**
	 * Receives taps on images, with the tapped image's URL.
	 */
	public static interface ImgClickListener {
		void onClickImg(String url);
	}

	/**
	 * Span over a linked run of text; a tap goes to the view's URL listener, if one is set.
	 */
	static class URLClickSpan extends ClickableSpan {
		/**
		 * Keeps the view rather than its listener, so a listener set after the text was built
		 * still receives taps.
		 */
		final RichTextView view;
		private final String link;

		URLClickSpan(RichTextView view, String link) {
			this.view = view;
			this.link = link;
		}

		@Override
		public void onClick(View widget) {
			if(view.urlClickListener != null) {
				view.urlClickListener.onClickUrl(link);
			}
		}
	}

}
