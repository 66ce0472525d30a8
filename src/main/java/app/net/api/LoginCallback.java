/*
 * Handles the login HTTP response. When the body carries data, it stores the login data on
 * SceneAdSdk, records the media source as a user property, notifies and clears the waiting login
 * callbacks, and resets loggingIn. Any other response, or a transport failure, goes to the
 * listener's onLoginFailed. The listener must be a LoginResponseHandler, since both paths cast it.
 */
package app.net.api;

import com.cylabex.sdklib.adcore.base.bean.ILoginCallback;
import com.cylabex.sdklib.adcore.network.bean.ResponseBase;
import com.cylabex.sdklib.adcore.network.bean.user.LoginData;

import app.user.callback.ApiCallback;
import app.sdk.LoginResponseHandler;
import app.sdk.SceneAdSdk;
import app.util.log.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<ResponseBase<LoginData>> {
    public final ApiCallback listener;

    public LoginCallback(RetrofitHolder holder, ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBase<LoginData>> call, Response<ResponseBase<LoginData>> response) {
        ResponseBase<LoginData> responseBase;
        if ((responseBase = response.body()) != null) {
            LoginData data = responseBase.getData();

            // A null body or null data falls through to the failure path below with the HTTP code
            // and message.
            if (data != null) {
                LoginResponseHandler handler = (LoginResponseHandler) listener;
                SceneAdSdk.loginData = data;
                Logger.info(null, "\u8d26\u53f7\u521b\u5efa\u6210\u529f : " + data);
                // A failure to set the property is ignored, so the callbacks still run.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("mediaSource", handler.mediaSource);
                    SceneAdSdk.setUserProperties(properties);
                } catch (Exception e) {
                }
                // 通知所有等待登录结果的回调
                for (ILoginCallback callback : SceneAdSdk.loginCallbacks) {
                    if (callback != null) {
                        callback.loginCallback(data);
                    }
                }
                // The list is cleared after notifying, so each waiting callback is called once.
                // loggingIn is reset only on this success path.
                SceneAdSdk.loginCallbacks.clear();
                SceneAdSdk.loggingIn = false;
                return;
            }
        }

        Logger.log("RM_NET", "login fail = " + response);
        ((LoginResponseHandler) listener).onLoginFailed(response.code(), response.message());
    }

    @Override
    public void onFailure(Call<ResponseBase<LoginData>> call, Throwable t) {
        // Transport errors report code -1 with the exception's message.
        Logger.log("RM_NET", "login fail = " + t.getLocalizedMessage());
        ((LoginResponseHandler) listener).onLoginFailed(-1, t.getLocalizedMessage());
    }
}
