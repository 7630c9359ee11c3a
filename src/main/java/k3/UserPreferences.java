/*
 * Gives access to the private user_session preferences file, which also holds the base URL, the
 * permissions and the user fields. Each token read returns null when the token is absent.
 */
package k3;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
  }

  public static String getAccessToken(Context context) {
    return getPreferences(context).getString("access_token", null);
  }

  public static String getRefreshToken(Context context) {
    return getPreferences(context).getString("refresh_token", null);
  }
}
