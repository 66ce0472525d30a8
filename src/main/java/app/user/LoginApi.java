/*
 * Declares the Retrofit login call, which posts a LoginUser body to api/user/login relative to the
 * base URL and returns a ResponseBase wrapping LoginData.
 */
package app.user;

import com.cylabex.sdklib.adcore.network.bean.ResponseBase;
import com.cylabex.sdklib.adcore.network.bean.user.LoginData;
import com.cylabex.sdklib.adcore.network.bean.user.LoginUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("api/user/login")
    Call<ResponseBase<LoginData>> login(@Body LoginUser user);
}
