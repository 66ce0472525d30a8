/*
 * Collects, in order, the message text of each Robolectric log entry recorded under one tag.
 */
package app.vast;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public final class Logs {
    public static List<String> of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
