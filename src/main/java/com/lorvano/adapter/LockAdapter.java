/*
 * Supplies nine image cells, positions 0 to 8, that mark the digits of a key string. setKey stores
 * the key's characters and redraws. getView builds a fresh ImageView on each call, shows the
 * marked image when any key character's digit equals the position, and the plain image otherwise.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brisalia.lorvano.R;

public class LockAdapter extends BaseAdapter
{

	public LockAdapter(Context context)
	{
		this.context = context;
	}

	private char key[];

	public void setKey(String key)
	{
		// A null key is ignored, keeping whatever key was set before.
		if (null != key)
		{
			this.key = key.toCharArray();
			notifyDataSetChanged();	
		}
	}

	public Context context;

	@Override
	public int getCount()
	{
		return 9;
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int item)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group)
	{
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.eqe);
		// Subtracting 48, the code of '0', turns a digit character into its value: key "048" marks
		// cells 0, 4 and 8.
		if (null != key)
			for (int i = 0; i < key.length; i++)
				if ((key[i] - 48) == position)
					iv.setImageResource(R.drawable.eqd);
		return iv;
	}
}
