/*
 * Table from StaticResource.CreativeType ordinal to case numbers 1 to 3 for IMAGE, JAVASCRIPT and
 * UNKNOWN; any other constant keeps 0. Each entry is guarded, so a constant missing at run time
 * leaves its slot at 0 instead of failing class setup.
 */
package app.vast.mapping;

import com.smaato.sdk.video.vast.model.StaticResource;

// Maps StaticResource.CreativeType ordinals to switch case numbers.
public class CreativeTypeSwitchMap {
    public static final int[] CREATIVE_TYPE_CASES = new int[StaticResource.CreativeType.values().length];

    static {
        try {
            CREATIVE_TYPE_CASES[StaticResource.CreativeType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CREATIVE_TYPE_CASES[StaticResource.CreativeType.JAVASCRIPT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CREATIVE_TYPE_CASES[StaticResource.CreativeType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
