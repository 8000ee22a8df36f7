/*
 * Describes one row kind: its layout, which items it matches, and binding.
 */
package com.veldeza.game.kkk.a.c;

public interface ItemViewDelegate<T> {
	
	int getItemViewLayoutId();
	
	boolean isForViewType(T item, int position);
	
	void convert(ViewHolder holder, T t, int position);
	
}
