/*
 * Drives the JavaScript bridge that WebPageController registers on its web view. Each call passes
 * executeM a JSON message that names a callback cb and a method m with its param. It then idles
 * the main looper so the posted reply runs, and returns the last script the page evaluated.
 */
package com.jalvivik.ok.gp.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsMediationInterfaceTest {
    private final SpinWebView webView = new WebPageController(RuntimeEnvironment.getApplication(), "js").getWebView();
    private final ShadowWebView page = shadowOf(webView);
    private final JsMediationInterface bridge = (JsMediationInterface) page.getJavascriptInterface(JsMediationInterface.TAG);

    private String call(String params) {
        bridge.executeM(params);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void saveFilesAnswersTheCallbackWithThePaths() throws Exception {
        String script = call("{\"cb\":\"done\",\"data\":{\"m\":\"saveFiles\",\"param\":{\"files\":[{\"name\":\"a.js\",\"content\":\"x=1\"}]}}}");
        // The reply has the form done(json). Stripping the callback name and opening parenthesis
        // from the front and the closing character from the end leaves a code and a list of saved
        // file paths.
        JSONObject answer = new JSONObject(script.substring("done(".length(), script.length() - 1));
        assertEquals(0, answer.getInt("code"));
        assertEquals("x=1", Files.readString(new File(answer.getJSONArray("data").getString(0)).toPath()));
    }

    @Test
    public void unknownMethodOrFailureAnswersMinusOneAndNoCallbackIdNothing() {
        assertEquals("u({\"code\":-1})", call("{\"cb\":\"u\",\"data\":{\"m\":\"deleteFiles\"}}"));
        // A file entry that is not an object makes saveFiles fail with code -1.
        assertEquals("f({\"code\":-1})", call("{\"cb\":\"f\",\"data\":{\"m\":\"saveFiles\",\"param\":{\"files\":[7]}}}"));
        // With no cb nothing new is evaluated, so the last script is still the previous f reply.
        assertEquals("f({\"code\":-1})", call("{\"data\":{\"m\":\"deleteFiles\"}}"));
    }
}
