/*
 * Holds one process-wide partial wake lock so the CPU keeps running while work finishes. acquire
 * creates and takes a fresh lock, and release drops it only if it is still held; both lock on the
 * class.
 */
package b7;

import android.content.Context;
import android.os.PowerManager;

public class WakefulHelper {

  private static PowerManager.WakeLock wakeLock;

  public static synchronized void acquire(Context context) {
    wakeLock = context.getSystemService(PowerManager.class)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "generic:wakeful");
    wakeLock.acquire();
  }

  public static synchronized void release(Context context) {
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
  }
}
