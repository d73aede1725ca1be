/*
 * Receives WeChat SDK callbacks in a short-lived activity. Both onCreate and onNewIntent hand the
 * intent to the IWXAPI, which calls back onReq or onResp. A successful authorization response
 * posts its code on the EventBus as an OperateEvent with Code_ToLogin_DoWxLogin, and every path
 * ends by finishing the screen.
 */
package com.solmenix.plan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.util.GLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口（微信SDK按 包名.wxapi.WXEntryActivity 启动）：
 * 授权登录返回的code交给登录页（事件702），分享等其他返回直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        try {
            // When handleIntent returns false or throws, no callback will come to close the
            // screen, so it is finished here.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            GLog.logE(e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        GLog.log("微信返回,type:" + resp.getType() + ",errCode:" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //微信授权返回的code，交给登录页去登录
            OperateEvent operateEvent = new OperateEvent();
            operateEvent.setEventCode(OperateEvent.Code_ToLogin_DoWxLogin);
            // This cast is valid only because the type check above matched COMMAND_SENDAUTH.
            operateEvent.setObject(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(operateEvent);
        }
        finish();
    }
}
