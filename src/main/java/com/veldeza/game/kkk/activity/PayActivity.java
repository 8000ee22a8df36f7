package com.veldeza.game.kkk.activity;

import com.veldeza.game.common.sdk.activity.CommonProtocolActivity;

/**
 * 收银台页面：显示 url 页面。Leaving it returns RESULT_OK, so the caller asks the server
 * whether the order was paid.
 */
public class PayActivity extends CommonProtocolActivity {

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
