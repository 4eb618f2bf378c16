/*
 * Drives the order screens under Robolectric against the server started by Stage: the records
 * list, the my-orders list, order detail, recharge packages, package detail, pay, and the WeChat
 * and pay-finished result screens. Each test logs in a user of its own through user(n), then seeds
 * that user's orders as form POSTs with orders(count). Screens are opened from the intents the
 * previous screen started, caught by waitForStart, and the main looper is idled after each touch
 * so that async answers reach the views. Paging is exercised by pullUp, pullUpFails and swipe,
 * which feed synthetic touch sequences through drag.
 */
package com.callalin.flows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.flows.activitys.FlowDetailActivity;
import com.callalin.flows.activitys.MyOrderDetailActivity;
import com.callalin.flows.activitys.MyOrderListActivity;
import com.callalin.flows.activitys.PayFinishActivity;
import com.callalin.flows.activitys.PayMoneyActivity;
import com.callalin.flows.activitys.QueryFrowsActivity;
import com.callalin.flows.activitys.RechargedActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.entity.Package;
import com.callalin.flows.commons.pullrefresh.PullToRefreshListView;
import com.callalin.flows.tools.SharedPreferencesUtils;
import com.callalin.flows.wxapi.WXPayEntryActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import stubs.server.FlowsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and records, recharge and pay, with their rules. */
public class OrdersTest extends Stage {
    /**
     * Application context used to read and swap the stored user id and device number, and to read
     * the order id saved in shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsPageAndOpenAnOrder() throws Exception {
        user(1);
        // Sixteen orders against a records page of 15 rows, so the first page is full and exactly
        // one order, P0, is left for the second page.
        orders(16);
        QueryFrowsActivity q = launch(QueryFrowsActivity.class);
        ListView list = list(q, R.id.productList);
        waitFor(() -> list.getCount() == 16); // the header and 15 orders
        // Rows are newest first, so row 1, the first after the header, is P15; orders() posts size
        // 100 and payMoney 1, shown as 100MB and 1元.
        assertEquals("P15", row(list, 1, R.id.flowName));
        assertEquals("100MB", row(list, 1, R.id.flowValue));
        assertEquals("1元", row(list, 1, R.id.flowPrice));
        // The date column holds only the part of gmtUpdate before its first space.
        assertEquals(last().gmtUpdate.split(" ")[0], row(list, 1, R.id.date));
        // A freshly saved order has payStatus 0, whose text is texts[1] in statusTexts.
        assertEquals("待支付", row(list, 1, R.id.status));

        // A failing pull-up comes first, so the successful one after it proves that the same page
        // is asked for again after an error.
        pullUpFails(q.findViewById(R.id.productList), list);
        pullUp(q.findViewById(R.id.productList), list);
        // The second page adds only P0, the one order left.
        waitFor(() -> list.getCount() == 17);
        assertEquals("P0", row(list, 16, R.id.flowName));

        // One more order, P16, then a swipe: the refresh reloads from the first page, so the list
        // again holds the header and 15 rows, now starting at P16 with P0 gone.
        orders(1);
        swipe(q, list);
        waitFor(() -> list.getCount() == 16 && "P16".equals(row(list, 1, R.id.flowName)));

        // After the refresh row 2 is P15, the second newest, and the started detail intent carries
        // it as its orders extra.
        click(list, 2);
        Orders o = (Orders) waitForStart(MyOrderDetailActivity.class).getSerializableExtra("orders");
        assertEquals("P15", o.getProductName());
    }

    @Test
    public void myOrdersPageAndShowACancelledOrder() throws Exception {
        user(2);
        // Eleven orders against a page of 10; this list has no header row, so row 0 is the newest,
        // P10.
        orders(11);
        MyOrderListActivity m = launch(MyOrderListActivity.class);
        ListView list = list(m, R.id.orderList);
        waitFor(() -> list.getCount() == 10);
        assertEquals("P10  100M  1元", row(list, 0, R.id.orderDetail));
        assertEquals("待支付", row(list, 0, R.id.orderStatus));

        pullUpFails(m.findViewById(R.id.orderList), list);
        pullUp(m.findViewById(R.id.orderList), list);
        waitFor(() -> list.getCount() == 11);
        // A swipe refresh drops back to the first page of 10 rows.
        swipe(m, list);
        waitFor(() -> list.getCount() == 10);

        click(list, 0);
        MyOrderDetailActivity d = launch(MyOrderDetailActivity.class, waitForStart(MyOrderDetailActivity.class));
        // Cancel sets the order's payStatus to -1 on the server, shows its toast and finishes the
        // detail screen.
        tap(d, R.id.cancel);
        waitForToast("成功取消订单");
        assertTrue(d.isFinishing());
        assertEquals(-1, last().payStatus);
        // The list row is checked only after idling, so that its update posted to the main thread
        // has run; it shows the text of status -1.
        shadowOf(getMainLooper()).idle();
        assertEquals("取消订单", row(list, 0, R.id.orderStatus));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysIt() {
        user(3);
        orders(1);
        // Status 3 is set straight on the server's order; the detail reads it as texts[4] of
        // statusTexts, and 3 is one of the two statuses that keep the button layout visible.
        last().payStatus = 3;
        MyOrderListActivity m = launch(MyOrderListActivity.class);
        ListView list = list(m, R.id.orderList);
        waitFor(() -> list.getCount() == 1);
        click(list, 0);
        MyOrderDetailActivity d = launch(MyOrderDetailActivity.class, waitForStart(MyOrderDetailActivity.class));
        FlowsServer.Order o = last();
        assertEquals(o.orderId, text(d, R.id.orderNum));
        assertEquals(o.gmtUpdate, text(d, R.id.orderDate));
        assertEquals("支付失败", text(d, R.id.orderStatus));
        assertEquals("P0", text(d, R.id.productName));
        // The detail puts a space before the units, unlike the list rows.
        assertEquals("100 M", text(d, R.id.productSize));
        assertEquals("1 元", text(d, R.id.productPrice));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnLayout).getVisibility());

        tap(d, R.id.confirm);
        PayMoneyActivity p = launch(PayMoneyActivity.class, waitForStart(PayMoneyActivity.class));
        // Counted before paying, so the check below proves that paying an existing order places no
        // new one.
        int placed = server.orders.size();
        tap(p, R.id.pay);
        waitForStart(WXPayEntryActivity.class);
        assertEquals(placed, server.orders.size());
        // The pay screen stores the paid order's id under orderId in shared preferences.
        assertEquals(o.orderId, SharedPreferencesUtils.get(app, "orderId", ""));
    }

    @Test
    public void rechargeShowsPackagesAndRecords() {
        tap(launch(RechargedActivity.class), R.id.buy); // no card yet, so no package is listed
        // started() returns null, so the buy tap opened no detail screen.
        assertNull(started());
        user(4);
        orders(1);
        RechargedActivity r = launch(RechargedActivity.class);
        // The package grid lives in the first fragment's view, not in the activity's own layout.
        GridView grid = fragment(r, 0).getView().findViewById(R.id.productList);
        waitFor(() -> grid.getChildCount() == 4);
        // Selecting position 2; after the looper runs, its name text is drawn in opaque white,
        // 0xFFFFFFFF in ARGB.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(0xFFFFFFFF, ((TextView) grid.getChildAt(2).findViewById(R.id.widgets_package_name)).getCurrentTextColor());
        tap(r, R.id.buy);
        // The buy tap passes the selected package, the grid's third, as the info extra.
        Package p = (Package) waitForStart(FlowDetailActivity.class).getSerializableExtra("info");
        assertEquals("季度流量包 3G", p.getPackageName());

        ((ViewGroup) r.findViewById(R.id.tabs)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(fragment(r, 1).isVisible());
        ListView records = ((PullToRefreshListView) fragment(r, 1).getView().findViewById(R.id.productList)).getRefreshableView();
        // The records list holds its header plus the user's one order, P0.
        waitFor(() -> records.getCount() == 2);
        assertEquals("P0", row(records, 1, R.id.flowName));

        // the packages' view made again, as when paged away and back, lists each package once
        Fragment packages = fragment(r, 0);
        r.getSupportFragmentManager().beginTransaction().detach(packages).commitNow();
        r.getSupportFragmentManager().beginTransaction().attach(packages).commitNow();
        GridView again = packages.getView().findViewById(R.id.productList);
        // Waits until the reattached view's adapter has data, then checks that it holds 4 rows,
        // not 8.
        waitFor(() -> again.getAdapter().getCount() > 0);
        assertEquals(4, again.getAdapter().getCount());
    }

    @Test
    public void packageDetailShowsNameAndPrice() {
        user(5);
        // buy(1) selects the grid's second package and returns the intent its buy tap started.
        FlowDetailActivity f = launch(FlowDetailActivity.class, buy(1));
        assertEquals("月度流量包 1G", text(f, R.id.center_tv));
        assertEquals("月度流量包 1G", text(f, R.id.flowDetail));
        assertEquals("30元", text(f, R.id.flowPriceText));
        tap(f, R.id.commit);
        // Commit hands the same package to the pay screen; its id TC1002 is also the packageId
        // that orders() posts.
        Package p = (Package) waitForStart(PayMoneyActivity.class).getSerializableExtra("info");
        assertEquals("TC1002", p.getPackageId());
    }

    @Test
    public void payPlacesTheOrderAndAsksWeChat() {
        user(6);
        // pay(1) walks recharge, detail and pay for the second package, priced at 30元.
        PayMoneyActivity p = launch(PayMoneyActivity.class, pay(1));
        assertEquals("金额：30元", text(p, R.id.payMoney));
        tap(p, R.id.pay);
        Intent answer = waitForStart(WXPayEntryActivity.class);
        // The intent started for WeChat carries errCode -2, which the WeChat screen shows as an
        // unpaid result.
        assertEquals(-2, answer.getIntExtra("errCode", 0));
        FlowsServer.Order o = last();
        // The order placed by the tap belongs to user 6 with card 8989730016 from user(6), at
        // payStatus 0; size 1024 is the 1G package in MB.
        assertEquals(server.users.get("15973001006").usersId, o.usersId);
        assertEquals("8989730016", o.deviceNo);
        assertEquals("月度流量包 1G 30 1024 TC1002 0", o.productName + " " + o.payMoney + " " + o.size + " " + o.packageId + " " + o.payStatus);
        assertEquals(o.orderId, SharedPreferencesUtils.get(app, "orderId", ""));

        // paidMeanwhile sets the order to 2 on the server, so the finished screen receives the
        // server's copy, now paid.
        Orders paid = (Orders) paidMeanwhile(o).getSerializableExtra("info");
        assertEquals(o.orderId, paid.getOrderId());
        assertEquals(2, paid.getPayStatus());
        // last() is still o: paying the order a second time placed no new order.
        assertEquals(o, last());
    }

    @Test
    public void weChatAnswersShowUnpaidAndPaid() {
        user(7);
        PayMoneyActivity p = launch(PayMoneyActivity.class, pay(1));
        tap(p, R.id.pay);
        // The WeChat screen is launched from the intent the pay tap started, whose errCode is -2.
        WXPayEntryActivity w = launch(WXPayEntryActivity.class, waitForStart(WXPayEntryActivity.class));
        // The pay screen finishes once it has handed over to WeChat.
        assertTrue(p.isFinishing());
        assertEquals("支付失败", text(w, R.id.center_tv));
        tap(w, R.id.lookOrders);
        waitForStart(MyOrderListActivity.class);
        tap(w, R.id.contactUs);
        // Contact starts an intent whose data is a tel: URI.
        assertEquals("tel:4001234567", started().getDataString());

        // A second launch with type 5 and errCode 0 shows the paid screen; its details load
        // asynchronously, so the test waits for payTips.
        w = launch(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtra("type", 5).putExtra("errCode", 0));
        // Copied into an effectively final variable so the lambda can use it.
        WXPayEntryActivity paid = w;
        waitFor(() -> paid.findViewById(R.id.payTips) != null);
        assertEquals("支付完成", text(w, R.id.center_tv));
        // The amount and card are those of user 7's order: 30 from the 1G package and card
        // 8989730017; the date is the order's gmtUpdate.
        assertEquals("已成功支付 30 元！", text(w, R.id.payTips));
        assertEquals("8989730017", text(w, R.id.phoneNumber));
        assertEquals(last().gmtUpdate, text(w, R.id.payDate));
        tap(w, R.id.queryOrder);
        waitForStart(MyOrderListActivity.class);
        // Pay again passes the newest order, not a package, as the info extra, and the result
        // screen finishes.
        tap(w, R.id.payAgain);
        Orders again = (Orders) waitForStart(PayMoneyActivity.class).getSerializableExtra("info");
        assertEquals(last().orderId, again.getOrderId());
        assertTrue(w.isFinishing());
    }

    @Test
    public void payFinishShowsThePaidOrder() {
        user(8);
        // pay(0) buys the first package, 100M for 5元.
        tap(launch(PayMoneyActivity.class, pay(0)), R.id.pay);
        waitForStart(WXPayEntryActivity.class);
        PayFinishActivity f = launch(PayFinishActivity.class, paidMeanwhile(last()));
        assertEquals("已成功充值100M！", text(f, R.id.payTips));
        assertEquals("5元", text(f, R.id.price));
        assertEquals("5元", text(f, R.id.payMoney));
        assertEquals("8989730018", text(f, R.id.phoneNumber));
        // This screen shows gmtCreate, while the WeChat paid screen shows gmtUpdate.
        assertEquals(last().gmtCreate, text(f, R.id.payDate));
        tap(f, R.id.queryOrder);
        // The query tap is checked here only through its toast.
        assertEquals("查询订单", ShadowToast.getTextOfLatestToast());
        tap(f, R.id.payAgain);
        PayMoneyActivity p = launch(PayMoneyActivity.class, waitForStart(PayMoneyActivity.class));
        // Pay again reopens the pay screen for the same package.
        assertEquals("体验流量包 100M", text(p, R.id.productName));
        assertTrue(f.isFinishing());
    }

    /** A record row shows a five-digit size with its unit, and a long package name, in full on a 320dp screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordRowsShowLongSizesAndNamesInFull() {
        user(12);
        // Saved with its own form instead of orders(), for a 10G package with size 10240 and
        // payMoney 200, then set to paid (2) on the server.
        post("llb/orders/save", "usersId=" + UserInfo.getUserId(app) + "&deviceNo=" + UserInfo.getDeviceNo(app)
                + "&productName=年度流量包+10G&size=10240&payMoney=200&productId=4&packageId=TC1004&payType=1");
        last().payStatus = 2;
        ListView list = list(launch(QueryFrowsActivity.class), R.id.productList);
        // The header plus this user's one order.
        waitFor(() -> list.getCount() == 2);
        assertEquals("10240MB", row(list, 1, R.id.flowValue));
        // Every child of the row is taken as a TextView; an ellipsis count of 0 on its first
        // laid-out line means nothing was cut, and the column's text becomes the failure message.
        ViewGroup row = (ViewGroup) shown(list, 1);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView column = (TextView) row.getChildAt(i);
            assertEquals(column.getText().toString(), 0, column.getLayout().getEllipsisCount(0));
        }
    }

    /** payStatus -1..9 on the record rows, the order rows (first page of 10) and the detail with its buttons. */
    @Test
    public void statusTexts() {
        user(9);
        orders(11);
        // all is the server's own list, so setting payStatus on its items changes what the server
        // answers.
        List<FlowsServer.Order> all = server.orders;
        // Only the last 11 orders, this user's, are changed: the oldest gets 9 and the newest -1.
        for (int k = 0; k < 11; k++) {
            all.get(all.size() - 11 + k).payStatus = 9 - k; // newest first: row r shows status r - 1
        }
        // texts[s + 1] is the text of status s, for s from -1 to 9.
        String[] texts = {"取消订单", "待支付", "支付中", "支付成功", "支付失败", "退款中", "已退款", "退款失败", "充值成功", "充值失败", "充值中"};
        ListView records = list(launch(QueryFrowsActivity.class), R.id.productList);
        ListView mine = list(launch(MyOrderListActivity.class), R.id.orderList);
        // Records hold the header and all 11 rows; mine holds the first page of 10, so status 9,
        // the oldest, is not on it.
        waitFor(() -> records.getCount() == 12 && mine.getCount() == 10);
        // Record row s + 2 holds status s, for instance row 1 holds -1 and row 11 holds 9; mine
        // has no header, so the same status is on row s + 1.
        for (int s = -1; s <= 9; s++) {
            assertEquals(texts[s + 1], row(records, s + 2, R.id.status));
            if (s < 9) {
                assertEquals(texts[s + 1], row(mine, s + 1, R.id.orderStatus));
            }
            click(records, s + 2);
            MyOrderDetailActivity d = launch(MyOrderDetailActivity.class, waitForStart(MyOrderDetailActivity.class));
            assertEquals(texts[s + 1], text(d, R.id.orderStatus));
            // Only statuses 0 and 3 show the detail's button layout; every other status hides it.
            assertEquals(s == 0 || s == 3 ? View.VISIBLE : View.GONE, d.findViewById(R.id.btnLayout).getVisibility());
        }
    }

