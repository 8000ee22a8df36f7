/*
 * Wraps another RecyclerView adapter and appends one footer row after its items when a footer view
 * or footer layout id is set. Positions below the inner item count and all non-footer view types
 * go straight to the inner adapter. The footer row is created here, spans the full width in grid
 * and staggered-grid layouts, and on each bind reports to the footer callback.
 */
package com.veldeza.game.kkk.a.e;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.a.d.SpanSizeHelper;

public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private RecyclerView.Adapter innerAdapter;
	private FooterCallback footerCallback;
	/**
	 * A value of 2 makes a footer bind call onFooterBind with the footer view; any other value,
	 * including this default, calls onFooterShown.
	 */
	private int footerMode = 1;
	private View footerView;
	private int footerLayoutId;
	
	public LoadMoreAdapter(RecyclerView.Adapter adapter, Context context) {
		this.innerAdapter = adapter;
	}
	
	private boolean isFooterPosition(int position) {
		// Example: with 10 inner items and a footer, getItemCount is 11 and only position 10 is
		// the footer.
		return hasFooter() && position >= innerAdapter.getItemCount();
	}
	
	public void setFooterMode(int mode) {
		this.footerMode = mode;
	}
	
	@Override
	public int getItemCount() {
		return innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
	}
	@Override
	public int getItemViewType(int position) {
		// The inner adapter must not return this same view type, or onCreateViewHolder would build
		// its rows as footers.
		if (isFooterPosition(position)) {
			// 底部 item 的 viewType
			return 2147483645;
		}
		
		return innerAdapter.getItemViewType(position);
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// The helper also forwards the attach to the inner adapter; for a grid, the footer takes
		// every span and other positions keep the previous lookup or default to one span.
		SpanSizeHelper.setupSpanSize(innerAdapter, recyclerView, new SpanSizeHelper.SpanSizeProvider() {
			@Override
			public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup originalLookup, int position) {
				if (isFooterPosition(position)) {
					return manager.getSpanCount();
				}
				
				if (originalLookup != null) {
					return originalLookup.getSpanSize(position);
				}
				
				return 1;
			}
		});
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (isFooterPosition(position)) {
			if (footerCallback != null) {
				if (footerMode == 2) {
					footerCallback.onFooterBind(holder.itemView);
				} else {
					footerCallback.onFooterShown();
				}
			}
			return;
		}
		
		innerAdapter.onBindViewHolder(holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 2147483645) {
			if (footerView != null) {
				return ViewHolder.createWithView(parent.getContext(), footerView);
			} else {
				return ViewHolder.createFromLayout(parent.getContext(), parent, footerLayoutId);
			}
		}
		
		return innerAdapter.onCreateViewHolder(parent, viewType);
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		innerAdapter.onViewAttachedToWindow(holder);
		// Grids are covered by the span lookup; staggered grids need full span set on each footer
		// holder's layout params.
		if (isFooterPosition(holder.getLayoutPosition())) {
			setFullSpan(holder);
		}
	}
	
	private boolean hasFooter() {
		return footerView != null || footerLayoutId != 0;
	}
	
	private void setFullSpan(RecyclerView.ViewHolder holder) {
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
			sglp.setFullSpan(true);
		}
	}
	
	public LoadMoreAdapter setFooterCallback(FooterCallback footerCallback) {
		if (footerCallback != null) {
			// A null callback is ignored, so an existing one cannot be cleared this way.
			this.footerCallback = footerCallback;
		}
		
		return this;
	}
	
	public LoadMoreAdapter setFooterLayoutId(int footerLayoutId) {
		this.footerLayoutId = footerLayoutId;
		return this;
	}
	
	/**
	 * 上拉加载的回调接口
	 */
	public interface FooterCallback {
		void onFooterShown();
		void onFooterBind(View view);
	}
}
