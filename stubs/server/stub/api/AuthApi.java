package stub.api;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.Store;
import stub.StubServer;

/**
 * Log-in. Table "users" (seed auth.json): userid, username, password (md5 hex, lower case, of the
 * UTF-8 password; the app sends the same), need_to_resetpassword and the user's company data.
 */
public class AuthApi {
	public static void register(StubServer s, final Store store) {
		// params: username, password (md5 hex); timestamp and token are ignored
		s.handle("login", req -> {
			String username = req.param("username");
			String password = req.param("password");
			JsonObject user = username == null ? null : store.find("users", "username", username.trim());
			if (user == null || password == null
					|| !password.trim().equalsIgnoreCase(user.get("password").getAsString())) {
				return answer(401, "用户名或密码错误", null);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("userid", user.get("userid").getAsInt());
			data.put("need_to_resetpassword", user.get("need_to_resetpassword").getAsInt());
			return answer(200, "登录成功", data);
		});
	}

	static Map<String, Object> answer(int status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("msg", msg);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}
}
