/*
 * Serves the special-task screens from the in-memory store by reading and rewriting rows of
 * special_tasks in place, and wraps every answer as a status/msg/data map. A task moves between
 * states as follows. Allocating sets status 0 and hands it to a department member. Completing sets
 * 1 and clears the holder. Checking then either turns 1 into 4 or, through the rectify path, into
 * 5 and gives it back to the receiver. Reporting sets 2 and passes it to a higher-ranked member,
 * and closing sets 6. Each change appends an entry to the task's records array. Status 3 is never
 * written here: list handlers decide overdue on each read, by comparing endtime with the current
 * time in seconds.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * Special tasks (专项任务). Tables (seed special.json):
 * - special_tasks: one row per task; holderid = the user who has to deal with it now (it is in
 *   his allocation or overdue list), allocatorid = the user who allocated it (it is in his
 *   need-modification / qualified lists), finisherid = the user who completed or closed it (his
 *   completed list). status: 0 allocated / to do, 1 completed (to check), 2 reported, 3 overdue,
 *   4 qualified, 5 to rectify, 6 closed. Times are seconds; endtime 0 = no deadline. The
 *   createtime of a record is milliseconds, as every record list (ScheduleAdapter,
 *   TaskScheduleAdapter) reads it.
 * - special_departments: departments (by eid, company_id) and their staff (members).
 * - special_standards: the standard tree (departments, categories, standards).
 *
 * task_detail, task_list, close_task and receiver_list are paths the app also uses for other kinds
 * of task: they are registered here, and each asks taskDetail/taskList/closeTask/receivers first
 * (null when the request is not about a special task), then the other areas' answers.
 */
public class SpecialTaskApi {
	static final int PAGE_SIZE = 10;
	static final List<String> TO_DO = Arrays.asList("0", "2", "3", "5");
	static final List<String> SENT_OPEN = Arrays.asList("0", "1", "2", "3", "5");
	static final List<String> SENT_DONE = Arrays.asList("4", "6", "7", "11");

	public static void register(StubServer s, final Store store) {
		// userid, tasktype, page, orderNum (1 default, 2/3 send time asc/desc, 5/6 deadline asc/desc), taskFrom
		s.handle("allocation_list", req -> awaitList(store, req, false));
		// userid, page
		s.handle("past_due_list", req -> awaitList(store, req, true));
		// userid, taskid, usertype, requireupload, endtime, departid, standard_id, receiverid
		s.handle("allocate_task", req -> allocate(store, req));
		// userid, usertype, taskid (new screens) or userid, taskid, status (allocated-task detail);
		// then my tasks' and work orders' detail
		s.handle("task_detail", req -> {
			Object a = taskDetail(store, req);
			if (a == null) a = TaskApi.taskDetail(store, req);
			if (a == null) a = WorkOrderApi.taskDetail(store, req);
			return orMissing(a);
		});
		// userid, type (1 need modification, 2 qualified), page, orderNum; then my tasks' lists and
		// the statistics' table
		s.handle("task_list", req -> {
			Object a = taskList(store, req);
			if (a == null) a = TaskApi.taskList(store, req);
			if (a == null) a = StatsApi.taskList(store, req);
			return orMissing(a);
		});
		// userid, type, page
		s.handle("completed_list", req -> completedList(store, req));
		// taskid, userid [, status]; then my tasks'
		s.handle("close_task", req -> {
			Object a = closeTask(store, req);
			if (a == null) a = TaskApi.closeTask(store, req);
			return orMissing(a);
		});
		// eid, position_id
		s.handle("responsible_department", req -> departments(store, req));
		// status=getlist
		s.handle("standard_department_list", req -> answer(200, "成功", store.table("special_standards")));
		// userid, transmit, taskid, content, file_type, files video<i> / thumb<i>
		s.handle("require_task", req -> complete(store, req));
		// userid, taskid, catedes, receiverid, file_type, usertype, files
		s.handle("report", req -> report(store, req));
		// eid, usertype, position_id, userid, taskid: the superiors a task can be reported to; then my
		// tasks' superiors and the work orders' receivers
		s.handle("receiver_list", req -> {
			Object a = receivers(store, req);
			if (a == null) a = TaskApi.receivers(store, req);
			if (a == null) a = WorkOrderApi.receiverList(store, req);
			return orMissing(a);
		});
		// taskid, file_type, requireupload, userid, usertype, endtime, catedes, files
		s.handle("abarbeitung_upload", req -> rectify(store, req));
		// taskid, status (4 = qualified)
		s.handle("update_task_status", req -> updateStatus(store, req));
	}

