/*
 * Answers each request from JSON rows held in Store, reading and writing them through the str, num
 * and pick helpers, which treat a missing or unparsable value as empty or as a default.
 * Submitting, closing, reporting and forwarding change the task row in place: they append a
 * history entry through record, then set status and finishtime. The lists and the detail work out
 * overdue at read time, from a temporary task's endtime compared with the current clock.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * My tasks (我的任务). Tables (seed tasks.json):
 * - tasks: one row per task; receiverid = the user who has to carry it out, task_type "1" daily
 *   (sendinfo: ratetype 1 week / 2 month / 3 quarter / 4 day ..., rate = times per period) or "2"
 *   temporary (endtime = deadline), requireupload "1" photo / "2" video / "3" neither, status "0"
 *   to do, "1" done, "2" reported, "3" overdue, "5" to rectify, "6" closed, "7" forwarded. Times are
 *   epoch milliseconds (strings); the lists send createtime formatted, the detail sends the number.
 *   pics = the task's own photos/video (MediaEntity), records = its history (ItemTaskScheduleEntity).
 * - task_staff: departments of a company and their people with a rank (a smaller rank is a
 *   superior); a task is reported to a superior and forwarded to anyone of the company.
 * - task_hints: frequent phrases by type; task_standards: the check standards (ExamineEntity).
 *
 * task_list, task_detail, close_task, receiver_list and submit_task are paths the app also uses
 * for special tasks and new problems: taskList, taskDetail, closeTask, receivers and submitTask
 * answer them for my tasks and return null for any other request, so the handler registered under
 * that path (SpecialTaskApi, PublishApi) can try them after its own.
 */
public class TaskApi {
	static final int PAGE_SIZE = 10;

