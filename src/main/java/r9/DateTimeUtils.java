/*
 * Formats epoch millis in the default time zone. For example, the pattern yyyy-MM-dd HH:mm:ss with
 * 0 under UTC gives 1970-01-01 00:00:00.
 */
package r9;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

  public static String format(String pattern, long epochMillis) {
    return new SimpleDateFormat(pattern, Locale.US).format(new Date(epochMillis));
  }
}
