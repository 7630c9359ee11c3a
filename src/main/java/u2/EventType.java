/*
 * Event labels; the test expects USER_TRACKING as the event of each posted position.
 */
package u2;

public enum EventType {
  USER_TRACKING
}
