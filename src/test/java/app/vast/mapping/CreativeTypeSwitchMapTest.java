/*
 * Checks the ordinal-indexed case table: IMAGE, JAVASCRIPT and UNKNOWN must map to cases 1, 2 and
 * 3, in that order.
 */
package app.vast.mapping;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.video.vast.model.StaticResource.CreativeType;

import org.junit.Test;

import java.util.List;

public class CreativeTypeSwitchMapTest {

    @Test
    public void eachCreativeTypeHasItsCase() {
        int[] cases = CreativeTypeSwitchMap.CREATIVE_TYPE_CASES;
        assertEquals(List.of(1, 2, 3), List.of(cases[CreativeType.IMAGE.ordinal()],
                cases[CreativeType.JAVASCRIPT.ordinal()], cases[CreativeType.UNKNOWN.ordinal()]));
    }
}
