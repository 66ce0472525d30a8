/*
 * Stand-in for the SDK's login server (a sign-in service, not rebuilt here): a small HTTP server on
 * a free loopback port. POST /api/user/login takes the encrypted LoginUser JSON that
 * GsonRequestConverter sends, decrypts it with the project's AppUtils and answers
 * {"code":0,"data":{"user_code":..,"invite_code":..}}, both codes computed from the request's
 * device_id, encrypted and Base64-encoded as GsonResponseConverter expects. Without a device_id it
 * answers HTTP 400. Each request is logged under the tag "LoginServer".
 */
package server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import common.utils.AppUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

public class LoginServer {

    public static final String TAG = "LoginServer";

    private final HttpServer server;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/user/login", this::login);
        server.start();
    }

    /**
     * The base URL to set as SceneAdParams.customHost.
     */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        int status = 400;
        byte[] answer = new byte[0];
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject user = new JSONObject(new String(
                    AppUtils.decrypt(AppUtils.KEY, Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
            String deviceId = user.optString("device_id");
            Log.i(TAG, exchange.getRequestMethod() + " " + exchange.getRequestURI() + " device_id=" + deviceId);
            if ("POST".equals(exchange.getRequestMethod()) && !deviceId.isEmpty()) {
                String hash = AppUtils.hash(deviceId);
                JSONObject data = new JSONObject()
                        .put("user_code", hash.substring(0, 10))
                        .put("invite_code", hash.substring(10, 16).toUpperCase());
                String json = new JSONObject().put("code", 0).put("data", data).toString();
                answer = AppUtils.encrypt(json).getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
        } catch (Exception e) {
            Log.i(TAG, "bad request: " + e);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
