/*
 * Wraps the position list so the posted JSON body reads {"trackingLocationList":[...]}. Jackson
 * takes the field directly because it has no getter.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TrackingLocationListDTO {

  private List<TrackingLocationDTO> trackingLocationList;

  public void setTrackingLocationList(List<TrackingLocationDTO> trackingLocationList) {
    this.trackingLocationList = trackingLocationList;
  }
}
