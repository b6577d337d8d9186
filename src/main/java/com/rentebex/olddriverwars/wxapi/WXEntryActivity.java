/*
 * Receives WeChat SDK callbacks: it ensures the shared API object exists, lets it decode the
 * launching intent, and on a successful login response forwards the authorization code to the
 * network layer, then closes.
 */
package com.rentebex.olddriverwars.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rentebex.olddriverwars.Constants;
import com.rentebex.olddriverwars.network.NetWorkUtil;
import com.rentebex.olddriverwars.utils.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The shared API object is created and registered here only if nothing set it earlier, so
        // handleIntent below always has an instance.
        if (Constants.wx_api == null) {
            Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
            Constants.wx_api.registerApp("YOUR_WX_APP_ID");
        }

        // The SDK reads the launching intent and calls back onReq or onResp on this handler.
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("WXEntryActivity onResp " + resp.getType());

        // Type 1 is the response to a SendAuth (login) request
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds because the type check above guarantees a SendAuth response.
            SendAuth.Resp sendAuthresp = (SendAuth.Resp) resp;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.e("onResp", "用户微信授权登录成功");
                // The one-time login code is handed off here; this activity does nothing with the
                // result.
                NetWorkUtil.getWxTokenCode(sendAuthresp.code);
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Log.e("onResp", "用户取消微信授权登录");

                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.e("onResp", "用户拒绝微信授权登录 " + sendAuthresp.state);

                finish();
            } else {
                Log.e("onResp", "微信授权登录失败");

                finish();
            }
        } else {
            Log.e("onResp", "微信授权登录失败");
        }
        // Runs for every response type; for non-login responses it is the only call here that
        // closes the activity.
        onBackPressed();
    }
}
