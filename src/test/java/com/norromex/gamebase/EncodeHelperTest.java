/*
 * Pins down EncodeHelper's typing. A Long stored under a key is not read as an int, and an int
 * widens to a double. A Date is stored as seconds in a double (1500 ms becomes 1.5) and reads back
 * to the same millisecond, and a Boolean is not stored at all.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncodeHelperTest extends AppTestBase {
    @Test
    public void encodesAndDecodesTypedValues() {
        Map map = new HashMap();
        map.put("int", 3);
        map.put("long", 3L);
        assertEquals(3, EncodeHelper.decodeInt(map, "int", 7));
        assertEquals(7, EncodeHelper.decodeInt(map, "long", 7));
        assertEquals(3.0, EncodeHelper.decodeDouble(map, "int", 0), 0);

        EncodeHelper.encode(map, "date", new Date(1500));
        assertEquals(1.5, map.get("date"));
        assertEquals(1500, EncodeHelper.decodeDate(map, "date").getTime());

        EncodeHelper.encode(map, "flag", true);
        assertFalse(map.containsKey("flag"));
    }
}
