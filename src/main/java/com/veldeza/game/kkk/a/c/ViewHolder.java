/*
 * RecyclerView holder that keeps the inflated item view and caches its child views by id, so
 * repeated lookups during binding avoid findViewById. Each setter looks its child up through that
 * cache, changes it and returns the holder, so calls can be chained.
 */
package com.veldeza.game.kkk.a.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 简介：控件复用。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	
	private SparseArray<View> views;
	private View convertView;
	
	public ViewHolder(Context context, View itemView) {
		super(itemView);
		convertView = itemView;
		views = new SparseArray<View>();
	}
	
	public static ViewHolder createWithView(Context context, View view) {
		return new ViewHolder(context, view);
	}
	
	public static ViewHolder createFromLayout(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
		// view itself.
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new ViewHolder(context, itemView);
	}
	
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// An id absent from the item view yields null and the setters below then fail on it,
			// so ids must exist in the item layout.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: requesting the wrong view class throws ClassCastException where the
		// result is assigned.
		return (T) view;
	}
	
	public View getConvertView() {
		return convertView;
	}
	
	public ViewHolder setText(int viewId, String value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}
	
	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}
	
	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		return this;
	}
	
}
