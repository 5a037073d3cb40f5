package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.Request;
import stub.Store;
import stub.StubServer;

/**
 * Knowledge base, statistics and rankings. Tables (seed stats.json):
 * - knowledge_types {id, name, icon} and knowledge_articles {id, cateid, title, content (HTML)}.
 * - stat_professions {id, name}: the professions a task may belong to (filter 专业; a task row
 *   may carry a professid).
 * The tasks are the other areas' (see facts), and so is the organisation (see Org).
 *
 * Every figure is counted from the stored tasks when asked: a task is finished on time, late
 * (finished after its deadline or still open past it) or open; a unit's rate is the share of its
 * tasks finished on time. Levels: 0 system, 1 company, 2 estate (project), 3 department, 4
 * position, 5 employee; a statistic for a unit of level judge lists the units of level judge + 1
 * within it. Without id and judge the scope is the user's: usertype 0 the system, 1 his company,
 * otherwise his estate.
 *
 * task_list and company_list are paths the app also uses for other lists: the statistics answers
 * come from taskList / companyList, which return null when the request is not theirs.
 */
public class StatsApi {
	static final int PAGE_SIZE = 10;
	static final long DAY = 86400L;
	/** The states of a finished task: 1 completed, 4 qualified, 6 closed (3 is overdue). */
	static final List<String> DONE = Arrays.asList("1", "4", "6");

	public static void register(StubServer s, final Store store) {
		// common params only
		s.handle("knowledge_type_list", req -> answer(200, "成功", knowledgeTypes(store)));
		// cateid, page (from 0), name
		s.handle("knowledge_list", req -> knowledgeList(store, req));
		// userid, id
		s.handle("knowledge_detail", req -> knowledgeDetail(store, req));
		// type (1 today, 2 this week, 3 this month, 4 last three months), userid
		s.handle("chart_detail_main", req -> chartDetail(store, req, true));
		// type, userid, id, judge
		s.handle("chart_detail", req -> chartDetail(store, req, false));
		// id (absent: the user's scope)
		s.handle("form_detail", req -> formDetail(store, req, false));
		s.handle("employee_form_detail", req -> formDetail(store, req, true));
		// type, userid
		s.handle("employee_chart_detail", req -> employeeChart(store, req));
		// task_type, page, start, end, professid, company_id, eid, order, userid
		s.handle("employee_task_list", req -> employeeTaskList(store, req));
		// date (yyyy-MM-dd), company_id, eid, page (from 0), sort (1 rate ascending, 2 descending), name
		s.handle("data_statistics", req -> dataStatistics(store, req));
		// name, cycle (2 today, 3 week, 4 month, 5 all), ratetype (1 daily, 2 special), range, company_id, page, sort
		s.handle("rank_list", req -> rankList(store, req, false));
		// the same and eid
		s.handle("user_rank", req -> rankList(store, req, true));
	}

	/* ---------------- knowledge base ---------------- */

	static List<Object> knowledgeTypes(Store store) {
		List<Object> data = new ArrayList<Object>();
		for (JsonObject t : store.table("knowledge_types")) {
			data.add(pick(t, "id", "name", "icon"));
		}
		return data;
	}

