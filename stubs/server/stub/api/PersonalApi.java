package stub.api;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The personal centre: shift handovers (apply, the two record lists, one record) and feedback.
 *
 * Tables (seed personal.json): handovers (id, senderid, receiverid, createtime, starttime,
 * endtime, des, is_though, checktime, remarks, is_del; times "yyyy-MM-dd HH:mm"), feedbacks
 * (id, userid, content, createtime). is_though: 3 applied, 1 accepted by the receiver (shown as 4,
 * done, once endtime has passed), 2 rejected. The receiver answers through HomeApi's reply.
 */
public class PersonalApi {
	static final int PAGE_SIZE = 10;
	private static final String TIME = "yyyy-MM-dd HH:mm";

	public static void register(StubServer s, final Store store) {
		// userid (the applicant), receiverid, starttime, endtime, des
		s.handle("handover_apply", req -> apply(store, req));
		// userid, type 1 = my applications / 2 = where I stand in, page
		s.handle("handover_list", req -> list(store, req));
		// id
		s.handle("handover_detail", req -> detail(store, req));
		// userid, content
		s.handle("feedback", req -> feedback(store, req));
	}

	/* ---------------- handovers ---------------- */

	static Object apply(Store store, Request req) {
		String userid = req.param("userid");
		String receiverid = req.param("receiverid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return HomeApi.answer(401, "用户不存在", null);
		}
		if (receiverid == null || HomeApi.userName(store, receiverid).isEmpty()) {
			return HomeApi.answer(400, "请选择交班人", null);
		}
		if (receiverid.equals(userid)) {
			return HomeApi.answer(400, "不能交班给自己", null);
		}
		Date start = parse(req.param("starttime"));
		Date end = parse(req.param("endtime"));
		if (start == null || end == null) {
			return HomeApi.answer(400, "请选择交班的开始和结束时间", null);
		}
		if (end.before(start)) {
			return HomeApi.answer(400, "结束时间要大于开始时间", null);
		}
		JsonObject h = new JsonObject();
		h.addProperty("id", store.nextId("handovers"));
		h.addProperty("senderid", Integer.parseInt(userid));
		h.addProperty("receiverid", Integer.parseInt(receiverid));
		h.addProperty("createtime", format(new Date()));
		h.addProperty("starttime", format(start));
		h.addProperty("endtime", format(end));
		h.addProperty("des", req.param("des") == null ? "" : req.param("des").trim());
		h.addProperty("is_though", "3");
		h.addProperty("checktime", "");
		h.addProperty("remarks", "");
		h.addProperty("is_del", "0");
		store.table("handovers").add(h);
		return HomeApi.answer(200, "交班申请已提交，等待" + HomeApi.userName(store, receiverid) + "确认", null);
	}

	static Object list(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return HomeApi.answer(401, "用户不存在", null);
		}
		String key = req.intParam("type", 1) == 2 ? "receiverid" : "senderid";
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject h : store.where("handovers", key, userid)) {
			if (!"1".equals(HomeApi.str(h, "is_del"))) {
				rows.add(h);
			}
		}
		// newest first
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
			}
		});
		List<Object> page = new ArrayList<Object>();
		for (JsonObject h : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			page.add(record(store, h, false));
		}
		if (page.isEmpty()) {
			return HomeApi.answer(200, "没有更多记录了", null);
		}
		return HomeApi.answer(200, "成功", page);
	}

	static Object detail(Store store, Request req) {
		JsonObject h = store.find("handovers", "id", String.valueOf(req.param("id")));
		if (h == null || "1".equals(HomeApi.str(h, "is_del"))) {
			return HomeApi.answer(404, "记录不存在", null);
		}
		return HomeApi.answer(200, "成功", record(store, h, true));
	}

	/** A handover as the app reads it; an accepted one whose end time has passed is done (4). */
	static Map<String, Object> record(Store store, JsonObject h, boolean detail) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		String status = HomeApi.str(h, "is_though");
		Date end = parse(HomeApi.str(h, "endtime"));
		if ("1".equals(status) && end != null && end.before(new Date())) {
			status = "4";
		}
		r.put("id", HomeApi.str(h, "id"));
		r.put("senderid", HomeApi.str(h, "senderid"));
		r.put("receiverid", HomeApi.str(h, "receiverid"));
		r.put("createtime", HomeApi.str(h, "createtime"));
		r.put("starttime", HomeApi.str(h, "starttime"));
		r.put("checktime", HomeApi.str(h, "checktime"));
		r.put("is_though", status);
		r.put("senderName", HomeApi.userName(store, HomeApi.str(h, "senderid")));
		String receiverName = HomeApi.userName(store, HomeApi.str(h, "receiverid"));
		if (detail) {
			r.put("endtime", HomeApi.str(h, "endtime"));
			r.put("des", HomeApi.str(h, "des"));
			r.put("remarks", HomeApi.str(h, "remarks"));
			r.put("is_del", HomeApi.str(h, "is_del"));
			r.put("receiverName", receiverName);
		} else {
			r.put("recName", receiverName);
		}
		return r;
	}

	/* ---------------- feedback ---------------- */

	static Object feedback(Store store, Request req) {
		String userid = req.param("userid");
		if (userid == null || store.find("users", "userid", userid) == null) {
			return HomeApi.answer(401, "用户不存在", null);
		}
		String content = req.param("content") == null ? "" : req.param("content").trim();
		if (content.isEmpty()) {
			return HomeApi.answer(400, "反馈内容不能为空", null);
		}
		if (content.length() > 200) {
			return HomeApi.answer(400, "反馈内容不能超过200字", null);
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", store.nextId("feedbacks"));
		f.addProperty("userid", Integer.parseInt(userid));
		f.addProperty("content", content);
		f.addProperty("createtime", format(new Date()));
		store.table("feedbacks").add(f);
		return HomeApi.answer(200, "感谢您的反馈", null);
	}

	/* ---------------- helpers ---------------- */

	static Date parse(String time) {
		if (time == null || time.trim().isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat(TIME, Locale.CHINA).parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	static String format(Date date) {
		return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
	}
}
