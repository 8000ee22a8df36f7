package com.veldeza.game.kkk.a.d;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 简介：有关于网格布局的 span size 操作类
 */
public class SpanSizeHelper
{
	/**
	 * 设置网格布局的 span size。
	 * <p>仅当 layoutManager 为 {@linkplain GridLayoutManager} 时生效。</p>
	 */
	public static void setupSpanSize(final RecyclerView.Adapter adapter, RecyclerView rv, final SpanSizeProvider provider)
	{
		// Forwards the attach to the wrapped adapter first, so any lookup it installs becomes
		// originalLookup below.
		adapter.onAttachedToRecyclerView(rv);
		RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
		// Other layout managers are left unchanged.
		if (layoutManager instanceof GridLayoutManager)
		{
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			
			// Kept so the provider can fall back to the span sizes that were set before wrapping.
			final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
			
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
			{
				@Override
				public int getSpanSize(int position)
				{
					return provider.getSpanSize(gridLayoutManager, originalLookup, position);
				}
			});
			
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}
	
	public interface SpanSizeProvider
	{
		/**
		 * 返回对应 position 的 span size。
		 *
		 * @param manager        RecyclerView 的网格 layout manager。
		 * @param originalLookup 原始的 SpanSizeLookup 对象。
		 */
		int getSpanSize(GridLayoutManager manager,
				GridLayoutManager.SpanSizeLookup originalLookup,
				int position);
	}
}
