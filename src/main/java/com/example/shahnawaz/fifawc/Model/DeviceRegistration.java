/*
 * Gson model for a device's notification registration: token, endpoint, platform application id,
 * user, time zone, and the sports and breaking-news notification settings. Every field has
 * @Expose, so all of them take part when Gson handles only exposed fields.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

public class DeviceRegistration {


        @Expose
        public String CreatedOn;
        @Expose
        public int DeviceID;
        @Expose
        public String DeviceType;
        @Expose
        public String EndpointArn;
        @Expose
        public String PlatformApplicationID;
        @Expose
        public String Token;
        @Expose
        public String UpdatedOn;
        @Expose
        public String UserID;
    @Expose
    public String TimeZone;
    @Expose
    public String SportsNotificationSetting;
    @Expose
    public String BreakingNewsNotificationSetting;



}
