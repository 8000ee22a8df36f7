/*
 * Base RecyclerView adapter that turns a list of items into rows by handing each item to a
 * registered delegate. Delegates are added through addItemViewDelegate. getItemViewType asks the
 * manager which delegate matches an item, onCreateViewHolder inflates that delegate's layout and
 * wires click listeners, and onBindViewHolder lets the same manager bind the item. Click and
 * long-click events go to one optional listener, which reads the holder's current adapter position
 * when the event fires.
 */
package com.veldeza.game.kkk.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.veldeza.game.kkk.a.c.ItemViewDelegate;
import com.veldeza.game.kkk.a.c.ItemViewDelegateManager;
import com.veldeza.game.kkk.a.c.ViewHolder;

import java.util.List;

/**
 * 简介：适配器基类
 */
public class AdapterListeners<T> extends RecyclerView.Adapter<ViewHolder> {
	/**
	 * Its keys are the view types this adapter reports, so every view type handed to
	 * onCreateViewHolder comes from here.
	 */
	protected ItemViewDelegateManager delegateManager;
	protected List<T> mData;
	protected OnItemClickListener itemClickListener;
	protected Context mContext;
	
	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// With no delegates the default view type from RecyclerView.Adapter is returned, but
		// onCreateViewHolder still looks up a delegate for it, so at least one delegate must be
		// added before the list is shown.
		if (!hasDelegates())
			return super.getItemViewType(position);
		return delegateManager.getItemViewType(mData.get(position), position);
	}
	
	public AdapterListeners(Context context, List<T> mData) {
		this.mContext = context;
		this.mData = mData;
		delegateManager = new ItemViewDelegateManager();
	}
	
	public void bindItem(ViewHolder holder, T item) {
		// Binding uses the holder's adapter position rather than the position passed to
		// onBindViewHolder, and the manager picks the delegate again by the same matching rules
		// used for the view type.
		delegateManager.convert(holder, item, holder.getAdapterPosition());
	}
	
	/**
	 * 设置 item 点击和长点击事件
	 *
	 * @param viewType {@link #getItemViewType(int)}
	 */
	protected void setItemListeners(ViewGroup parent, final ViewHolder holder, int viewType) {
		// Listeners are attached once per created holder, not on every bind; the listener field is
		// read at click time, so setOnItemClickListener may be called after rows exist.
		if (isItemClickable(viewType)) {
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// Read when the click happens, so it reflects moves and removals since
						// binding; it can be RecyclerView.NO_POSITION while an update is pending.
						int position = holder.getAdapterPosition();
						itemClickListener.onItemClick(v, holder, position);
					}
					
				}
			});
			
			holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						int position = holder.getAdapterPosition();
						return itemClickListener.onItemLongClick(v, holder, position);
					}
					
					// Without a listener the long click is left unconsumed.
					return false;
				}
			});
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is a key from getItemViewType, i.e. a delegate's registration index; an
		// unregistered key gives a null delegate here.
		int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
		ViewHolder holder = ViewHolder.createFromLayout(mContext, parent, layoutId);
		// The subclass hook runs before the listeners are attached; it is empty in this class.
		setupItemView(holder, holder.getConvertView());
		setItemListeners(parent, holder, viewType);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindItem(holder, mData.get(position));
	}
	
	public AdapterListeners addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
		delegateManager.addDelegate(itemViewDelegate);
		return this;
	}
	
	/**
	 * 该 viewType 的 item 是否设置点击监听
	 */
	protected boolean isItemClickable(int viewType) {
		// Returning true makes every view type clickable; subclasses override this to skip
		// listeners for some types.
		return true;
	}
	
	protected boolean hasDelegates() {
		return delegateManager.getItemViewDelegateCount() > 0;
	}
	
	/***
	 * 设置 item 点击监听
	 *
	 * @param itemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setupItemView(ViewHolder holder, View convertView) {
	}
	
	public interface OnItemClickListener {
		
		void onItemClick(View convertView, ViewHolder holder, int position);
		
		boolean onItemLongClick(View convertView, ViewHolder holder, int position);
	}
}
