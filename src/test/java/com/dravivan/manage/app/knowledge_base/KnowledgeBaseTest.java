/*
 * Walks the knowledge base from home grid position 6: the category grid, one category's paged
 * article list, a keyword search, and an article loaded into a WebView. A second test opens an
 * article id the server does not know. The rows helper reads the count behind the list's header
 * adapter, so counts exclude the pull-to-refresh header.
 */
package com.dravivan.manage.app.knowledge_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.HomeTest;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.widget.SearchEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The knowledge base, from the home screen. */
public class KnowledgeBaseTest extends AppTest {

    static int rows(ListView list) {
        // The cast assumes the list has a header or footer adapter; a plain adapter throws
        // ClassCastException, and no adapter throws NullPointerException.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void browsesACategorySearchesAndReadsAnArticle() throws Exception {
        MainActivity main = HomeTest.openHome("wangjianguo", "abc123");
        ((GridView) main.findViewById(R.id.myGridView_main)).performItemClick(null, 6, 6);
        KnowledgeCategoryListActivity categories = Robolectric.buildActivity(KnowledgeCategoryListActivity.class,
                HomeTest.started(KnowledgeCategoryListActivity.class)).setup().get();
        final GridView grid = (GridView) categories.findViewById(R.id.myGridView_main);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // The name is read from a fresh row view that the adapter builds for position 1, not from
        // a laid-out child of the grid.
        TextView name = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.textView_name);
        assertEquals("物业服务标准", name.getText().toString());

        grid.performItemClick(null, 1, 1);
        Intent intent = HomeTest.started(KnowledgeListActivity.class);
        // The category at position 1 passes cateid "2".
        assertEquals("2", intent.getStringExtra("cateid"));
        KnowledgeListActivity articles = Robolectric.buildActivity(KnowledgeListActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) articles.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The first page holds ten articles; the next load adds two for twelve, and a further load
        // adds nothing but the no-more toast.
        waitFor(() -> rows(list) == 10);
        // the next page brings the last two, a third one nothing more
        articles.onLoadMore();
        waitFor(() -> rows(list) == 12);
        articles.onLoadMore();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));

        SearchEditText search = (SearchEditText) articles.findViewById(R.id.set_search);
        search.setText("电梯");
        // Setting the text does not search; the IME search action does, leaving one match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);

        // Position 1 is the first article, because the ListView counts the header at 0.
        list.performItemClick(null, 1, 1);
        intent = HomeTest.started(ComWebViewActivity.class);
        assertEquals("电梯运行管理标准", intent.getStringExtra("webView_title"));
        ComWebViewActivity article = Robolectric.buildActivity(ComWebViewActivity.class, intent).setup().get();
        final WebView web = (WebView) article.findViewById(R.id.webview);
        // The body is loaded as data rather than from a URL, so getLastLoadData holds the article,
        // title included, once the request returns.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("电梯运行管理标准"));
        assertEquals("电梯运行管理标准", ((TextView) article.findViewById(R.id.textView_titleBarTitle)).getText().toString());
    }

    @Test
    public void anArticleThatIsGoneShowsTheServersMessage() throws Exception {
        HomeTest.openHome("wangjianguo", "abc123");
        // Only a title and a taskid that the server does not have are passed.
        Intent intent = new Intent().putExtra("webView_title", "旧文章").putExtra("taskid", "999");
        ComWebViewActivity article = Robolectric.buildActivity(ComWebViewActivity.class, intent).setup().get();
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When the server answers with its message, nothing is loaded into the WebView.
        assertEquals(null, shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadData());
    }
}
