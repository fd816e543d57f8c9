/*
 * Declares Retrofit multipart upload calls for Aadhaar images, bank details, PAN card details and
 * a profile picture. Paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates the proxy, such as main_url from ApiURL.getRetrofit. Three methods post to
 * the same script and differ only in the headers and parts they send. Each returns an unexecuted
 * Call whose raw ResponseBody the caller must run and read.
 */
package com.pelrorex.agl11.utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Apiinterface {

    /**
     * The key goes under the default_user header and a version under Test-Header; the image part
     * carries its own form name, while user_id and aadhaar_no take theirs from the annotation.
     */
    @Multipart
    @POST("update_bank_details.php")
    Call<ResponseBody> AadhaarDetailsImageUpload(
            @Header("default_user") String api_key,
            @Header("Test-Header") String version,
            @Part MultipartBody.Part image,
            @Part("user_id") RequestBody user_id,
            @Part("aadhaar_no") RequestBody aadhaar_no
    );

    /**
     * No file part here; only the bank text fields and type are sent.
     */
    @Multipart
    @POST("update_bank_details.php")
    Call<ResponseBody> BankDetailsImageUpload(

            @Header("api_key") String api_key,
            @Part("user_id") RequestBody user_id,
            @Part("bank_name") RequestBody bank_name,
            @Part("account_no") RequestBody account_no,
            @Part("re_account_no") RequestBody re_account_no,
            @Part("ifcs_code") RequestBody ifcs_code,
            @Part("account_type") RequestBody account_type,
            @Part("type") RequestBody type
    );

    @Multipart
    @POST("update_bank_details.php")
    Call<ResponseBody> PenCardImageUpload(
            @Header("api_key") String api_key,
            @Part MultipartBody.Part image,
            @Part("user_id") RequestBody user_id,
            @Part("pan_name") RequestBody pan_name,
            @Part("pan_number") RequestBody pan_number,
            @Part("pan_dob") RequestBody pan_dob,
            @Part("pan_state") RequestBody pan_state,
            @Part("type") RequestBody type
    );

    /**
     * Uses a header named default_user-Agent, unlike the api_key header of the bank and PAN calls;
     * the parameter named group_id is sent as the user_id part.
     */
    @Multipart
    @POST("upload_profile_picture.php")
    Call<ResponseBody> uploadImage(
            @Header("default_user-Agent") String api_key,
            @Header("Test-Header") String version,
            @Part("user_id") RequestBody group_id,
            @Part MultipartBody.Part image
    );


}
