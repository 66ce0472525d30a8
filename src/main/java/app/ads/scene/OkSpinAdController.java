/*
 * Connects the OkSpin SDK to Unity and to SceneAdSdk analytics. The constructor registers one SDK
 * listener, sets an OkSpin user id, and starts SDK init at most once per instance. When init
 * succeeds, the listener loads every non-empty icon id that is not already ready, then hashes the
 * device id, a random UUID and two clocks into sessionId. Ad events built by buildEventParams
 * carry that sessionId, so it stays "" until init succeeds. The icon-ready, interactive-open and
 * interactive-close callbacks write shared timestamp fields, so each "take" value is measured from
 * the previous stage.
 */
package app.ads.scene;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalvivik.ok.gp.OkSpin;
import com.jalvivik.ok.gp.utils.Error;
import com.unity3d.player.UnityPlayer;

import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;
import common.utils.AppUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OkSpinAdController {
    /**
     * Holds gameId, which is passed to OkSpin.initSDK.
     */
    public final String appId;
    public boolean initRequested;

    /**
     * These are epoch-millisecond timestamps; each is 0 until its callback first runs.
     */
    public long readyTime = 0;
    public long openTime = 0;
    public long closeTime = 0;

    public String sessionId = "";

    public OkSpinAdController(
            Context applicationContext,
            final String userId, String gameId, final String... iconIds) {
        new Handler();
        appId = gameId;

        // The listener is set before initSDK is called at the end of the constructor, so the init
        // result reaches it.
        OkSpin.setListener(new OkSpin.SpinListener() {
            @Override
            public void onInitSuccess() {
                for (String id : iconIds) {
                    if (!TextUtils.isEmpty(id)) {
                        boolean iconReady = OkSpin.isIconReady(id);
                        // Only icons that are not yet ready are loaded, so a ready icon is not
                        // requested again.
                        if (!iconReady) {
                            OkSpin.loadIcon(id);
                        }
                    }
                }

                try {
                    JSONObject initData = new JSONObject();
                    initData.put("is_successful", "1");
                    SceneAdSdk.track("OKSpin_init", initData);
                } catch (JSONException e) {
                }

                // If the lookup throws, deviceId stays "", and the UUID and the two clocks still
                // make the hashed input distinct.
                String deviceId = "";
                try {
                    deviceId = DeviceIdFallback.getDeviceId(AppUtils.getContext());
                } catch (Exception e) {
                }
                StringBuilder builder = new StringBuilder();
                builder.append(deviceId);
                builder.append(UUID.randomUUID().toString());
                builder.append(System.currentTimeMillis());
                builder.append(SystemClock.elapsedRealtimeNanos());

                sessionId = AppUtils.hash(builder.toString());

            }

            @Override
            public void onInitFailed(Error error) {
                // Clears the flag that the constructor sets before it calls initSDK.
                initRequested = false;
                try {
                    JSONObject initData = new JSONObject();
                    initData.put("is_successful", "0");
                    SceneAdSdk.track("OKSpin_init", initData);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onOfferWallOpen(String placementId) {
            }

            @Override
            public void onOfferWallClose(String placementId) {
            }

            @Override
            public void onOfferWallOpenFailed(String placementId, Error error) {
            }

            @Override
            public void onIconReady(String placementId) {
                UnityPlayer.UnitySendMessage("SDKGaming", "OnOkSpinReady", placementId);
                // Starts the ready-to-open interval. The times are kept per controller, not per
                // placementId, so several icons overwrite each other's times.
                readyTime = System.currentTimeMillis();

                JSONObject eventParams = buildEventParams(placementId);
                try {
                    // A successful fill reports fill_count 1; onIconLoadFailed sends the same
                    // event name with fill_count 0.
                    eventParams.put("fill_count", 1);
                } catch (JSONException e) {

                }
                SceneAdSdk.track("Shark_ad_unit_request", eventParams);
            }

            @Override
            public void onIconShowFailed(String placementId, Error error) {
            }

            @Override
            public void onIconClick(String placementId) {
            }

            @Override
            public void onInteractiveOpen(String placementId) {
                openTime = System.currentTimeMillis();

                JSONObject eventParams = buildEventParams(placementId);
                try {
                    // This is the delay from ready to open. If onIconReady has not run yet,
                    // readyTime is 0, so take equals openTime itself.
                    eventParams.put("take", openTime - readyTime);
                } catch (JSONException e) {

                }
                SceneAdSdk.track("Shark_ad_impression", eventParams);
            }

            @Override
            public void onInteractiveOpenFailed(String placementId, Error error) {
            }

            @Override
            public void onInteractiveClose(String placementId) {
                closeTime = System.currentTimeMillis();

                JSONObject eventParams = buildEventParams(placementId);
                try {
                    // This is the time the ad stayed open, e.g. openTime 1000 and closeTime 4500
                    // give take 3500 ms.
                    eventParams.put("take", closeTime - openTime);
                } catch (JSONException e) {

                }
                SceneAdSdk.track("Shark_ad_close", eventParams);
            }

            @Override
            public void onUserInteraction(String placementId, String type) {
                JSONObject eventParams = buildEventParams(placementId);

                // The click event carries only the shared params; the interaction type is not
                // added.
                SceneAdSdk.track("Shark_ad_click", eventParams);
            }

            @Override
            public void onIconLoadFailed(String placementId, Error error) {
                int ad_err_code = error.getCode();
                String ad_err_msg = error.getMsg();

                try {
                    JSONObject eventParams = buildEventParams(placementId);
                    eventParams.put("wrong_code", ad_err_code);
                    eventParams.put("wrong_detail", ad_err_msg);
                    eventParams.put("fill_count", 0);
                    SceneAdSdk.track("Shark_ad_unit_request", eventParams);
                } catch (JSONException e) {

                }
            }
        });

        // The user id joins both parts with a dash, e.g. userId "u42" and device id "abc" give
        // "u42-abc". Unlike in onInitSuccess, an exception from getDeviceId here is not caught and
        // leaves the constructor.
        OkSpin.setUserId(String.format("%s-%s", userId, DeviceIdFallback.getDeviceId(applicationContext)));
        if (!OkSpin.isInit() && !initRequested) {
            // The flag is set before initSDK, so an onInitFailed callback can clear it.
            initRequested = true;
            OkSpin.initSDK(appId);
        }
    }

    /**
     * Any JSONException is ignored, so the returned object may be missing keys. ad_placement_id
     * and adpos_id both hold placementId.
     */
    public final JSONObject buildEventParams(String placementId) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("ad_type", "3");
            eventParams.put("ad_type_name", "interstitial");
            eventParams.put("session_id", sessionId);
            eventParams.put("ad_mediation", "AdTiming");
            eventParams.put("ad_source", "OKSpin");
            eventParams.put("ad_placement_id", placementId);
            eventParams.put("adpos_id", placementId);
        } catch (JSONException e) {

        }
        return eventParams;
    }

    public boolean isAdReady(String placementId) {
        // A null or empty placementId returns false before the SDK is queried, and an SDK that is
        // not initialized also gives false.
        return !TextUtils.isEmpty(placementId) && OkSpin.isInit() && OkSpin.isIconReady(placementId);
    }


}
