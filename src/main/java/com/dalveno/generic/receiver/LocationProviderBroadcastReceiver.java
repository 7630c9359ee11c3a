/*
 * Reacts to location provider changes and ignores any other action. When GPS is off it opens
 * BlankActivity. For a known user it then logs a "gps" analytics event with the user id, user code
 * and the current GPS state. Both steps share one try block, so if starting the activity throws,
 * the event is not logged.
 */
package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.dalveno.generic.ui.BlankActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import k3.UserSession;

import r9.CommonUtils;
import r9.LocationUtils;

/**
 * Gets location provider change broadcast
 */
public class LocationProviderBroadcastReceiver extends BroadcastReceiver {

  private static String logTag = LocationProviderBroadcastReceiver.class.getName();
  private FirebaseAnalytics firebaseAnalytics;

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(logTag, "onReceive() of LocationProviderBroadcastReceiver");
    // isEqual guards the action check, so other broadcasts reach neither the activity nor the
    // event.
    if (CommonUtils.isEqual(intent.getAction(), LocationManager.PROVIDERS_CHANGED_ACTION)) {
      Log.d(logTag, LocationManager.PROVIDERS_CHANGED_ACTION);
      try {
        boolean isGpsEnabled = LocationUtils.isGpsEnabled(context);
        // Only turning GPS off opens the activity, with CLEAR_TOP and the NEW_TASK that a receiver
        // context needs.
        if (!isGpsEnabled) {
          Log.d(logTag, "GPS turned off");
          Intent intentNotification = new Intent(context, BlankActivity.class);
          intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intentNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intentNotification);
        }

        Long userId = UserSession.getUserId(context);
        // A null id or -1 counts as no signed-in user, and no event is logged.
        if (userId != null && userId != -1L) {
          //Custom Firebase event
          firebaseAnalytics = FirebaseAnalytics.getInstance(context);
          Bundle eventParams = new Bundle();
          // The event carries the same isGpsEnabled value that decided whether the activity was
          // opened.
          eventParams.putLong("user_id", userId);
          eventParams.putString("user_code", UserSession.getUserCode(context));
          eventParams.putBoolean("gps_enabled", isGpsEnabled);
          firebaseAnalytics.logEvent("gps", eventParams);
        }
      } catch (Exception ex) {
        // Catches failures from both the activity start and the analytics call, so an error in
        // either one does not propagate out of onReceive.
        ex.printStackTrace();
      }
    }
  }
}
