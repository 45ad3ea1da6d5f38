package com.torteren.secondmoveliveproject.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;

import org.greenrobot.eventbus.EventBus;

/** Where WeChat returns a payment's answer: posts it as a WxPayEvent and closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IWXAPI(this, WxPayHelper.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WxPayEvent(resp.errCode == 0));
        finish();
    }
}
