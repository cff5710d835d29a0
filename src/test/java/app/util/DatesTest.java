/*
 * Checks Dates.daysSince on dd.MM.yyyy strings: today gives 0 and yesterday gives 1, while a
 * string in another layout such as yyyy-MM-dd gives null instead of a number.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class DatesTest {

    @Test
    public void storedPostDateIsZeroOnlyOnTheSameDay() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        assertEquals(Integer.valueOf(0), Dates.daysSince(LocalDate.now().format(format)));
        assertEquals(Integer.valueOf(1), Dates.daysSince(LocalDate.now().minusDays(1).format(format)));
        assertNull(Dates.daysSince("2024-01-31"));
    }
}
