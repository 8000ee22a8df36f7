package com.veldeza.game.example.wxapi;

import com.veldeza.game.kkk.activity.KkkBaseActivity;

/**
 * The game's WeChat result page: the SDK's KkkBaseActivity handles the login and share results.
 */
public class WXEntryActivity extends KkkBaseActivity {
}
