package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * Inspection standards, employee suggestions and quality checks (品质核查). Tables:
 * - special_standards (seed special.json, rows added in standard.json): the standard tree,
 *   departments > categories > standards; also served as standard_department_list by SpecialTaskApi.
 * - task_standards (seed tasks.json, rows added in standard.json): one row per standard with its
 *   text, verification method and pictures (pic), keyed by id; professid = the department id.
 * - suggestions: employee suggestions (userid, professid, cateid, content, createtime in
 *   milliseconds, pic).
 * - verifications: the company's quality checks by eid (checkid, title, des, ico, starttime and
 *   endtime in milliseconds).
 * - check_items: the items of a check (id, checkid, eid, cateid = the standard, parCateid = its
 *   category, state 0 to check / 1 normal / 2 highlight / 3 problem reported, createtime and
 *   endtime in seconds; an item to check past its endtime is overdue; remark and pics of a
 *   highlight; taskid of a reported problem). A problem report (submit_task with is_check=1 and
 *   check_detailid) sets state 3 and taskid.
 * Media paths are kept as "files/<path>", which the app puts after its base URL.
 */
public class StandardApi {
	static final int PAGE_SIZE = 10;

	public static void register(StubServer s, final Store store) {
		// (standard_detail, the same answer for a task's reference standard, is TaskApi's)
		// id, task_type: one standard (chosen in the standard tree)
		s.handle("examine_standard", req -> standard(store, req.param("id")));
		// taskid: the standard of a task, flat, status as a string
		s.handle("task_standard", req -> taskStandard(store, req));
		// type 1 departments, 2 categories of departid, 3 standards of departid/cateid
		s.handle("category_list", req -> categoryList(store, req));
		// userid, professid, cateid, des, file_type (1 photos, 2 videos, 3 none), files video<i> / thumb<i>
		s.handle("submit_suggestion", req -> submitSuggestion(store, req));
		// userid, page
		s.handle("suggestion_record", req -> suggestionRecord(store, req));
		// userid, eid, page, pageSize
		s.handle("my_company_verification_list", req -> verificationList(store, req));
		// type (0 to check, 1 checked, 2 overdue), checkid, page, eid, pageSize
		s.handle("check_list", req -> checkList(store, req));
		// id
		s.handle("check_info", req -> checkInfo(store, req));
		// id, type: the item is normal
		s.handle("check_submit", req -> checkSubmit(store, req));
		// id, type, remark, file_type, files video<i> / thumb<i>: the item has a highlight
		s.handle("lightspot_submit", req -> lightspotSubmit(store, req));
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

	private static Object standard(Store store, String id) {
		JsonObject standard = id == null ? null : store.find("task_standards", "id", id);
		if (standard == null) {
			return answer(404, "标准不存在", null);
		}
		return answer(200, "成功", standard);
	}

	private static Object taskStandard(Store store, Request req) {
		JsonObject task = req.param("taskid") == null ? null : store.find("tasks", "id", req.param("taskid"));
		JsonObject standard = task == null ? null : store.find("task_standards", "id", str(task, "regid"));
		JsonObject flat = standard == null ? new JsonObject() : standard.deepCopy();
		flat.addProperty("status", standard == null ? "404" : "200");
		flat.addProperty("msg", standard == null ? "该任务没有参考标准" : "成功");
		return flat;
	}

	private static Object categoryList(Store store, Request req) {
		String type = req.param("type");
		List<JsonObject> departments = store.table("special_standards");
		if ("1".equals(type)) {
			return list("department_list", departments);
		}
		JsonObject department = node(departments, req.param("departid"));
		if ("2".equals(type) && department != null) {
			return list("category_list", children(department));
		}
		JsonObject category = department == null ? null : node(children(department), req.param("cateid"));
		if ("3".equals(type) && category != null) {
			return list("regular_task_list", children(category));
		}
		return answer(400, "参数错误", null);
	}

	private static Object list(String key, List<JsonObject> nodes) {
		JsonArray array = new JsonArray();
		for (JsonObject n : nodes) {
			JsonObject o = new JsonObject();
			o.addProperty("id", str(n, "id"));
			o.addProperty("name", str(n, "name"));
			array.add(o);
		}
		Map<String, Object> m = answer(200, "成功", null);
		m.put(key, array);
		return m;
	}

	private static JsonObject node(List<JsonObject> nodes, String id) {
		for (JsonObject n : nodes) {
			if (str(n, "id").equals(id)) {
				return n;
			}
		}
		return null;
	}

	private static List<JsonObject> children(JsonObject node) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonElement child = node.get("child");
		if (child != null && child.isJsonArray()) {
			for (JsonElement c : child.getAsJsonArray()) {
				out.add(c.getAsJsonObject());
			}
		}
		return out;
	}

