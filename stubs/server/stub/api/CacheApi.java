package stub.api;

import static stub.api.SpecialTaskApi.answer;
import static stub.api.SpecialTaskApi.keepFiles;
import static stub.api.SpecialTaskApi.now;
import static stub.api.SpecialTaskApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * The offline cache's uploads: the cache centre (TaskUploadAdapter) sends each saved draft to one
 * of these endpoints, which do what the draft's own editing screen would have done (a problem
 * report goes to submit_task, registered by PublishApi). Also the check of a cached check item.
 * Tables touched: special_tasks (SpecialTaskApi), work_orders (seed workorder.json), check_items
 * (StandardApi; a cached check item is confirmed normal by check_normal); cache_undo keeps the task
 * an upload named by taskid changed, as it was, until cancel_upload puts it back.
 */
public class CacheApi {
	public static void register(StubServer s, final Store store) {
		// an owner repair saved as a draft: the same as submit_repair
		s.handle("submit_complaint", req -> PublishApi.submitRepair(store, req));
		// userid, usertype, taskid, file_type, requireupload, marks, catedes, endtime, files:
		// a rectification demand, of a task I published or of a special task I allocated
		// (the last argument of undoable: the type cancel_upload names it by)
		s.handle("submit_requirement", req -> undoable(store, req, () -> requirement(store, req), "4"));
		// userid, file_type, content, taskid, transmit, files: a completed special task
		s.handle("submit_content", req -> undoable(store, req, () -> SpecialTaskApi.complete(store, req), "3"));
		// userid, file_type, taskid, content, transmit, ratenum, files: a completed task, of my
		// tasks (TaskApi) or a special one
		s.handle("submit_file_task", req -> undoable(store, req, () -> {
			Object a = TaskApi.submitTask(store, req);
			return a != null ? a : SpecialTaskApi.complete(store, req);
		}, "3"));
		// userid, taskid, catedes, receiverid, file_type, usertype, files: a task reported upwards,
		// of my tasks or a special one
		s.handle("submit_assignment", req -> undoable(store, req, () -> store.find("tasks", "id", req.param("taskid")) != null
				? TaskApi.report(store, req) : SpecialTaskApi.report(store, req), "2"));
		// des, taskid, file_type, is_hreceiver, eid, type, deal_num, hreceiverid, complain,
		// satisfaction, files: a handling record of a work order
		s.handle("submit_record", req -> record(store, req));
		// type, ratenum, task_unique, taskid, userid: an upload cancelled in the cache centre
		s.handle("cancel_upload", req -> cancel(store, req));
		// id (check item id), type: a cached check item found normal, as check_submit
		s.handle("check_normal", req -> StandardApi.checkSubmit(store, req));
	}

	static Object requirement(Store store, Request req) {
		JsonObject t = store.find("special_tasks", "id", req.param("taskid"));
		if (t != null && req.param("userid") != null && req.param("userid").equals(str(t, "senderid"))
				&& !req.param("userid").equals(str(t, "allocatorid"))) {
			return PublishApi.rectify(store, req);
		}
		return SpecialTaskApi.rectify(store, req);
	}

	static Object record(Store store, Request req) {
		JsonObject o = store.find("work_orders", "id", req.param("taskid"));
		if (o == null) {
			return answer(404, "工单不存在", null);
		}
		String des = req.param("des");
		if ((des == null || des.trim().isEmpty()) && req.files().isEmpty()) {
			return answer(400, "请填写处理描述", null);
		}
		JsonArray pics = keepFiles(store, req, req.param("file_type"));
		if (!o.has("records")) {
			o.add("records", new JsonArray());
		}
		JsonObject r = new JsonObject();
		r.addProperty("explain", "处理记录");
		r.addProperty("typeName", "已处理");
		r.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now() * 1000L)));
		r.addProperty("des", des == null ? "" : des);
		r.addProperty("file_type", req.param("file_type") == null ? "3" : req.param("file_type"));
		r.add("src", pics);
		o.getAsJsonArray("records").add(r);
		long dealt = SpecialTaskApi.num(o, "deal_num");
		o.addProperty("deal_num", String.valueOf(dealt + 1));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_company", "0");
		data.put("is_leader", 0);
		data.put("list", new JsonArray());
		return answer(200, "提交成功", data);
	}

	/** The task of my tasks or, failing that, the special task with this id; or null. */
	static JsonObject task(Store store, String id) {
		JsonObject t = store.find("tasks", "id", id);
		return t != null ? t : store.find("special_tasks", "id", id);
	}

	/**
	 * Runs an upload that changes the task named by taskid; once it has, keeps the task as it was
	 * (table cache_undo: taskid, type, userid, before) for cancel_upload.
	 */
	static Object undoable(Store store, Request req, Callable<Object> upload, String type) throws Exception {
		JsonObject t = task(store, req.param("taskid"));
		JsonObject before = t == null ? null : t.deepCopy();
		Object answer = upload.call();
		if (before != null && Integer.valueOf(200).equals(((Map<?, ?>) answer).get("status"))) {
			JsonObject undo = new JsonObject();
			undo.addProperty("taskid", req.param("taskid"));
			undo.addProperty("type", type);
			undo.addProperty("userid", req.param("userid"));
			undo.add("before", before);
			store.table("cache_undo").add(undo);
		}
		return answer;
	}

	/**
	 * Undoes what a cancelled upload already did: one named by task_unique is dropped with what it
	 * stored (a check item it reported is to check again); one named by taskid and type puts its
	 * task back as it was.
	 */
	static Object cancel(Store store, Request req) {
		String unique = req.param("task_unique");
		String userid = req.param("userid");
		int removed = 0;
		if (unique != null && !unique.isEmpty()) {
			for (JsonObject t : store.where("special_tasks", "task_unique", unique)) {
				JsonObject item = store.find("check_items", "taskid", str(t, "id"));
				if (item != null && (userid == null || userid.equals(str(t, "senderid")))) {
					item.addProperty("state", "0");
					item.remove("taskid");
					item.remove("checktime");
				}
			}
			removed += remove(store.table("special_tasks"), unique, userid, "senderid");
			removed += remove(store.table("work_orders"), unique, userid, "orisenderid");
		}
		if (req.param("taskid") != null) {
			removed += restore(store, req.param("taskid"), req.param("type"), userid);
		}
		return answer(200, removed > 0 ? "已撤销上传" : "已取消上传", null);
	}

	/** Puts the task back as the user's latest upload of this type found it; 1 if there was one. */
	static int restore(Store store, String taskid, String type, String userid) {
		List<JsonObject> undos = store.table("cache_undo");
		for (int i = undos.size() - 1; i >= 0; i--) {
			JsonObject undo = undos.get(i);
			if (taskid.equals(str(undo, "taskid")) && str(undo, "type").equals(type)
					&& (userid == null || userid.equals(str(undo, "userid")))) {
				JsonObject t = task(store, taskid);
				for (String key : new ArrayList<String>(t.keySet())) {
					t.remove(key);
				}
				for (Map.Entry<String, JsonElement> e : undo.getAsJsonObject("before").entrySet()) {
					t.add(e.getKey(), e.getValue());
				}
				undos.remove(i);
				return 1;
			}
		}
		return 0;
	}

	static int remove(List<JsonObject> rows, String unique, String userid, String ownerKey) {
		int n = 0;
		for (Iterator<JsonObject> it = rows.iterator(); it.hasNext(); ) {
			JsonObject r = it.next();
			if (unique.equals(str(r, "task_unique")) && (userid == null || userid.equals(str(r, ownerKey)))) {
				it.remove();
				n++;
			}
		}
		return n;
	}
}
