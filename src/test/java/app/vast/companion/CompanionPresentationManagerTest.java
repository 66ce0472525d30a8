/*
 * Prepares companion views on a 1080x1920 dp mdpi screen, where one dp is one pixel, and reads the
 * resulting load and size calls from the view's log. The URI lambda returns an empty string for an
 * empty base; otherwise it returns the base followed by the requested width and height.
 */
package app.vast.companion;

import static app.vast.Logs.of;
import static org.junit.Assert.*;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.*;
import com.smaato.sdk.video.vast.widget.element.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class CompanionPresentationManagerTest {
    private final List<VastElementException> failures = new ArrayList<>();

    private void prepare(Float width, Float height, String uri) {
        new CompanionPresentationManager(new Logger(), new VastCompanionScenario(width, height, new VastScenarioResourceData()),
                (data, w, h) -> uri.isEmpty() ? uri : uri + w + "x" + h).prepare(new VastElementView(), failures::add);
    }

    @Test
    public void companionIsFittedToTheScreenKeepingItsRatioAndAnEmptyUriReported() {
        prepare(1200f, 900f, "a");
        prepare(1200f, 2400f, "b");
        prepare(null, 0f, "c");
        assertTrue(failures.isEmpty());
        prepare(300f, 250f, "");

        // 1200x900 scales by 0.9 to 1080x810, and 1200x2400 scales by 0.8 to 960x1920. A missing
        // width with zero height takes the full screen. The empty URI logs nothing and reports a
        // loading exception instead.
        assertEquals(List.of("load a1080x810", "size 1080x810", "load b960x1920", "size 960x1920", "load c1080x1920",
                "size 1080x1920"), of("VastElementView"));
        assertTrue(failures.get(0) instanceof VastElementLoadingException);
    }
}
