/*
 * Pairs a receiving time in minutes, kept as a string, with its name; both are fixed at
 * construction.
 */
package com.veltelin.selberex.data.models;

public class ReceivingTimeModel {

    private final String minutes;

    private final String name;

    public ReceivingTimeModel(String minutes, String name) {
        this.minutes = minutes;
        this.name = name;
    }

    public final String getMinutes() {
        return minutes;
    }

    public final String getName() {
        return name;
    }
}