	static Object knowledgeList(Store store, Request req) {
		String cateid = req.param("cateid");
		if (cateid == null || store.find("knowledge_types", "id", cateid) == null) {
			return answer(404, "知识分类不存在", null);
		}
		String name = trim(req.param("name"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : store.where("knowledge_articles", "cateid", cateid)) {
			if (name.isEmpty() || str(a, "title").contains(name)) {
				rows.add(a);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (JsonObject a : Store.page(rows, req.intParam("page", 0) + 1, PAGE_SIZE)) {
			data.add(pick(a, "id", "title"));
		}
		return data.isEmpty() ? answer(200, "没有更多数据了", null) : answer(200, "成功", data);
	}

	static Object knowledgeDetail(Store store, Request req) {
		JsonObject a = req.param("id") == null ? null : store.find("knowledge_articles", "id", req.param("id"));
		if (a == null) {
			return answer(404, "文章不存在", null);
		}
		return answer(200, "成功", pick(a, "id", "title", "content"));
	}

	/* ---------------- project and employee statistics ---------------- */

	static Object chartDetail(Store store, Request req, boolean main) {
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		long since = periodStart(req.intParam("type", 0));
		if (since < 0) {
			return answer(400, "统计周期不正确", null);
		}
		Unit scope = main ? userScope(store, user) : scope(store, req);
		if (scope == null) {
			return answer(404, "统计对象不存在", null);
		}
		List<Fact> facts = new ArrayList<Fact>();
		for (Fact f : facts(store)) {
			if (f.time >= since && scope.contains(f)) {
				facts.add(f);
			}
		}
		long now = now();
		Map<String, Object> dayInfo = new LinkedHashMap<String, Object>();
		dayInfo.put("all", counts(facts, 0, now).json());
		dayInfo.put("day", counts(facts, 1, now).json());
		dayInfo.put("temp", counts(facts, 2, now).json());
		List<Object> rankList = new ArrayList<Object>();
		for (Row row : rows(store, scope, facts, 0, now, "1")) {
			if (rankList.size() == 10) {
				break;
			}
			JsonObject o = new JsonObject();
			o.addProperty("company_id", row.unit.company);
			o.addProperty("finish", String.valueOf(row.counts.finish));
			o.addProperty("total", String.valueOf(row.counts.total()));
			o.addProperty("rate", fraction(row.counts.rate()));
			o.addProperty("name", row.unit.name);
			o.addProperty("findId", row.unit.id);
			rankList.add(o);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("dayInfo", dayInfo);
		data.put("rankList", rankList);
		return answer(200, "成功", data);
	}

	static Object formDetail(Store store, Request req, boolean employee) {
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		Unit scope = req.param("id") == null ? userScope(store, user) : unit(store, req.param("id"));
		if (scope == null) {
			return answer(404, "统计对象不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		List<Object> profess = new ArrayList<Object>();
		for (JsonObject p : store.table("stat_professions")) {
			profess.add(pick(p, "id", "name"));
		}
		data.put("profess", profess);
		if (employee || scope.level == 4) {
			// companies, each with its estates, for the "公司/项目" filter
			List<Object> list = new ArrayList<Object>();
			for (Unit company : units(store, 1)) {
				List<Object> child = new ArrayList<Object>();
				for (Unit estate : units(store, 2)) {
					if (estate.company.equals(company.id) && scope.contains(estate)) {
						child.add(option(estate));
					}
				}
				if (!child.isEmpty()) {
					Map<String, Object> o = option(company);
					o.put("child", child);
					list.add(o);
				}
			}
			data.put("list", list);
		} else if (scope.level <= 2) {
			List<Object> searchList = new ArrayList<Object>();
			for (Unit u : children(store, scope)) {
				searchList.add(option(u));
			}
			data.put("searchList", searchList);
		}
		return answer(200, "成功", data);
	}

	/**
	 * The table of task_list (TASK_LIST_URL): the units one level below the scope with their
	 * counts. Null when the request is not a statistics one (it has no task_type).
	 */
	public static Object taskList(Store store, Request req) {
		if (req.param("task_type") == null) {
			return null;
		}
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		Unit scope = req.param("id") != null && req.param("judge") != null ? scope(store, req) : userScope(store, user);
		if (scope == null) {
			return answer(404, "统计对象不存在", null);
		}
		List<String> searchIds = list(req.param("searchId"));
		List<Fact> facts = filtered(store, req, scope);
		if (facts == null) {
			return answer(400, "时间格式不正确", null);
		}
		List<Row> rows = new ArrayList<Row>();
		for (Row row : rows(store, scope, facts, req.intParam("task_type", 0), now(),
				req.param("order"))) {
			if (searchIds.isEmpty() || searchIds.contains(row.unit.id)) {
				rows.add(row);
			}
		}
		return formRows(rows, req.intParam("page", 1));
	}

	static Object employeeTaskList(Store store, Request req) {
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		Unit scope = userScope(store, user);
		List<String> companies = list(req.param("company_id"));
		List<String> estates = list(req.param("eid"));
		List<Fact> facts = filtered(store, req, scope);
		if (facts == null) {
			return answer(400, "时间格式不正确", null);
		}
		List<Row> rows = new ArrayList<Row>();
		for (Row row : rows(store, employees(store, scope), facts,
				req.intParam("task_type", 0), now(), req.param("order"))) {
			if ((companies.isEmpty() || companies.contains(row.unit.company))
					&& (estates.isEmpty() || estates.contains(row.unit.eid))) {
				rows.add(row);
			}
		}
		return formRows(rows, req.intParam("page", 1));
	}

	static Object employeeChart(Store store, Request req) {
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		long since = periodStart(req.intParam("type", 0));
		if (since < 0) {
			return answer(400, "统计周期不正确", null);
		}
		Unit scope = userScope(store, user);
		List<Fact> facts = new ArrayList<Fact>();
		for (Fact f : facts(store)) {
			if (f.time >= since && scope.contains(f)) {
				facts.add(f);
			}
		}
		long now = now();
		List<Unit> staff = employees(store, scope);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String[] keys = { "all", "day", "temp" };
		for (int kind = 0; kind < keys.length; kind++) {
			List<Object> items = new ArrayList<Object>();
			for (Row row : rows(store, staff, facts, kind, now, "1")) {
				JsonObject o = new JsonObject();
				o.addProperty("receiverid", row.unit.id);
				o.addProperty("name", row.unit.name);
				o.addProperty("finish", String.valueOf(row.counts.finish));
				o.addProperty("total", String.valueOf(row.counts.total()));
				o.addProperty("rate", (float) row.counts.rate());
				items.add(o);
			}
			data.put(keys[kind], items);
		}
		return answer(200, "成功", data);
	}

	/* ---------------- patrol statistics of a day ---------------- */

	/**
	 * Answers of company_list for the company picker of the statistics (params userid, usertype):
	 * the companies the user controls. Null when the request is the estate switch's (it sends
	 * position_id).
	 */
	public static Object companyList(Store store, Request req) {
		if (req.param("position_id") != null) {
			return null;
		}
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		List<Object> company = new ArrayList<Object>();
		for (Unit u : units(store, 1)) {
			if ("0".equals(str(user, "usertype")) || u.id.equals(str(user, "company_id"))) {
				company.add(option(u));
			}
		}
		Map<String, Object> m = answer(200, "成功", null);
		m.put("company", company);
		return m;
	}

	static Object dataStatistics(Store store, Request req) {
		JsonObject user = user(store, req);
		if (user == null) {
			return answer(401, "用户不存在", null);
		}
		long dayStart;
		String date = trim(req.param("date"));
		try {
			dayStart = date.isEmpty() ? periodStart(1) : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000L;
		} catch (ParseException e) {
			return answer(400, "日期格式不正确", null);
		}
		Unit scope;
		if (req.param("eid") != null) {
			scope = unit(store, req.param("eid"));
		} else if (req.param("company_id") != null) {
			scope = unit(store, req.param("company_id"));
		} else {
			scope = userScope(store, user);
		}
		if (scope == null || scope.level > 2) {
			return answer(404, "统计对象不存在", null);
		}
		String name = trim(req.param("name"));
		final Map<Unit, double[]> figures = new LinkedHashMap<Unit, double[]>();
		for (Unit estate : units(store, 2)) {
			if (!scope.contains(estate) || !estate.name.contains(name)) {
				continue;
			}
			int finished = 0;
			int reported = 0;
			for (Fact f : facts(store)) {
				if (estate.id.equals(f.eid) && f.time >= dayStart && f.time < dayStart + DAY) {
					if (f.reported) {
						reported++;
					} else if (f.done) {
						finished++;
					}
				}
			}
			double rate = finished + reported == 0 ? 0 : (double) reported / (finished + reported);
			figures.put(estate, new double[] { finished, reported, rate });
		}
		List<Unit> estates = new ArrayList<Unit>(figures.keySet());
		final boolean descending = "2".equals(req.param("sort"));
		Collections.sort(estates, new Comparator<Unit>() {
			@Override
			public int compare(Unit a, Unit b) {
				int c = Double.compare(figures.get(a)[2], figures.get(b)[2]);
				return descending ? -c : c;
			}
		});
		List<Object> taskCount = new ArrayList<Object>();
		for (Unit estate : Store.page(estates, req.intParam("page", 0) + 1, PAGE_SIZE)) {
			double[] f = figures.get(estate);
			JsonObject o = new JsonObject();
			o.addProperty("name", estate.name);
			o.addProperty("finish_count", String.valueOf((int) f[0]));
			o.addProperty("report_count", String.valueOf((int) f[1]));
			o.addProperty("question_rate", fraction(f[2]));
			taskCount.add(o);
		}
		Map<String, Object> m = answer(200, taskCount.isEmpty() ? "没有更多数据了" : "成功", null);
		if (!taskCount.isEmpty()) {
			m.put("task_count", taskCount);
		}
		return m;
	}

	/* ---------------- rankings ---------------- */

	static Object rankList(Store store, Request req, boolean employees) {
		int cycle = req.intParam("cycle", 5);
		if (cycle < 2 || cycle > 5) {
			return answer(400, "统计周期不正确", null);
		}
		long since = cycle == 5 ? 0 : periodStart(cycle - 1);
		int kind = req.intParam("ratetype", 0);
		List<String> companies = list(req.param("company_id"));
		List<String> estates = list(req.param("eid"));
		List<Unit> units = new ArrayList<Unit>();
		for (Unit u : units(store, employees ? 5 : 2)) {
			if ((companies.isEmpty() || companies.contains(u.company)) && (estates.isEmpty() || estates.contains(u.eid))) {
				units.add(u);
			}
		}
		List<Fact> facts = new ArrayList<Fact>();
		for (Fact f : facts(store)) {
			if (f.time >= since) {
				facts.add(f);
			}
		}
		List<Row> ranked = rows(store, units, facts, kind, now(), "2".equals(req.param("sort")) ? "0" : "1");
		String name = trim(req.param("name"));
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < ranked.size(); i++) {
			Row row = ranked.get(i);
			if (!row.unit.name.contains(name)) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", row.unit.id);
			o.addProperty("order", i + 1);
			o.addProperty("name", row.unit.name);
			o.addProperty("pic_link", row.unit.picLink);
			o.addProperty("department", row.unit.department);
			o.addProperty("rate", String.format(Locale.CHINA, "%.1f", row.counts.rate() * 100));
			all.add(o);
		}
		List<Object> data = Store.page(all, req.intParam("page", 1), PAGE_SIZE);
		return data.isEmpty() ? answer(200, "没有更多数据了", null) : answer(200, "成功", data);
	}

	/* ---------------- the figures ---------------- */

	/** One stored task as the statistics see it. */
	static class Fact {
		int kind;
		String userid = "", company = "", eid = "", departid = "", positionId = "", professid = "", ratetype = "";
		long time, end, doneTime;
		boolean done, reported, overdue;

		boolean late(long now) {
			return overdue || end > 0 && (done ? doneTime > end : now > end);
		}
	}

	/**
	 * The stored tasks: my tasks (tasks.json, table tasks; times in milliseconds; task_type "1"
	 * daily, otherwise temporary) and the special tasks (special.json, table special_tasks; times
	 * in seconds), both placed by the employee who deals with them and the estate they are in.
	 */
	static List<Fact> facts(Store store) {
		Org org = new Org(store);
		List<Fact> facts = new ArrayList<Fact>();
		for (JsonObject t : store.table("tasks")) {
			Fact f = fact(org, t, str(t, "receiverid"), 1000L);
			f.kind = "1".equals(str(t, "task_type")) ? 1 : 2;
			if (t.has("sendinfo") && t.get("sendinfo").isJsonObject()) {
				f.ratetype = str(t.getAsJsonObject("sendinfo"), "ratetype");
			}
			facts.add(f);
		}
		for (JsonObject t : store.table("special_tasks")) {
			Fact f = fact(org, t, str(t, "finisherid").isEmpty() ? str(t, "holderid") : str(t, "finisherid"), 1L);
			f.kind = 2;
			facts.add(f);
		}
		return facts;
	}

	/** A task row's times (in units of 1/perSecond s), state, profession and place. */
	static Fact fact(Org org, JsonObject t, String userid, long perSecond) {
		Fact f = new Fact();
		f.time = num(t, "sendtime") / perSecond;
		f.end = num(t, "endtime") / perSecond;
		f.doneTime = num(t, "finishtime") / perSecond;
		f.done = DONE.contains(str(t, "status"));
		f.reported = "2".equals(str(t, "status"));
		f.overdue = "3".equals(str(t, "status"));
		f.professid = str(t, "professid");
		staff(org, f, userid);
		Unit estate = org.estates.get(str(t, "eid"));
		if (estate != null) {
			f.eid = estate.id;
			f.company = estate.company;
		}
		return f;
	}

	/** Places a task in the organisation by the employee who deals with it. */
	static void staff(Org org, Fact f, String userid) {
		f.userid = userid;
		Unit u = org.employees.get(userid);
		if (u != null) {
			f.company = u.company;
			f.eid = u.eid;
			f.departid = u.departid;
			f.positionId = u.positionId;
		}
	}

	/**
	 * The tasks in the scope that pass the request's filters: start, end (seconds), professid and
	 * ratetype (lists). Null when start or end is not a number.
	 */
	static List<Fact> filtered(Store store, Request req, Unit scope) {
		long start;
		long end;
		try {
			start = req.param("start") == null ? 0 : Long.parseLong(req.param("start").trim());
			end = req.param("end") == null ? Long.MAX_VALUE : Long.parseLong(req.param("end").trim());
		} catch (NumberFormatException e) {
			return null;
		}
		List<String> profess = list(req.param("professid"));
		List<String> rates = list(req.param("ratetype"));
		rates.remove("0");
		List<Fact> facts = new ArrayList<Fact>();
		for (Fact f : facts(store)) {
			if (scope.contains(f) && f.time >= start && f.time <= end
					&& (profess.isEmpty() || profess.contains(f.professid))
					&& (rates.isEmpty() || rates.contains(f.ratetype))) {
				facts.add(f);
			}
		}
		return facts;
	}

	static class Counts {
		int finish, untime, unfinish;

		int total() {
			return finish + untime + unfinish;
		}

		double rate() {
			return total() == 0 ? 0 : (double) finish / total();
		}

		JsonObject json() {
			JsonObject o = new JsonObject();
			o.addProperty("finish", finish);
			o.addProperty("finish_untime", untime);
			o.addProperty("unfinish", unfinish);
			return o;
		}
	}

	/** Counts the tasks of a kind (0 all, 1 daily, 2 special). */
	static Counts counts(List<Fact> facts, int kind, long now) {
		Counts c = new Counts();
		for (Fact f : facts) {
			if (kind != 0 && f.kind != kind) {
				continue;
			}
			if (f.late(now)) {
				c.untime++;
			} else if (f.done) {
				c.finish++;
			} else {
				c.unfinish++;
			}
		}
		return c;
	}

	/** A unit of the organisation. */
	static class Unit {
		int level;
		String id, name, company = "", eid = "", departid = "", positionId = "", picLink = "", department = "";

		Unit(int level, String id, String name) {
			this.level = level;
			this.id = id;
			this.name = name;
		}

		/** The id of this unit's ancestor (or itself) at a level. */
		String at(int level) {
			switch (level) {
				case 1:
					return company;
				case 2:
					return eid;
				case 3:
					return departid;
				case 4:
					return positionId;
				default:
					return id;
			}
		}

		boolean contains(Unit u) {
			return level == 0 || (u.level >= level && id.equals(u.at(level)));
		}

		boolean contains(Fact f) {
			switch (level) {
				case 0:
					return true;
				case 1:
					return id.equals(f.company);
				case 2:
					return id.equals(f.eid);
				case 3:
					return id.equals(f.departid);
				case 4:
					return id.equals(f.positionId);
				default:
					return id.equals(f.userid);
			}
		}

		String key(Fact f) {
			switch (level) {
				case 1:
					return f.company;
				case 2:
					return f.eid;
				case 3:
					return f.departid;
				case 4:
					return f.positionId;
				default:
					return f.userid;
			}
		}
	}

	/**
	 * The organisation, read from the other areas' tables: companies and estates from home.json
	 * (home_companies, home_estates), departments and their people from tasks.json (task_staff);
	 * employees are the users (auth.json and others; their department is home_users' departid,
	 * else the one they are a member of) and the members who have no account. A department lies
	 * in the estate of its users; a position (users' position_id, position_name) in the
	 * department of its first holder.
	 */
	static class Org {
		final Map<String, Unit> companies = new LinkedHashMap<String, Unit>();
		final Map<String, Unit> estates = new LinkedHashMap<String, Unit>();
		final Map<String, Unit> departments = new LinkedHashMap<String, Unit>();
		final Map<String, Unit> positions = new LinkedHashMap<String, Unit>();
		final Map<String, Unit> employees = new LinkedHashMap<String, Unit>();

		Org(Store store) {
			for (JsonObject row : store.table("home_companies")) {
				Unit u = new Unit(1, str(row, "id"), str(row, "name"));
				u.company = u.id;
				companies.put(u.id, u);
			}
			for (JsonObject row : store.table("home_estates")) {
				Unit u = new Unit(2, str(row, "id"), str(row, "name"));
				u.company = str(row, "company_id");
				u.eid = u.id;
				u.picLink = str(row, "pic_link");
				estates.put(u.id, u);
			}
			Map<String, Unit> memberOf = new LinkedHashMap<String, Unit>();
			Map<String, String> memberNames = new LinkedHashMap<String, String>();
			for (JsonObject row : store.table("task_staff")) {
				Unit u = new Unit(3, str(row, "id"), str(row, "name"));
				u.departid = u.id;
				u.company = str(row, "company_id");
				departments.put(u.id, u);
				if (row.has("members") && row.get("members").isJsonArray()) {
					for (JsonElement m : row.getAsJsonArray("members")) {
						String id = str(m.getAsJsonObject(), "id");
						memberOf.put(id, u);
						memberNames.put(id, str(m.getAsJsonObject(), "name"));
					}
				}
			}
			for (JsonObject row : store.table("users")) {
				Unit u = new Unit(5, str(row, "userid"), str(row, "realname"));
				JsonObject home = store.find("home_users", "userid", u.id);
				Unit department = home != null && departments.containsKey(str(home, "departid"))
						? departments.get(str(home, "departid")) : memberOf.get(u.id);
				u.company = str(row, "company_id");
				u.eid = str(row, "eid");
				if (department != null) {
					u.departid = department.id;
					u.department = department.name;
					// a department lies in the estate of its people
					if (department.eid.isEmpty() && estates.containsKey(u.eid)) {
						department.eid = u.eid;
					}
				}
				u.positionId = str(row, "position_id");
				u.picLink = str(row, "head_pic");
				employees.put(u.id, u);
				if (!u.positionId.isEmpty() && !positions.containsKey(u.positionId)) {
					Unit p = new Unit(4, u.positionId, str(row, "position_name"));
					p.positionId = p.id;
					positions.put(p.id, p);
				}
			}
			for (Unit p : positions.values()) {
				for (Unit u : employees.values()) {
					if (u.positionId.equals(p.id)) {
						p.company = u.company;
						p.eid = u.eid;
						p.departid = u.departid;
						break;
					}
				}
			}
			for (Map.Entry<String, Unit> m : memberOf.entrySet()) {
				if (!employees.containsKey(m.getKey())) {
					Unit u = new Unit(5, m.getKey(), memberNames.get(m.getKey()));
					u.company = m.getValue().company;
					u.eid = m.getValue().eid;
					u.departid = m.getValue().id;
					u.department = m.getValue().name;
					employees.put(u.id, u);
				}
			}
		}

		Map<String, Unit> level(int level) {
			switch (level) {
				case 1:
					return companies;
				case 2:
					return estates;
				case 3:
					return departments;
				case 4:
					return positions;
				default:
					return employees;
			}
		}
	}

	/** All units of a level (1 to 5). */
	static List<Unit> units(Store store, int level) {
		return new ArrayList<Unit>(new Org(store).level(level).values());
	}

	/**
	 * The unit of a bare id: a company, estate, department or position, looked for in that order;
	 * null when unknown.
	 */
	static Unit unit(Store store, String id) {
		Org org = new Org(store);
		for (int level = 1; level <= 4; level++) {
			Unit u = org.level(level).get(id.trim());
			if (u != null) {
				return u;
			}
		}
		return null;
	}

	/** The unit of the params judge and id: judge 0 is the system, which needs no id. */
	static Unit scope(Store store, Request req) {
		int judge = req.intParam("judge", 0);
		if (judge == 0) {
			return new Unit(0, "0", "");
		}
		if (judge > 4 || req.param("id") == null) {
			return null;
		}
		return new Org(store).level(judge).get(req.param("id").trim());
	}

	/**
	 * The user's own scope: the unit of his level (home_users' judge; without it usertype 0 the
	 * system, 1 his company, otherwise his estate) that he belongs to, or the next one up when he
	 * has none of that level.
	 */
	static Unit userScope(Store store, JsonObject user) {
		String userid = str(user, "userid");
		JsonObject home = store.find("home_users", "userid", userid);
		String type = str(user, "usertype");
		int level = home != null ? (int) num(home, "judge") : "0".equals(type) ? 0 : "1".equals(type) ? 1 : 2;
		Org org = new Org(store);
		Unit self = org.employees.get(userid);
		for (level = Math.min(level, 4); level > 0 && self != null; level--) {
			Unit u = org.level(level).get(self.at(level));
			if (u != null) {
				return u;
			}
		}
		return new Unit(0, "0", "");
	}

	static List<Unit> children(Store store, Unit scope) {
		List<Unit> children = new ArrayList<Unit>();
		for (Unit u : units(store, Math.min(scope.level + 1, 5))) {
			if (scope.contains(u)) {
				children.add(u);
			}
		}
		return children;
	}

	static List<Unit> employees(Store store, Unit scope) {
		List<Unit> staff = new ArrayList<Unit>();
		for (Unit u : units(store, 5)) {
			if (scope.contains(u)) {
				staff.add(u);
			}
		}
		return staff;
	}

	static class Row {
		Unit unit;
		Counts counts;
	}

	static List<Row> rows(Store store, Unit scope, List<Fact> facts, int kind, long now, String order) {
		return rows(store, children(store, scope), facts, kind, now, order);
	}

	/** The units with their counts, by rate (order "0" ascending, otherwise descending). */
	static List<Row> rows(Store store, List<Unit> units, List<Fact> facts, int kind, long now, String order) {
		List<Row> rows = new ArrayList<Row>();
		for (Unit u : units) {
			List<Fact> own = new ArrayList<Fact>();
			for (Fact f : facts) {
				if (u.id.equals(u.key(f))) {
					own.add(f);
				}
			}
			Row row = new Row();
			row.unit = u;
			row.counts = counts(own, kind, now);
			rows.add(row);
		}
		final boolean ascending = "0".equals(order);
		Collections.sort(rows, new Comparator<Row>() {
			@Override
			public int compare(Row a, Row b) {
				int c = Double.compare(a.counts.rate(), b.counts.rate());
				if (c == 0) {
					c = Integer.compare(a.counts.total(), b.counts.total());
				}
				return ascending ? c : -c;
			}
		});
		return rows;
	}

	/** A page of table rows in the shape of FormItem, in data.rankList. */
	static Object formRows(List<Row> rows, int page) {
		List<Object> rankList = new ArrayList<Object>();
		for (Row row : Store.page(rows, page, PAGE_SIZE)) {
			JsonObject o = new JsonObject();
			o.addProperty("findId", Integer.parseInt(row.unit.id));
			o.addProperty("judge", row.unit.level);
			o.addProperty("name", row.unit.name);
			o.addProperty("total", String.valueOf(row.counts.total()));
			o.addProperty("finish", String.valueOf(row.counts.finish));
			o.addProperty("rate", fraction(row.counts.rate()));
			o.addProperty("company_id", row.unit.company);
			o.addProperty("departid", row.unit.departid);
			rankList.add(o);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (!rankList.isEmpty()) {
			data.put("rankList", rankList);
		}
		return answer(200, rankList.isEmpty() ? "没有更多数据了" : "成功", data);
	}

	/* ---------------- helpers ---------------- */

	/** The start (seconds) of period 1 today, 2 this week (from Monday), 3 this month, 4 the last three months; -1 for another. */
	static long periodStart(int type) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		switch (type) {
			case 1:
				break;
			case 2:
				c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
				break;
			case 3:
				c.set(Calendar.DAY_OF_MONTH, 1);
				break;
			case 4:
				c.add(Calendar.MONTH, -3);
				break;
			default:
				return -1;
		}
		return c.getTimeInMillis() / 1000L;
	}

	static JsonObject user(Store store, Request req) {
		return req.param("userid") == null ? null : store.find("users", "userid", req.param("userid").trim());
	}

	static Map<String, Object> option(Unit u) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("id", u.id);
		o.put("name", u.name);
		return o;
	}

	/** A comma-separated param as a list; empty when absent or blank. */
	static List<String> list(String value) {
		List<String> out = new ArrayList<String>();
		if (value != null) {
			for (String v : value.split(",")) {
				if (!v.trim().isEmpty()) {
					out.add(v.trim());
				}
			}
		}
		return out;
	}

	static String fraction(double rate) {
		return String.format(Locale.ROOT, "%.4f", rate);
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			JsonElement e = row.get(k);
			if (e != null) {
				o.add(k, e);
			}
		}
		return o;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long num(JsonObject o, String key) {
		String s = str(o, key);
		try {
			return s.isEmpty() ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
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
