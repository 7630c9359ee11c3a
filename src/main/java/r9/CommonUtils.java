/*
 * Null-tolerant checks: isEqual treats two nulls as equal, and a null string or list counts as
 * empty.
 */
package r9;

import java.util.List;
import java.util.Objects;

public class CommonUtils {

  public static boolean isEqual(Object first, Object second) {
    return Objects.equals(first, second);
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isEmptyList(List<?> list) {
    return list == null || list.isEmpty();
  }
}
