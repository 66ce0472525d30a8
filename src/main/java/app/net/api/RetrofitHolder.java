/*
 * Static slots shared app-wide for a Retrofit client and login API.
 */
package app.net.api;

import app.user.LoginApi;

import retrofit2.Retrofit;

public class RetrofitHolder {

    public static RetrofitHolder instance;

    public static Retrofit retrofit;
    public static LoginApi apiService;
}
