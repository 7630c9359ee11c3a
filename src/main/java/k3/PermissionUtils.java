/*
 * Returns true only when the stored permissions set contains the enum constant's name; with no set
 * stored, the answer is false.
 */
package k3;

import android.content.Context;

import java.util.Set;

import u2.PermissionType;

public class PermissionUtils {

  public static boolean hasPermission(Context context, PermissionType type) {
    return UserPreferences.getPreferences(context).getStringSet("permissions", Set.of())
        .contains(type.name());
  }
}
