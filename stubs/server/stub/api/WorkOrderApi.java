/*
 * Answers work-order requests from JSON tables held in a Store, changing stored orders in place so
 * later requests see each change. Each handler looks the order up, checks its phase and caller,
 * rewrites phase, status and receiver fields, appends an entry to the order's records array, and
 * returns a status/msg/data map built by answer. Lists filter rows, sort by the field a sort code
 * picks (start_ts descending by default, or start_ts where that field is zero) and cut pages of
 * ten. Work orders move from unassigned or open to doing, then done, and report sends them back to
 * unassigned or relays them.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * Work orders (工单). Tables (seed workorder.json); times are seconds (*_ts), shown as
 * "yyyy-MM-dd HH:mm" where the app prints them as they come, and as seconds where it formats them.
 * <ul>
 * <li>work_orders: phase "unassigned" (in the dispatch centre, nobody handles it), "open" (in the grab
 *   pool), "doing" (receiverid handles it; helpers in hreceiver_ids), "done" (completed), "closed".
 *   An order whose end_ts has passed is expired (is_expires 2). status is the code the lists show
 *   (0 open, 1 completed, 4 relayed, 5 reported, 6 closed).</li>
 * <li>project_orders: project (engineering) orders, phase "push" (to allocate), "processing",
 *   "finished" (completed, to accept), "callback" (accepted).</li>
 * <li>complaint_orders: complaint applications, evaluate_status 1 approving, 2 passed, 3 refused;
 *   the approver is the position approver_position_id.</li>
 * <li>workorder_departments: receivers by department (eid), workorder_filters: the filter options.</li>
 * </ul>
 * task_detail and receiver_list are paths the app also uses for other kinds of task: the
 * work-order answers come from taskDetail/receiverList, which return null when the request is not
 * about a work order (the area that registers the path asks them in turn).
 */
public class WorkOrderApi {
	static final int PAGE_SIZE = 10;

