/*
 * Feeds a list with at most one article header, shown in a reused FindContentItemView. The page
 * pushes data in with setItem, which replaces any earlier header and triggers a redraw. getView
 * then binds the stored header to a new or recycled row. Item views reach the page and the shared
 * image loader through their owner field, which points at this adapter.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class FindContentAdapter extends BaseAdapter implements ICtrl
{
	final FindContentPage page;
	
    private Context context;
    /**
     * Holds zero or one ArticleHeaderData, because setItem clears the list before adding.
     */
    private ArrayList items = new ArrayList();
    DnImg imageLoader;
    
    public FindContentAdapter(FindContentPage page, Context context, DnImg imageLoader)
    {
    	this.page = page;
        this.context = context;
        this.imageLoader = imageLoader;
        
    }

    /**
     * A null header is ignored, so the current row and count stay as they were.
     */
    public void setItem(ArticleHeaderData headerData)
    {
        if (headerData != null) {
        	items.clear();
            items.add(headerData);
            notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        FindContentItemView itemView = null;
        // A recycled view of any other type is not reused, so the cast below only ever sees
        // FindContentItemView rows.
        if (convertView == null || !(convertView instanceof FindContentItemView))
        {
            itemView = new FindContentItemView(this, context);
            convertView = itemView;
        }
        else {
        	itemView = (FindContentItemView) convertView;
        }
        
        itemView.bind((ArticleHeaderData)items.get(position));
        
        return convertView;
    }
}