	public static void register(StubServer s, final Store store) {
		// userid, type (1 sent by me, 2 handled by me, 3 forwarded by me), transmit, page
		s.handle("my_tasks_list", req -> handledList(store, req));
		// userid, taskid, catedes, receiverid, file_type, files: report the task to a superior
		s.handle("upload", req -> report(store, req));
		// userid, usertype, eid [, departid]: the colleagues a task can be forwarded to
		s.handle("get_user_list", req -> colleagues(store, req));
		// userid, eid, taskid, file_type, usertype, requireupload, endtime (seconds), title,
		// departid, receiverid, ratenum, files: forward the task to a colleague with a deadline
		s.handle("rectify_submit", req -> rectify(store, req));
		// type
		s.handle("frequent_hints", req -> hints(store, req));
		// id, task_type
		s.handle("standard_detail", req -> standard(store, req));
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

	/**
	 * The to-do (type 1) and overdue (type 3) lists of task_list: the user's open tasks, sorted by
	 * orderNum (1 newest first, 2/3 publish time asc/desc, 4 frequency high to low, 5/6 deadline
	 * asc/desc, 7 temporary first then day, week, month) and filtered by isRegular (1 daily, 2
	 * temporary) and rateType (the daily period). Null when the request is not about my tasks.
	 */
	public static Object taskList(Store store, Request req) {
		String type = req.param("type");
		if (req.param("transmit") == null || !("1".equals(type) || "3".equals(type))) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "用户不存在", null);
		}
		boolean wantOverdue = "3".equals(type);
		int isRegular = req.intParam("isRegular", 0);
		String rateType = req.param("rateType");
		long now = System.currentTimeMillis();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : store.where("tasks", "receiverid", userid)) {
			if (!isOpen(t) || overdue(t, now) != wantOverdue) {
				continue;
			}
			if (isRegular == 1 && !"1".equals(str(t, "task_type")) || isRegular == 2 && !"2".equals(str(t, "task_type"))) {
				continue;
			}
			if (rateType != null && !rateType.equals(str(t.getAsJsonObject("sendinfo"), "ratetype"))) {
				continue;
			}
			rows.add(t);
		}
		sort(rows, req.intParam("orderNum", 1));
		return answer(200, rows.isEmpty() ? "暂无任务" : "成功", listRows(rows, req.intParam("page", 1), now));
	}

	static Object handledList(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "用户不存在", null);
		}
		String type = req.param("type");
		if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
			return answer(400, "类型错误", null);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject t : store.table("tasks")) {
			if ("1".equals(type) ? userid.equals(str(t, "senderid"))
					: "3".equals(type) ? userid.equals(str(t, "forwarderid"))
					: userid.equals(str(t, "receiverid")) && !isOpen(t)) {
				rows.add(t);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(num(b, "finishtime", num(b, "createtime", 0)), num(a, "finishtime", num(a, "createtime", 0)));
			}
		});
		return answer(200, rows.isEmpty() ? "暂无任务" : "成功", listRows(rows, req.intParam("page", 1), System.currentTimeMillis()));
	}

	/** One page of list rows; cnt on every row is the number of rows of the whole list. */
	static List<Object> listRows(List<JsonObject> rows, int page, long now) {
		List<Object> data = new ArrayList<Object>();
		for (JsonObject t : Store.page(rows, page, PAGE_SIZE)) {
			JsonObject o = pick(t, "id", "catedes", "task_type", "senderid", "deal_num", "des", "starttime",
					"finishtime", "endtime", "senderName");
			o.addProperty("status", isOpen(t) && overdue(t, now) ? "3" : str(t, "status"));
			o.addProperty("createtime", format(num(t, "createtime", 0)));
			o.addProperty("cnt", rows.size());
			o.add("sendinfo", t.get("sendinfo"));
			if (str(t, "finishtime").isEmpty()) {
				o.addProperty("finishtime", "0");
			}
			data.add(o);
		}
		return data;
	}

	static void sort(List<JsonObject> rows, final int orderNum) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				switch (orderNum) {
					case 2:
						return Long.compare(num(a, "createtime", 0), num(b, "createtime", 0));
					case 4:
						return Integer.compare(rate(b), rate(a));
					case 5:
						return Long.compare(deadline(a), deadline(b));
					case 6:
						return Long.compare(deadline(b), deadline(a));
					case 7:
						return Integer.compare(kindOrder(a), kindOrder(b));
					default:
						return Long.compare(num(b, "createtime", 0), num(a, "createtime", 0));
				}
			}
		});
	}

	/** Times a day, so that 3 times a week ranks below 2 times a day. */
	static int rate(JsonObject t) {
		JsonObject info = t.getAsJsonObject("sendinfo");
		int rate = (int) num(info, "rate", 0);
		switch (str(info, "ratetype")) {
			case "4":
				return rate * 360;
			case "1":
				return rate * 52;
			case "5":
				return rate * 24;
			case "2":
				return rate * 12;
			case "3":
				return rate * 4;
			case "6":
				return rate * 2;
			default:
				return rate;
		}
	}

	/** 临时-日-月-周 as the app's menu names it: temporary first, then day, month, week, the rest. */
	static int kindOrder(JsonObject t) {
		if ("2".equals(str(t, "task_type"))) {
			return 0;
		}
		switch (str(t.getAsJsonObject("sendinfo"), "ratetype")) {
			case "4":
				return 1;
			case "2":
				return 2;
			case "1":
				return 3;
			default:
				return 4;
		}
	}

	static long deadline(JsonObject t) {
		return "2".equals(str(t, "task_type")) ? num(t, "endtime", Long.MAX_VALUE) : Long.MAX_VALUE;
	}

	static boolean isOpen(JsonObject t) {
		String s = str(t, "status");
		return "0".equals(s) || "3".equals(s) || "5".equals(s);
	}

	/** Status 3, or a temporary task past its deadline. */
	static boolean overdue(JsonObject t, long now) {
		if ("3".equals(str(t, "status"))) {
			return true;
		}
		long end = num(t, "endtime", 0);
		return "2".equals(str(t, "task_type")) && end > 0 && end < now;
	}

	/* ---------------- detail ---------------- */

	/** task_detail for my tasks: the task, its history and its media. Null when it is not mine. */
	public static Object taskDetail(Store store, Request req) {
		JsonObject t = store.find("tasks", "id", req.param("taskid"));
		if (t == null) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || !(userid.equals(str(t, "receiverid")) || userid.equals(str(t, "senderid"))
				|| userid.equals(str(t, "forwarderid")))) {
			return answer(403, "无权查看该任务", null);
		}
		JsonObject task = pick(t, "id", "des", "checkstandard", "regid", "sendtime", "endtime", "starttime",
				"senderName", "senderid", "eid", "task_from", "estate", "marks", "finishtime", "orisenderid",
				"orisenderName", "checktime", "updatetime", "finishDes", "createtime", "receiverid",
				"receiverName", "requireupload", "task_type");
		task.addProperty("status", isOpen(t) && overdue(t, System.currentTimeMillis()) ? "3" : str(t, "status"));
		task.add("sendinfo", t.get("sendinfo"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("task", task);
		data.put("DesHint", phrases(store, "5"));
		data.put("detail", t.has("records") ? t.get("records") : new JsonArray());
		data.put("taskPic", t.has("pics") ? t.get("pics") : new JsonArray());
		return answer(200, "成功", data);
	}

	/* ---------------- changes ---------------- */

	/**
	 * submit_task for my tasks: the result of carrying one out. The task must be the user's and
	 * open; the media must be what the task requires. The files are kept, the history gets the
	 * result and the task is done. Null when the task is not mine.
	 */
	public static Object submitTask(Store store, Request req) throws Exception {
		JsonObject t = store.find("tasks", "id", req.param("taskid"));
		if (t == null) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || !userid.equals(str(t, "receiverid")) || !isOpen(t)) {
			return answer(403, "该任务不能由您提交", null);
		}
		String content = req.param("content");
		if (content == null || content.trim().isEmpty()) {
			return answer(400, "请输入描述", null);
		}
		String fileType = req.param("file_type") == null ? "3" : req.param("file_type");
		JsonArray media = keepMedia(store, req, "tasks/" + str(t, "id"), "2".equals(fileType));
		String require = str(t, "requireupload");
		if ("1".equals(require) && !("1".equals(fileType) && media.size() > 0)) {
			return answer(400, "该任务要求上传照片", null);
		}
		if ("2".equals(require) && !("2".equals(fileType) && media.size() > 0)) {
			return answer(400, "该任务要求上传视频", null);
		}
		long now = System.currentTimeMillis();
		JsonObject user = store.find("users", "userid", userid);
		record(t, now, content.trim(), fileType, media, str(user, "realname"), userid, str(user, "realname"), userid, "1");
		t.addProperty("status", "1");
		t.addProperty("finishtime", String.valueOf(now));
		t.addProperty("finishDes", content.trim());
		t.addProperty("deal_num", String.valueOf(num(t, "deal_num", 0) + 1));
		return answer(200, "提交成功", null);
	}

	/** close_task for my tasks: the user gives the task up as not to be solved. Null when not mine. */
	public static Object closeTask(Store store, Request req) {
		JsonObject t = store.find("tasks", "id", req.param("taskid"));
		if (t == null) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || !userid.equals(str(t, "receiverid")) || !isOpen(t)) {
			return answer(403, "该任务不能由您关闭", null);
		}
		long now = System.currentTimeMillis();
		JsonObject user = store.find("users", "userid", userid);
		record(t, now, "关闭任务", "3", new JsonArray(), str(user, "realname"), userid, str(user, "realname"), userid, "6");
		t.addProperty("status", "6");
		t.addProperty("finishtime", String.valueOf(now));
		return answer(200, "关闭成功", null);
	}

	/** upload: reports the task, with a reason and media, to one of the user's superiors. */
	static Object report(Store store, Request req) throws Exception {
		JsonObject t = store.find("tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		String userid = req.param("userid");
		if (userid == null || !userid.equals(str(t, "receiverid")) || !isOpen(t)) {
			return answer(403, "该任务不能由您上报", null);
		}
		String reason = req.param("catedes");
		if (reason == null || reason.trim().isEmpty()) {
			return answer(400, "请填写描述", null);
		}
		JsonObject superior = null;
		for (JsonObject p : superiors(store, userid)) {
			if (str(p, "id").equals(req.param("receiverid"))) {
				superior = p;
			}
		}
		if (superior == null) {
			return answer(400, "请选择上级人员", null);
		}
		String fileType = req.param("file_type") == null ? "3" : req.param("file_type");
		JsonArray media = keepMedia(store, req, "tasks/" + str(t, "id"), "2".equals(fileType));
		long now = System.currentTimeMillis();
		JsonObject user = store.find("users", "userid", userid);
		record(t, now, reason.trim(), fileType, media, str(superior, "name"), str(superior, "id"),
				str(user, "realname"), userid, "2");
		t.addProperty("status", "2");
		t.addProperty("reportedto", str(superior, "id"));
		t.addProperty("finishtime", String.valueOf(now));
		return answer(200, "上报成功", null);
	}

	/**
	 * rectify_submit: forwards the task to a colleague, who gets a new temporary task with the
	 * description, the required upload, the deadline and the media; the task itself is forwarded.
	 */
	static Object rectify(Store store, Request req) throws Exception {
		String userid = req.param("userid");
		JsonObject user = userid == null ? null : store.find("users", "userid", userid);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		JsonObject t = store.find("tasks", "id", req.param("taskid"));
		if (t == null) {
			return answer(404, "任务不存在", null);
		}
		if (!userid.equals(str(t, "receiverid")) || !isOpen(t)) {
			return answer(403, "该任务不能由您转派", null);
		}
		JsonObject receiver = null;
		for (JsonObject p : staffOf(store, str(user, "company_id"))) {
			if (str(p, "id").equals(req.param("receiverid")) && !userid.equals(str(p, "id"))) {
				receiver = p;
			}
		}
		if (receiver == null) {
			return answer(400, "请选择责任人", null);
		}
		long now = System.currentTimeMillis();
		long end = 0;
		try {
			end = Long.parseLong(req.param("endtime").trim()) * 1000L;
		} catch (RuntimeException e) {
			end = 0;
		}
		if (end <= now) {
			return answer(400, "完成时间必须晚于当前时间", null);
		}
		String title = req.param("title");
		if (title == null || title.trim().isEmpty()) {
			return answer(400, "请输入现场描述", null);
		}
		String require = req.param("requireupload");
		if (!"1".equals(require) && !"2".equals(require) && !"3".equals(require)) {
			return answer(400, "要求上传类型错误", null);
		}
		// this screen numbers its media 0 photo, 1 video, 2 none
		String mediaType = req.param("file_type");
		String fileType = "0".equals(mediaType) ? "1" : "1".equals(mediaType) ? "2" : "3";
		JsonArray media = keepMedia(store, req, "tasks/" + str(t, "id"), "2".equals(fileType));
		String name = str(user, "realname");
		JsonObject n = new JsonObject();
		n.addProperty("id", String.valueOf(store.nextId("tasks")));
		n.addProperty("receiverid", str(receiver, "id"));
		n.addProperty("receiverName", str(receiver, "name"));
		n.addProperty("senderid", userid);
		n.addProperty("senderName", name);
		n.addProperty("orisenderid", str(t, "orisenderid"));
		n.addProperty("orisenderName", str(t, "orisenderName"));
		n.addProperty("task_type", "2");
		n.addProperty("des", title.trim());
		n.addProperty("catedes", "");
		n.addProperty("checkstandard", str(t, "checkstandard"));
		n.addProperty("regid", str(t, "regid"));
		n.addProperty("requireupload", require);
		n.addProperty("status", "0");
		n.addProperty("deal_num", "0");
		n.addProperty("createtime", String.valueOf(now));
		n.addProperty("starttime", String.valueOf(now));
		n.addProperty("sendtime", String.valueOf(now));
		n.addProperty("endtime", String.valueOf(end));
		n.addProperty("finishtime", "");
		n.addProperty("eid", str(t, "eid"));
		n.addProperty("task_from", "3");
		n.addProperty("marks", str(t, "marks"));
		JsonObject info = new JsonObject();
		info.addProperty("checktype", 1);
		info.addProperty("ratetype", "0");
		info.addProperty("rate", 0);
		n.add("sendinfo", info);
		n.add("pics", media);
		n.add("records", new JsonArray());
		store.table("tasks").add(n);
		record(t, now, title.trim(), fileType, media,
				str(receiver, "name"), str(receiver, "id"), name, userid, "7");
		t.addProperty("status", "7");
		t.addProperty("forwarderid", userid);
		t.addProperty("finishtime", String.valueOf(now));
		return answer(200, "转派成功", null);
	}

	/* ---------------- people ---------------- */

	/** receiver_list for my tasks: the user's superiors by department. Null when not my task. */
	public static Object receivers(Store store, Request req) {
		String taskid = req.param("taskid");
		if (taskid == null || store.find("tasks", "id", taskid) == null) {
			return null;
		}
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "用户不存在", null);
		}
		List<JsonObject> ups = superiors(store, userid);
		List<Object> groups = groups(store, ups);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", 200);
		data.put("is_company", "0");
		data.put("is_leader", ups.isEmpty() ? 1 : 0);
		data.put("desHint", phrases(store, "6"));
		data.put("list", groups);
		return answer(200, groups.isEmpty() ? "没有可上报的上级" : "成功", data);
	}

	/** get_user_list: everybody of the user's company but himself, and his nearest superior. */
	static Object colleagues(Store store, Request req) {
		String userid = req.param("userid");
		JsonObject user = userid == null ? null : store.find("users", "userid", userid);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		List<JsonObject> people = new ArrayList<JsonObject>();
		for (JsonObject p : staffOf(store, str(user, "company_id"))) {
			if (!userid.equals(str(p, "id"))) {
				people.add(p);
			}
		}
		Map<String, Object> m = answer(200, "成功", null);
		m.put("department_list", groups(store, people));
		List<JsonObject> ups = superiors(store, userid);
		if (!ups.isEmpty()) {
			JsonObject nearest = ups.get(ups.size() - 1);
			m.put("name", str(nearest, "name"));
			m.put("receiverid", Integer.parseInt(str(nearest, "id")));
		}
		m.put("DesHint", phrases(store, "3"));
		return m;
	}

	/** The people of a company, each with "department" and "departmentid" added. */
	static List<JsonObject> staffOf(Store store, String companyId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject d : store.where("task_staff", "company_id", companyId)) {
			for (JsonElement e : d.getAsJsonArray("members")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				p.addProperty("department", str(d, "name"));
				p.addProperty("departmentid", str(d, "id"));
				out.add(p);
			}
		}
		return out;
	}

	/** The people of the user's company ranked above him, the highest first. */
	static List<JsonObject> superiors(Store store, String userid) {
		JsonObject user = store.find("users", "userid", userid);
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (user == null) {
			return out;
		}
		List<JsonObject> all = staffOf(store, str(user, "company_id"));
		long myRank = Long.MAX_VALUE;
		for (JsonObject p : all) {
			if (userid.equals(str(p, "id"))) {
				myRank = num(p, "rank", Long.MAX_VALUE);
			}
		}
		for (JsonObject p : all) {
			if (num(p, "rank", Long.MAX_VALUE) < myRank) {
				out.add(p);
			}
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(num(a, "rank", 0), num(b, "rank", 0));
			}
		});
		return out;
	}

	/**
	 * People grouped by department (id, name, senderid/sender_name = the first of them, userList).
	 * arrange_status is "1" for someone who already has open tasks, num how many.
	 */
	static List<Object> groups(Store store, List<JsonObject> people) {
		Map<String, JsonObject> byDepartment = new LinkedHashMap<String, JsonObject>();
		for (JsonObject p : people) {
			JsonObject g = byDepartment.get(str(p, "departmentid"));
			if (g == null) {
				g = new JsonObject();
				g.addProperty("id", str(p, "departmentid"));
				g.addProperty("name", str(p, "department"));
				g.addProperty("senderid", str(p, "id"));
				g.addProperty("sender_name", str(p, "name"));
				g.add("userList", new JsonArray());
				byDepartment.put(str(p, "departmentid"), g);
			}
			int open = 0;
			for (JsonObject t : store.where("tasks", "receiverid", str(p, "id"))) {
				if (isOpen(t)) {
					open++;
				}
			}
			JsonObject u = new JsonObject();
			u.addProperty("id", str(p, "id"));
			u.addProperty("name", str(p, "name"));
			u.addProperty("arrange_status", open > 0 ? "1" : "0");
			u.addProperty("num", open);
			g.getAsJsonArray("userList").add(u);
		}
		return new ArrayList<Object>(byDepartment.values());
	}

	/* ---------------- phrases and standards ---------------- */

	static Object hints(Store store, Request req) {
		String type = req.param("type");
		if (type == null) {
			return answer(400, "缺少类型", null);
		}
		List<Object> data = new ArrayList<Object>();
		for (JsonObject h : store.where("task_hints", "type", type)) {
			data.add(pick(h, "content"));
		}
		return answer(200, data.isEmpty() ? "暂无常用语" : "成功", data);
	}

	static JsonArray phrases(Store store, String type) {
		JsonArray a = new JsonArray();
		for (JsonObject h : store.where("task_hints", "type", type)) {
			a.add(str(h, "content"));
		}
		return a;
	}

	static Object standard(Store store, Request req) {
		JsonObject s = store.find("task_standards", "id", req.param("id"));
		if (s == null) {
			return answer(404, "标准不存在", null);
		}
		return answer(200, "成功", s);
	}

	/* ---------------- helpers ---------------- */

	/**
	 * Keeps the uploaded media under dir as MediaEntity rows: photos are video<i>, a video is
	 * video<i> with its thumbnail thumb<i>.
	 */
	static JsonArray keepMedia(Store store, Request req, String dir, boolean video) throws Exception {
		JsonArray media = new JsonArray();
		for (int i = 0; req.files().containsKey("video" + i) || req.files().containsKey("thumb" + i); i++) {
			File file = req.files().get("video" + i);
			File thumb = req.files().get("thumb" + i);
			JsonObject m = new JsonObject();
			m.addProperty("id", String.valueOf(i + 1));
			m.addProperty("file_type", video ? 2 : 1);
			String src = file == null ? "" : "files/" + store.keepFile(file, dir);
			m.addProperty("src", src);
			m.addProperty("thumb", thumb == null ? src : "files/" + store.keepFile(thumb, dir));
			media.add(m);
		}
		return media;
	}

	static void record(JsonObject t, long time, String des, String fileType, JsonArray media, String receiver,
			String receiverid, String sender, String senderid, String status) {
		JsonObject r = new JsonObject();
		r.addProperty("createtime", String.valueOf(time));
		r.addProperty("des", des);
		r.addProperty("file_type", media.size() == 0 ? 3 : Integer.parseInt(fileType));
		r.addProperty("receiver", receiver);
		r.addProperty("receiverid", receiverid);
		r.add("recordPic", media);
		r.addProperty("sender", sender);
		r.addProperty("senderid", senderid);
		r.addProperty("status", status);
		if (!t.has("records")) {
			t.add("records", new JsonArray());
		}
		t.getAsJsonArray("records").add(r);
	}

	static String format(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(millis));
	}

	static long num(JsonObject o, String key, long def) {
		try {
			return Long.parseLong(str(o, key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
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
