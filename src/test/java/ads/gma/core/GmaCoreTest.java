/*
 * Unit tests for the GMA core cover three things. The first is the category, description, argument
 * array, domain and code that the two GmaError factories produce. The second is TaskCounter
 * calling back only when its count returns to zero. The third is ShowAdRunnable reading the
 * loader's current ad when it runs, not when it is built.
 */
package ads.gma.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ads.gma.core.model.LoadedAd;
import ads.gma.core.model.PlacementInfo;

public class GmaCoreTest {

    @Test
    public void errorsCarryCategoryDescriptionArgumentsAndDomain() {
        PlacementInfo info = new PlacementInfo("video", "meta-1");
        GmaError notLoaded = GmaError.notLoadedError(info);
        String description = "Cannot show ad that is not loaded for placement video";
        assertEquals(ErrorCode.AD_NOT_LOADED_ERROR, notLoaded.getErrorCategory());
        assertEquals(description, notLoaded.getDescription());
        // The arguments come in a fixed order: placement id, metadata, then the full description.
        assertArrayEquals(new Object[]{"video", "meta-1", description}, notLoaded.getErrorArguments());
        assertEquals("GMA", notLoaded.getDomain());

        GmaError missing = GmaError.missingQueryInfoError(info);
        assertEquals(ErrorCode.QUERY_NOT_FOUND_ERROR, missing.getErrorCategory());
        assertEquals("Missing queryInfoMetadata for ad video", missing.getDescription());
        // The code of -1 is asserted only for the missing-query error.
        assertEquals(-1, missing.getCode());
    }

    @Test
    public void counterCallsBackAtZero() {
        TaskCounter counter = new TaskCounter();
        int[] calls = {0};
        counter.callback = () -> calls[0]++;
        // Two increments and one decrement leave the count at 1, so nothing fires; the second
        // decrement brings it to 0 and fires the callback exactly once.
        counter.increment();
        counter.increment();
        counter.decrement();
        assertEquals(0, calls[0]);
        counter.decrement();
        assertEquals(1, calls[0]);
    }

    @Test
    public void runnableShowsTheAdCurrentWhenItRuns() {
        // An anonymous subclass with empty load methods is enough here, because only currentAd and
        // the runnable are used; the error listener ignores its argument.
        BaseScarLoader loader = new BaseScarLoader(error -> { }) {
            public void loadRewardedAd(Context c, PlacementInfo p, ScarRewardedAdHandler h) { }
            public void loadInterstitialAd(Context c, PlacementInfo p, ScarInterstitialAdHandler h) { }
        };
        List<String> shown = new ArrayList<>();
        loader.currentAd = activity -> shown.add("first");
        // The runnable is built while "first" is current and is given a null activity; swapping
        // currentAd afterwards shows that the ad is looked up at run time.
        ShowAdRunnable runnable = new ShowAdRunnable(loader, null);
        LoadedAd second = activity -> shown.add("second");
        loader.currentAd = second;
        runnable.run();
        assertEquals(List.of("second"), shown);
        assertSame(second, loader.currentAd);
    }
}