	static Object orMissing(Object answer) {
		return answer != null ? answer : answer(404, "任务不存在", null);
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

	/* ---------------- lists ---------------- */

	static Object awaitList(Store store, Request req, boolean pastDue) {
		String userid = req.param("userid");
		if (userid == null) {
			return answer(400, "缺少用户", null);
		}
		long now = now();
		String taskFrom = req.param("taskFrom");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : store.where("special_tasks", "holderid", userid)) {
			if (!TO_DO.contains(str(t, "status")) || overdue(t, now) != pastDue) {
				continue;
			}
			if (taskFrom != null && !taskFrom.equals(str(t, "task_from"))) {
				continue;
			}
			rows.add(t);
		}
		sort(rows, req.intParam("orderNum", 1));
		List<Object> data = new ArrayList<Object>();
		for (JsonObject t : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject o = pick(t, "id", "des", "catedes", "task_from", "task_type", "status", "senderid",
					"sendername", "sendtime", "createtime", "endtime");
			o.addProperty("sender", str(t, "sendername"));
			o.addProperty("is_overtime", overdue(t, now) ? "1" : "0");
			o.addProperty("cnt", rows.size());
			data.add(o);
		}
		return answer(200, data.isEmpty() ? "暂无数据" : "成功", data);
	}

