/*
 * Drives the goods screens end to end under Robolectric against a local HTTP stub. MainActivity
 * opens category lists, and GoodsListActivity loads pages from Config.TAOBAO_API_URL on a
 * background thread and posts them to the main looper. Tests point that URL at StubServer for
 * canned answers, or at a ServerSocket they hold themselves when they must control the timing,
 * content or failure of a single response. The main looper runs posted work only when a test idles
 * it, so waits combine real sleeps with manual idling. A "crash" entry under the app's files
 * directory is taken as the sign of a crash.
 */
package com.lanralia.qrmaster.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.activity.GoodsListActivity;
import com.lanralia.qrmaster.activity.MainActivity;
import com.lanralia.qrmaster.bean.TbGoodsCategory;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.lanralia.qrmaster.view.RecyclerView.LoadingFooter;
import com.lanralia.qrmaster.view.RecyclerView.LoadingFooter.State;
import com.lanralia.qrmaster.view.RecyclerView.RecyclerViewStateUtils;
import com.lanralia.qrmaster.view.loading.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * Replaced mid-test in pagingFooterRefreshAndRetry, and tearDown stops whichever instance the
     * field holds at the end.
     */
    private StubServer server;
    private FragmentActivity main;
    /**
     * Assigned by follow or by categoryOpensFirstPage; waitFor, text and scrollToEnd all read it,
     * so it must be set before they are called.
     */
    private RecyclerView list;
    /**
     * Holds the latest GoodsListActivity so a test can drive it through pause, stop and destroy.
     */
    private ActivityController<GoodsListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Set before MainActivity starts, because the launcher's goods tab begins loading as soon
        // as it is set up.
        Config.TAOBAO_API_URL = server.taobaoUrl();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits (up to 5 s) until the list holds items goods and its footer is in state. */
    private void waitFor(int items, State state) throws Exception {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        // Up to 100 rounds, about 5 s in total. The 50 ms sleep lets the load thread finish its
        // HTTP call, and the 20 ms of looper time runs whatever it posted. The asserts after the
        // loop fail with the values seen on the last round.
        for (int i = 0; i < 100 && (adapter.getItemCount() - adapter.getFooterViewsCount() != items
                || RecyclerViewStateUtils.getFooterViewState(list) != state); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(items, adapter.getItemCount() - adapter.getFooterViewsCount());
        assertEquals(state, RecyclerViewStateUtils.getFooterViewState(list));
    }

    /** Starts the GoodsListActivity the launcher asked for and waits for page 1. */
    private GoodsListActivity follow(int items) throws Exception {
        // Under Robolectric the start is only recorded, so the activity is built here from that
        // same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
        GoodsListActivity activity = controller.get();
        // Repoints list at the new activity's recycler, so the later helper calls act on it.
        list = activity.findViewById(R.id.recycler_view);
        waitFor(items, State.Normal);
        return activity;
    }

    /** A socket on 127.0.0.1 that Config.TAOBAO_API_URL points at, so that the test answers the list's next request. */
    private ServerSocket hold() throws IOException {
        // Port 0 lets the OS pick a free loopback port. The 5 s accept timeout stops a test from
        // hanging when no request arrives.
        ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        held.setSoTimeout(5000);
        // Keeps the stub's path, so only the host and port of the next request change.
        Config.TAOBAO_API_URL = "http://127.0.0.1:" + held.getLocalPort() + StubServer.TAOBAO_PATH;
        return held;
    }

    /** Takes the next request on held and answers it with body, or, when body is null, closes held and the connection. */
    private void answer(ServerSocket held, String body) throws IOException {
        // Accepts exactly one connection, and try-with-resources closes it after the answer is
        // sent.
        try (Socket socket = held.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Reads and drops the request line and headers up to the blank line; any request body
            // is left unread.
            while (!in.readLine().isEmpty()) {
            }
            if (body == null) {
                // Closing both the listening socket and the connection makes the pending load
                // fail. After this, held takes no further requests.
                held.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An exact Content-Length together with Connection: close lets the client read the
            // whole body and then stop.
            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().write(bytes);
        }
    }

    /** Waits (up to 5 s) until a load thread has posted to the main looper (not run yet) or crashed. */
    private void waitForPost() throws InterruptedException {
        // Keeps waiting while the main looper has nothing queued and no crash entry exists, at 50
        // ms a round for up to about 5 s.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle() && !crashes().exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
    }

    private File crashes() {
        // Directory that the test checks for crash records.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
    }

    private String text(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void scrollToEnd() {
        // Scrolling to the top first makes the second scroll move even when the list already sits
        // at its end, so every call reaches the bottom again.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    /** The goods tab lists the six categories; a tap opens the category's list with page 1. */
    @Test
    public void categoryOpensFirstPage() throws Exception {
        main.findViewById(R.id.tab_goods).performClick();
        // Lets the tab switch's fragment work run before the recycler is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.goods_home_fragment);
        int[] names = {R.string.goods_cate_lady_clothing, R.string.goods_cate_mom_baby, R.string.goods_cate_ifashion,
                R.string.goods_cate_bargain_price, R.string.goods_cate_nine_point_nine, R.string.goods_cate_twenty_most};
        RecyclerView.Adapter cats = list.getAdapter();
        assertEquals(6, cats.getItemCount());
        for (int i = 0; i < 6; i++) {
            // Binding each position into a fresh holder checks all six labels, whichever rows the
            // layout happened to lay out.
            RecyclerView.ViewHolder holder = cats.createViewHolder(list, 0);
            cats.bindViewHolder(holder, i);
            assertEquals(main.getString(names[i]), ((TextView) holder.itemView.findViewById(R.id.name_tv)).getText());
        }
        // Position 0 is laid out, so a real click on it sends the launch intent that follow picks
        // up.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GoodsListActivity activity = follow(20);
        assertEquals(main.getString(names[0]), activity.getTitle());
        assertEquals("2018春装新款韩版女装宽松显瘦长袖衬衫", text(0, R.id.name_tv));
        // The price is shown with two decimals.
        assertEquals("69.00", text(0, R.id.price_tv));
    }

    /** Group 9243416 (25 items) in the grid: page 2, the end, refresh, a failed page retried by a footer tap. */
    @Test
    public void pagingFooterRefreshAndRetry() throws Exception {
        GoodsListActivity.startByCategory(main, new TbGoodsCategory("9243416",
                R.string.goods_cate_lady_clothing, R.drawable.image_lady_clothing));
        GoodsListActivity activity = follow(20);
        // Switches the list to the grid layout before paging.
        shadowOf(activity).clickMenuItem(R.id.action_show_type);
        scrollToEnd();
        // The footer shows Loading as soon as the scroll reaches the end, before page 2 arrives.
        assertEquals(State.Loading, RecyclerViewStateUtils.getFooterViewState(list));
        // 20 + 5 = 25: page 2 holds the last five items, so the next scroll finds nothing more and
        // the footer turns to TheEnd.
        waitFor(25, State.Normal);
        scrollToEnd();
        waitFor(25, State.TheEnd);
        ((GoodsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // Refresh goes back to page 1, so the list drops from 25 to 20 items.
        waitFor(20, State.Normal);

        // With the stub stopped, the page-2 request fails; the 20 items stay and the footer turns
        // to NetWorkError.
        server.stop();
        scrollToEnd();
        waitFor(20, State.NetWorkError);
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        assertEquals(main.getString(R.string.recycler_footer_network_error),
                ((TextView) footer.findViewById(R.id.recycler_footer_text)).getText());
        server = StubServer.start(0);
        // The URL is taken again from the new server before the footer tap retries page 2.
        Config.TAOBAO_API_URL = server.taobaoUrl();
        footer.performClick();
        waitFor(25, State.Normal);
        // The loading view's retry restarts at page 1.
        LoadingView loading = activity.findViewById(R.id.loading_view);
        // Forcing netErr makes child 2, the retry view, visible so it can be clicked; the reload
        // brings 25 items back down to 20.
        loading.netErr();
        loading.getChildAt(2).performClick();
        waitFor(20, State.Normal);
    }

    /** A page lands in the list on the main thread; a failed refresh stops the spinner; a load that ends after the user left crashes nothing. */
    @Test
    public void pageOnMainThreadRefreshFailsAndLeave() throws Exception {
        TbGoodsCategory category = new TbGoodsCategory("9243416", R.string.goods_cate_lady_clothing,
                R.drawable.image_lady_clothing);
        GoodsListActivity.startByCategory(main, category);
        GoodsListActivity activity = follow(20);
        GoodsListFragment fragment = (GoodsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // From here the list's next request goes to held instead of the stub.
        ServerSocket held = hold();
        scrollToEnd();
        // Runs the work the scroll posted, so the page-2 load gets started.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-item page, so the list should grow from 20 to 21 items.
        answer(held, "{\"results\":[{\"num_iid\":1,\"title\":\"一件\"}]}");
        // The answer has been posted but not yet run, so the list still shows 20 items: items are
        // added only when the main looper runs.
        waitForPost();
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        assertEquals(20, adapter.getItemCount() - adapter.getFooterViewsCount());
        waitFor(21, State.Normal);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Refresh is started with the spinner on, and then held is closed with no reply. The
        // failed refresh must stop the spinner, keep the 21 items and set the footer to
        // NetWorkError.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        answer(held, null);
        waitFor(21, State.NetWorkError);
        assertFalse(swipe.isRefreshing());

        // A second list (no footer yet) refreshes, the user leaves, then the request fails.
        Config.TAOBAO_API_URL = server.taobaoUrl();
        GoodsListActivity.startByCategory(main, category);
        activity = follow(20);
        held = hold();
        ((GoodsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // The activity is destroyed while its refresh request is still waiting on held, and only
        // then is the request failed.
        controller.pause().stop().destroy();
        answer(held, null);
        waitForPost();
        shadowOf(Looper.getMainLooper()).idle();
        // File.list() returns null when the crash directory does not exist, meaning no crash was
        // recorded.
        assertNull(crashes().list());
    }

    /** Each LoadingView state shows alone; the first no-data text stays for a later noData(). */
    @Test
    public void loadingViewStates() {
        // Built straight from the launcher activity, outside any screen.
        LoadingView view = new LoadingView(main);
        view.noData("今天没有啦");
        TextView noData = view.findViewById(R.id.no_data_tv);
        assertEquals("今天没有啦", noData.getText());
        view.loading();
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());
        // The no-data text's parent is the view that is shown or hidden.
        assertEquals(View.GONE, ((View) noData.getParent()).getVisibility());
        view.netErr();
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());
        // Child 2 is the view that netErr shows, the same one the paging test clicks to retry.
        assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
        view.noData();
        // noData() with no argument keeps the text given earlier.
        assertEquals("今天没有啦", noData.getText());
        assertEquals(View.VISIBLE, ((View) noData.getParent()).getVisibility());
        assertEquals(View.GONE, view.getChildAt(2).getVisibility());
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    /** A keyword lists the search results; the menu toggles grid and list; an item opens its page. */
    @Test
    public void keywordListGridAndDetail() throws Exception {
        GoodsListActivity.startByKeyword(main, "连衣裙");
        // The stub returns three results for this keyword.
        GoodsListActivity activity = follow(3);
        assertEquals("连衣裙", activity.getTitle());
        // The same menu item toggles the layout: the first click sets a grid, the second sets a
        // non-grid manager again.
        shadowOf(activity).clickMenuItem(R.id.action_show_type);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        shadowOf(activity).clickMenuItem(R.id.action_show_type);
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        // Lets the relayout after the switch run, so a holder exists at position 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The item id is placed in the Taobao item URL and opened with ACTION_VIEW.
        assertEquals("https://item.taobao.com/item.htm?id=560001020", view.getDataString());
    }
}
