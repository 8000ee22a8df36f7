package com.veldeza.game.kkk.activity;

import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;

/**
 * 网页界面：显示 url 页面，标题取网页标题
 */
public class WebActivity extends CommonProtocolActivity {
}