	private static Object submitSuggestion(Store store, Request req) throws IOException {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "请先登录", null);
		}
		String cateid = req.param("cateid");
		if (cateid == null || cateid.isEmpty()) {
			return answer(400, "请选择标准类别", null);
		}
		String des = req.param("des");
		if (des == null || des.trim().isEmpty()) {
			return answer(400, "请输入描述内容", null);
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", String.valueOf(store.nextId("suggestions")));
		row.addProperty("userid", userid);
		row.addProperty("professid", req.param("professid") == null ? "" : req.param("professid"));
		row.addProperty("cateid", cateid);
		row.addProperty("content", des.trim());
		row.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
		row.add("pic", keepMedia(store, req, "suggestion"));
		store.table("suggestions").add(row);
		return answer(200, "提交成功", null);
	}

	private static Object suggestionRecord(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "请先登录", null);
		}
		List<JsonObject> mine = store.where("suggestions", "userid", userid);
		Collections.reverse(mine);
		JsonArray rows = new JsonArray();
		for (JsonObject s : Store.page(mine, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", str(s, "id"));
			o.addProperty("content", str(s, "content"));
			o.addProperty("createtime", str(s, "createtime"));
			o.add("pic", s.get("pic") == null ? new JsonArray() : s.get("pic"));
			rows.add(o);
		}
		// no data: no more records
		return answer(200, "成功", rows.size() == 0 ? null : rows);
	}

	private static Object verificationList(Store store, Request req) {
		String eid = req.param("eid");
		if (eid == null || eid.isEmpty()) {
			return answer(400, "缺少项目", null);
		}
		List<JsonObject> checks = store.where("verifications", "eid", eid);
		List<JsonObject> page = Store.page(checks, req.intParam("page", 1), req.intParam("pageSize", PAGE_SIZE));
		return answer(200, "成功", page.isEmpty() ? null : page);
	}

	/** type 0 to check (not overdue), 1 checked, 2 overdue; cnt = the size of that list. */
	private static Object checkList(Store store, Request req) {
		String type = req.param("type");
		String checkid = req.param("checkid");
		if (checkid == null || !("0".equals(type) || "1".equals(type) || "2".equals(type))) {
			return answer(400, "参数错误", null);
		}
		long now = System.currentTimeMillis() / 1000;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : store.where("check_items", "checkid", checkid)) {
			if (req.param("eid") != null && !str(item, "eid").equals(req.param("eid"))) {
				continue;
			}
			boolean toCheck = "0".equals(str(item, "state"));
			boolean overdue = toCheck && Long.parseLong(str(item, "endtime")) < now;
			if (("0".equals(type) && toCheck && !overdue) || ("1".equals(type) && !toCheck)
					|| ("2".equals(type) && overdue)) {
				items.add(item);
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject item : Store.page(items, req.intParam("page", 1), req.intParam("pageSize", PAGE_SIZE))) {
			JsonObject o = new JsonObject();
			for (String key : new String[] { "id", "cateid", "cateName", "parCateid", "parCateName", "state",
					"createtime", "endtime" }) {
				o.addProperty(key, str(item, key));
			}
			JsonObject check = store.find("verifications", "checkid", checkid);
			o.addProperty("title", check == null ? "" : str(check, "title"));
			o.addProperty("checkId", checkid);
			o.addProperty("cnt", items.size());
			rows.add(o);
		}
		return answer(200, "成功", rows.size() == 0 ? null : rows);
	}

	private static Object checkInfo(Store store, Request req) {
		JsonObject item = req.param("id") == null ? null : store.find("check_items", "id", req.param("id"));
		if (item == null) {
			return answer(404, "核查项不存在", null);
		}
		JsonObject info = new JsonObject();
		for (String key : new String[] { "id", "taskid", "cateid", "cateName", "parCateid", "parCateName", "state",
				"remark" }) {
			info.addProperty(key, str(item, key));
		}
		JsonObject standard = store.find("task_standards", "id", str(item, "cateid"));
		info.addProperty("checkstandard", standard == null ? "" : str(standard, "checkstandard"));
		info.addProperty("check_require", standard == null ? "" : str(standard, "check_require"));
		info.add("pic", standard == null || standard.get("pic") == null ? new JsonArray() : standard.get("pic"));
		info.add("pics", item.get("pics") == null ? new JsonArray() : item.get("pics"));
		return answer(200, "成功", info);
	}

	/** Only an item still to check can be marked; an overdue one can no longer be. */
	private static JsonObject openItem(Store store, String id) {
		JsonObject item = id == null ? null : store.find("check_items", "id", id);
		if (item == null || !"0".equals(str(item, "state"))
				|| Long.parseLong(str(item, "endtime")) < System.currentTimeMillis() / 1000) {
			return null;
		}
		return item;
	}

	static Object checkSubmit(Store store, Request req) {
		JsonObject item = openItem(store, req.param("id"));
		if (item == null) {
			return answer(403, "该核查项已验证或已过期", null);
		}
		item.addProperty("state", "1");
		item.addProperty("checktime", String.valueOf(System.currentTimeMillis() / 1000));
		return answer(200, "验证成功", null);
	}

	private static Object lightspotSubmit(Store store, Request req) throws IOException {
		String remark = req.param("remark");
		if (remark == null || remark.trim().isEmpty()) {
			return answer(400, "请填写描述内容", null);
		}
		JsonObject item = openItem(store, req.param("id"));
		if (item == null) {
			return answer(403, "该核查项已验证或已过期", null);
		}
		item.addProperty("state", "2");
		item.addProperty("remark", remark.trim());
		item.add("pics", keepMedia(store, req, "check/" + str(item, "id")));
		item.addProperty("checktime", String.valueOf(System.currentTimeMillis() / 1000));
		return answer(200, "提交成功", null);
	}

	/**
	 * Keeps the uploads as MediaEntity rows: with file_type 1 each photo comes as video<i>; with 2
	 * each video comes as video<i> and its picture as thumb<i>.
	 */
	private static JsonArray keepMedia(Store store, Request req, String dir) throws IOException {
		JsonArray pics = new JsonArray();
		String fileType = req.param("file_type");
		if (!"1".equals(fileType) && !"2".equals(fileType)) {
			return pics;
		}
		for (int i = 0; req.files().containsKey("video" + i) || req.files().containsKey("thumb" + i); i++) {
			File media = req.files().get("video" + i);
			File picture = req.files().get("thumb" + i);
			JsonObject p = new JsonObject();
			p.addProperty("id", String.valueOf(store.nextId("standard_files")));
			store.table("standard_files").add(p.deepCopy());
			p.addProperty("file_type", Integer.parseInt(fileType));
			String src = media == null ? "" : "files/" + store.keepFile(media, dir);
			p.addProperty("src", src);
			p.addProperty("thumb", "2".equals(fileType) ? (picture == null ? "" : "files/" + store.keepFile(picture, dir)) : src);
			pics.add(p);
		}
		return pics;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
