package app.api;

import com.norlabex.mars.beans.CheckUpdateAppInput;

import app.net.ApiResponse;

import retrofit2.Call;

/**
 * Both calls send the same CheckUpdateAppInput body, each to its own config path.
 */
public interface ConfigApi {
    @ob.o_2("/api/mobile-config/client/serverList/v2")
    Call<ApiResponse> fetchServerList(@ob.a_2 CheckUpdateAppInput checkUpdateAppInput);

    @ob.o_2("/api/mobile-config/client/checkForUpdates")
    Call<ApiResponse> checkForUpdates(@ob.a_2 CheckUpdateAppInput checkUpdateAppInput);
}
