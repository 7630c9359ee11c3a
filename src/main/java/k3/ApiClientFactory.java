/*
 * Builds a Retrofit client that targets the stored base_url and parses bodies with Jackson. Every
 * request it sends carries the stored access token as a Bearer Authorization header.
 */
package k3;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClientFactory {

  public static Retrofit getClient(Context context) {
    // The token is read only once, here, so a later token change needs a new client. A missing
    // token becomes the literal text Bearer null.
    String authorization = "Bearer " + UserPreferences.getAccessToken(context);
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(
            chain.request().newBuilder().header("Authorization", authorization).build()))
        .build();
    return new Retrofit.Builder()
        .baseUrl(UserPreferences.getPreferences(context).getString("base_url", null))
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create())
        .build();
  }
}
