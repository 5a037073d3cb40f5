/*
 * Converts JSON to objects through one shared Gson instance that writes nulls, does not
 * HTML-escape, and sends every String through JsonStringAdapter. Both fromJson overloads return
 * null on malformed input instead of throwing.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json数据解析 <br>
 */
public final class JsonUtils {
	/**
	 * The date pattern has minutes but no seconds, so serialized Dates lose their seconds.
	 */
	private static Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm").serializeNulls().disableHtmlEscaping()
			.registerTypeAdapter(String.class, new JsonStringAdapter()).create();

	/**
	 * A JsonSyntaxException is printed and yields null, so callers must null-check the result;
	 * other exceptions still propagate.
	 */
	public static Object fromJson(String json, Type typeOfT) {
		Object object = null;
		try {
			object = gson.fromJson(json, typeOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			System.out.println("数据转换异常");
		}
		return object;
	}

    public static Object fromJson(String json, Class<?> classOfT) {
        Object object = null;
        try {
            object = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            System.out.println("数据转换异常");
        }
        return object;
    }

	public static class JsonStringAdapter implements JsonDeserializer<String>,
			JsonSerializer<String> {
		public String parseString(JsonElement json,
                                  Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
            // JSON numbers and booleans become their text, e.g. 12 becomes "12"; an object or
            // array where a String is expected makes getAsJsonPrimitive throw
            // IllegalStateException.
            return json.getAsJsonPrimitive().getAsString();
		}

		// null 或 "null" 序列化为空字符串
		@Override
		public JsonElement serialize(String src,
                                Type typeOfSrc,
				JsonSerializationContext context) {
			return (src == null || src.equals("null")) ? new JsonPrimitive("")
					: new JsonPrimitive(src.toString());
		}

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseString(json, typeOfT, context);
        }
    }
}
