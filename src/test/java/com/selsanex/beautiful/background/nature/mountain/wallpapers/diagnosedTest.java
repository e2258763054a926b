/*
 * Tests that diagnosed splits a comma-separated record into six counts, a network and a placement,
 * which fields() reads back in record order; a record with fewer than eight parts or a bad count
 * must leave every field zero or empty.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class diagnosedTest {
    private static List<Object> fields(String record) {
        diagnosed d = new diagnosed(record);
        return Arrays.asList(d.showLimit, d.thriller, d.clickLimit, d.skipFirst, d.showEvery, d.drawLimit, d.network, d.placement);
    }

    @Test
    public void shortRecordsAndNonNumericCountsOrEmptyCapsAreRejected() {
        List<Object> rejected = Arrays.asList(0L, 0L, 0L, 0L, 0L, 0L, "", "");
        for (String record : new String[] {"1,2,3,4,5,6,admob", "x,2,3,4,5,6,admob,p", "1,x,3,4,5,6,admob,p",
                "1,2,x,4,5,6,admob,p", "1,2,3, ,5,6,admob,p", "1,2,3,4,,6,admob,p",
                "1,2,3,x,5,6,admob,p", "1,2,3,4,x,6,admob,p", "1,2,3,4,5,x,admob,p"}) {
            assertEquals(record, rejected, fields(record));
        }
    }

    @Test
    public void spacesGoShowEveryIsAtLeastOneAndOnlyTheNetworkIsLowercased() {
        // Traced: " 1 2" loses its space to give 12, the fifth part 0 is raised to 1, " Ad Mob "
        // becomes admob, and the ninth part is ignored.
        assertEquals(Arrays.asList(12L, 3L, 4L, 5L, 1L, 6L, "admob", "Ca-App/X"),
                fields(" 1 2, 3,4 ,5,0,6, Ad Mob , Ca-App/X ,extra"));
    }
}
