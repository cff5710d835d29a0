package app.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * The app's date helper.
 */
public final class Dates {
    private Dates() {
    }

    /** Days from a "dd.MM.yyyy" date to today in the device's zone (0 = today); null if unreadable. */
    public static Integer daysSince(String date) {
        try {
            LocalDate then = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            return (int) ChronoUnit.DAYS.between(then, LocalDate.now());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
