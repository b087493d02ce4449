/*
 * Supplies two lazily built Gson instances that share one date adapter, which reads and writes
 * java.util.Date as "yyyy-MM-dd HH:mm:ss" text. The only difference between them is that the
 * configured one also writes null fields. WebServiceFactory hands the configured instance to
 * Retrofit's converter, so every request and response body passes through it.
 */
package com.example.shahnawaz.fifawc.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonFactory {
	public static final String DATE_FORMAT = "dd-MM-yyyy";
	public static final String TIME_FORMAT = "HH:mm:ss";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static Gson configuredGson;

	/**
	 * Built on the first call and reused afterwards. serializeNulls makes null fields appear as
	 * JSON null instead of being dropped.
	 */
	public static Gson getConfiguredGson() {
		if (configuredGson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(Date.class,
					new DateSerializer(DATE_TIME_FORMAT));
			configuredGson = gsonBuilder.serializeNulls().create();
		}
		return configuredGson;
	}

	private static Gson simpleGson;

	public static Gson getSimpleGson() {
		if (simpleGson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(Date.class,
					new DateSerializer(DATE_TIME_FORMAT));
			simpleGson = gsonBuilder.create();
		}
		return simpleGson;
	}

	public static class DateSerializer implements JsonSerializer<Date>,
			JsonDeserializer<Date> {
		/**
		 * SimpleDateFormat keeps mutable parse state, so both methods below are synchronized on
		 * this adapter.
		 */
		SimpleDateFormat sf;

		public DateSerializer(String pattern) {
			sf = new SimpleDateFormat(pattern);
		}

		@Override
		public synchronized Date deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// Text that lacks the time part, or otherwise does not match the pattern, raises
			// ParseException. That exception is swallowed, so the field is set to null rather than
			// failing the whole response.
			try {
				return sf.parse(json.getAsJsonPrimitive().getAsString());
			} catch (ParseException e) {
				return null;
			}
		}

		@Override
		public synchronized JsonElement serialize(Date src, Type typeOfSrc,
				JsonSerializationContext context) {
			return new JsonPrimitive(sf.format(src));
		}
	}
}
