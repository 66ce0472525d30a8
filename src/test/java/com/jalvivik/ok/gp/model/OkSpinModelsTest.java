/*
 * Checks OkSpin model parsing and encoding under Robolectric, which provides the Android JSON and
 * Uri classes. OfferTask.create is fed a full object, an empty object and null, and InstalledApp's
 * JSON string is decoded back to compare its fields.
 */
package com.jalvivik.ok.gp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkSpinModelsTest {

    @Test
    public void offerTaskReadsFieldsDefaultsAndRewardSteps() throws Exception {
        OfferTask task = OfferTask.create(new JSONObject("{\"pid\":\"p\",\"tid\":\"t\",\"cur\":\"coin\",\"cid\":7,"
                + "\"appId\":\"com.x\",\"icon\":\"i\",\"title\":\"T\",\"name\":\"N\",\"descn\":\"D\",\"link\":\"L\","
                + "\"is\":[{\"step\":1,\"min\":5,\"price\":10,\"status\":0,\"rs\":2},{}]}"));
        assertEquals("p t coin 7 com.x i T N D L", String.join(" ", task.getPid(), task.getTid(), task.getCur(),
                String.valueOf(task.getCid()), task.getAppId(), task.getIcon(), task.getTitle(), task.getName(),
                task.getDescn(), task.getLink()));
        // price and ot are absent from the input, so both are expected to default to -1.
        assertEquals(-1, task.getPrice());
        assertEquals(-1, task.getOt());
        OfferTask.TaskRewardStep first = (OfferTask.TaskRewardStep) task.getIs().get(0);
        OfferTask.TaskRewardStep empty = (OfferTask.TaskRewardStep) task.getIs().get(1);
        assertEquals("1 5 10 0 2", first.getStep() + " " + first.getMin() + " " + first.getPrice() + " " + first.getStatus() + " " + first.getRs());
        // An empty step object yields -1 for each of its five numbers.
        assertEquals("-1 -1 -1 -1 -1", empty.getStep() + " " + empty.getMin() + " " + empty.getPrice() + " " + empty.getStatus() + " " + empty.getRs());
        // Without an is array the step list is null, and a null JSON object gives no task at all.
        assertNull(OfferTask.create(new JSONObject("{}")).getIs());
        assertNull(OfferTask.create(null));
    }

    @Test
    public void installedAppJsonIsUriEncoded() throws Exception {
        InstalledApp app = new InstalledApp();
        app.setName("My Game & Co");
        app.setAppId("com.x");
        app.setVersion("1.0");
        app.setFit(1L);
        app.setLut(2L);
        String encoded = app.getJsonString();
        // The name contains a space and an ampersand. Their absence from the output, along with
        // the absence of quotes, shows the JSON text was URI-encoded, and Uri.decode restores it
        // exactly.
        assertFalse(encoded.contains("\"") || encoded.contains(" ") || encoded.contains("&"));
        JSONObject json = new JSONObject(Uri.decode(encoded));
        assertEquals("My Game & Co com.x 1.0 1 2", json.getString("name") + " " + json.getString("appId") + " "
                + json.getString("version") + " " + json.getLong("fit") + " " + json.getLong("lut"));
    }
}
