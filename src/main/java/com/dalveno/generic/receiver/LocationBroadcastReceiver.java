/*
 * Uploads the stored tracking locations when the broadcast arrives, wrapped in WakefulHelper
 * acquire and release calls. sendLocations checks the context, the ADD_LOCATION permission and the
 * tokens, then marks each stored record as a USER_TRACKING event and turns its numeric time into a
 * formatted date. It then enqueues one asynchronous request. The callback passes the body, or the
 * error body parsed with Jackson, to handleResponse, which removes the sent entries only on status
 * 200. The context and sentCount fields carry state from sendLocations into that callback, so both
 * are set before enqueue.
 */
package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.TrackingLocationListDTO;
import com.dalveno.generic.response.DataResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import b7.WakefulHelper;

import e3.LocationDataStore;

import i3.NullResponseException;
import i3.ApiErrorException;

import java.util.List;

import k3.PermissionUtils;
import k3.ApiClientFactory;
import k3.UserPreferences;

import m3.TrackingApiService;

import n3.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import r9.CommonUtils;
import r9.DateTimeUtils;

import u2.PermissionType;
import u2.EventType;

/**
 * Sends the stored tracking locations to the server whenever the broadcast arrives, and clears the
 * sent ones only after the server accepts them.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

  private static String logTag = LocationBroadcastReceiver.class.getName();
  private Context context;
  /**
   * Size of the list in the pending request; handleResponse removes exactly this many entries from
   * the front of the store.
   */
  private int sentCount;

  @Override
  public void onReceive(Context context, Intent intent) {
    WakefulHelper.acquire(context);
    try {
      sendLocations(context);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Retrofit's enqueue returns at once, so this release runs before the response arrives.
      WakefulHelper.release(context);
    }
  }

  private void handleResponse(DataResponse response) {
    try {
      if (response == null) {
        throw new NullResponseException();
      }
      //session
      if (CommonUtils.isEqual(response.getError(), "invalid_token")) {
        SessionHelper.clearSession(context);
      }

      // status
      if (response.getStatusCode() != 200) {
        String strError = response.getStatusMessage();
        if (CommonUtils.isEmpty(strError)) {
          strError = "Something Went Wrong!";
        }
        throw new ApiErrorException(strError);
      }
      //Remove the sent locations if everything is fine
      LocationDataStore dataStore = new LocationDataStore(context);
      dataStore.removeFirst(sentCount);
    } catch (Exception ex) {
      // failures are ignored; the stored locations are kept for the next attempt
    }
  }

  private void sendLocations(Context context) {
    if (context == null) {
      return;
    }
    if(!PermissionUtils.hasPermission(context, PermissionType.ADD_LOCATION)) {
      return;
    }
    this.context = context;
    Log.d(logTag, "requesting location:: API location/add");
    String accessToken = UserPreferences.getAccessToken(context);
    String refreshToken = UserPreferences.getRefreshToken(context);
    // Returns only when both tokens are empty; either one alone is enough to send.
    if (CommonUtils.isEmpty(accessToken) && CommonUtils.isEmpty(refreshToken)) {
      return;
    }

    //Prepare the request
    TrackingApiService locationAPI = ApiClientFactory.getClient(context).create(TrackingApiService.class);

    //Fill the list with the stored locations
    TrackingLocationListDTO trackingLocationListDTO = new TrackingLocationListDTO();
    LocationDataStore dataStore = new LocationDataStore(context);
    List<TrackingLocationDTO> locationList = dataStore.getLocations();
    if (locationList != null) {
      for (TrackingLocationDTO dto : locationList) {
        if (dto != null) {
          dto.setEvent(EventType.USER_TRACKING.name());
          try {
            // A time that is not a plain number throws here and stays unchanged, but the record is
            // still sent.
            long time = Long.parseLong(dto.getLocationTime());
            String strDate = DateTimeUtils.format("yyyy-MM-dd HH:mm:ss", time);
            dto.setLocationTime(strDate);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Runs after the loop, so a null or empty list returns before any request is built.
    if (CommonUtils.isEmptyList(locationList)) {
      return;
    }
    trackingLocationListDTO.setTrackingLocationList(locationList);
    sentCount = locationList.size();
    Call<DataResponse> call = locationAPI.sendTrackingLocations(trackingLocationListDTO);
    call.enqueue(
        new Callback<DataResponse>() {
          @Override
          public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
            try {
              // session
              if (response.code() == 401) {
                SessionHelper.clearSession(context);
              } else if (response.isSuccessful() || response.body() != null) {
                handleResponse(response.body());
              } else {
                String strError = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                DataResponse apiResponse = mapper.readValue(strError, DataResponse.class);
                handleResponse(apiResponse);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onFailure(Call<DataResponse> call, Throwable t) {
          }
        });
  }
}
