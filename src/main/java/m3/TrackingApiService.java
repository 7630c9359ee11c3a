/*
 * Retrofit endpoint that posts the position list as a JSON body to location/add, resolved against
 * the client's base URL.
 */
package m3;

import com.dalveno.generic.dto.TrackingLocationListDTO;
import com.dalveno.generic.response.DataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrackingApiService {

  @POST("location/add")
  Call<DataResponse> sendTrackingLocations(@Body TrackingLocationListDTO trackingLocationListDTO);
}
