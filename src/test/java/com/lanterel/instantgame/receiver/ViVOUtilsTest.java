/*
 * Checks the ViVOUtils helpers: the capped log cache, tag splitting, meta-data lookup, stored log
 * text and URL encoding.
 */
package com.lanterel.instantgame.receiver;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ViVOUtilsTest {

    @Test
    public void helpers() {
        ViVOUtils.logStringCache = "";
        // Adds 51 entries. The cache holds 50, newest first, so "x0" is dropped.
        for (int i = 0; i <= 50; i++) ViVOUtils.updateContent("x" + i);
        var lines = ViVOUtils.logStringCache.split("\n");
        assertEquals(50, lines.length);
        assertTrue(lines[0].endsWith(": x50") && lines[49].endsWith(": x1"));
        // Empty items, including a trailing one, are kept.
        assertEquals(List.of("a", "", "b", ""), ViVOUtils.getTagsList("a,,b,"));
        var c = RuntimeEnvironment.getApplication();
        assertNull(ViVOUtils.getMetaValue(c, "none"));
        ViVOUtils.setLogText(c, "log");
        assertEquals("log", ViVOUtils.getLogText(c));
        // Form encoding: a space becomes "+" and the non-ASCII character becomes its UTF-8 bytes
        // in percent form.
        assertEquals("a+b%E4%B8%AD", ViVOUtils.encodeUTF("a b中"));
    }
}
