package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * The home screen and what it starts: the home data of a user (main_info), the estate switch
 * (company_list, switch), the password change, the app version, and the shift-handover requests
 * waiting for the user's answer (track_msg, reply).
 *
 * Tables (seed home.json; users from auth.json, extra position accounts in home.json):
 * home_users (userid, depart, departid, head_pic, is_in_estate "0" = company-level position,
 * judge, judgeTotal, relate = the userids of the same person's positions, company_ids = the
 * companies whose estates the user may switch to, badges = module name -> count), home_auth
 * (position_id, modulelist, pagelist), home_progress (userid, finished, total), home_companies,
 * home_estates (id, name, company_id), app_versions (phonetype, version, file_url, update_info,
 * isupdate "1" forced / "2" optional). handovers (seed personal.json) is shared with PersonalApi.
 */
public class HomeApi {
	public static void register(StubServer s, final Store store) {
		// userid, phonetype
		s.handle("main_info", req -> mainInfo(store, req));
		// userid, position_id [, company_id]: without company_id the companies, with it its estates
		s.handle("company_list", req -> {
			Object stats = StatsApi.companyList(store, req);
			return stats != null ? stats : companyList(store, req);
		});
		// userid, eid: the estate the user works in from now on
		s.handle("switch", req -> switchEstate(store, req));
		// userid, oldPass, newPass (md5 hex, as the login sends the password)
		s.handle("change_password", req -> changePassword(store, req));
		// phonetype
		s.handle("version", req -> version(store, req));
		// userid: the handover requests this user has not answered yet
		s.handle("track_msg", req -> trackMessages(store, req));
		// userid, id (handover), type 1 accept / 2 reject, des
		s.handle("reply", req -> reply(store, req));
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

	/* ---------------- home data ---------------- */

	static Object mainInfo(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject user = userid == null ? null : store.find("users", "userid", userid);
		JsonObject home = userid == null ? null : store.find("home_users", "userid", userid);
		if (user == null || home == null) {
			return answer(401, "用户不存在", null);
		}
		String eid = str(user, "eid");
		// a company-level position has to choose the estate it works in first
		if (eid.isEmpty() && "0".equals(str(home, "is_in_estate"))) {
			return answer(410, "请先选择项目", null);
		}
		JsonObject estate = store.find("home_estates", "id", eid);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", str(user, "userid"));
		info.put("name", str(user, "realname"));
		info.put("phone", str(user, "phone"));
		info.put("position_name", str(user, "position_name"));
		info.put("position_id", str(user, "position_id"));
		info.put("usertype", str(user, "usertype"));
		info.put("company_id", str(user, "company_id"));
		info.put("depart", str(home, "depart"));
		info.put("departid", str(home, "departid"));
		info.put("head_pic", str(home, "head_pic"));
		info.put("is_in_estate", str(home, "is_in_estate"));
		info.put("judge", home.get("judge").getAsInt());
		info.put("judgeTotal", home.get("judgeTotal").getAsInt());
		info.put("eid", eid);
		info.put("e_uid", eid);
		info.put("e_name", estate == null ? "" : str(estate, "name"));
		// the title: the estate worked in, else the company
		info.put("estate", estate == null ? str(user, "company_name") : str(estate, "name"));

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		JsonObject progress = store.find("home_progress", "userid", userid);
		Map<String, Object> finish = new LinkedHashMap<String, Object>();
		finish.put("finished", progress == null ? "0" : str(progress, "finished"));
		finish.put("total", progress == null ? "0" : str(progress, "total"));
		data.put("finish", finish);
		data.put("auth", auth(store, str(user, "position_id"), home));
		data.put("info", info);
		data.put("relateUser", positions(store, home));
		JsonObject latest = latestVersion(store, req.param("phonetype"));
		if (latest != null) {
			data.put("appVersion", latest);
		}
		return answer(200, "成功", data);
	}

	/** The modules and functions of the position, with the user's badge counts. */
	static JsonObject auth(Store store, String positionId, JsonObject home) {
		JsonObject auth = new JsonObject();
		JsonObject rights = store.find("home_auth", "position_id", positionId);
		JsonArray modules = new JsonArray();
		JsonArray pages = new JsonArray();
		if (rights != null) {
			JsonObject badges = home.has("badges") ? home.getAsJsonObject("badges") : new JsonObject();
			for (JsonElement e : rights.getAsJsonArray("modulelist")) {
				JsonObject module = e.getAsJsonObject().deepCopy();
				String name = str(module, "name");
				module.addProperty("num", badges.has(name) ? badges.get(name).getAsInt() : 0);
				modules.add(module);
			}
			pages = rights.getAsJsonArray("pagelist").deepCopy();
		}
		auth.add("modulelist", modules);
		auth.add("pagelist", pages);
		return auth;
	}

	/** The positions the user can switch to (the user's own included), when there is more than one. */
	static List<Object> positions(Store store, JsonObject home) {
		List<Object> list = new ArrayList<Object>();
		JsonArray relate = home.has("relate") ? home.getAsJsonArray("relate") : new JsonArray();
		if (relate.size() < 2) {
			return list;
		}
		for (JsonElement id : relate) {
			JsonObject user = store.find("users", "userid", id.getAsString());
			JsonObject other = store.find("home_users", "userid", id.getAsString());
			if (user == null || other == null) {
				continue;
			}
			JsonObject estate = store.find("home_estates", "id", str(user, "eid"));
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("id", str(user, "userid"));
			p.put("name", str(user, "realname"));
			p.put("depart", str(other, "depart"));
			p.put("departid", str(other, "departid"));
			p.put("position", str(user, "position_name"));
			p.put("position_id", str(user, "position_id"));
			p.put("usertype", str(user, "usertype"));
			p.put("eid", str(user, "eid"));
			p.put("estate", estate == null ? str(user, "company_name") : str(estate, "name"));
			list.add(p);
		}
		return list;
	}

	/* ---------------- estate switch ---------------- */

	static Object companyList(Store store, Request req) {
		JsonObject home = store.find("home_users", "userid", String.valueOf(req.param("userid")));
		if (home == null) {
			return answer(401, "用户不存在", null);
		}
		JsonArray allowed = home.getAsJsonArray("company_ids");
		String companyId = req.param("company_id");
		List<Object> list = new ArrayList<Object>();
		if (companyId == null) {
			for (JsonObject c : store.table("home_companies")) {
				if (contains(allowed, str(c, "id"))) {
					list.add(pick(c, "id", "name"));
				}
			}
			return list.isEmpty() ? answer(404, "没有可选的公司", null) : answer(200, "成功", list);
		}
		if (!contains(allowed, companyId)) {
			return answer(403, "无权查看该公司的项目", null);
		}
		for (JsonObject e : store.where("home_estates", "company_id", companyId)) {
			list.add(pick(e, "id", "name"));
		}
		return answer(200, list.isEmpty() ? "该公司暂无项目" : "成功", list);
	}

	static Object switchEstate(Store store, Request req) {
		JsonObject user = store.find("users", "userid", String.valueOf(req.param("userid")));
		JsonObject home = store.find("home_users", "userid", String.valueOf(req.param("userid")));
		if (user == null || home == null) {
			return answer(401, "用户不存在", null);
		}
		JsonObject estate = store.find("home_estates", "id", String.valueOf(req.param("eid")));
		if (estate == null) {
			return answer(404, "项目不存在", null);
		}
		if (!contains(home.getAsJsonArray("company_ids"), str(estate, "company_id"))) {
			return answer(403, "无权切换到该项目", null);
		}
		user.addProperty("eid", str(estate, "id"));
		user.addProperty("estate_name", str(estate, "name"));
		return answer(200, "已切换到" + str(estate, "name"), null);
	}

	/* ---------------- password, version ---------------- */

	static Object changePassword(Store store, Request req) {
		JsonObject user = store.find("users", "userid", String.valueOf(req.param("userid")));
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		String oldPass = req.param("oldPass");
		String newPass = req.param("newPass");
		if (oldPass == null || !oldPass.trim().equalsIgnoreCase(str(user, "password"))) {
			return answer(401, "原密码错误", null);
		}
		if (newPass == null || newPass.trim().isEmpty()) {
			return answer(400, "新密码不能为空", null);
		}
		user.addProperty("password", newPass.trim().toLowerCase(Locale.ROOT));
		user.addProperty("need_to_resetpassword", 0);
		return answer(200, "密码修改成功，", null);
	}

	static Object version(Store store, Request req) {
		JsonObject latest = latestVersion(store, req.param("phonetype"));
		return latest == null ? answer(404, "没有版本信息", null) : answer(200, "成功", latest);
	}

	/** The package with the highest version code for the phone type (default 1, Android). */
	static JsonObject latestVersion(Store store, String phonetype) {
		JsonObject latest = null;
		for (JsonObject v : store.where("app_versions", "phonetype", phonetype == null ? "1" : phonetype)) {
			if (latest == null || v.get("version").getAsInt() > latest.get("version").getAsInt()) {
				latest = v;
			}
		}
		return latest == null ? null : pick(latest, "version", "file_url", "update_info", "isupdate");
	}

	/* ---------------- handover requests to answer ---------------- */

	static Object trackMessages(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "用户不存在", null);
		}
		List<Object> list = new ArrayList<Object>();
		for (JsonObject h : store.where("handovers", "receiverid", userid)) {
			if (!"3".equals(str(h, "is_though"))) {
				continue;
			}
			Map<String, Object> msg = new LinkedHashMap<String, Object>();
			msg.put("id", str(h, "id"));
			msg.put("senderid", str(h, "senderid"));
			msg.put("starttime", str(h, "starttime"));
			msg.put("endtime", str(h, "endtime"));
			msg.put("info", userName(store, str(h, "senderid")) + "申请在" + str(h, "starttime") + "至"
					+ str(h, "endtime") + "由您代班：" + str(h, "des"));
			list.add(msg);
		}
		return answer(200, "成功", list);
	}

	static Object reply(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject handover = store.find("handovers", "id", String.valueOf(req.param("id")));
		if (handover == null) {
			return answer(404, "交班申请不存在", null);
		}
		if (!str(handover, "receiverid").equals(userid)) {
			return answer(403, "无权处理该申请", null);
		}
		if (!"3".equals(str(handover, "is_though"))) {
			return answer(409, "该申请已处理", null);
		}
		String type = req.param("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			return answer(400, "请选择接受或拒绝", null);
		}
		String des = req.param("des") == null ? "" : req.param("des").trim();
		if ("2".equals(type) && des.isEmpty()) {
			return answer(400, "请填写拒绝的原因", null);
		}
		handover.addProperty("is_though", type);
		handover.addProperty("checktime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		handover.addProperty("remarks", des);
		return answer(200, "1".equals(type) ? "已接受交班申请" : "已拒绝交班申请", null);
	}

	/* ---------------- helpers ---------------- */

	/** The name of a user or of a staff member listed under a department (SpecialTaskApi). */
	static String userName(Store store, String userid) {
		return SpecialTaskApi.name(store, userid);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k).deepCopy());
			}
		}
		return o;
	}

	static boolean contains(JsonArray array, String value) {
		if (array == null) {
			return false;
		}
		for (JsonElement e : array) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
