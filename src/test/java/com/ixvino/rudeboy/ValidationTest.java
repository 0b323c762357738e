/*
 * Checks Validation's three formatters under the US locale, each on one good and one bad input: a
 * date, a time turned into 12-hour form, and a date-time of which only the date is shown.
 */
package com.ixvino.rudeboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvino.rudeboy.Validation.Validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void formatsDateTimeAndDateTimeAndGivesNullForOtherInput() {
        Locale.setDefault(Locale.US);
        assertEquals("Saturday 30 Nov, 2019", Validation.getFormattedDate("2019-11-30"));
        // 14:05:00 gives 2:05 PM: the hour moves to 12-hour form and the seconds drop.
        assertEquals("2:05 PM", Validation.getFormattedTime("14:05:00"));
        assertEquals("Saturday 30 Nov, 2019", Validation.getFormattedDateTime("2019-11-30 14:05:00"));
        // Input in any other layout gives null rather than an exception, even a date-time that
        // lacks its time.
        assertNull(Validation.getFormattedDate("30/11/2019"));
        assertNull(Validation.getFormattedTime("2 PM"));
        assertNull(Validation.getFormattedDateTime("2019-11-30"));
    }
}
