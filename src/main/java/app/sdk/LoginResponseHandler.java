/*
 * Handles the result of one login request, keeping the media source that request was made with.
 */
package app.sdk;

import com.cylabex.sdklib.adcore.base.bean.ILoginCallback;
import com.cylabex.sdklib.adcore.network.bean.user.LoginData;

import app.user.callback.ApiCallback;

/**
 * Processing login response
 */
public class LoginResponseHandler implements ApiCallback<LoginData> {

  public final String mediaSource;

  public LoginResponseHandler(String mediaSource) {
    this.mediaSource = mediaSource;
  }

  /**
   * Fails every queued waiter with null data, skipping null entries. It then empties the queue and
   * clears loggingIn so a later dispatch can send a new request.
   */
  public void onLoginFailed(int code, String msg) {
    for (ILoginCallback callback : SceneAdSdk.loginCallbacks) {
      if (callback != null) {
        callback.loginCallback(null);
      }
    }
    SceneAdSdk.loginCallbacks.clear();
    SceneAdSdk.loggingIn = false;
  }

}
