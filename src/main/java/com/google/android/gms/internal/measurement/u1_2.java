package com.google.android.gms.internal.measurement;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * The app's date helper (it only sits in this package by name).
 */
public final class u1_2 {
    private u1_2() {
    }

    /** Days from a "dd.MM.yyyy" date to today in the device's zone (0 = today); null if unreadable. */
    public static Integer o(String date) {
        try {
            LocalDate then = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            return (int) ChronoUnit.DAYS.between(then, LocalDate.now());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
