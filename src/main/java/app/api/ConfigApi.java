/*
 * Declares two mobile-config POST endpoints that take the same CheckUpdateAppInput body: one
 * fetches the server list, the other checks for app updates.
 */
package app.api;

import com.norlabex.mars.beans.CheckUpdateAppInput;

import api.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    @POST("/api/mobile-config/client/serverList/v2")
    Call<ApiResponse> fetchServerList(@Body CheckUpdateAppInput checkUpdateAppInput);

    @POST("/api/mobile-config/client/checkForUpdates")
    Call<ApiResponse> checkForUpdates(@Body CheckUpdateAppInput checkUpdateAppInput);
}
