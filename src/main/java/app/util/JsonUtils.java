package app.util;

import com.google.myjson.JsonParseException;
import com.google.myjson.JsonSyntaxException;
import com.google.myjson.j_2;
import com.google.myjson.k_2;
import com.google.myjson.l_2;
import com.google.myjson.o_2;
import com.google.myjson.p_2;
import com.google.myjson.q_2;

import java.lang.reflect.Type;

/**
 * Json数据解析 <br>
 */
public final class JsonUtils {
	/**
	 * Single shared instance; dates use "yyyy-MM-dd'T'HH:mm" and Strings go through
	 * JsonStringAdapter.
	 */
	private static com.google.myjson.f_2 gson = new com.google.myjson.g_2()
			.a("yyyy-MM-dd'T'HH:mm").a().b()
			.a(String.class, new JsonStringAdapter()).c();

	/**
	 * Returns null on malformed JSON instead of throwing; other exceptions still propagate.
	 */
	public static Object fromJson(String json, Type typeOfT) {
		Object object = null;
		try {
			object = gson.a(json, typeOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			System.out.println("数据转换异常");
		}
		return object;
	}

    public static Object fromJson(String json, Class<?> classOfT) {
        Object object = null;
        try {
            object = gson.a(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            System.out.println("数据转换异常");
        }
        return object;
    }

	/**
	 * Serializes null and the literal "null" as an empty string so the output never carries null
	 * text.
	 */
	public static class JsonStringAdapter implements k_2,
			q_2<String> {
		public String parseString(l_2 json,
                                  Type typeOfT, j_2 context)
				throws JsonParseException {
            // Reads the element as a primitive's string value; objects or arrays fail here.
            return json.m().b();
		}

		// null 或 "null" 序列化为空字符串
		@Override
		public l_2 a(String src,
                                Type typeOfSrc,
				p_2 context) {
			return (src == null || src.equals("null")) ? new o_2("")
					: new o_2(src.toString());
		}

        @Override
        public Object b(l_2 json, Type typeOfT, j_2 context) throws JsonParseException {
            return parseString(json, typeOfT, context);
        }
    }
}
