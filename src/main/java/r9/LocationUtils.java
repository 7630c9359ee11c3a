/*
 * Reports whether the GPS provider is enabled; network location is not considered.
 */
package r9;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

  public static boolean isGpsEnabled(Context context) {
    return context.getSystemService(LocationManager.class).isProviderEnabled(LocationManager.GPS_PROVIDER);
  }
}