	public static void register(StubServer s, final Store store) {
		// eid: the filter options of the backlog, dispatch centre and project orders
		s.handle("work_order_screen", req -> filters(store, req));
		s.handle("select", req -> filters(store, req));
		s.handle("select_work_order_task", req -> filters(store, req));
		// userid, is_expires (1/2), status (1 to do, 4 expired), page, sort and filters
		s.handle("work_order_undone_list", req -> backlog(store, req));
		// userid, status (2 completed, 3 closed), page, sort and filters
		s.handle("work_order_list", req -> backlog(store, req));
		// userid, type (1 to dispatch, 5 expired, 2 in progress, 3 completed, 4 closed), page, sort and filters
		s.handle("send_order_task_list", req -> dispatchList(store, req));
		// userid, taskid, receiverid[, deal_num]
		s.handle("send_order_allocate", req -> allocate(store, req));
		// userid, taskid, type (1 report to the sender, 2 relay), des[, receiverid, deal_num, orisenderid]
		s.handle("order_report", req -> report(store, req));
		// userid, taskid, des, type (1 receiver / 2 dispatcher), is_hreceiver, satisfaction, hreceiverid, files
		s.handle("complete_task", req -> complete(store, req));
		// eid, page: the grab pool; id: one order; id, userid: grab it
		s.handle("milarex_list", req -> grabList(store, req));
		s.handle("milarex_detail", req -> grabDetail(store, req));
		s.handle("milarex_grab", req -> grab(store, req));
		// project orders
		s.handle("project_task_list", req -> projectList(store, req, "push", null));
		s.handle("special_task_processing_list", req -> projectList(store, req, "processing", req.param("is_expires")));
		s.handle("special_task_finished_list", req -> projectList(store, req,
				"2".equals(req.param("is_callback")) ? "callback" : "finished", null));
		s.handle("project_task_allocate", req -> projectAllocate(store, req));
		s.handle("special_task_remind_complete", req -> remind(store, req));
		s.handle("work_order_qualified", req -> qualified(store, req));
		s.handle("need_abarbeitung", req -> needChange(store, req));
		// taskid: a project or complaint order with its records
		s.handle("work_order_detail", req -> orderDetail(store, req));
		// userid, page, position_id
		s.handle("complaint_order_start_list", req -> complaintList(store, req, "start"));
		s.handle("complaint_order_pending_list", req -> complaintList(store, req, "pending"));
		s.handle("complaint_order_done_list", req -> complaintList(store, req, "done"));
		// userid, taskid, status (2 pass, 3 refuse), des
		s.handle("complaint_order_audit", req -> audit(store, req));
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

	/* ---------------- filters ---------------- */

	static Object filters(Store store, Request req) {
		JsonObject f = store.find("workorder_filters", "eid", req.param("eid"));
		if (f == null) {
			return answer(404, "没有筛选条件", null);
		}
		JsonObject data = new JsonObject();
		data.add("screen_category", f.get("screen_category"));
		data.add("house", f.get("house"));
		return answer(200, "成功", data);
	}

	/* ---------------- lists ---------------- */

	static Object backlog(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return answer(401, "用户不存在", null);
		}
		String status = req.param("status");
		long now = now();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.table("work_orders")) {
			if (!handledBy(o, userid)) {
				continue;
			}
			String phase = str(o, "phase");
			boolean keep;
			if ("2".equals(status)) {
				keep = "done".equals(phase);
			} else if ("3".equals(status)) {
				keep = "closed".equals(phase);
			} else {
				boolean expired = expired(o, now);
				keep = "doing".equals(phase) && ("4".equals(status) || "2".equals(req.param("is_expires")) ? expired : !expired);
			}
			if (keep && matches(o, req)) {
				rows.add(o);
			}
		}
		return orderPage(store, rows, req, userid, false);
	}

	static Object dispatchList(Store store, Request req) {
		JsonObject user = store.find("users", "userid", req.param("userid"));
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		String type = req.param("type");
		long now = now();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("work_orders", "eid", str(user, "eid"))) {
			String phase = str(o, "phase");
			boolean keep;
			if ("1".equals(type)) {
				keep = "unassigned".equals(phase) && !expired(o, now);
			} else if ("5".equals(type)) {
				keep = "unassigned".equals(phase) && expired(o, now);
			} else if ("2".equals(type)) {
				keep = "doing".equals(phase);
			} else if ("3".equals(type)) {
				keep = "done".equals(phase);
			} else if ("4".equals(type)) {
				keep = "closed".equals(phase);
			} else {
				return answer(400, "类型错误", null);
			}
			// the closed tab takes no filters
			if (keep && ("4".equals(type) || matches(o, req))) {
				rows.add(o);
			}
		}
		return orderPage(store, rows, req, str(user, "userid"), true);
	}

	/** A page of the backlog's lists or (centre) the dispatch centre's. */
	static Object orderPage(Store store, List<JsonObject> rows, Request req, String userid, boolean centre) {
		sort(rows, req.param("sort"));
		long now = now();
		List<Object> list = new ArrayList<Object>();
		for (JsonObject o : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject r = pick(o, "id", "des", "categortName", "status", "evaluate", "is_replace", "receiverid",
					"housename", "receiverName", "coid", "house_id", "task_from", "range_type");
			r.addProperty("cnt", rows.size());
			r.addProperty("task_type", "3");
			long[] times = times(o, centre, now);
			r.addProperty("s_time", fmt(times[0]));
			r.addProperty("e_time", fmt(times[1]));
			r.addProperty("is_hreceiver", helperOf(o, userid) ? "2" : "1");
			r.addProperty("is_expires", expired(o, now) ? "2" : "1");
			list.add(r);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		return answer(200, list.isEmpty() ? "暂无数据" : "成功", data);
	}

	/**
	 * s_time and e_time as each list's screen labels them: to dispatch 发布时间 and expired 过期时间
	 * (e_time); in progress 接单/分配时间, 截止时间; completed 完成, 截止 in the backlog and 截止, 完成 in
	 * the dispatch centre; closed 回访, 完成 in the backlog and 完成, 回访 in the dispatch centre.
	 */
	static long[] times(JsonObject o, boolean centre, long now) {
		long start = num(o, "start_ts"), end = num(o, "end_ts"), finish = num(o, "finish_ts"), visit = num(o, "callback_ts");
		switch (str(o, "phase")) {
			case "unassigned":
				return new long[] { start, expired(o, now) ? end : start };
			case "done":
				return centre ? new long[] { end, finish } : new long[] { finish, end };
			case "closed":
				return centre ? new long[] { finish, visit } : new long[] { visit, finish };
			default:
				return new long[] { num(o, "assign_ts") != 0 ? num(o, "assign_ts") : start, end };
		}
	}

	/** The list filters the app sends: task_from, category_id, range_type, is_replace, work_status, gridId, build_id. */
	static boolean matches(JsonObject o, Request req) {
		return is(req.param("task_from"), str(o, "task_from_id"))
				&& is(req.param("category_id"), str(o, "category_id"))
				&& is(req.param("range_type"), str(o, "range_type_id"))
				&& is(req.param("is_replace"), str(o, "is_replace"))
				&& is(req.param("work_status"), str(o, "status"))
				&& oneOf(req.param("gridId"), str(o, "grid_id"))
				&& oneOf(req.param("build_id"), str(o, "build_id"));
	}

	static boolean is(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || wanted.equals(value);
	}

	static boolean oneOf(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || Arrays.asList(wanted.split(",")).contains(value);
	}

	/** Sort codes: 11/12 publish time asc/desc, 3/4 and 13/14 deadline asc/desc, 5/6 and 9/10 finish time, 7/8 return visit, 15/16 dispatch time. */
	static void sort(List<JsonObject> rows, String code) {
		String field = "start_ts";
		boolean asc = false;
		if (code != null) {
			switch (code) {
				case "11": asc = true; break;
				case "3": case "13": field = "end_ts"; asc = true; break;
				case "4": case "14": field = "end_ts"; break;
				case "5": case "9": field = "finish_ts"; asc = true; break;
				case "6": case "10": field = "finish_ts"; break;
				case "7": field = "callback_ts"; asc = true; break;
				case "8": field = "callback_ts"; break;
				case "15": field = "assign_ts"; asc = true; break;
				case "16": field = "assign_ts"; break;
				default: break;
			}
		}
		final String key = field;
		Comparator<JsonObject> c = new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				long x = num(a, key) != 0 ? num(a, key) : num(a, "start_ts");
				long y = num(b, key) != 0 ? num(b, key) : num(b, "start_ts");
				return Long.compare(x, y);
			}
		};
		Collections.sort(rows, asc ? c : Collections.reverseOrder(c));
	}

	/* ---------------- one order ---------------- */

	/** The work-order detail of task_detail (taskid, receiverid, is_hreceiver, status); null when taskid is no work order. */
	public static Object taskDetail(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("taskid"));
		if (o == null) {
			return null;
		}
		JsonObject d = pick(o, "id", "status", "house_id", "houseer", "des", "coid", "file_type", "receiverid",
				"receiverName", "category_id", "categortName", "by_the_complainant", "complain", "task_from",
				"task_from_id", "limitNum", "orisenderid", "orisenderName", "is_require_upload", "hreceiverName",
				"deal_num", "range_type", "is_relay", "mobile");
		d.addProperty("houseName", str(o, "housename"));
		d.addProperty("starttime", fmt(num(o, "start_ts")));
		d.addProperty("endtime", fmt(num(o, "end_ts")));
		d.addProperty("finishtime", fmt(num(o, "finish_ts")));
		d.addProperty("handle_time", fmt(num(o, "handle_ts")));
		d.addProperty("is_expires", expired(o, now()) ? "2" : "1");
		d.addProperty("hreceiver_ids", str(o, "hreceiver_ids"));
		d.addProperty("is_hreceiver", "2".equals(req.param("is_hreceiver")) ? "2" : "1");
		d.add("taskPic", o.has("taskPic") ? o.get("taskPic") : new JsonArray());
		JsonArray records = o.has("records") ? o.getAsJsonArray("records") : new JsonArray();
		d.add("taskRecordList", records);
		d.add("plan", records);
		return answer(200, "成功", d);
	}

	/** Receivers by department for receiver_list (eid, filtrate_id); null when eid has no work-order departments. */
	public static Object receiverList(Store store, Request req) {
		List<JsonObject> departments = store.where("workorder_departments", "eid", req.param("eid"));
		if (departments.isEmpty()) {
			return null;
		}
		String filtrate = req.param("filtrate_id");
		List<String> left = filtrate == null ? new ArrayList<String>() : Arrays.asList(filtrate.split(","));
		List<Object> groups = new ArrayList<Object>();
		for (JsonObject d : departments) {
			JsonArray users = new JsonArray();
			for (JsonElement e : d.getAsJsonArray("members")) {
				if (!left.contains(str(e.getAsJsonObject(), "id"))) {
					users.add(e);
				}
			}
			JsonObject g = pick(d, "id", "name");
			if (users.size() > 0) {
				g.addProperty("senderid", str(users.get(0).getAsJsonObject(), "id"));
				g.addProperty("sender_name", str(users.get(0).getAsJsonObject(), "name"));
			}
			g.add("userList", users);
			groups.add(g);
		}
		return answer(200, "成功", groups);
	}

	static Object allocate(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		if (!"unassigned".equals(str(o, "phase"))) {
			return answer(409, "工单已派出", null);
		}
		String name = memberName(store, req.param("receiverid"));
		if (name == null) {
			return answer(400, "请选择接单人", null);
		}
		o.addProperty("phase", "doing");
		o.addProperty("status", "0");
		o.addProperty("receiverid", req.param("receiverid"));
		o.addProperty("receiverName", name);
		o.addProperty("assign_ts", now());
		record(o, userName(store, req.param("userid")) + "派单给" + name, "已派单", "");
		return answer(200, "派单成功", null);
	}

	static Object report(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		String userid = req.param("userid");
		if (!"doing".equals(str(o, "phase")) || !userid.equals(str(o, "receiverid"))) {
			return answer(403, "不能上报他人的工单", null);
		}
		String des = req.param("des");
		if (des == null || des.trim().isEmpty()) {
			return answer(400, "请输入原因", null);
		}
		String who = userName(store, userid);
		if ("2".equals(req.param("type"))) {
			if (!"1".equals(str(o, "is_relay"))) {
				return answer(403, "该工单不能转派", null);
			}
			String name = memberName(store, req.param("receiverid"));
			if (name == null) {
				return answer(400, "请选择转派人", null);
			}
			o.addProperty("receiverid", req.param("receiverid"));
			o.addProperty("receiverName", name);
			o.addProperty("status", "4");
			record(o, who + "转派给" + name, "已转派", des);
			return answer(200, "转派成功", null);
		}
		o.addProperty("phase", "unassigned");
		o.addProperty("status", "5");
		o.addProperty("receiverid", "");
		o.addProperty("receiverName", "");
		record(o, who + "上报工单", "已上报", des);
		return answer(200, "上报成功", null);
	}

	static Object complete(Store store, Request req) throws Exception {
		JsonObject o = store.find("work_orders", "id", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		String des = req.param("des");
		if (des == null || des.trim().isEmpty()) {
			return answer(400, "请输入完成描述", null);
		}
		String phase = str(o, "phase");
		String userid = req.param("userid");
		// the dispatcher (type 2) may finish any open order of his estate; a receiver only his own
		boolean dispatcher = "2".equals(req.param("type"));
		if (!"doing".equals(phase) && !(dispatcher && "unassigned".equals(phase))) {
			return answer(409, "工单已处理", null);
		}
		if (!dispatcher && !handledBy(o, userid)) {
			return answer(403, "不是您的工单", null);
		}
		JsonArray src = new JsonArray();
		for (Map.Entry<String, File> f : req.files().entrySet()) {
			String path = store.keepFile(f.getValue(), "workorder/" + str(o, "id"));
			if (f.getKey().startsWith("video")) {
				JsonObject m = new JsonObject();
				m.addProperty("src", path);
				m.addProperty("thumb", path);
				src.add(m);
			} else if ("signPic".equals(f.getKey())) {
				o.addProperty("signPic", path);
			}
		}
		String who = userid == null ? "派单员" : userName(store, userid);
		if (!dispatcher && helperOf(o, userid)) {
			record(o, who + "完成协助", "协助完成", des, src, req.param("file_type"));
			return answer(200, "提交成功", null);
		}
		o.addProperty("phase", "done");
		o.addProperty("status", "1");
		o.addProperty("finish_ts", now());
		if (req.param("satisfaction") != null) {
			o.addProperty("satisfaction", req.param("satisfaction"));
		}
		if (req.param("hreceiverid") != null) {
			o.addProperty("hreceiver_ids", req.param("hreceiverid"));
		}
		record(o, who + "完成工单", "已完成", des, src, req.param("file_type"));
		return answer(200, "提交成功", null);
	}

	/* ---------------- grab ---------------- */

	static Object grabList(Store store, Request req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("work_orders", "eid", req.param("eid"))) {
			if ("open".equals(str(o, "phase"))) {
				rows.add(o);
			}
		}
		sort(rows, null);
		List<Object> list = new ArrayList<Object>();
		for (JsonObject o : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject r = pick(o, "id", "handling_time", "task_from", "range_type", "build", "house", "des");
			r.addProperty("cate", str(o, "categortName"));
			r.addProperty("createtime", String.valueOf(num(o, "start_ts")));
			r.addProperty("endtime", String.valueOf(num(o, "end_ts")));
			list.add(r);
		}
		return answer(200, list.isEmpty() ? "暂无可抢的工单" : "成功", list);
	}

	static Object grabDetail(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("id"));
		if (o == null || !"open".equals(str(o, "phase"))) {
			return answer(404, "该工单已被抢", null);
		}
		JsonObject d = pick(o, "id", "build", "plot", "house", "des", "task_from", "range_type", "by_the_complainant",
				"orisenderid", "is_require_upload");
		d.addProperty("category", str(o, "categortName"));
		d.addProperty("author_name", str(o, "houseer"));
		d.addProperty("author_phone", str(o, "mobile"));
		d.addProperty("orisender", str(o, "orisenderName"));
		d.addProperty("createtime", fmt(num(o, "start_ts")));
		d.addProperty("endtime", fmt(num(o, "end_ts")));
		d.addProperty("handle_time", fmt(num(o, "handle_ts")));
		d.addProperty("assign_file_type", str(o, "file_type"));
		d.add("assign_pic", o.has("taskPic") ? o.get("taskPic") : new JsonArray());
		return answer(200, "成功", d);
	}

	static Object grab(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("id"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		JsonObject user = store.find("users", "userid", req.param("userid"));
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		if (!"open".equals(str(o, "phase"))) {
			return answer(409, "该工单已被抢", null);
		}
		o.addProperty("phase", "doing");
		o.addProperty("receiverid", str(user, "userid"));
		o.addProperty("receiverName", str(user, "realname"));
		o.addProperty("assign_ts", now());
		record(o, str(user, "realname") + "抢单", "已抢单", "");
		return answer(200, "抢单成功", null);
	}

	/* ---------------- project orders ---------------- */

	static Object projectList(Store store, Request req, String phase, String expires) {
		long now = now();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("project_orders", "eid", req.param("eid"))) {
			if (!phase.equals(str(o, "phase"))) {
				continue;
			}
			if (expires != null && expired(o, now) != "2".equals(expires)) {
				continue;
			}
			if (is(req.param("task_from"), str(o, "task_from")) && is(req.param("range_type"), str(o, "range_type"))) {
				rows.add(o);
			}
		}
		sort(rows, req.param("sort"));
		List<Object> list = new ArrayList<Object>();
		for (JsonObject o : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject r = pick(o, "taskid", "category", "deal_num", "des", "evaluate", "is_hreceiver", "is_replace",
					"range_type", "receiverid", "status", "task_from", "user_name");
			r.addProperty("starttime", fmt(num(o, "start_ts")));
			r.addProperty("endtime", fmt(num(o, "end_ts")));
			r.addProperty("finishtime", fmt(num(o, "finish_ts")));
			r.addProperty("callback_time", fmt(num(o, "callback_ts")));
			r.addProperty("is_expires", expired(o, now) ? "2" : "1");
			list.add(r);
		}
		return answer(200, list.isEmpty() ? "暂无数据" : "成功", list);
	}

	static Object projectAllocate(Store store, Request req) {
		JsonObject o = store.find("project_orders", "taskid", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		if (!"push".equals(str(o, "phase"))) {
			return answer(409, "工单已分配", null);
		}
		o.addProperty("phase", "processing");
		if (req.param("receiverid") != null && !req.param("receiverid").isEmpty()) {
			o.addProperty("receiverid", req.param("receiverid"));
			o.addProperty("user_name", req.param("receiver_name"));
		}
		record(o, userName(store, req.param("userid")) + "分配给" + str(o, "user_name"), "已分配", "");
		return answer(200, "分配成功", null);
	}

	static Object remind(Store store, Request req) {
		JsonObject o = store.find("project_orders", "taskid", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		if (!"processing".equals(str(o, "phase"))) {
			return answer(409, "工单不在处理中", null);
		}
		o.addProperty("remind_count", num(o, "remind_count") + 1);
		record(o, req.param("user_name") + "提醒完成", "提醒完成", "");
		return answer(200, "已提醒" + str(o, "user_name"), null);
	}

	static Object qualified(Store store, Request req) {
		JsonObject o = store.find("project_orders", "taskid", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		if (!"finished".equals(str(o, "phase"))) {
			return answer(409, "工单尚未完工", null);
		}
		o.addProperty("phase", "callback");
		o.addProperty("status", "2");
		o.addProperty("evaluate", "1");
		o.addProperty("callback_ts", now());
		record(o, userName(store, req.param("userid")) + "验收合格", "合格", "");
		return answer(200, "已确认合格", null);
	}

	static Object needChange(Store store, Request req) {
		JsonObject o = store.find("project_orders", "taskid", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		String des = req.param("des");
		long end = parseLong(req.param("endtime"));
		if (des == null || des.trim().isEmpty() || end <= now()) {
			return answer(400, "请填写描述和完成时间", null);
		}
		if ("callback".equals(str(o, "phase"))) {
			return answer(409, "工单已验收", null);
		}
		o.addProperty("phase", "processing");
		o.addProperty("status", "3");
		o.addProperty("end_ts", end);
		record(o, userName(store, req.param("userid")) + "要求整改", "需要整改", des);
		return answer(200, "提交成功", null);
	}

	/** The detail of a project or complaint order: taskinfo and its records. */
	static Object orderDetail(Store store, Request req) {
		String taskid = req.param("taskid");
		JsonObject o = store.find("project_orders", "taskid", taskid);
		boolean complaint = false;
		if (o == null) {
			o = store.find("complaint_orders", "taskid", taskid);
			complaint = true;
		}
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		JsonObject info = pick(o, "taskid", "author_phone", "author_name", "deal_num", "range_type",
				"by_the_complainant", "category", "des", "plot", "house", "task_from", "receiverid", "build",
				"orisenderid", "orisender_name");
		info.addProperty("receiver_name", str(o, "user_name"));
		info.addProperty("starttime", fmt(num(o, "start_ts")));
		info.addProperty("endtime", fmt(num(o, "end_ts")));
		info.addProperty("finishtime", fmt(num(o, "finish_ts")));
		info.addProperty("is_require_upload", "3");
		info.addProperty("assign_file_type", "1");
		info.add("assign_pic", new JsonArray());
		JsonArray records = new JsonArray();
		for (JsonElement e : o.has("records") ? o.getAsJsonArray("records") : new JsonArray()) {
			JsonObject r = e.getAsJsonObject().deepCopy();
			if (complaint) {
				r.addProperty("createtime", String.valueOf(num(r, "create_ts")));
			}
			records.add(r);
		}
		JsonObject data = new JsonObject();
		data.add("taskinfo", info);
		data.add("taskRecordList", records);
		return answer(200, "成功", data);
	}

	/* ---------------- complaint orders ---------------- */

	static Object complaintList(Store store, Request req, String which) {
		String userid = req.param("userid");
		String position = req.param("position_id");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.table("complaint_orders")) {
			String state = str(o, "evaluate_status");
			boolean keep;
			if ("start".equals(which)) {
				keep = str(o, "starterid").equals(userid);
			} else if ("pending".equals(which)) {
				keep = "1".equals(state) && str(o, "approver_position_id").equals(position);
			} else {
				keep = !"1".equals(state) && str(o, "approver_position_id").equals(position);
			}
			if (keep) {
				rows.add(o);
			}
		}
		sort(rows, null);
		List<Object> list = new ArrayList<Object>();
		for (JsonObject o : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			JsonObject r = pick(o, "taskid", "range_type", "cate", "is_expires", "task_from", "user_name", "is_hreceiver",
					"complain_des", "is_replace", "evaluate_status", "receiverid");
			r.addProperty("createtime", String.valueOf(num(o, "create_ts")));
			r.addProperty("starttime", String.valueOf(num(o, "start_ts")));
			r.addProperty("is_valid", "1");
			list.add(r);
		}
		return answer(200, list.isEmpty() ? "暂无数据" : "成功", list);
	}

	static Object audit(Store store, Request req) {
		JsonObject o = store.find("complaint_orders", "taskid", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		JsonObject user = store.find("users", "userid", req.param("userid"));
		if (user == null || !str(user, "position_id").equals(str(o, "approver_position_id"))) {
			return answer(403, "您没有审批权限", null);
		}
		if (!"1".equals(str(o, "evaluate_status"))) {
			return answer(409, "该工单已审批", null);
		}
		String status = req.param("status");
		if (!"2".equals(status) && !"3".equals(status)) {
			return answer(400, "审批结果错误", null);
		}
		String des = req.param("des");
		if (des == null || des.trim().isEmpty()) {
			return answer(400, "请输入审批意见", null);
		}
		o.addProperty("evaluate_status", status);
		JsonObject r = new JsonObject();
		r.addProperty("sender_name", str(user, "realname"));
		r.addProperty("is_valid", status);
		r.addProperty("create_ts", now());
		r.addProperty("complain_des", des);
		r.addProperty("file_type", "3");
		r.add("src", new JsonArray());
		o.getAsJsonArray("records").add(r);
		return answer(200, "2".equals(status) ? "审批通过" : "审批不通过", null);
	}

	/* ---------------- helpers ---------------- */

	static boolean handledBy(JsonObject o, String userid) {
		return userid != null && (userid.equals(str(o, "receiverid")) || helperOf(o, userid));
	}

	static boolean helperOf(JsonObject o, String userid) {
		return userid != null && Arrays.asList(str(o, "hreceiver_ids").split(",")).contains(userid);
	}

	static boolean expired(JsonObject o, long now) {
		long end = num(o, "end_ts");
		return end != 0 && end < now;
	}

	static void record(JsonObject o, String explain, String typeName, String des) {
		record(o, explain, typeName, des, new JsonArray(), "3");
	}

	static void record(JsonObject o, String explain, String typeName, String des, JsonArray src, String fileType) {
		JsonObject r = new JsonObject();
		r.addProperty("explain", explain);
		r.addProperty("typeName", typeName);
		r.addProperty("createtime", fmt(now()));
		r.addProperty("des", des);
		r.addProperty("file_type", fileType == null ? "3" : fileType);
		r.add("src", src);
		if (!o.has("records")) {
			o.add("records", new JsonArray());
		}
		o.getAsJsonArray("records").add(r);
	}

	static String userName(Store store, String userid) {
		JsonObject u = store.find("users", "userid", userid);
		return u == null ? "" : str(u, "realname");
	}

	/** The name of a receiver from the work-order departments, or null. */
	static String memberName(Store store, String id) {
		if (id == null) {
			return null;
		}
		for (JsonObject d : store.table("workorder_departments")) {
			for (JsonElement e : d.getAsJsonArray("members")) {
				if (id.equals(str(e.getAsJsonObject(), "id"))) {
					return str(e.getAsJsonObject(), "name");
				}
			}
		}
		return null;
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static String fmt(long seconds) {
		if (seconds == 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
	}

	static long parseLong(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static long num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return 0;
		}
		try {
			return e.getAsLong();
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.addProperty(k, str(from, k));
		}
		return o;
	}
}
