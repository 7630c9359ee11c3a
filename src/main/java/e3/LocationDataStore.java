package e3;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.TrackingLocationDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/** The tracking locations waiting to be sent, as the app's tracking part stores them. */
public class LocationDataStore {

  private final SharedPreferences preferences;

  public LocationDataStore(Context context) {
    preferences = context.getSharedPreferences("location_store", Context.MODE_PRIVATE);
  }

  public List<TrackingLocationDTO> getLocations() {
    try {
      return new ObjectMapper().readValue(preferences.getString("locations", "[]"), new TypeReference<>() {});
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void clear() {
    preferences.edit().remove("locations").commit();
  }
}
