/*
 * Reads the logged-in user's fields from user_session. A missing id comes back as -1 and a missing
 * code as null.
 */
package k3;

import android.content.Context;

public class UserSession {

  public static Long getUserId(Context context) {
    return UserPreferences.getPreferences(context).getLong("user_id", -1L);
  }

  public static String getUserCode(Context context) {
    return UserPreferences.getPreferences(context).getString("user_code", null);
  }
}
