/*
 * Polls a server for the payment state of pending orders, giving each order its own Handler and a
 * schedule read from its PollingBean. scheduleOrderRetry posts a runnable after the first rule's
 * delay. Each run sends an empty message, whose handling issues a PayCheckRequest, and then posts
 * itself again. A failed check advances and saves the bean's index, and stops the order once the
 * index reaches the total. A successful check reports the payment, stops the handler, deletes the
 * stored order and notifies CommonSubject. cancelAll stops every handler in the map.
 */
package com.veldeza.game.kkk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.kkk.cache.OrderDataStore;
import com.veldeza.game.kkk.net.PayCheckRequest;
import com.veldeza.game.kkk.entity.PollingBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRetryManager {

	/**
	 * Handlers keyed by order id, created on first schedule; scheduling the same id again replaces
	 * the entry, so cancelAll then reaches only the newer handler.
	 */
	private LinkedHashMap<String, Handler> handlers;
	private static OrderRetryManager instance;
	/**
	 * The last context passed to scheduleOrderRetry; all handlers' callbacks read this field, so a
	 * later call changes the context earlier orders use.
	 */
	private Context context;

	private OrderRetryManager() {
	}

	public static OrderRetryManager getInstance() {
		if (instance == null) {
			instance = new OrderRetryManager();
		}
		return instance;
	}

	/**
	 * 调度安排
	 */
	@SuppressLint("HandlerLeak") public void scheduleOrderRetry(final Context context, final PollingBean pollingBean) {
		if (handlers == null) {
			handlers = new LinkedHashMap<>();
		}
		this.context = context;
		// A Handler built without a Looper binds to the calling thread's Looper, so this method
		// must run on a thread that has one.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				PayCheckRequest request = new PayCheckRequest();
				request.setUuid(pollingBean.getUuid());
				request.deriveAesKey(pollingBean.getUserId());
				request.shortenKey(pollingBean.getOrderId());
				request.sendEncryptedRequest(OrderRetryManager.this.context, new ResultCallback2() {
					@Override public void onFail(String code, String message) {
						LogUtils.e("orderId = " + pollingBean.getOrderId() + ",code = " + code + ",message = " + message);
						// Each failed check moves the index on and saves the bean, so the stored
						// order keeps its progress.
						int currentIndex = pollingBean.getCurrentIndex();
						pollingBean.setCurrentIndex(++currentIndex);
						OrderDataStore.getInstance(OrderRetryManager.this.context).updateOrder(pollingBean);
						// With a total of 3, the third failure sets the index to 3, which stops
						// this handler's pending runs and drops the stored order.
						if (pollingBean.getCurrentIndex() == pollingBean.getTotalNum()) {
							removeCallbacksAndMessages(null);
							OrderDataStore.getInstance(OrderRetryManager.this.context).deleteOrder(pollingBean.getOrderId());
						}
					}

					@Override public void onSuccess(String code, String message) {
						LogUtils.d("orderId = " + pollingBean.getOrderId() + ",code = " + code + ",message = " + message);
						try {
							// The reply must hold order_id, type, amount and amount_type; a
							// missing key throws before the handler is stopped, so polling carries
							// on.
							JSONObject jsonObject = new JSONObject(message);
							String orderId = jsonObject.getString("order_id");
							String type = jsonObject.getString("type");
							String amount = jsonObject.getString("amount");
							
							// 热云--上报付费数据
							String amountType = jsonObject.getString("amount_type");
							// amount is parsed as a number and multiplied by 100, so "6" is
							// reported as 600 and "6.5" as 650.
							ReyunTracker.onPayment(orderId, type, amountType, Float.parseFloat(amount) * 100);
							
							// Only after the payment is reported are pending runs cleared and the
							// stored order deleted.
							removeCallbacksAndMessages(null);
							OrderDataStore.getInstance(OrderRetryManager.this.context).deleteOrder(pollingBean.getOrderId());

							Map<String, Object> param = new HashMap<>();
							param.put("order_id", orderId);
							param.put("amount", amount);
							CommonSubject.newInstance().onTrackOrderSuccess(OrderRetryManager.this.context, param);
						} catch (JSONException e) {
							LogUtils.e(e);
						}
					}
				});
			}
		};

		// The first check waits rules[0] seconds, so the rule list must not be empty; a rule of 5
		// gives 5000 ms.
		int delayMillis = pollingBean.getPollingRules().get(0) * 1000;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int currentIndex = pollingBean.getCurrentIndex();
				LogUtils.d("currentIndex = " + currentIndex);
				// With rules [5, 10] and a total of 2, a run at index 0 checks and re-posts after
				// 5 s; once two failures bring the index to 2, the runnable stops posting itself.
				if (currentIndex < pollingBean.getTotalNum()) {
					int time = pollingBean.getPollingRules().get(currentIndex) * 1000;
					handler.sendEmptyMessage(0);
					handler.postDelayed(this, time);
				}
			}
		}, delayMillis);
		handlers.put(pollingBean.getOrderId(), handler);
	}

	/**
	 * 全部停止
	 */
	public void cancelAll() {
		// Only stops the handlers; the map entries and the stored orders are kept.
		if (handlers != null && handlers.size() > 0) {
			for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
				entry.getValue().removeCallbacksAndMessages(null);
			}
		}
	}
}
