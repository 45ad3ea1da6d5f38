/*
 * Receives WeChat's payment reply. onCreate hands the launching intent to an API built for
 * WxPayHelper.APP_ID, which calls back onResp. onResp posts a WxPayEvent on the default EventBus
 * and closes the screen.
 */
package com.torteren.secondmoveliveproject.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;

import org.greenrobot.eventbus.EventBus;

/** Where WeChat returns a payment's answer: posts it as a WxPayEvent and closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxPayHelper.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 counts as paid; any other code posts false.
        EventBus.getDefault().post(new WxPayEvent(resp.errCode == 0));
        finish();
    }
}
