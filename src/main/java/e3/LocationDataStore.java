/*
 * Keeps pending positions as a single JSON array string under the key locations in the private
 * location_store preferences. getLocations parses the whole array into DTOs, and an empty store
 * yields an empty list. removeFirst drops handled entries from the front of the array.
 */
package e3;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.TrackingLocationDTO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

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

  public void removeFirst(int count) throws IOException {
    // Re-reads the array at removal time, so entries appended after getLocations survive. An index
    // past the end makes Jackson's remove return null, so a count larger than the array just
    // empties it.
    ArrayNode locations = (ArrayNode) new ObjectMapper().readTree(preferences.getString("locations", "[]"));
    for (int i = 0; i < count; i++) {
      locations.remove(0);
    }
    preferences.edit().putString("locations", locations.toString()).commit();
  }
}
