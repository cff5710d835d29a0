// Stand-in for the calendar's own access to its day frame (private in the served library).
package com.google.android.material.datepicker;

import android.view.View;

public final class CalendarAccess {
    private CalendarAccess() {
    }

    public static View dayFrame(MaterialCalendar calendar) {
        try {
            java.lang.reflect.Field field = MaterialCalendar.class.getDeclaredField("dayFrame");
            field.setAccessible(true);
            return (View) field.get(calendar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
