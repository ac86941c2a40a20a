/*
 * Lists SortModel entries under letter headers. Each row shows a name and an icon loaded by
 * FinalBitmap; the first row of each group also shows a catalog header with its sort letters. The
 * SectionIndexer methods map a position to the first character of its sort letters and a character
 * back to the first matching position. getView compares the two to decide whether a row starts a
 * group, which relies on the list already being ordered by those letters. updateListView swaps the
 * list and redraws.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.bean.SortModel;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	
	
	/**
	 * Must be non-null, and every item needs non-empty sort letters, because getCount and
	 * getSectionForPosition read them unchecked.
	 */
	private List<SortModel> list = null;
	private Context mContext;
	
	private FinalBitmap imageLoader;
	/**
	 * Loading image, failure image and fallback for every icon.
	 */
	private Bitmap bitmap;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
		imageLoader = FinalBitmap.create(mContext);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lodingicon);
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.titleView = view.findViewById(R.id.title);
            viewHolder.catalogView = view.findViewById(R.id.catalog);
            viewHolder.iconView = view.findViewById(R.id.iv_navigation_img);
            
            view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortLetters());
		}else{
			viewHolder.catalogView.setVisibility(View.GONE);
		}
		viewHolder.titleView.setText(this.list.get(position).getName());
		// A null icon throws inside the try. The exception is printed, and the icon view shows the
		// loading image.
		try {
			String icon = this.list.get(position).getIcon();
			String iconurl = icon;
			if (icon.indexOf("https")!=-1) {
				iconurl = icon;
			}
			imageLoader.display(viewHolder.iconView, iconurl, bitmap, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.iconView.setImageBitmap(bitmap);
		}
		return view;
		
	}
	/**
	 * Caches the three child views of the item layout for recycled rows.
	 */
	private static final class ViewHolder {
		private TextView titleView;
		private TextView catalogView;
		private ImageView iconView;
	}


	@Override
	public int getSectionForPosition(int position) {
		// The section is the char value of the first sort letter, so "B..." gives 66; an empty
		// string throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, run for every bound row, so binding costs grow with list
		// length; -1 is returned when nothing matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// The stored letters are upper-cased before the comparison, while
			// getSectionForPosition uses them as stored.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	
	/**
	 * Returns the first non-space character upper-cased if it is A to Z, else "#": " bob" gives
	 * "B" and "3d" gives "#"; an empty or all-space string throws in substring.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	

	@Override
	public Object[] getSections() {
		return null;
	}
}
