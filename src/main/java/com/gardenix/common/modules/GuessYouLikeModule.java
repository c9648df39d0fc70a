/*
 * Lays goods out two per row under a header: setItemInfo replaces the goods and refreshes, addItem
 * appends, and clearAll empties. getView hands each GuessYouLikeLayout the full goods list plus
 * its row index. Only row 0 shows the header, with the title and, when setShowChangeBtn enabled
 * it, the refresh button.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v310.indexpage.DownloadProcessListener;

import java.util.ArrayList;

/**
 * 猜你喜欢
 *
 */
public class GuessYouLikeModule extends BaseAdapter{
	private ArrayList goods = new ArrayList();
	private Context context;
	DnImg imageLoader;
	DefaultIconRes iconRes;
	DownloadProcessListener downloadListener;
	private boolean showChangeBtn = false;
	private String title;
	/**
	 * Holds the row view that getView bound most recently.
	 */
	private GuessYouLikeLayout layout;
	
	public GuessYouLikeModule(Context context, DnImg imageLoader, DownloadProcessListener downloadListener) {
		iconRes = DefaultIconRes.getInstance(context);
		this.context = context;
		this.downloadListener = downloadListener;
		this.imageLoader = imageLoader;
	}
	
	public void addItem(ArrayList goods){
		// Appends in order but, unlike setItemInfo, does not notify the adapter.
		if(goods != null && goods.size() > 0){
			for (int i = 0; i < goods.size(); i++) {
				this.goods.add(goods.get(i));
			}
		}
	}
	
	public void clearAll(){
		goods.clear();
		notifyDataSetChanged();
	}

	// two goods per row
	@Override
	public int getCount() {
		// Rounds up: 5 goods give 5 / 2 + 1 = 3 rows, and 4 goods give 2.
		return goods.size() % 2 == 0 ? goods.size() / 2 : goods.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if(v == null || !(v instanceof GuessYouLikeLayout)){
			v = new GuessYouLikeLayout(this, context);
		}
		layout = (GuessYouLikeLayout) v;
		if(position == 0){
			// Header and separator state are set on every bind, because a recycled view may have
			// served as row 0 before, or as a later row.
			layout.setSeparatorVisible(View.GONE);
			layout.setHeaderVisible(View.VISIBLE);
			layout.setRefreshVisible(showChangeBtn);
			layout.setTitle(title);
		}else{
			layout.setHeaderVisible(View.GONE);
			layout.setSeparatorVisible(View.VISIBLE);
		}
		layout.bindGoods(goods, position);
		return layout;
	}
	
	/**
	 * 设置数据
	 */
	public void setItemInfo(ArrayList items){
		goods.clear();
		if(items != null )
			goods.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * 是否显示换一批按钮
	 * @param b
	 */
	public void setShowChangeBtn(boolean b){
		showChangeBtn = b;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
}
