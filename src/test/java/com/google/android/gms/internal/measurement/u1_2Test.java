package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class u1_2Test {

    @Test
    public void storedPostDateIsZeroOnlyOnTheSameDay() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        assertEquals(Integer.valueOf(0), u1_2.o(LocalDate.now().format(format)));
        assertEquals(Integer.valueOf(1), u1_2.o(LocalDate.now().minusDays(1).format(format)));
        assertNull(u1_2.o("2024-01-31"));
    }
}
