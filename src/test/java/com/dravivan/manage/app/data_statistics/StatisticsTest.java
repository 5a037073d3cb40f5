/*
 * Drives the statistics screens against the stub server by seeding tasks and reading what the
 * screens draw. Each test calls regionalHome, which adds five tasks stamped with the current
 * clock, points user 1005 at estate 101 by reflection and logs in. The test then taps a home-grid
 * module and builds the started activity by hand with Robolectric. Because data arrives
 * asynchronously, every check is a waitFor poll on a chart's private field, read through field, or
 * on a list count, read through rows and count. The tabs and cell helpers dig into the detail
 * page's fragments and the calendar's view tree.
 */
package com.dravivan.manage.app.data_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.data_statistics.employee_statistics.EmployeeStatisticsActivity;
import com.dravivan.manage.app.data_statistics.entity.FormItem;
import com.dravivan.manage.app.data_statistics.entity.TaskItemEntity;
import com.dravivan.manage.app.data_statistics.project_statistics.ProjectStatisticsActivity;
import com.dravivan.manage.app.main.HomeTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.app.ranking_list.RankingListActivity;
import com.dravivan.manage.app.ranking_list.RankingListChoiceActivity;
import com.dravivan.manage.app.ranking_list.entity.RankEntity;
import com.dravivan.manage.widget.chart.entity.ChartEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

/**
 * Project and employee statistics from the home screen, the patrol statistics of a day
 * and the rankings. The stub server counts the figures from its stored tasks; the seeds' tasks are
 * old, so each test adds today's.
 */
public class StatisticsTest extends AppTest {

    /**
     * Today's tasks in 翠湖花园: 项目部 (王建国) one daily task done, one open; 客服部 (李晓红, 孙佳)
     * a daily one reported, a temporary one done, a daily one done.
     */
    static void todaysTasks() throws Exception {
        task("9001", "1001", "1", "1");
        task("9002", "1001", "1", "0");
        task("9003", "1002", "1", "2");
        task("9004", "1002", "2", "1");
        task("9005", "1201", "1", "1");
    }

    static void task(String id, String receiver, String type, String status) throws Exception {
        // One clock reading feeds sendtime, endtime and finishtime, so all three agree: endtime is
        // exactly 86400000 ms (one day) after sendtime, and a finished task's finishtime equals
        // its sendtime.
        long now = System.currentTimeMillis();
        // The row is built as raw JSON text, so no argument may contain a quote or backslash.
        // finishtime holds the send time only for status "1" and is an empty string otherwise;
        // task("9002", "1001", "1", "0") stores finishtime "". Times are milliseconds, while the
        // refresh broadcast in a later test filters with seconds.
        HomeTest.addRow("tasks", "{\"id\":\"" + id + "\",\"receiverid\":\"" + receiver + "\",\"task_type\":\"" + type
                + "\",\"status\":\"" + status + "\",\"eid\":\"101\",\"sendtime\":\"" + now + "\",\"endtime\":\""
                + (now + 86400000L) + "\",\"finishtime\":\"" + ("1".equals(status) ? String.valueOf(now) : "") + "\"}");
    }

    /** Home of the regional manager (1005), working in 翠湖花园 (estate 101), after today's tasks. */
    static MainActivity regionalHome() throws Exception {
        // Seeded before logging in so that every screen opened afterwards loads these rows.
        todaysTasks();
        // the server's classes (Gson's too) live outside the sandbox: reached by reflection
        Object store = StubServer.start().store();
        Object user = store.getClass().getMethod("find", String.class, String.class, String.class)
                .invoke(store, "users", "userid", "1005");
        // The seeded tasks also carry eid 101; setting the same estate on this user before login
        // ties today's tasks to the screens this user sees.
        user.getClass().getMethod("addProperty", String.class, String.class).invoke(user, "eid", "101");
        return HomeTest.openHome("wangjianguo_qy", "abc123");
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones, so an inherited name throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        // Needed because the chart fields read this way are private; the value comes back boxed,
        // so callers cast it.
        f.setAccessible(true);
        return f.get(target);
    }

