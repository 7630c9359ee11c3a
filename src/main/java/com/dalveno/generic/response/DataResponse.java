/*
 * Server reply read from JSON; any key missing from a reply leaves a null string or a zero status
 * code.
 */
package com.dalveno.generic.response;

public class DataResponse {

  private String error;
  private int statusCode;
  private String statusMessage;

  public String getError() {
    return error;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }
}
