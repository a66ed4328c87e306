package app.api;

import app.benefits.Credentials;
import app.benefits.DeactivateRequest;
import app.benefits.PasswordChange;
import app.benefits.RegisterRequest;

import app.net.ApiResponse;

import ob.s_2;

import retrofit2.Call;

/**
 * Every path here begins with "/", so Retrofit resolves it from the host root of the base URL and
 * drops any path segment the base URL carries.
 */
public interface AuthApi {
    @ob.o_2("/api/authn/signup/v3")
    Call<ApiResponse> signUp(@ob.a_2 RegisterRequest registerRequest);

    @ob.o_2("/api/authn/signInByEmail/v3")
    Call<ApiResponse> signInByEmail(@ob.a_2 Credentials credentials);

    @ob.n_2("/api/authn/user")
    Call<ApiResponse> updateUser(@ob.a_2 RegisterRequest registerRequest);

    @ob.o_2("/api/authn/user/token")
    Call<ApiResponse> createToken();

    @ob.f_2("/api/authn/user/token/coupon/task/{taskId}")
    Call<ApiResponse> couponTask(@s_2("taskId") String str);

    @ob.f_2("/api/authn/user/token/subscribe/task/{taskId}")
    Call<ApiResponse> subscribeTask(@s_2("taskId") String str);

    @ob.o_2("/api/authn/sendForgotpasswordMail")
    Call<ApiResponse> sendForgotPasswordMail(@ob.a_2 Credentials credentials);

    @ob.n_2("/api/authn/updatePassword")
    Call<ApiResponse> updatePassword(@ob.a_2 PasswordChange passwordChange);

    /**
     * hasBody = true lets this DELETE carry the DeactivateRequest body.
     */
    @ob.h_2(hasBody = true, method = "DELETE", path = "/api/authn/user/active")
    Call<ApiResponse> deactivateUser(@ob.a_2 DeactivateRequest deactivateRequest);

    @ob.o_2("/api/authn/sendValidationMail")
    Call<ApiResponse> sendValidationMail(@ob.a_2 Credentials credentials);
}
