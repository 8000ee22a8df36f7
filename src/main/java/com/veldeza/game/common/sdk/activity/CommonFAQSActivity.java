package com.veldeza.game.common.sdk.activity;

/**
 * 常见问题（客服）页面：显示 url 指向的 FAQ 网页，标题取网页标题
 */
public class CommonFAQSActivity extends CommonProtocolActivity {
}
