package com.google.android.material.datepicker;

/**
 * Stand-in for the input mode that Material's date picker keeps to itself (its calendar/text
 * toggle, ViewClickDispatcher kind 11): n0 is the mode (1 calendar, 2 text input), U switches it.
 */
public class j_2 {
    public int n0 = 1;

    public void U(int inputMode) {
        n0 = inputMode;
    }
}
