/*
 * Checks that each side of an icon's requested size is clamped on an xhdpi screen, where one dp is
 * two pixels. The failure consumer throws, so any reported failure fails the test.
 */
package app.vast.icon;

import static app.vast.Logs.of;
import static org.junit.Assert.assertEquals;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.*;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class IconPresentationManagerTest {

    @Test
    public void eachSideIsClampedTo12To50Dp() {
        new IconPresentationManager(new Logger(), new VastIconScenario(100f, 5f, new VastScenarioResourceData()),
                (data, w, h) -> "icon").prepare(new VastElementView(), e -> { throw new AssertionError(e); });
        // 100 dp clamps down to 50 dp, which is 100 px; 5 dp rises to 12 dp, which is 24 px.
        assertEquals(List.of("load icon", "size 100x24"), of("VastElementView"));
    }
}