    /** The rows of the first list of this id on the screen (headers and footers left out). */
    static ListAdapter rows(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A PullToRefreshListView wraps the real ListView, which getRefreshableView returns. Any
        // other view with this id is cast directly, so it must be a ListView or a
        // ClassCastException follows.
        ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
        ListAdapter adapter = list.getAdapter();
        // With headers or footers the ListView reports a HeaderViewListAdapter whose count
        // includes them. Unwrapping leaves data rows only, so data position p is ListView position
        // p plus the header count.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int count(Activity screen, int id) {
        ListAdapter rows = rows(screen, id);
        // Returns -1 while no adapter is set, so a wait for a count of 0 passes only after a load
        // has installed an empty adapter.
        return rows == null ? -1 : rows.getCount();
    }

    @Test
    public void viewsProjectStatisticsChartsTableAndDrillDown() throws Exception {
        MainActivity main = regionalHome();
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 4, 4);
        // started returns the intent that the home screen fired; the activity is then built from
        // it by hand, since Robolectric does not launch it.
        Intent intent = HomeTest.started(ProjectStatisticsActivity.class);
        assertTrue(intent.getBooleanExtra("is_main", false));
        final ProjectStatisticsActivity stats = Robolectric.buildActivity(ProjectStatisticsActivity.class, intent).setup().get();

        // today in 翠湖花园: 4 daily tasks and a temporary one; 客服部 has the best on-time rate
        final View pie = stats.findViewById(R.id.pie_view);
        // The first pie counts all five seeded tasks. The second pie is created later, so its
        // lookup is null-checked before its field is read; it starts on the daily tasks, which
        // number 4.
        waitFor(() -> (Integer) field(pie, "mCenterPercentageText") == 5);
        waitFor(() -> stats.findViewById(R.id.pie_chatview) != null
                && (Integer) field(stats.findViewById(R.id.pie_chatview), "mCenterPercentageText") == 4);
        // The special-task tab redraws the second pie with the single task of type "2", so its
        // centre figure becomes 1.
        stats.findViewById(R.id.tv_specil_task).performClick();
        waitFor(() -> (Integer) field(stats.findViewById(R.id.pie_chatview), "mCenterPercentageText") == 1);
        List<?> names = (List<?>) field(stats.findViewById(R.id.bar_view), "names");
        // The bar chart holds ten names and the two seeded departments sit last, at indices 8 and
        // 9, because they lead on the on-time rate.
        assertEquals(10, names.size());
        assertEquals("客服部", names.get(8));
        assertEquals("项目部", names.get(9));

        // the table of the departments, and the department's own statistics behind a row
        stats.getWindow().getDecorView().findViewWithTag("详情").performClick();
        waitFor(() -> count(stats, R.id.pullToRefreshListView) == 2);
        ListAdapter table = rows(stats, R.id.pullToRefreshListView);
        int position = 0;
        while (!"项目部".equals(((FormItem) table.getItem(position)).getName())) position++;
        ListView list = ((PullToRefreshListView) stats.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The pull-to-refresh header takes ListView position 0, so data row p is clicked at p + 1.
        list.performItemClick(null, position + 1, position + 1);
        intent = HomeTest.started(ProjectStatisticsActivity.class);
        // Drilling down relaunches the same activity, one level deeper: judge 3 with the
        // department id 21. The department page's single row then carries judge 4.
        assertEquals(3, intent.getIntExtra("judge", 0));
        assertEquals(21, intent.getIntExtra("id", 0));
        final ProjectStatisticsActivity department = Robolectric.buildActivity(ProjectStatisticsActivity.class, intent).setup().get();
        waitFor(() -> count(department, R.id.pullToRefreshListView) == 1);
        FormItem manager = (FormItem) rows(department, R.id.pullToRefreshListView).getItem(0);
        assertEquals("项目经理", manager.getName());
        assertEquals(4, manager.getJudge());
    }

    @Test
    public void theTableFollowsTheFilterAndTheSortOrder() throws Exception {
        MainActivity main = regionalHome();
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 4, 4);
        final ProjectStatisticsActivity stats = Robolectric.buildActivity(ProjectStatisticsActivity.class,
                HomeTest.started(ProjectStatisticsActivity.class)).setup().get();
        // Two rows mean the initial, unfiltered table has loaded.
        waitFor(() -> count(stats, R.id.pullToRefreshListView) == 2);
        ListAdapter table = rows(stats, R.id.pullToRefreshListView);
        // rates ascending first; a tap on the rate header turns them round
        double first = Double.parseDouble(((FormItem) table.getItem(0)).getRate());
        double last = Double.parseDouble(((FormItem) table.getItem(1)).getRate());
        assertTrue(first <= last);
        stats.findViewById(R.id.textView_problem_discovery_rate).performClick();
        // The doubles are compared with ==, which holds because both sides are parsed from the
        // same rate string.
        waitFor(() -> Double.parseDouble(((FormItem) rows(stats, R.id.pullToRefreshListView).getItem(0)).getRate()) == last);

