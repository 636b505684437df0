/*
 * Checks that DateFactory.dateOf builds a Date at midnight GMT. The month argument counts from
 * zero as Calendar does, so 11 comes back as Calendar.DECEMBER, and the last argument comes back
 * as the day of the month.
 */
package com.intellij.crypt;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateFactoryTest {

  @Test
  public void dateOfIsMidnightInGmt() {
    // The Calendar is read in GMT, so the hour and minute checks do not depend on the default time
    // zone of the machine.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calendar.setTime(DateFactory.dateOf(2026, 11, 0L, 12));
    assertEquals(2026, calendar.get(Calendar.YEAR));
    assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
    assertEquals(12, calendar.get(Calendar.DAY_OF_MONTH));
    assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
    assertEquals(0, calendar.get(Calendar.MINUTE));
  }
}
