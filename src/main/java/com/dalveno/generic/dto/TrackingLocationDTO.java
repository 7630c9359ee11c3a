/*
 * One recorded position: coordinates, a time string and an event label. Jackson reads and writes
 * the private fields directly because field visibility is ANY, so the fields without getters are
 * still serialized.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TrackingLocationDTO {

  private double latitude;
  private double longitude;
  private String locationTime;
  private String event;

  public String getLocationTime() {
    return locationTime;
  }

  public void setLocationTime(String locationTime) {
    this.locationTime = locationTime;
  }

  public void setEvent(String event) {
    this.event = event;
  }
}