        // the time filter (seconds) keeps today's tasks only: 客服部 2 of 3 on time, 项目部 1 of 2
        long now = System.currentTimeMillis() / 1000;
        // The filter reaches the screen as a broadcast with this action, carrying starttime and
        // endtime extras, not through a UI control.
        stats.sendBroadcast(new Intent("com.data.statistics.refresh")
                .putExtra("starttime", String.valueOf(now - 3600)).putExtra("endtime", String.valueOf(now + 3600)));
        // A total of "3" in the first row shows that the filtered reload has arrived and that the
        // best department is on top.
        waitFor(() -> "3".equals(((FormItem) rows(stats, R.id.pullToRefreshListView).getItem(0)).getTotal()));
        FormItem best = (FormItem) rows(stats, R.id.pullToRefreshListView).getItem(0);
        assertEquals("客服部", best.getName());
        assertEquals("2", best.getFinish());
        // The second department's filtered total is 2: one done and one open.
        assertEquals("2", ((FormItem) rows(stats, R.id.pullToRefreshListView).getItem(1)).getTotal());
    }

    @Test
    public void viewsEmployeeStatistics() throws Exception {
        MainActivity main = regionalHome();
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 5, 5);
        Intent intent = HomeTest.started(EmployeeStatisticsActivity.class);
        // Position 5 of the home grid opens employee statistics with judge 4, one level below the
        // department pages.
        assertEquals(4, intent.getIntExtra("judge", 0));
        final EmployeeStatisticsActivity stats = Robolectric.buildActivity(EmployeeStatisticsActivity.class, intent).setup().get();

        // today's on-time rates of the five people of 翠湖花园, best first: 孙佳 finished her one task
        waitFor(() -> stats.findViewById(R.id.l_chartview) != null
                && ((List<?>) field(stats.findViewById(R.id.l_chartview), "entities")).size() == 6);
        ChartEntity best = (ChartEntity) ((List<?>) field(stats.findViewById(R.id.l_chartview), "entities")).get(1);
        assertEquals("孙佳", best.getxLabel());
        // A 100% on-time rate: the one task this person received was finished.
        assertEquals(100f, best.getyValue(), 0.01f);

        stats.getWindow().getDecorView().findViewWithTag("详情").performClick();
        waitFor(() -> count(stats, R.id.pullToRefreshListView) == 5);
        FormItem row = (FormItem) rows(stats, R.id.pullToRefreshListView).getItem(0);
        // Each row of the employee table carries judge 5.
        assertEquals(5, row.getJudge());
    }

    @Test
    public void viewsPatrolStatisticsOfADayAndTheRankings() throws Exception {
        regionalHome();
        // ChooseCityActivity is built without an intent, and its company list loads on its own.
        final ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        waitFor(() -> count(city, R.id.listView_controlled_company) == 1);
        ListView companies = (ListView) city.findViewById(R.id.listView_controlled_company);
        companies.performItemClick(null, 0, 0);
        Intent intent = HomeTest.started(DataStatisticsActivity.class);
        // Tapping the only company passes its id as a string extra to the patrol statistics
        // screen.
        assertEquals("1", intent.getStringExtra("company_id"));
        final DataStatisticsActivity patrol = Robolectric.buildActivity(DataStatisticsActivity.class, intent).setup().get();
        // the user's estate: 翠湖花园 today has 3 tasks done normally and 1 reported
        waitFor(() -> count(patrol, R.id.pullToRefreshListView) == 1);
        TaskItemEntity cuihu = (TaskItemEntity) rows(patrol, R.id.pullToRefreshListView).getItem(0);
        assertEquals("翠湖花园", cuihu.getName());
        // The counts come back as strings: three tasks with status "1" and one with status "2" in
        // the estate.
        assertEquals("3", cuihu.getFinish_count());
        assertEquals("1", cuihu.getReport_count());

        // a search for another estate's name finds nothing of hers; cleared, her estate is back
        ((EditText) patrol.findViewById(R.id.editText_search)).setText("锦绣");
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(patrol, R.id.pullToRefreshListView));
        ((EditText) patrol.findViewById(R.id.editText_search)).setText("");
        waitFor(() -> count(patrol, R.id.pullToRefreshListView) == 1);

        // another day, picked on the calendar: nothing was done on 1 January 2027
        patrol.findViewById(R.id.imageView_calendar).performClick();
        PatrolSignDateHistoryActivity calendar = Robolectric.buildActivity(PatrolSignDateHistoryActivity.class,
                shadowOf(patrol).getNextStartedActivityForResult().intent).setup().get();
        // Month 1 is shown as 01, as the header assertion confirms.
        calendar.calendar.showCalendar(2027, 1);
        assertEquals("2027年01月", ((TextView) calendar.findViewById(R.id.popupwindow_calendar_month)).getText().toString());
        // cell returns the first leaf TextView reading "1" in depth-first order; any earlier cell
        // with that text would be clicked instead.
        cell((ViewGroup) calendar.calendar, "1").performClick();
        assertTrue(calendar.isFinishing());
        assertEquals("2027-01-01", shadowOf(calendar).getResultIntent().getStringExtra("date"));
        // Delivers the calendar's result to patrol by hand, as Robolectric does not route it;
        // request code 99 is passed through.
        shadowOf(patrol).receiveResult(new Intent(patrol, PatrolSignDateHistoryActivity.class), 99, shadowOf(calendar).getResultIntent());
        waitFor(() -> "0".equals(((TaskItemEntity) rows(patrol, R.id.pullToRefreshListView).getItem(0)).getReport_count()));
        // After the date is chosen, the date view shows only the day, "01".
        assertEquals("01", ((TextView) patrol.findViewById(R.id.textView_now_time)).getText().toString());

        // the project ranking of today's daily tasks
        RankingListChoiceActivity choice = Robolectric.buildActivity(RankingListChoiceActivity.class).setup().get();
        ((GridView) choice.findViewById(R.id.myGridView_main)).performItemClick(null, 0, 0);
        intent = HomeTest.started(RankingListActivity.class);
        // The first item of the ranking choice grid starts RankingListActivity with type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        final RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
        waitFor(() -> count(ranking, R.id.ptr_listview) == 4);
        RankEntity top = (RankEntity) rows(ranking, R.id.ptr_listview).getItem(0);
        assertEquals("翠湖花园", top.getName());
        assertEquals(1, top.getOrder());
        // The rate is compared as its formatted string, "50.0".
        assertEquals("50.0", top.getRate());
    }

    @Test
    public void theDetailTabsKeepTheirTaskTypesWhenTheScreenTurns() throws Exception {
        MainActivity main = regionalHome();
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 4, 4);
        // The controller is kept so that the same activity can be recreated later.
        final ActivityController<ProjectStatisticsActivity> controller = Robolectric.buildActivity(ProjectStatisticsActivity.class,
                HomeTest.started(ProjectStatisticsActivity.class)).setup();
        controller.get().getWindow().getDecorView().findViewWithTag("详情").performClick();
        waitFor(() -> count(controller.get(), R.id.pullToRefreshListView) == 2);

        // turned, each tab still heads its table 部门名称 and lists its own tasks: 项目部 has 26 in all, 11 daily, 15 special
        controller.recreate();
        settle();
        assertEquals(Arrays.asList("部门名称 项目部 26", "部门名称 项目部 11", "部门名称 项目部 15"), tabs(controller.get()));
    }

    /** The task tabs of the detail page: each one's table head, then its first row's name and number of tasks. */
    static List<String> tabs(FragmentActivity screen) {
        List<String> tabs = new ArrayList<>();
        // Takes fragment 1 of the activity's manager as the detail page and walks its child
        // fragments in list order, so the result follows the tab order.
        for (Fragment tab : screen.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments()) {
            ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // The cast assumes each tab's list has a header, and every tab must already have its
            // view.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            // An empty tab contributes only its table head.
            FormItem first = rows.isEmpty() ? null : (FormItem) rows.getItem(0);
            tabs.add(((TextView) tab.getView().findViewById(R.id.textView_department)).getText()
                    + (first == null ? "" : " " + first.getName() + " " + first.getTotal()));
        }
        return tabs;
    }

    static View cell(ViewGroup group, String text) {
        // Walks children depth-first and returns the first match, so the layout order decides
        // which cell wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = cell((ViewGroup) child, text);
                if (found != null) return found;
            } else if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        // Returns null when nothing matches, and the caller's performClick then throws.
        return null;
    }
}
