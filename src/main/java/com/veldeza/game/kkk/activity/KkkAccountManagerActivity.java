/*
 * Shows the account manager screen as a centered, dialog-sized window holding one fragment.
 * onCreate sets up the window and content layout, resolves the fragment manager and then calls
 * initViews, which wires the title and close controls and places AccountManagerFragment in the
 * container. Once attached to its window, the activity resizes itself to a share of the screen.
 * The back key skips default handling, so the window closes through the close control or a touch
 * outside.
 */
package com.veldeza.game.kkk.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.fragment.AccountManagerFragment;

/**
 * 账号管理界面
 */
public class KkkAccountManagerActivity extends FragmentActivity {
	
	private FragmentManager fragmentManager;
	
	/**
	 * 标题布局
	 */
	private RelativeLayout titleLayout;
	/**
	 * 返回布局
	 */
	private LinearLayout backLayout;
	
	
	private void initViews() {
		// Ids and layouts are resolved by name through ResourceUtils, so these names must exist in
		// the app's resources.
		titleLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "rl_title_laout"));
		titleLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ToastUtils.makeText(KkkAccountManagerActivity.this, "SDK版本:v2.30.05", Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed after the version toast.
				return false;
			}
		});
		backLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "ll_back"));
		backLayout.setVisibility(View.GONE);
		LinearLayout closeLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "ll_close"));
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KkkAccountManagerActivity.this.finish();
			}
		});
		
		/**
		 * 默认添加账号管理的fragment
		 */
		addFragment(AccountManagerFragment.newInstance(), "AccountManagerFragment");
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View decorView = getWindow().getDecorView();
		// The decor view's params are changed in place and pushed back with updateViewLayout,
		// which needs the view attached to the window manager; that is why this runs in
		// onAttachedToWindow.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
		//设置位置，上下左右居中
		params.gravity = Gravity.CENTER;
		//设置宽高
		int width, height;
		// Example: a 1920x1080 landscape screen gives a 1536x864 window; a 1080x1920 portrait
		// screen gives 972x960.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			width = (int) (dm.widthPixels * 0.8);
			height = (int) (dm.heightPixels * 0.8);
		} else {
			width = (int) (dm.widthPixels * 0.9);
			height = (int) (dm.heightPixels * 0.5);
		}
		params.width = width;
		params.height = height;
		getWindowManager().updateViewLayout(decorView, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**
		 * 设置外部可点击取消
		 */
		setFinishOnTouchOutside(true);
		
		setContentView(ResourceUtils.getResourceId(this, "layout", "kkk_console_game_main"));
		// Must be set before initViews, whose addFragment uses it.
		fragmentManager=getSupportFragmentManager();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super skips the default back handling for this key.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void addFragment(Fragment fragment, String tag) {
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// replace puts the fragment into the container, and the back-stack entry is named by
			// the given tag.
			fragmentTransaction.replace(ResourceUtils.getResourceId(this, "id", "container"), fragment);
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.commit();
		}
	}
	
}
