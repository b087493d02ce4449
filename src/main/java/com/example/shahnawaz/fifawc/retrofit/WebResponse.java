/*
 * Wraps every server reply: a status code, a message, and a payload that Gson types from T.
 */
package com.example.shahnawaz.fifawc.retrofit;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class WebResponse<T> {
    @SerializedName("StatusCode")
    public String Response;

    @SerializedName("StatusMessage")
    public String Message;

    @SerializedName("Data")
    @Nullable
    public T Data;

    /**
     * Exact, case-sensitive match, so "Success" or "OK" return false.
     */
    public boolean isSuccess() {
        return Response.contentEquals("success");
    }
}
