/*
 * Single-layout adapter: the constructor registers one delegate that matches every item, inflates
 * the given layout id and forwards binding to the abstract convert, so subclasses only fill in
 * views.
 */
package com.veldeza.game.kkk.a;

import android.content.Context;
import android.view.LayoutInflater;

import com.veldeza.game.kkk.a.c.ItemViewDelegate;
import com.veldeza.game.kkk.a.c.ViewHolder;

import java.util.List;

/**
 * 简介：适配器基类
 */

public abstract class BaseRecyclerAdapter<T> extends AdapterListeners<T> {
	
	public Context context;
	
	public BaseRecyclerAdapter(final Context context, final int layoutId, List<T> datas) {
		super(context, datas);
		this.context = context;
		LayoutInflater.from(context);
		// As the first delegate registered it gets view type 0; delegates added later are checked
		// first, so they win for items they match.
		addItemViewDelegate(new ItemViewDelegate<T>() {
			
			@Override
			public int getItemViewLayoutId() {
				return layoutId;
			}
			
			@Override
			public boolean isForViewType(T item, int position) {
				return true;
			}
			
			@Override
			public void convert(ViewHolder holder, T t, int position) {
				BaseRecyclerAdapter.this.convert(holder, t, position);
			}
			
		});
	}
	
	protected abstract void convert(ViewHolder holder, T item, int position);
	
}
