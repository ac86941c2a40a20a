/*
 * Binds FindPlatformData items to list rows that show each item's name and a logo loaded by
 * FinalBitmap, using the same history row layout as the current-platform list. The constructor
 * creates the loader and one shared placeholder bitmap. updateListView replaces the data and asks
 * the list view to redraw. Row child views are cached in a ViewHolder tag so recycled rows skip
 * the lookups.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.bean.FindPlatformData;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class ListHistoryAdapter extends BaseAdapter {
	
	
	/**
	 * Has to be non-null, since getCount and getView use it with no check.
	 */
	private List<FindPlatformData> list = null;
	private Context mContext;
	
	private FinalBitmap imageLoader;
	/**
	 * Serves as both the placeholder during loading and the image kept when loading fails, for
	 * every row.
	 */
	private Bitmap bitmap;

	public ListHistoryAdapter(Context mContext, List<FindPlatformData> list) {
		this.mContext = mContext;
		this.list = list;
		imageLoader = FinalBitmap.create(mContext);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lodingicon);
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<FindPlatformData> list){
		this.list = list;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow the current order of the list, not the items.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder history = null;
		FindPlatformData mContent = list.get(position);
		// Only a newly inflated row looks up its children; a recycled row reads them back from its
		// tag.
		if (view == null) {
			history = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_historyplan_layout, null);
            history.titleView = view.findViewById(R.id.title);
            history.iconView = view.findViewById(R.id.iv_navigation_img);
            
            view.setTag(history);
		} else {
			history = (ViewHolder) view.getTag();
		}
		history.titleView.setText(mContent.getName());
		// A null logo throws at indexOf, as nothing checks it first; the logo string is passed to
		// the loader as the URL.
		String logo = mContent.getLogo();
		String logoUrl = logo;
		if (logo.indexOf("https")!=-1) {
			logoUrl = logo;
		}
		
		imageLoader.display(history.iconView, logoUrl, bitmap, bitmap);
		
		return view;
	}
	
	private static final class ViewHolder {
		private TextView titleView;
		private TextView catalogView;
		private ImageView iconView;
	}

}
