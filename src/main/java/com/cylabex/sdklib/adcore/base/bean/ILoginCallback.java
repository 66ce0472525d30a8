package com.cylabex.sdklib.adcore.base.bean;

import com.cylabex.sdklib.adcore.network.bean.user.LoginData;

/**
 * Receives the login result: the server's data, or null when the login failed.
 */
public interface ILoginCallback {

    void loginCallback(LoginData data);
}