	/** The special-task lists of task_list: tasks the user allocated. Null when not such a request. */
	public static Object taskList(Store store, Request req) {
		String type = req.param("type");
		if (req.param("transmit") != null || !("1".equals(type) || "2".equals(type))) {
			return null;
		}
		String userid = req.param("userid");
		List<String> states = "1".equals(type) ? SENT_OPEN : SENT_DONE;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : store.where("special_tasks", "allocatorid", userid)) {
			if (states.contains(str(t, "status"))) {
				rows.add(t);
			}
		}
		sort(rows, req.intParam("orderNum", 1));
		return answer(200, "成功", sentRows(Store.page(rows, req.intParam("page", 1), PAGE_SIZE)));
	}

	static Object completedList(Store store, Request req) {
		List<JsonObject> rows = store.where("special_tasks", "finisherid", req.param("userid"));
		sort(rows, 3);
		return answer(200, "成功", sentRows(Store.page(rows, req.intParam("page", 1), PAGE_SIZE)));
	}

	static List<Object> sentRows(List<JsonObject> rows) {
		long now = now();
		List<Object> data = new ArrayList<Object>();
		for (JsonObject t : rows) {
			JsonObject o = pick(t, "id", "des", "endtime", "status", "task_from", "sendtime", "checktime");
			o.addProperty("receiver", str(t, "receiverName"));
			o.addProperty("orisender", str(t, "orisenderName"));
			String finish = str(t, "finishtime");
			o.addProperty("finishtime", finish.isEmpty() ? "0" : finish);
			o.addProperty("is_overtime", overdue(t, now) || (!finish.isEmpty() && deadline(t) > 0
					&& Long.parseLong(finish) > deadline(t)) ? "1" : "0");
			data.add(o);
		}
		return data;
	}

	/* ---------------- detail ---------------- */

	/** The detail of a special task, readable both as the new and the old detail entity. */
	public static Object taskDetail(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return null;
		}
		JsonObject task = pick(t, "id", "des", "catedes", "checkstandard", "endtime", "finishDes", "finishtime",
				"orisenderName", "orisenderid", "receiverName", "receiverid", "regid", "requireupload", "senderid",
				"sendtime", "starttime", "status", "task_from", "task_type");
		task.addProperty("senderName", str(t, "sendername"));
		task.addProperty("standard_id", str(t, "regid"));
		task.add("DesHint", hints());
		JsonArray records = t.has("records") ? t.getAsJsonArray("records") : new JsonArray();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("task", task);
		data.put("detail", records);
		data.put("taskPic", t.has("pics") ? t.get("pics") : new JsonArray());
		Map<String, Object> m = answer(200, "成功", data);
		// the older allocated-task detail reads these at the top level
		JsonObject old = new JsonObject();
		old.addProperty("taskid", str(t, "id"));
		old.addProperty("title", str(t, "des"));
		old.addProperty("catedes", str(t, "checkstandard").isEmpty() ? str(t, "catedes") : str(t, "checkstandard"));
		old.addProperty("endtime", str(t, "endtime"));
		old.addProperty("receiver_name", str(t, "receiverName"));
		old.addProperty("requireupload", str(t, "requireupload"));
		old.addProperty("senderid", str(t, "allocatorid"));
		old.addProperty("orisenderid", str(t, "orisenderid"));
		old.addProperty("standard_id", str(t, "regid"));
		old.addProperty("status", str(t, "status"));
		m.put("task", old);
		m.put("record_list", records);
		JsonArray pictures = new JsonArray();
		JsonArray videos = new JsonArray();
		if (t.has("pics")) {
			for (JsonElement p : t.getAsJsonArray("pics")) {
				(p.getAsJsonObject().get("file_type").getAsInt() == 2 ? videos : pictures).add(p);
			}
		}
		m.put("pictures", pictures);
		m.put("videos", videos);
		m.put("DesHint", hints());
		return m;
	}

	/* ---------------- changes ---------------- */

	static Object allocate(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!userid.equals(str(t, "holderid")) || !TO_DO.contains(str(t, "status"))) {
			return answer(403, "该任务不能由您分配", null);
		}
		long end = longParam(req, "endtime");
		if (end <= now()) {
			return answer(400, "请选择完成时间", null);
		}
		String departid = req.param("departid");
		String receiverid = req.param("receiverid");
		JsonObject depart = departid == null ? null : store.find("special_departments", "id", departid);
		if (depart == null) {
			return answer(400, "请选择责任人", null);
		}
		if (receiverid == null) {
			receiverid = str(depart, "leaderid");
		} else if (member(depart, receiverid) == null) {
			return answer(400, "责任人不在该部门", null);
		}
		if (receiverid.isEmpty()) {
			return answer(400, "该部门无人可接收任务", null);
		}
		String standardId = req.param("standard_id");
		if (standardId != null && !standardId.trim().isEmpty()) {
			// the standard may come from the standards screens' own data: its name when known here
			JsonObject standard = findStandard(store.table("special_standards"), standardId);
			t.addProperty("regid", standardId);
			t.addProperty("checkstandard", standard != null ? str(standard, "name") : "关联标准" + standardId);
		}
		String receiverName = name(store, receiverid);
		t.addProperty("allocatorid", userid);
		t.addProperty("holderid", receiverid);
		t.addProperty("receiverid", receiverid);
		t.addProperty("receiverName", receiverName);
		t.addProperty("departid", departid);
		t.addProperty("senderid", userid);
		t.addProperty("sendername", name(store, userid));
		t.addProperty("sendtime", String.valueOf(now()));
		t.addProperty("endtime", String.valueOf(end));
		String require = req.param("requireupload");
		t.addProperty("requireupload", require == null ? "3" : require);
		t.addProperty("status", "0");
		record(store, t, userid, receiverid, "0", "分配给" + str(depart, "name") + " " + receiverName, null);
		return answer(200, "分配成功", null);
	}

	static Object complete(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!userid.equals(str(t, "holderid")) || !TO_DO.contains(str(t, "status"))) {
			return answer(403, "该任务不能由您完成", null);
		}
		String content = req.param("content");
		if (content == null || content.trim().isEmpty()) {
			return answer(400, "请填写描述", null);
		}
		String require = str(t, "requireupload");
		String fileType = req.param("file_type");
		boolean hasFiles = !req.files().isEmpty();
		if ("1".equals(require) && !(hasFiles && "1".equals(fileType))) {
			return answer(400, "请上传照片", null);
		}
		if ("2".equals(require) && !(hasFiles && "2".equals(fileType))) {
			return answer(400, "请上传视频", null);
		}
		JsonArray pics = keepFiles(store, req, fileType);
		t.addProperty("status", "1");
		t.addProperty("finishDes", content.trim());
		t.addProperty("finishtime", String.valueOf(now()));
		t.addProperty("finisherid", userid);
		t.add("holderid", null);
		t.add("finishPics", pics);
		record(store, t, userid, str(t, "allocatorid"), "1", content.trim(), pics);
		return answer(200, "提交成功", null);
	}

	/** close_task of a special task; null when the task is not one. */
	public static Object closeTask(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || !userid.equals(str(t, "holderid")) || !TO_DO.contains(str(t, "status"))) {
			return answer(403, "该任务不能由您关闭", null);
		}
		t.addProperty("status", "6");
		t.addProperty("finisherid", userid);
		t.addProperty("finishtime", String.valueOf(now()));
		t.add("holderid", null);
		record(store, t, userid, null, "6", "关闭问题", null);
		return answer(200, "关闭成功", null);
	}

	static Object report(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!userid.equals(str(t, "holderid")) || !TO_DO.contains(str(t, "status"))) {
			return answer(403, "该任务不能由您上报", null);
		}
		String receiverid = req.param("receiverid");
		String reason = req.param("catedes");
		if (receiverid == null || superiorsOf(store, userid).get(receiverid) == null) {
			return answer(400, "请选择上级人员", null);
		}
		if (reason == null || reason.trim().isEmpty()) {
			return answer(400, "请填写上报原因", null);
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		t.addProperty("holderid", receiverid);
		t.addProperty("status", "2");
		t.addProperty("catedes", reason.trim());
		t.addProperty("senderid", userid);
		t.addProperty("sendername", name(store, userid));
		t.addProperty("sendtime", String.valueOf(now()));
		if (pics.size() > 0) {
			t.add("pics", pics);
		}
		record(store, t, userid, receiverid, "2", reason.trim(), pics);
		return answer(200, "上报成功", null);
	}

	static Object rectify(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!userid.equals(str(t, "allocatorid")) || !"1".equals(str(t, "status"))) {
			return answer(403, "该任务不能整改", null);
		}
		String demand = req.param("catedes");
		long end = longParam(req, "endtime");
		if (demand == null || demand.trim().isEmpty() || end <= now()) {
			return answer(400, "请填写整改要求和完成时间", null);
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		t.addProperty("status", "5");
		t.addProperty("holderid", str(t, "receiverid"));
		t.addProperty("catedes", demand.trim());
		t.addProperty("endtime", String.valueOf(end));
		String require = req.param("requireupload");
		if (require != null) {
			t.addProperty("requireupload", require);
		}
		t.add("finisherid", null);
		t.addProperty("finishtime", "");
		record(store, t, userid, str(t, "receiverid"), "5", demand.trim(), pics);
		return answer(200, "提交成功", null);
	}

	static Object updateStatus(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!"4".equals(req.param("status")) || !"1".equals(str(t, "status"))) {
			return answer(400, "当前状态不能更新", null);
		}
		t.addProperty("status", "4");
		t.addProperty("checktime", String.valueOf(now()));
		record(store, t, str(t, "allocatorid"), str(t, "receiverid"), "4", "核查合格", null);
		return answer(200, "操作成功", null);
	}

	/* ---------------- people ---------------- */

	static Object departments(Store store, Request req) {
		String eid = req.param("eid");
		List<Object> list = new ArrayList<Object>();
		for (JsonObject d : store.where("special_departments", "eid", eid)) {
			JsonObject o = pick(d, "id", "name");
			o.add("user", staff(store, d, null));
			list.add(o);
		}
		if (list.isEmpty()) {
			return answer(404, "暂无责任部门", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		data.put("DesHint", hints());
		return answer(200, "成功", data);
	}

	/** The superiors, by department, of the user that reports a special task; null otherwise. */
	public static Object receivers(Store store, Request req) {
		String taskid = req.param("taskid");
		if (taskid == null || store.find("special_tasks", "id", taskid) == null) {
			return null;
		}
		String userid = req.param("userid");
		JsonObject user = store.find("users", "userid", userid);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		List<Object> groups = new ArrayList<Object>();
		for (JsonObject d : store.where("special_departments", "company_id", str(user, "company_id"))) {
			JsonArray users = staff(store, d, str(user, "usertype"));
			if (users.size() == 0) {
				continue;
			}
			JsonObject g = pick(d, "id", "name");
			g.addProperty("senderid", users.get(0).getAsJsonObject().get("id").getAsString());
			g.addProperty("sender_name", users.get(0).getAsJsonObject().get("name").getAsString());
			g.add("userList", users);
			groups.add(g);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", 200);
		data.put("is_leader", "2".compareTo(str(user, "usertype")) >= 0 ? 1 : 0);
		data.put("desHint", hints());
		data.put("list", groups);
		return answer(200, groups.isEmpty() ? "没有可上报的上级" : "成功", data);
	}

	/** Staff of a department, each with how much special work he holds; above = only ranks above. */
	static JsonArray staff(Store store, JsonObject depart, String above) {
		JsonArray out = new JsonArray();
		if (!depart.has("members")) {
			return out;
		}
		for (JsonElement e : depart.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			String id = str(m, "id");
			if (above != null && !(rank(store, m) < Integer.parseInt(above.trim()))) {
				continue;
			}
			int held = 0;
			for (JsonObject t : store.where("special_tasks", "holderid", id)) {
				if (TO_DO.contains(str(t, "status"))) {
					held++;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("name", name(store, id));
			o.addProperty("arrange_status", held > 0 ? "1" : "0");
			o.addProperty("num", String.valueOf(held));
			out.add(o);
		}
		return out;
	}

	static Map<String, JsonObject> superiorsOf(Store store, String userid) {
		Map<String, JsonObject> out = new LinkedHashMap<String, JsonObject>();
		JsonObject user = store.find("users", "userid", userid);
		if (user == null) {
			return out;
		}
		for (JsonObject d : store.where("special_departments", "company_id", str(user, "company_id"))) {
			for (JsonElement e : staff(store, d, str(user, "usertype"))) {
				out.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
			}
		}
		return out;
	}

	static int rank(Store store, JsonObject member) {
		JsonObject user = store.find("users", "userid", str(member, "id"));
		String type = user != null ? str(user, "usertype") : str(member, "usertype");
		return type.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(type);
	}

	static JsonObject member(JsonObject depart, String id) {
		if (depart.has("members")) {
			for (JsonElement e : depart.getAsJsonArray("members")) {
				if (id.equals(str(e.getAsJsonObject(), "id"))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static String name(Store store, String id) {
		JsonObject user = store.find("users", "userid", id);
		if (user != null) {
			return str(user, "realname");
		}
		for (JsonObject d : store.table("special_departments")) {
			JsonObject m = member(d, id);
			if (m != null) {
				return str(m, "name");
			}
		}
		return "";
	}

	/* ---------------- helpers ---------------- */

	static JsonObject findStandard(List<JsonObject> nodes, String id) {
		for (JsonObject n : nodes) {
			if (id.equals(str(n, "id"))) {
				return n;
			}
			if (n.has("child") && n.get("child").isJsonArray()) {
				List<JsonObject> children = new ArrayList<JsonObject>();
				for (JsonElement c : n.getAsJsonArray("child")) {
					children.add(c.getAsJsonObject());
				}
				JsonObject found = findStandard(children, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Keeps the uploads: a photo is sent as video<i>; a video as video<i> with its picture as thumb<i>. */
	static JsonArray keepFiles(Store store, Request req, String fileType) {
		JsonArray pics = new JsonArray();
		boolean video = "2".equals(fileType);
		try {
			for (int i = 0; req.files().containsKey("video" + i) || req.files().containsKey("thumb" + i); i++) {
				File media = req.files().get("video" + i);
				File thumb = req.files().get("thumb" + i);
				JsonObject p = new JsonObject();
				p.addProperty("id", String.valueOf(store.nextId("special_files")));
				store.table("special_files").add(p);
				p.addProperty("src", media == null ? "" : store.keepFile(media, "special"));
				p.addProperty("thumb", video && thumb != null ? store.keepFile(thumb, "special") : "");
				p.addProperty("file_type", video ? 2 : 1);
				pics.add(p);
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return pics;
	}

	static void record(Store store, JsonObject t, String from, String to, String status, String des, JsonArray pics) {
		if (!t.has("records")) {
			t.add("records", new JsonArray());
		}
		JsonArray records = t.getAsJsonArray("records");
		JsonObject r = new JsonObject();
		r.addProperty("id", String.valueOf(records.size() + 1));
		r.addProperty("shadowid", str(t, "id"));
		r.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
		r.addProperty("des", des);
		r.addProperty("status", status);
		r.addProperty("senderid", from == null ? "" : from);
		r.addProperty("sender", from == null ? "" : name(store, from));
		r.addProperty("receiverid", to == null ? "" : to);
		r.addProperty("receiver", to == null || to.isEmpty() ? "" : name(store, to));
		r.addProperty("file_type", pics == null || pics.size() == 0 ? 3
				: pics.get(0).getAsJsonObject().get("file_type").getAsInt());
		r.add("recordPic", pics == null ? new JsonArray() : pics);
		records.add(r);
	}

	static void sort(List<JsonObject> rows, int orderNum) {
		Comparator<JsonObject> bySend = Comparator.comparingLong(t -> num(t, "sendtime"));
		Comparator<JsonObject> byEnd = Comparator.comparingLong(t -> deadline(t) == 0 ? Long.MAX_VALUE : deadline(t));
		switch (orderNum) {
			case 2:
				rows.sort(bySend);
				break;
			case 5:
				rows.sort(byEnd);
				break;
			case 6:
				rows.sort(byEnd.reversed());
				break;
			default: // 1 default and 3: newest first
				rows.sort(bySend.reversed());
				break;
		}
	}

	static JsonArray hints() {
		JsonArray a = new JsonArray();
		a.add("已现场核实");
		a.add("需要其他部门配合");
		a.add("已安排人员处理");
		return a;
	}

	static boolean overdue(JsonObject t, long now) {
		long end = deadline(t);
		return end > 0 && end < now && TO_DO.contains(str(t, "status"));
	}

	static long deadline(JsonObject t) {
		return num(t, "endtime");
	}

	static long num(JsonObject t, String key) {
		String v = str(t, key);
		try {
			return v.isEmpty() ? 0 : Long.parseLong(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long longParam(Request req, String name) {
		String v = req.param(name);
		try {
			return v == null ? 0 : Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.addProperty(k, str(from, k));
		}
		return o;
	}
}
