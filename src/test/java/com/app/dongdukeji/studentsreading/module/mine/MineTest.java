/*
 * Runs the Mine screens under Robolectric against a MockWebServer. Each test queues JSON replies
 * in the order the screen will request them, drives the UI and checks the paths and bodies the
 * server received. It then waits for the replies to come back through the main looper and checks
 * what the screen shows. Queue order matters, because queued replies are handed out first in,
 * first out, whatever the path.
 */
package com.app.dongdukeji.studentsreading.module.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.currency.utils.UrlManage;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;
import com.app.dongdukeji.studentsreading.module.app.AcShareResult;
import com.app.dongdukeji.studentsreading.module.app.TextViewActivity;
import com.app.dongdukeji.studentsreading.module.bean.MeInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/** 我的：四个页面的任务，服务器由 MockWebServer 代替 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Must run before any activity creates a UrlManage, because endpoint fields copy baseUrl
        // at construction.
        UrlManage.baseUrl = server.url("/").toString();
        // Stores user id 7 in the preferences file that SFutils reads, which is why 7 appears in
        // the request queries and bodies.
        RuntimeEnvironment.getApplication().getSharedPreferences("studentsreading", 0).edit().putString("user_id", "7").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String json) {
        // Lets JSON be written with single quotes; every apostrophe becomes a double quote, so
        // values cannot contain one.
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    private String request() throws InterruptedException {
        // Waits up to five seconds; if nothing arrives, takeRequest returns null and getPath
        // throws, failing the test.
        return server.takeRequest(5, TimeUnit.SECONDS).getPath();
    }

    /** 网络结果经主线程送到页面 */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Replies are posted to the main looper from OkHttp threads, so the loop sleeps briefly
        // and drains that looper until the condition holds or five seconds pass. The final assert
        // fails the test on timeout.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editNameReturnsTypedName() {
        AcEditName activity = Robolectric.setupActivity(AcEditName.class);
        assertFalse(activity.findViewById(R.id.edit_save).isEnabled());
        type(activity, R.id.edit_name, "0123456789");
        assertEquals("最多10字", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edit_name, "Ming");
        activity.findViewById(R.id.edit_save).performClick();
        assertEquals(27, shadowOf(activity).getResultCode());
        assertEquals("Ming", shadowOf(activity).getResultIntent().getBundleExtra("NameResult").getString("name"));
    }

    @Test
    public void feedbackPostsOpinionAfterUploadingPictures() throws Exception {
        AcFeedback activity = Robolectric.setupActivity(AcFeedback.class);
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
        type(activity, R.id.article_edit, "good");
        // With no pictures the first submit goes straight to member/opinion; code 0 must show the
        // server's info as a toast and leave the page open.
        answer("{'code':'0','info':'busy'}");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("/member/opinion", request());
        idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        Uri picture = Uri.parse("content://picker/picture/1");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/picture_add.png"));
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Child 0 is the add cell while nothing is chosen, and the tap asks for the read
        // permission first because none is granted yet.
        var shadow = shadowOf(activity);
        ((RecyclerView) activity.findViewById(R.id.myRecyclerView)).getChildAt(0).performClick();
        var asked = shadow.getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting and replaying the callback opens the picker, whose result carries the
        // registered content URI backed by the PNG bytes.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Queued for the upload and then for the opinion post, in that order.
        answer("{'code':'1','data':'http://host/up/1.png'}");
        answer("{'code':'1','info':'ok'}");
        activity.findViewById(R.id.tv_submit).performClick();
        // takeRequest returns the upload, the second request overall; the PNG bytes follow the
        // multipart headers, hence an index above zero.
        assertTrue(server.takeRequest().getBody().indexOf(ByteString.of(png)) > 0);
        idleUntil(() -> server.getRequestCount() == 3);
        // The uploaded address is form-encoded as img, alongside the user id and the typed title.
        assertEquals("img=http%3A%2F%2Fhost%2Fup%2F1.png&user_id=7&title=good",
                server.takeRequest().getBody().readUtf8());
        idleUntil(activity::isFinishing);
    }

    @Test
    public void clockInMarksSignedDaysAndReloadsAfterShare() throws Exception {
        // The first reply has a signed day 01 and an unsigned day 02; the second serves the reload
        // that follows sharing.
        answer("{'code':'1','data':{'by_dyt':'Tuesday','qd_status':'1','month':[{'time':'2026-12-01','status':'1'},{'time':'2026-12-02','status':'0'}]}}");
        answer("{'code':'1','data':{'by_dyt':'Sunday','qd_status':'0','month':[]}}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MeInfoBean", new MeInfoBean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcMyClockIn.class).putExtra(UtilsManage.intentName, bundle);
        AcMyClockIn activity = Robolectric.buildActivity(AcMyClockIn.class, intent).setup().get();
        assertEquals("/member/signIn?user_id=7", request());
        View clockinGet = activity.findViewById(R.id.clockin_get);
        idleUntil(() -> clockinGet.getVisibility() == View.VISIBLE);
        RecyclerView grid = activity.findViewById(R.id.myRecyclerView);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            boolean marked = grid.getChildAt(i).findViewById(R.id.item_clockin_image).getVisibility() == View.VISIBLE;
            cells.append(text(grid.getChildAt(i), R.id.item_clockin_data)).append(marked ? "*," : ",");
        }
        // The expected grid has two blank cells before day 01, and * marks the cells whose check
        // image is visible, here only the day with status 1.
        assertEquals(",,01*,02,", cells.toString());

        activity.findViewById(R.id.tv_share2).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcShareResult.class.getName(), share.getComponent().getClassName());
        // Finishing the share page must make the clock-in page reload with the second reply, after
        // which clockin_get is invisible.
        Robolectric.buildActivity(AcShareResult.class, share).setup().get().finish();
        idleUntil(() -> clockinGet.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void rakeBackShowsTotalAndRecordsAndOpensPages() throws Exception {
        answer("{'code':'1','price':{'rt_price':'12345.5'},'data':[{'title':'vip','sub_name':'','create_time':'12-01',"
                + "'is_status':'1','price':'10'},{'title':'cash','sub_name':'wx','create_time':'12-02','is_status':'2','price':'5'}]}");
        answer("{'code':'1','price':{'rt_price':'0'},'data':[]}");
        AcMyRakeBack activity = Robolectric.setupActivity(AcMyRakeBack.class);
        assertEquals("/member/purchaseHistory?user_id=7&type=3", request());
        TextView number = activity.findViewById(R.id.rakeback_number);
        idleUntil(() -> number.getText().length() > 0);
        // The total must appear comma-grouped, as UtilsManage.insertComma formats 12345.5.
        assertEquals("返佣总额：¥12,345.5", number.getText().toString());
        // Drains work posted after the total appeared, so the list rows are laid out before they
        // are read.
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.myRecyclerView);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.append(text(row, R.id.mygold_title)).append(text(row, R.id.mygold_time)).append(text(row, R.id.mygold_num)).append(';');
        }
        // Status 1 shows the price with a plus sign, status 2 with a minus, and a non-empty
        // sub_name is added to the title in full-width parentheses.
        assertEquals("vip12-01+10;cash（wx）12-02-5;", shown.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.picture).getVisibility());

        int[] ids = {R.id.iv_erweima, R.id.rakeback_team, R.id.rakeback_withdrawal, R.id.rakeback_rule};
        Class<?>[] pages = {AcPromotionCode.class, AcMyTeam.class, AcWithdrawal.class, TextViewActivity.class};
        Intent opened = null;
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // Each click must start exactly the page at the same index in pages.
            opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened.getComponent().getClassName());
        }
        // The last intent, from the rule link, must title TextViewActivity 返佣规则.
        assertEquals("返佣规则", Robolectric.buildActivity(TextViewActivity.class, opened).setup().get().getTitle());

        AcMyRakeBack empty = Robolectric.setupActivity(AcMyRakeBack.class);
        // This screen receives the second, empty reply and must show the empty-state picture.
        idleUntil(() -> empty.findViewById(R.id.picture).getVisibility() == View.VISIBLE);
    }
}
