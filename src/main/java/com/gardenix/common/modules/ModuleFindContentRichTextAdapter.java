package com.gardenix.common.modules;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;

/**
 * Single-row adapter that renders the module's description as UBB rich text.
 */
public class ModuleFindContentRichTextAdapter extends BaseAdapter implements ICtrl {
	private Context context;
	PageDataInfo.BaseItemInfo baseItemInfo;

	public ModuleFindContentRichTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null input keeps the text that is shown.
	 */
	public void addItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		if(baseItemInfo != null) {
			this.baseItemInfo = baseItemInfo;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return baseItemInfo != null ? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return baseItemInfo;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RichTextView2 textView = null;
		if(convertView != null && convertView instanceof RichTextView2) {
			textView = (RichTextView2) convertView;
		} else {
			textView = new RichTextView2(this, context);
		}
		textView.setUbbText(baseItemInfo.description);
		return textView;
	}

	/**
	 * Opens the link of a tapped run of text.
	 */
	class URLClickSpan extends ClickableSpan {
		private String link;

		URLClickSpan(String link) {
			this.link = link;
		}

		@Override
		public void onClick(View widget) {
			if(link != null && link.length() > 0) {
				Main.getInstance().openLink(link);
			}
		}
	}
}