    /** An empty first page shows no data (a tap retries); an empty later page keeps the rows. */
    @Test
    public void pagingEmptyPages() {
        user(10);
        // A new user with no orders: both lists show the empty text and hide their refresh layout.
        QueryFrowsActivity q = launch(QueryFrowsActivity.class);
        MyOrderListActivity m = launch(MyOrderListActivity.class);
        waitFor(() -> "暂无数据".equals(text(q, R.id.widgets_empty_text)) && "暂无数据".equals(text(m, R.id.widgets_empty_text)));
        assertEquals(View.GONE, q.findViewById(R.id.swiperefreshlayout).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.swiperefreshlayout).getVisibility());

        orders(1);
        // Once an order exists, a tap on the error layout loads again.
        tap(q, R.id.error_layout);
        tap(m, R.id.error_layout);
        ListView records = list(q, R.id.productList), mine = list(m, R.id.orderList);
        // Records counts the header plus one row; mine counts just the row.
        waitFor(() -> records.getCount() == 2 && mine.getCount() == 1);
        assertEquals(View.GONE, q.findViewById(R.id.error_layout).getVisibility());

        // Pull-ups with no further orders: the wait ends when loading stops, and the rows are
        // kept.
        pullUp(q.findViewById(R.id.productList), records);
        pullUp(m.findViewById(R.id.orderList), mine);
        waitFor(() -> !((PullToRefreshListView) q.findViewById(R.id.productList)).isPullLoading()
                && !((PullToRefreshListView) m.findViewById(R.id.orderList)).isPullLoading());
        assertEquals(2, records.getCount());
        assertEquals(1, mine.getCount());
        assertEquals(View.GONE, m.findViewById(R.id.error_layout).getVisibility());
    }

    /** An error code from the server: its message, and the error state with its retry. */
    @Test
    public void serverErrors() {
        user(11);
        orders(1);
        Integer id = UserInfo.getUserId(app);
        // The stored id is swapped for 999, which the server does not know, so the first load
        // shows its message and the error state; putting the id back and tapping retries.
        UserInfo.setUserId(app, 999);
        MyOrderListActivity m = launch(MyOrderListActivity.class);
        waitForToast("用户不存在");
        assertEquals("加载失败，点击重试", text(m, R.id.widgets_empty_text));
        UserInfo.setUserId(app, id);
        tap(m, R.id.error_layout);
        ListView mine = list(m, R.id.orderList);
        waitFor(() -> mine.getCount() == 1);
        assertEquals(View.GONE, m.findViewById(R.id.error_layout).getVisibility());

        click(mine, 0);
        MyOrderDetailActivity d = launch(MyOrderDetailActivity.class, waitForStart(MyOrderDetailActivity.class));
        // Removing the order on the server after its detail opened makes cancel fail, and the
        // detail then stays open.
        server.orders.remove(last());
        tap(d, R.id.cancel);
        waitForToast("订单不存在");
        assertFalse(d.isFinishing());

        // The records screen shows its error state when offline; a tap once online retries.
        orders(1);
        // The unknown id and a cleared active network are set together; the test still waits for
        // the same toast as with the id alone.
        UserInfo.setUserId(app, 999);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Reset so that the identical toast shown earlier cannot end the wait below.
        ShadowToast.reset();
        QueryFrowsActivity q = launch(QueryFrowsActivity.class);
        waitForToast("用户不存在");
        assertEquals(View.VISIBLE, q.findViewById(R.id.error_layout).getVisibility());
        assertEquals("加载失败，点击重试", text(q, R.id.widgets_empty_text));
        UserInfo.setUserId(app, id);
        // Restoring the saved NetworkInfo brings the connection back before the retry.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(q, R.id.error_layout);
        ListView records = list(q, R.id.productList);
        waitFor(() -> records.getCount() == 2);
        assertEquals(View.GONE, q.findViewById(R.id.error_layout).getVisibility());
    }

    /** A logged-in user of this class, number n, with the card 89897300(10 + n). */
    private static void user(int n) {
        // Mobile 1597300 followed by 1000 + n and card 89897300 followed by 10 + n: n = 6 gives
        // 15973001006 and 8989730016, so each test gets a user of its own.
        loggedIn("1597300" + (1000 + n), "89897300" + (10 + n));
    }

    /** Places orders P0, P1, … for the logged-in user on the server, as PayMoneyActivity does. */
    private void orders(int count) {
        // first counts this user's orders already on the server, so names go on from there: after
        // orders(16), one more call names the new order P16.
        int first = (int) server.orders.stream().filter(o -> o.usersId.equals(UserInfo.getUserId(app))).count();
        for (int i = first; i < first + count; i++) {
            post("llb/orders/save", "usersId=" + UserInfo.getUserId(app) + "&deviceNo=" + UserInfo.getDeviceNo(app)
                    + "&productName=P" + i + "&size=100&payMoney=1&productId=2&packageId=TC1002&payType=1");
        }
    }

    /** The server's newest order. */
    private static FlowsServer.Order last() {
        // Newest across all users, since the list is shared; tests call it right after their own
        // order is placed.
        return server.orders.get(server.orders.size() - 1);
    }

    private static ListView list(Activity screen, int id) {
        // The lists are PullToRefreshListView wrappers; their rows live in the inner ListView.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The row at that position, scrolled into sight. */
    private static View shown(ListView list, int position) {
        // Only positions outside the visible range are scrolled to, and the looper is idled so the
        // list lays out the new rows.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(getMainLooper()).idle();
        }
        // getChildAt counts only visible children, so the first visible position is subtracted:
        // with rows 10 to 19 in sight, position 16 is child 6.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) shown(list, position).findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // The row's view goes with the click, and its position serves as the id too.
        list.performItemClick(shown(list, position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static Fragment fragment(RechargedActivity r, int index) {
        // Fragments in the order the manager holds them: in these tests index 0 is the packages
        // and index 1 the records.
        return r.getSupportFragmentManager().getFragments().get(index);
    }

    /** The recharge screen's package at that grid position, bought: the intent of its detail screen. */
    private static Intent buy(int position) {
        RechargedActivity r = launch(RechargedActivity.class);
        GridView grid = fragment(r, 0).getView().findViewById(R.id.productList);
        // Waits for the four package cells, so the one at position exists before it is clicked.
        waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(position), position, position);
        tap(r, R.id.buy);
        return waitForStart(FlowDetailActivity.class);
    }

    /** The pay screen's intent for that package, through its detail screen. */
    private static Intent pay(int position) {
        // Opens the package detail from buy's intent and commits it, which starts the pay screen.
        tap(launch(FlowDetailActivity.class, buy(position)), R.id.commit);
        return waitForStart(PayMoneyActivity.class);
    }

    /**
     * Marks the order paid on the server from test code (as a WeChat payment would), then pays it
     * again as the order detail does: the intent of the pay-finished screen.
     */
    private Intent paidMeanwhile(FlowsServer.Order o) {
        // A Gson round trip copies the server's order into the app's Orders type before its status
        // changes, so the intent carries the status it had before.
        Orders unpaid = new Gson().fromJson(new Gson().toJson(o), Orders.class);
        // The server's order now reads as paid, status 2.
        o.payStatus = 2;
        // The copy goes to the pay screen under the orders key; with the server reporting status
        // 2, the tap is expected to start PayFinishActivity.
        tap(launch(PayMoneyActivity.class, new Intent(app, PayMoneyActivity.class).putExtra("orders", unpaid)), R.id.pay);
        return waitForStart(PayFinishActivity.class);
    }

    /** A pull-up while the server knows no such user: the next page fails, and the next pull-up asks it again. */
    private void pullUpFails(View pull, ListView list) {
        // The real id is saved and restored around the failing request; the toast is reset first
        // so that an earlier identical toast cannot end the wait.
        Integer id = UserInfo.getUserId(app);
        UserInfo.setUserId(app, 999);
        ShadowToast.reset();
        pullUp(pull, list);
        waitForToast("用户不存在");
        UserInfo.setUserId(app, id);
    }

    /** Scrolls the list to its end, then drags the pull list up by a finger: it starts loading. */
    private static void pullUp(View pull, ListView list) {
        // Selecting the last row brings the end of the list into view before the drag, and idling
        // lays it out.
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        // An upward drag of 260 px, from y 300 to 40.
        drag(pull, 300, 40);
        // The pull list must report loading as soon as the finger lifts.
        assertTrue(((PullToRefreshListView) pull).isPullLoading());
    }

    /**
     * Scrolls the list to its top, then swipes the refresh layout down by a finger. Robolectric runs
     * the spinner's animation but not the View.onAnimationEnd that a drawn frame calls: it is called here.
     */
    private static void swipe(Activity screen, ListView list) throws ReflectiveOperationException {
        // The list is scrolled to the top first, so that the downward drag reaches the refresh
        // layout.
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiperefreshlayout);
        // A downward drag of 380 px, from y 20 to 400.
        drag(swipe, 20, 400);
        assertTrue(swipe.isRefreshing());
        // One second of looper time lets the spinner's animation run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is not public on View, so it is reached by reflection and called on the
        // layout's child at index 1.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(1));
    }

    private static void drag(View v, int fromY, int toY) {
        // Every event shares the down time t; ten moves at 10 ms steps cover the distance in equal
        // tenths, for example 300 to 40 moves 26 px a step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10f, 0));
        }
        // The up comes at t + 120, after the last move at t + 100, and x stays at 100 throughout.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
