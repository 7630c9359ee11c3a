/*
 * Drives the location receivers through Robolectric broadcasts against a MockWebServer. Stored
 * positions must be posted, removed only on success and kept on failure. A GPS switch must open
 * BlankActivity and log an analytics event. Each case seeds the preferences directly and then
 * idles the main looper so the broadcast runs.
 */
package com.dalveno.generic.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LocationReceiversTest {

  /**
   * Two stored positions, one timed with epoch millis 0 and one with non-numeric text, to show
   * which times get formatted.
   */
  private static final String LOCATIONS = "[{\"latitude\":1.5,\"longitude\":2.5,\"locationTime\":\"0\"},"
      + "{\"latitude\":3.5,\"longitude\":4.5,\"locationTime\":\"now\"}]";

  private final Application context = RuntimeEnvironment.getApplication();
  private final SharedPreferences session = context.getSharedPreferences("user_session", 0);
  private final SharedPreferences store = context.getSharedPreferences("location_store", 0);
  private final MockWebServer server = new MockWebServer();

  /**
   * Seeds the permission, token and server URL, stores the positions and fires the send broadcast.
   * Returns the posted request, or null when none arrives within 2 seconds.
   */
  private RecordedRequest sendLocations(String permission, String token, String locations) throws Exception {
    session.edit().putStringSet("permissions", Set.of(permission)).putString("access_token", token)
        .putString("base_url", server.url("/").toString()).commit();
    store.edit().putString("locations", locations).commit();
    context.sendBroadcast(new Intent(context, LocationBroadcastReceiver.class));
    shadowOf(Looper.getMainLooper()).idle();
    return server.takeRequest(2, TimeUnit.SECONDS);
  }

  @Test
  public void sendsStoredLocationsAndRemovesOnlyThemWhenAccepted() throws Exception {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    // The one-second header delay holds the reply back while the test appends a third entry, so
    // removal must spare entries added during the send.
    server.enqueue(new MockResponse().setBody("{\"statusCode\":200}").setHeadersDelay(1, TimeUnit.SECONDS));
    RecordedRequest request = sendLocations("ADD_LOCATION", "access", LOCATIONS);
    String stored = "[{\"latitude\":5.5}]";
    // replace swaps the array's only closing bracket, giving the two sent entries plus
    // {"latitude":5.5}. Dropping the first two must leave exactly stored.
    store.edit().putString("locations", LOCATIONS.replace("]", "," + stored.substring(1))).commit();

    assertEquals("POST /location/add HTTP/1.1", request.getRequestLine());
    assertEquals("Bearer access", request.getHeader("Authorization"));
    // Under UTC the time 0 becomes 1970-01-01 00:00:00, the time now passes through unchanged, and
    // every entry gains the USER_TRACKING event.
    assertEquals("{\"trackingLocationList\":["
        + "{\"latitude\":1.5,\"longitude\":2.5,\"locationTime\":\"1970-01-01 00:00:00\",\"event\":\"USER_TRACKING\"},"
        + "{\"latitude\":3.5,\"longitude\":4.5,\"locationTime\":\"now\",\"event\":\"USER_TRACKING\"}]}",
        request.getBody().readUtf8());
    // Polls up to 50 times at 100 ms, five seconds in all, for the asynchronous removal.
    for (int i = 0; i < 50 && !stored.equals(store.getString("locations", null)); i++) {
      Thread.sleep(100);
    }
    assertEquals(stored, store.getString("locations", null));
    // The wake lock must be released once handling ends.
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void answersThatKeepTheStore() throws Exception {
    // Three failing answers in order: HTTP 401, HTTP 500, and HTTP 200 whose body reports
    // invalid_token. The first and last end the session, and all three keep the store.
    server.enqueue(new MockResponse().setResponseCode(401));
    server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"statusCode\":500}"));
    server.enqueue(new MockResponse().setBody("{\"error\":\"invalid_token\",\"statusCode\":401}"));
    for (boolean sessionEnds : new boolean[] {true, false, true}) {
      // sendLocations rewrites the token each round, so a round after a cleared session starts
      // logged in again.
      assertNotNull(sendLocations("ADD_LOCATION", "access", LOCATIONS));
      Thread.sleep(1000);
      assertEquals(sessionEnds, !session.contains("access_token"));
      assertEquals(LOCATIONS, store.getString("locations", null));
    }
  }

  @Test
  public void sendsNothingWithoutPermissionTokenOrLocations() throws Exception {
    // Each case waits the full 2 seconds. putString with null removes the token key, which covers
    // the missing-token case.
    assertNull(sendLocations("OTHER", "access", LOCATIONS));
    assertNull(sendLocations("ADD_LOCATION", null, LOCATIONS));
    assertNull(sendLocations("ADD_LOCATION", "access", "[]"));
  }

  private void logIn() {
    // These values appear in the logged analytics bundle.
    session.edit().putLong("user_id", 7).putString("user_code", "U7").commit();
  }

  private Intent switchGps(boolean enabled) {
    // The test relies on this shadow toggle reaching the provider receiver; the method returns the
    // next started activity or null.
    shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(context).getNextStartedActivity();
  }

  private List<ShadowLog.LogItem> events() {
    // FirebaseAnalytics.logEvent writes each event under this tag, so the test reads the events
    // back from ShadowLog.
    return ShadowLog.getLogsForTag("FirebaseAnalytics");
  }

  @Test
  public void gpsOffOpensBlankActivityAndLogsTheEvent() {
    logIn();
    Intent started = switchGps(false);

    assertEquals("com.dalveno.generic.ui.BlankActivity", started.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    assertEquals("gps Bundle[{gps_enabled=false, user_id=7, user_code=U7}]", events().get(0).msg);
  }

  @Test
  public void gpsOnLogsOnlyWhileOtherActionsAndLoggedOutUsersLogNothing() {
    // While logged out, turning GPS off still opens the activity but logs nothing, which is why
    // the event count below is 1.
    assertNotNull(switchGps(false));
    logIn();
    // A broadcast with a foreign action must do nothing.
    context.sendBroadcast(new Intent("other").setClass(context, LocationProviderBroadcastReceiver.class));
    assertNull(switchGps(true));
    assertEquals("gps Bundle[{gps_enabled=true, user_id=7, user_code=U7}]", events().get(0).msg);
    assertEquals(1, events().size());
  }
}
