/*
 * Plain JVM tests of SDK data classes. They cover how Volley errors become a CommonResp, which
 * JSON names Gson writes for a LoginUser built from a BaseUser, MdidInfo equality, and whether
 * SceneAdParams.toBuilder carries every field across.
 */
package com.cylabex.sdklib.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.android.volley.VolleyError;
import com.cylabex.sdklib.adcore.core.MdidInfo;
import com.cylabex.sdklib.adcore.core.SceneAdParams;
import com.cylabex.sdklib.adcore.net.net.common.CommonResp;
import com.cylabex.sdklib.adcore.network.bean.BaseUser;
import com.cylabex.sdklib.adcore.network.bean.user.LoginUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.ads.base.AdAdapter;
import app.net.error.ApiError;

public class BeansTest {

    @Test
    public void volleyErrorsMapToCodeAndMessage() {
        // An ApiError keeps its own code and message, here 4003 and the token text. A plain
        // VolleyError falls back to code -1 and an empty message.
        ApiError apiError = new ApiError("ignored");
        apiError.setErrorCode(4003);
        apiError.setMessage("token expired");
        CommonResp resp = CommonResp.dealByVolleyError(apiError);
        assertEquals(4003, resp.getCode());
        assertEquals("token expired", resp.getMessage());
        CommonResp other = CommonResp.dealByVolleyError(new VolleyError("timeout"));
        assertEquals(-1, other.getCode());
        assertEquals("", other.getMessage());
    }

    @Test
    public void loginUserCopiesTheBaseUserUnderItsSerializedNames() {
        BaseUser base = new BaseUser();
        base.setDeviceId("dev-1");
        base.setPkgName("com.game");
        base.setAdCampaign("spring");
        base.setUsedDay(3);
        base.setFirstInstall(false);
        // The copy is expected to carry the base user's fields, which Gson then writes under
        // snake_case names such as is_first_install.
        LoginUser user = new LoginUser(base);
        user.setFromInviteCode("INV7");
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        assertEquals("dev-1", json.get("device_id").getAsString());
        assertEquals("com.game", json.get("pkg_name").getAsString());
        assertEquals("spring", json.get("ad_campaign").getAsString());
        assertEquals(3, json.get("used_day").getAsInt());
        assertEquals(false, json.get("is_first_install").getAsBoolean());
        assertEquals("INV7", json.get("from_invite_code").getAsString());
    }

    @Test
    public void mdidInfoEqualityCoversItsFields() {
        MdidInfo a = new MdidInfo();
        MdidInfo b = new MdidInfo();
        a.setOaid("o");
        b.setOaid("o");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Once only b has a device id the objects differ, and this is checked in both directions
        // so that equals stays symmetric.
        b.setDeviceid("d");
        assertNotEquals(a, b);
        assertNotEquals(b, a);
    }

    @Test
    public void toBuilderCopiesAllFourteenFields() throws Exception {
        SceneAdParams params = new SceneAdParams(true, true, "p", "ch", "name", "1.2", 12, 3, "key",
                new app.sdk.RequestHeaderHandler() { }, AdAdapter.AdNetwork.TopOn, true, true, "http://host/");
        SceneAdParams.SceneAdParamsBuilder builder = params.toBuilder();
        int copied = 0;
        // Compares every public instance field of the params with the builder's public field of
        // the same name, using the field name as the failure message. The count of 14 matches the
        // fourteen constructor arguments, so the test fails if the number of public instance
        // fields changes.
        for (Field field : SceneAdParams.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                assertEquals(field.getName(), field.get(params), SceneAdParams.SceneAdParamsBuilder.class.getField(field.getName()).get(builder));
                copied++;
            }
        }
        assertEquals(14, copied);
    }
}
