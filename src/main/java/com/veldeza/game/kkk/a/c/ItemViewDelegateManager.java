/*
 * Keeps item-view delegates keyed by registration order and, for each item, finds the delegate
 * that supplies its view type and binds it. Both lookups scan from the last added delegate to the
 * first, stop at the first match, and throw IllegalArgumentException when none matches.
 */
package com.veldeza.game.kkk.a.c;

import android.support.v4.util.SparseArrayCompat;

public class ItemViewDelegateManager<T> {
	// viewType 到 ItemViewDelegate 的映射，viewType 为添加时的序号
	SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<ItemViewDelegate<T>>();
	
	public int getItemViewDelegateCount() {
		return delegates.size();
	}
	
	public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
		// The key is the current count, so keys run 0, 1, 2 in add order; a null delegate is
		// ignored and uses up no key.
		int viewType = delegates.size();
		if (delegate != null) {
			delegates.put(viewType, delegate);
		}
		return this;
	}
	
	public int getItemViewType(T item, int position) {
		int delegatesCount = delegates.size();
		// Scanning backwards gives later delegates priority: if delegates 0 and 1 both match an
		// item, view type 1 is returned.
		for (int i = delegatesCount - 1; i >= 0; i--) {
			ItemViewDelegate<T> delegate = delegates.valueAt(i);
			if (delegate.isForViewType(item, position)) {
				return delegates.keyAt(i);
			}
		}
		throw new IllegalArgumentException(
				"No ItemViewDelegate added that matches position=" + position + " in data source");
	}
	
	public void convert(ViewHolder holder, T item, int position) {
		int delegatesCount = delegates.size();
		// The same order as getItemViewType, so the item is bound by the delegate of its layout.
		for (int i = delegatesCount - 1; i >= 0; i--) {
			ItemViewDelegate<T> delegate = delegates.valueAt(i);
			if (delegate.isForViewType(item, position)) {
				delegate.convert(holder, item, position);
				return;
			}
		}
		throw new IllegalArgumentException(
				"No ItemViewDelegateManager added that matches position=" + position + " in data source");
	}
	
	public ItemViewDelegate getItemViewDelegate(int viewType) {
		// Returns null for a view type that was never registered.
		return delegates.get(viewType);
	}
}
