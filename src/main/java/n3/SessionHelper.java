/*
 * Erases every key in user_session, base URL and permissions included, with a synchronous commit.
 */
package n3;

import android.content.Context;

import k3.UserPreferences;

public class SessionHelper {

  public static void clearSession(Context context) {
    UserPreferences.getPreferences(context).edit().clear().commit();
  }
}
