/*
 * Gson model for a news article entry; IsAd lacks @Expose, so Gson skips it when only exposed
 * fields are handled.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

public class Articles {

    @Expose
    public String ImageLink;
    @Expose
    public String NewsLink;
    @Expose
    public String NewsTitle;
    @Expose
    public String date;

    public boolean IsAd;
}
