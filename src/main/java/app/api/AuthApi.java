/*
 * Declares the authentication endpoints as a Retrofit interface: signing up and in, editing the
 * user, issuing tokens, polling coupon and subscription tasks, password mail and change,
 * deactivation and validation mail. Every method returns an unexecuted Call<ApiResponse>, so
 * nothing is sent until the caller runs execute or enqueue on it.
 */
package app.api;

import app.benefits.Credentials;
import app.benefits.DeactivateRequest;
import app.benefits.PasswordChange;
import app.benefits.RegisterRequest;

import api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import retrofit2.Call;

public interface AuthApi {
    @POST("/api/authn/signup/v3")
    Call<ApiResponse> signUp(@Body RegisterRequest registerRequest);

    @POST("/api/authn/signInByEmail/v3")
    Call<ApiResponse> signInByEmail(@Body Credentials credentials);

    @PATCH("/api/authn/user")
    Call<ApiResponse> updateUser(@Body RegisterRequest registerRequest);

    @POST("/api/authn/user/token")
    Call<ApiResponse> createToken();

    /**
     * str fills the {taskId} path segment, as it does for subscribeTask below.
     */
    @GET("/api/authn/user/token/coupon/task/{taskId}")
    Call<ApiResponse> couponTask(@Path("taskId") String str);

    @GET("/api/authn/user/token/subscribe/task/{taskId}")
    Call<ApiResponse> subscribeTask(@Path("taskId") String str);

    @POST("/api/authn/sendForgotpasswordMail")
    Call<ApiResponse> sendForgotPasswordMail(@Body Credentials credentials);

    @PATCH("/api/authn/updatePassword")
    Call<ApiResponse> updatePassword(@Body PasswordChange passwordChange);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/authn/user/active")
    Call<ApiResponse> deactivateUser(@Body DeactivateRequest deactivateRequest);

    @POST("/api/authn/sendValidationMail")
    Call<ApiResponse> sendValidationMail(@Body Credentials credentials);
}
