/*
 * Thin wrappers over SimpleDateFormat, plus a helper that truncates a Calendar to midnight. The
 * pattern overloads build a new formatter on each call, while the Calendar overload uses the
 * formatter the caller passes in.
 */
package wyp.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date parsing and formatting.
 */
public class DateUtil {
  /** Parses text with a SimpleDateFormat pattern. */
  public static Date parse(String text, String pattern) throws ParseException {
    return new SimpleDateFormat(pattern).parse(text);
  }

  /** Formats date with a SimpleDateFormat pattern. */
  public static String format(Date date, String pattern) {
    return new SimpleDateFormat(pattern).format(date);
  }

  /** Formats the time of calendar with format. */
  public static String format(Calendar calendar, SimpleDateFormat format) {
    return format.format(calendar.getTime());
  }

  /** Sets the time of day of calendar to midnight, keeping the date. */
  public static void clearTime(Calendar calendar) {
    // Changes the calendar in place. It sets HOUR_OF_DAY rather than HOUR, so 3 pm becomes 00:00
    // and not 12:00.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }
}
