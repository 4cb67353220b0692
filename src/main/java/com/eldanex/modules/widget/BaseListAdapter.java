/*
 * Keeps a list of items for an AdapterView; subclasses supply getView. The list can be replaced or
 * appended to, and each change calls notifyDataSetChanged.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;

	public ArrayList<T> items;
	protected String key;
	public AdapterView<ListAdapter> adapterView;
	public BaseListAdapter(Context psContext) {
		this.context = psContext;
	}

	/**
	 * A null or empty current list is replaced by newList itself, so later changes the caller
	 * makes to it show here. Otherwise its items are appended, and newList must then be non-null.
	 */
	public final void addItems(ArrayList<T> newList) {
		if (items != null && items.size() > 0) {
			for (T item : newList) {
				items.add(item);
			}
		} else {
			items = newList;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id follows the position, not the item, when the list changes.
		return position;
	}

	public void setAdapterView(AdapterView<ListAdapter> adapterView) {
		this.adapterView = adapterView;
	}
	public void setList(final ArrayList<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void setListView(ListView adapterView) {
		this.adapterView = adapterView;
	}

	public void setmKey(String key) {
		this.key = key;
	}
}
