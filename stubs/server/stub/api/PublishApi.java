package stub.api;

import static stub.api.SpecialTaskApi.answer;
import static stub.api.SpecialTaskApi.keepFiles;
import static stub.api.SpecialTaskApi.now;
import static stub.api.SpecialTaskApi.pick;
import static stub.api.SpecialTaskApi.record;
import static stub.api.SpecialTaskApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * Publishing: problems reported on patrol (photo button), owner repairs, the tasks I published and
 * their rectification. Tables (seed publish.json):
 * - publish_buildings {id, name, build_syid, eid}, publish_rooms {id, name, house_syid, build_id},
 *   publish_owners {id, house_id, name, author_syid, cttId, mobile}: the building / room / owner
 *   pickers of an owner repair (building ids are those of the work-order house tree).
 * - publish_categories: the problem category tree {id, coid, name, syid, is_click, is_complain,
 *   finish_time (hours to the deadline), complain (1 normal, 2 complaint), eid, child}.
 * A published problem (submit_task, a published temporary task) is a row of special_tasks (see
 * SpecialTaskApi) sent by the user (senderid) to the responsible person (holderid = receiverid),
 * so it shows in his to-do list; a temporary task not yet published is a special_tasks row of
 * status -1. An owner repair (submit_repair, and the cache centre's submit_complaint) is a row of
 * work_orders (seed workorder.json). Receivers come from special_departments (self repair) and
 * workorder_departments (owner repair); names from users.
 */
public class PublishApi {
	static final int PAGE_SIZE = 10;
	static final String TEMPORARY = "-1";
	static final List<String> NOT_CHECKED = Arrays.asList("0", "1", "2", "3", "5", "6");
	static final List<String> QUALIFIED = Arrays.asList("4", "7");

	public static void register(StubServer s, final Store store) {
		// eid
		s.handle("build_list", req -> answer(200, "成功", pickAll(buildings(store, req.param("eid")), "id", "name", "build_syid")));
		// build_id
		s.handle("room_list", req -> answer(200, "成功", pickAll(store.where("publish_rooms", "build_id", req.param("build_id")),
				"id", "name", "house_syid")));
		// house_id
		s.handle("house_owner", req -> houseOwner(store, req));
		// eid, name: buildings > rooms whose name contains name > owners
		s.handle("search_room", req -> searchRoom(store, req));
		// eid, complain (1 normal problems, 2 complaints)
		s.handle("problem_category", req -> categories(store, req));
		// eid, coid: who can take a repair of this category
		s.handle("category_receivers", req -> answer(200, "成功", groups(store, "workorder_departments", req.param("eid"), null)));
		// eid, usertype, position_id: who can take a self-reported problem
		s.handle("position_receivers", req -> positionReceivers(store, req));
		// eid, filtrate_id (ids left out, comma separated), type
		s.handle("filter_receivers", req -> answer(200, "成功", groups(store, "workorder_departments", req.param("eid"),
				req.param("filtrate_id"))));
		// userid, eid, usertype, file_type, requireupload, task_unique, endtime, des, departid,
		// receiverid, standard_id [, is_check, check_detailid], files video<i> / thumb<i>
		// my tasks' results come first (their taskid is a row of tasks); a forward of one of them
		// saved as a draft comes here too, with its title (the cache centre's upload)
		s.handle("submit_task", req -> {
			if (req.param("title") != null && store.find("tasks", "id", req.param("taskid")) != null) {
				return TaskApi.rectify(store, req);
			}
			Object a = TaskApi.submitTask(store, req);
			return a != null ? a : submitTask(store, req);
		});
		// userid, eid, coid, category_id, build_id, house_id, author_*, handle_time, des, receiverid,
		// hreceiverid, endtime, report_time, file_type, task_unique, files ...
		s.handle("submit_repair", req -> submitRepair(store, req));
		// userid, type (1 not published, 2 not checked), page, eid
		s.handle("publication_task_list", req -> publications(store, req));
		// userid, type (3 qualified), page, eid
		s.handle("my_publication_tasks", req -> publications(store, req));
		// taskid, userid, usertype
		s.handle("get_task_detail", req -> taskDetail(store, req));
		// taskid, des, requireupload, standard_id, receiverid, file_type, marks, type (1 save, 2 publish), files
		s.handle("save_temporary_task", req -> saveTemporary(store, req));
		// taskid, userid, catedes, requireupload, file_type, usertype, marks, endtime, files
		s.handle("publish_rectify", req -> rectify(store, req));
	}

	/* ---------------- pickers ---------------- */

	static List<JsonObject> pickAll(List<JsonObject> rows, String... keys) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : rows) {
			out.add(pick(r, keys));
		}
		return out;
	}

	/** The buildings of the estate eid; the app sends the company id here, so those of its estates too. */
	static List<JsonObject> buildings(Store store, String eid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject b : store.table("publish_buildings")) {
			JsonObject estate = store.find("home_estates", "id", str(b, "eid"));
			if (str(b, "eid").equals(eid) || (estate != null && str(estate, "company_id").equals(eid))) {
				out.add(b);
			}
		}
		return out;
	}

	static Object houseOwner(Store store, Request req) {
		JsonObject owner = store.find("publish_owners", "house_id", req.param("house_id"));
		if (owner == null) {
			return answer(404, "该房号暂无业主信息", null);
		}
		return answer(200, "成功", pick(owner, "id", "name", "author_syid", "cttId", "mobile"));
	}

	static Object searchRoom(Store store, Request req) {
		String name = req.param("name") == null ? "" : req.param("name").trim();
		List<JsonObject> data = new ArrayList<JsonObject>();
		for (JsonObject b : buildings(store, req.param("eid"))) {
			JsonArray rooms = new JsonArray();
			for (JsonObject r : store.where("publish_rooms", "build_id", str(b, "id"))) {
				if (!(str(b, "name") + str(r, "name")).contains(name)) {
					continue;
				}
				JsonObject room = pick(r, "id", "name", "house_syid");
				JsonArray owners = new JsonArray();
				for (JsonObject o : store.where("publish_owners", "house_id", str(r, "id"))) {
					owners.add(pick(o, "id", "name", "author_syid", "cttId", "mobile"));
				}
				room.add("child", owners);
				rooms.add(room);
			}
			if (rooms.size() > 0) {
				JsonObject build = pick(b, "id", "name", "build_syid");
				build.add("child", rooms);
				data.add(build);
			}
		}
		return answer(data.isEmpty() ? 404 : 200, data.isEmpty() ? "未找到该房号" : "成功", data);
	}

	static Object categories(Store store, Request req) {
		String complain = req.param("complain") == null ? "1" : req.param("complain");
		String eid = req.param("eid");
		JsonArray list = new JsonArray();
		for (JsonObject c : store.where("publish_categories", "complain", complain)) {
			if (eid == null || eid.isEmpty() || str(c, "eid").isEmpty() || eid.equals(str(c, "eid"))) {
				list.add(deadlines(c.deepCopy(), now()));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		return answer(200, "成功", data);
	}

	/** finish_time is kept in hours; the app takes it as the deadline in seconds: now plus those hours. */
	static JsonObject deadlines(JsonObject c, long now) {
		if (!str(c, "finish_time").isEmpty()) {
			c.addProperty("finish_time", String.valueOf(now + Long.parseLong(str(c, "finish_time")) * 3600));
		}
		if (c.has("child")) {
			for (JsonElement e : c.getAsJsonArray("child")) {
				deadlines(e.getAsJsonObject(), now);
			}
		}
		return c;
	}

	/** Departments of the estate with their staff, leaving out the ids in filtrate (comma separated). */
	static List<JsonObject> groups(Store store, String table, String eid, String filtrate) {
		List<String> left = filtrate == null ? new ArrayList<String>() : Arrays.asList(filtrate.split(","));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject d : store.table(table)) {
			if (!ofEstateOrCompany(store, d, eid)) {
				continue;
			}
			JsonArray users = new JsonArray();
			for (JsonElement e : d.getAsJsonArray("members")) {
				JsonObject m = e.getAsJsonObject();
				if (left.contains(str(m, "id"))) {
					continue;
				}
				JsonObject u = new JsonObject();
				u.addProperty("id", str(m, "id"));
				u.addProperty("name", str(m, "name").isEmpty() ? name(store, str(m, "id")) : str(m, "name"));
				u.addProperty("arrange_status", str(m, "arrange_status").isEmpty() ? "0" : str(m, "arrange_status"));
				u.addProperty("num", String.valueOf(openTasks(store, str(m, "id"))));
				users.add(u);
			}
			if (users.size() == 0) {
				continue;
			}
			JsonObject g = new JsonObject();
			g.addProperty("id", str(d, "id"));
			g.addProperty("name", str(d, "name"));
			g.addProperty("senderid", str(d, "leaderid"));
			g.addProperty("sender_name", str(d, "leaderid").isEmpty() ? "" : name(store, str(d, "leaderid")));
			g.add("userList", users);
			out.add(g);
		}
		return out;
	}

	/**
	 * The app sends the user's company id as eid here: a department belongs when its estate (eid)
	 * or company is the one asked for; one with no estate serves the whole company.
	 */
	static boolean ofEstateOrCompany(Store store, JsonObject d, String eid) {
		if (eid == null || eid.isEmpty() || str(d, "eid").isEmpty() || eid.equals(str(d, "eid"))
				|| eid.equals(str(d, "company_id"))) {
			return true;
		}
		JsonObject estate = store.find("home_estates", "id", str(d, "eid"));
		return estate != null && eid.equals(str(estate, "company_id"));
	}

	static Object positionReceivers(Store store, Request req) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_company", "0");
		data.put("is_leader", 0);
		data.put("desHint", new JsonArray());
		data.put("list", groups(store, "special_departments", req.param("eid"), null));
		return answer(200, "成功", data);
	}

	static int openTasks(Store store, String userid) {
		int n = 0;
		for (JsonObject t : store.where("special_tasks", "holderid", userid)) {
			if (SpecialTaskApi.TO_DO.contains(str(t, "status"))) {
				n++;
			}
		}
		return n;
	}

	static String name(Store store, String userid) {
		JsonObject u = store.find("users", "userid", userid);
		if (u != null) {
			return str(u, "realname");
		}
		for (String table : new String[] { "special_departments", "workorder_departments" }) {
			for (JsonObject d : store.table(table)) {
				for (JsonElement e : d.getAsJsonArray("members")) {
					JsonObject m = e.getAsJsonObject();
					if (userid.equals(str(m, "id")) && !str(m, "name").isEmpty()) {
						return str(m, "name");
					}
				}
			}
		}
		return "";
	}

	/* ---------------- reporting ---------------- */

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The app sends the user's company id as eid: what he reports is stored under his own estate. */
	static String estateOf(Store store, String userid) {
		return str(store.find("users", "userid", userid), "eid");
	}

	static Object submitTask(Store store, Request req) {
		String userid = req.param("userid");
		String receiverid = req.param("receiverid");
		if (blank(userid) || store.find("users", "userid", userid) == null) {
			return answer(401, "请重新登录", null);
		}
		if (blank(receiverid)) {
			return answer(400, "请选择责任人", null);
		}
		if (blank(req.param("des")) && blank(req.param("title")) && req.files().isEmpty()) {
			return answer(400, "请输入问题描述或添加照片、视频", null);
		}
		String unique = req.param("task_unique");
		if (!blank(unique) && store.find("special_tasks", "task_unique", unique) != null) {
			return answer(201, "该任务已提交", null);
		}
		JsonObject t = new JsonObject();
		String id = String.valueOf(store.nextId("special_tasks"));
		String sender = name(store, userid);
		String time = String.valueOf(now());
		t.addProperty("id", id);
		t.addProperty("des", blank(req.param("des")) ? req.param("title") : req.param("des"));
		t.addProperty("catedes", "");
		t.addProperty("task_from", "1");
		t.addProperty("task_type", "2");
		t.addProperty("status", "0");
		t.addProperty("holderid", receiverid);
		t.addProperty("receiverid", receiverid);
		t.addProperty("receiverName", name(store, receiverid));
		t.addProperty("departid", blank(req.param("departid")) ? "" : req.param("departid"));
		t.addProperty("senderid", userid);
		t.addProperty("sendername", sender);
		t.addProperty("orisenderid", userid);
		t.addProperty("orisenderName", sender);
		t.addProperty("sendtime", time);
		t.addProperty("starttime", time);
		t.addProperty("createtime", time);
		t.addProperty("endtime", blank(req.param("endtime")) ? "0" : req.param("endtime"));
		t.addProperty("requireupload", blank(req.param("requireupload")) ? "3" : req.param("requireupload"));
		t.addProperty("regid", blank(req.param("standard_id")) ? "0" : req.param("standard_id"));
		t.addProperty("checkstandard", "");
		t.addProperty("eid", estateOf(store, userid));
		t.addProperty("marks", "");
		if (!blank(unique)) {
			t.addProperty("task_unique", unique);
		}
		if ("1".equals(req.param("is_check"))) {
			t.addProperty("check_detailid", req.param("check_detailid"));
			// the reported item is checked: problem reported, with its task
			JsonObject item = store.find("check_items", "id", req.param("check_detailid"));
			if (item != null) {
				item.addProperty("state", "3");
				item.addProperty("taskid", id);
				item.addProperty("checktime", time);
			}
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		t.add("pics", pics);
		store.table("special_tasks").add(t);
		record(store, t, userid, receiverid, "0", "发布任务：" + str(t, "des"), pics);
		return answer(200, "发布成功", null);
	}

	static Object submitRepair(Store store, Request req) {
		String userid = req.param("userid");
		String receiverid = req.param("receiverid");
		if (blank(userid) || store.find("users", "userid", userid) == null) {
			return answer(401, "请重新登录", null);
		}
		if (blank(req.param("house_id")) && !"2".equals(req.param("range_type"))) {
			return answer(400, "请选择楼栋房号", null);
		}
		if (blank(req.param("coid"))) {
			return answer(400, "请选择问题类型", null);
		}
		if (blank(receiverid)) {
			return answer(400, "请选择责任人", null);
		}
		if (blank(req.param("des")) && req.files().isEmpty()) {
			return answer(400, "请输入问题描述或添加照片、视频", null);
		}
		String unique = req.param("task_unique");
		if (!blank(unique) && store.find("work_orders", "task_unique", unique) != null) {
			return answer(201, "该工单已提交", null);
		}
		long start = now();
		String sender = name(store, userid);
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(Math.max(store.nextId("work_orders"), 9001)));
		o.addProperty("eid", estateOf(store, userid));
		o.addProperty("phase", "doing");
		o.addProperty("status", "0");
		o.addProperty("des", param(req, "des"));
		o.addProperty("house_id", param(req, "house_id"));
		o.addProperty("housename", param(req, "build_name") + param(req, "house_name"));
		o.addProperty("houseer", param(req, "author_name"));
		o.addProperty("mobile", param(req, "author_phone"));
		o.addProperty("build_id", param(req, "build_id"));
		o.addProperty("coid", param(req, "coid"));
		o.addProperty("category_id", param(req, "category_id"));
		o.addProperty("categortName", blank(req.param("coid_name")) ? param(req, "category_name") : param(req, "coid_name"));
		o.addProperty("task_from_id", "1");
		o.addProperty("task_from", "业主报修");
		o.addProperty("range_type_id", param(req, "range_type"));
		o.addProperty("range_type", "2".equals(req.param("range_type")) ? "公区" : "户内");
		o.addProperty("is_replace", "1");
		o.addProperty("start_ts", start);
		o.addProperty("end_ts", blank(req.param("endtime")) ? 0 : Long.parseLong(req.param("endtime").trim()));
		o.addProperty("handle_ts", blank(req.param("handle_time")) ? 0 : Long.parseLong(req.param("handle_time").trim()));
		o.addProperty("finish_ts", 0);
		o.addProperty("orisenderid", userid);
		o.addProperty("orisenderName", sender);
		o.addProperty("receiverid", receiverid);
		o.addProperty("receiverName", name(store, receiverid));
		o.addProperty("hreceiver_ids", param(req, "hreceiverid"));
		o.addProperty("hreceiverName", "");
		o.addProperty("deal_num", "0");
		o.addProperty("limitNum", "3");
		o.addProperty("is_relay", "1");
		o.addProperty("is_require_upload", blank(req.param("requireupload")) ? "3" : req.param("requireupload"));
		o.addProperty("file_type", blank(req.param("file_type")) ? "3" : req.param("file_type"));
		o.addProperty("complain", blank(req.param("is_complain")) ? "1" : req.param("is_complain"));
		o.addProperty("by_the_complainant", param(req, "by_the_complainant"));
		o.addProperty("report_time", param(req, "report_time"));
		if (!blank(unique)) {
			o.addProperty("task_unique", unique);
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		JsonArray records = new JsonArray();
		JsonObject r = new JsonObject();
		r.addProperty("explain", sender + "派单给" + name(store, receiverid));
		r.addProperty("typeName", "已派单");
		r.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start * 1000L)));
		r.addProperty("des", param(req, "des"));
		r.addProperty("file_type", str(o, "file_type"));
		r.add("src", pics);
		records.add(r);
		o.add("records", records);
		store.table("work_orders").add(o);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_company", "0");
		data.put("is_leader", 0);
		data.put("list", new JsonArray());
		return answer(200, "提交成功", data);
	}

	static String param(Request req, String name) {
		return req.param(name) == null ? "" : req.param(name);
	}

	/* ---------------- my publications ---------------- */

	static Object publications(Store store, Request req) {
		String userid = req.param("userid");
		String type = req.param("type");
		String eid = req.param("eid");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : store.where("special_tasks", "senderid", userid)) {
			String status = str(t, "status");
			boolean in = "1".equals(type) ? TEMPORARY.equals(status)
					: "3".equals(type) ? QUALIFIED.contains(status) : NOT_CHECKED.contains(status);
			if (!in || (!blank(eid) && !eid.equals(str(t, "eid")))) {
				continue;
			}
			rows.add(t);
		}
		rows.sort((a, b) -> Long.compare(SpecialTaskApi.num(b, "sendtime"), SpecialTaskApi.num(a, "sendtime")));
		List<Object> data = new ArrayList<Object>();
		for (JsonObject t : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject o = pick(t, "id", "des", "eid", "endtime", "receiverid", "status");
			// the list screens read these two as milliseconds
			o.addProperty("sendtime", String.valueOf(SpecialTaskApi.num(t, "sendtime") * 1000L));
			o.addProperty("finishtime", String.valueOf(SpecialTaskApi.num(t, "finishtime") * 1000L));
			JsonObject estate = store.find("home_estates", "id", str(t, "eid"));
			o.addProperty("estate", estate == null ? "" : str(estate, "name"));
			JsonObject company = estate == null ? null : store.find("home_companies", "id", str(estate, "company_id"));
			o.addProperty("company", company == null ? "" : str(company, "name"));
			o.addProperty("estatelogo", "");
			o.addProperty("sign", "");
			data.add(o);
		}
		return answer(200, data.isEmpty() ? "暂无数据" : "成功", data);
	}

	static Object taskDetail(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		JsonObject task = pick(t, "id", "des", "checkstandard", "endtime", "starttime", "sendtime", "createtime",
				"senderid", "eid", "task_from", "task_type", "status", "marks", "finishtime", "finishDes", "orisenderid",
				"orisenderName", "checktime", "receiverid", "receiverName", "requireupload", "regid");
		task.addProperty("senderName", str(t, "sendername"));
		if (str(t, "receiverName").isEmpty() && !str(t, "receiverid").isEmpty()) {
			task.addProperty("receiverName", name(store, str(t, "receiverid")));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("task", task);
		data.put("detail", t.has("records") ? t.get("records") : new JsonArray());
		data.put("taskPic", t.has("pics") ? t.get("pics") : new JsonArray());
		data.put("DesHint", new JsonArray());
		return answer(200, "成功", data);
	}

	static Object saveTemporary(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null || !TEMPORARY.equals(str(t, "status"))) {
			return answer(404, "临时任务不存在或已发布", null);
		}
		String userid = req.param("userid");
		if (!blank(userid) && !userid.equals(str(t, "senderid"))) {
			return answer(403, "只能编辑自己的临时任务", null);
		}
		boolean publish = "2".equals(req.param("type"));
		String des = blank(req.param("des")) ? str(t, "des") : req.param("des");
		String receiverid = blank(req.param("receiverid")) ? str(t, "receiverid") : req.param("receiverid");
		if (publish && blank(des)) {
			return answer(400, "请输入问题描述", null);
		}
		if (publish && blank(receiverid)) {
			return answer(400, "请选择责任人", null);
		}
		t.addProperty("des", des);
		t.addProperty("receiverid", receiverid);
		t.addProperty("receiverName", blank(receiverid) ? "" : name(store, receiverid));
		if (!blank(req.param("requireupload"))) {
			t.addProperty("requireupload", req.param("requireupload"));
		}
		if (!blank(req.param("standard_id"))) {
			t.addProperty("regid", req.param("standard_id"));
		}
		if (req.param("marks") != null) {
			t.addProperty("marks", req.param("marks"));
		}
		if (!req.files().isEmpty()) {
			t.add("pics", keepFiles(store, req, req.param("file_type")));
		}
		if (publish) {
			String time = String.valueOf(now());
			t.addProperty("status", "0");
			t.addProperty("holderid", receiverid);
			t.addProperty("sendtime", time);
			t.addProperty("starttime", time);
			record(store, t, str(t, "senderid"), receiverid, "0", "发布任务：" + des,
					t.has("pics") ? t.getAsJsonArray("pics") : null);
			return answer(200, "发布成功", null);
		}
		return answer(200, "保存成功", null);
	}

	static Object rectify(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		String userid = req.param("userid");
		if (blank(userid) || !userid.equals(str(t, "senderid"))) {
			return answer(403, "只有发布人可以要求整改", null);
		}
		if (!"1".equals(str(t, "status"))) {
			return answer(400, "该任务当前不能要求整改", null);
		}
		if (blank(req.param("catedes"))) {
			return answer(400, "请输入整改描述", null);
		}
		long end = SpecialTaskApi.longParam(req, "endtime");
		if (end <= now()) {
			return answer(400, "请选择完成时间", null);
		}
		String receiverid = str(t, "receiverid");
		t.addProperty("status", "5");
		t.addProperty("holderid", receiverid);
		t.addProperty("endtime", String.valueOf(end));
		t.addProperty("catedes", req.param("catedes"));
		t.addProperty("requireupload", blank(req.param("requireupload")) ? "3" : req.param("requireupload"));
		if (req.param("marks") != null) {
			t.addProperty("marks", req.param("marks"));
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		record(store, t, userid, receiverid, "5", "要求整改：" + req.param("catedes"), pics);
		return answer(200, "提交成功", null);
	}
}
