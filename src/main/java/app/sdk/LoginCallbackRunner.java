/*
 * Runnable that passes its stored login callback to SceneAdSdk.dispatchLogin, so a login can be
 * posted to the SDK worker thread.
 */
package app.sdk;

import com.cylabex.sdklib.adcore.base.bean.ILoginCallback;

public final class LoginCallbackRunner implements Runnable {

  public final ILoginCallback callback;

  public LoginCallbackRunner(ILoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    SceneAdSdk.dispatchLogin(callback);
  }
}
