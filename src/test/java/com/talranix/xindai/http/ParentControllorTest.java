/*
 * These tests run the app's HTTP request classes against a RecordingServer rule, which records
 * each request and answers with the status and body set by answer. They check the path,
 * parameters, headers, cookie and multipart file that a request sends. Every reply reaches the
 * shared IResultHandler, which appends a pair of result text and request code to results.
 * awaitResult idles the looper until enough pairs have arrived. The upload test listens on the
 * default EventBus for the ExitAppCallbackBean that the upload posts.
 */
package com.talranix.xindai.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.http.rquest.ApplyHttp;
import com.talranix.xindai.http.rquest.ConsultationGroupHttp;
import com.talranix.xindai.http.rquest.IntoGroupHttp;
import com.talranix.xindai.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ParentControllorTest {

    @Rule
    public final RecordingServer server = new RecordingServer();
    /**
     * Results accumulate in arrival order across every request of a test and are never cleared
     * within it.
     */
    private final List<String[]> results = new ArrayList<String[]>();
    private final IResultHandler handler = new IResultHandler() {
        @Override
        public void handleResult(String result, String requestCode) {
            results.add(new String[]{result, requestCode});
        }
    };

    /**
     * count is 1-based. awaitResult(2) idles until at least two results exist and returns
     * results.get(1), the second reply.
     */
    private String[] awaitResult(final int count) throws Exception {
        RecordingServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
        return results.get(count - 1);
    }

    @Test
    public void requestLeavesAsSentAndReplyReachesHandler() throws Exception {
        SpUtils sp = SpUtils.getInstance(BaseApplication.getInstance());
        sp.putMemberName("key-1");
        sp.putIMEI("imei-1");
        server.answer(200, "{\"returnCode\":\"0000\"}");
        IntoGroupHttp http = new IntoGroupHttp(handler, RequestCode.IntoGroupHttp);
        http.setClubGoodGroupId("12");
        http.setAdvisorId("7");

        // 同一个请求对象发两次，路径只拼一次
        for (int i = 1; i <= 2; i++) {
            http.post();
            RecordingServer.Request r = server.take();
            assertEquals("POST", r.method);
            assertEquals("/app/chat/group/newInsertGroupMembersInfo.do", r.path);
            assertEquals("android", r.params.get("app_platform"));
            assertEquals("imei-1", r.params.get("IMEI"));
            // app_version must be absent from the parameters, not just empty.
            assertFalse(r.params.containsKey("app_version"));
            assertEquals("12", r.params.get("clubGoodGroupId"));
            assertEquals("7", r.params.get("advisorId"));
            assertEquals("android", r.header("client"));
            assertEquals("imei-1", r.header("uuid"));
            assertEquals("talranix_xiaoxindai", r.header("User-Agent"));
            // The login key stored with putMemberName above travels as the quoted
            // ADVISOR_SESSION_LOGINKEY cookie.
            assertEquals("ADVISOR_SESSION_LOGINKEY=\"key-1\"", r.header("Cookie"));

            // The loop's i-th post has the i-th result, since results from earlier passes stay in
            // the list.
            String[] result = awaitResult(i);
            assertEquals("{\"returnCode\":\"0000\"}", result[0]);
            assertEquals(RequestCode.IntoGroupHttp, result[1]);
        }
    }

    @Test
    public void failedRequestReachesHandlerAsError() throws Exception {
        // A 500 status with a success-looking body must still reach the handler as the literal
        // "error", not as the body.
        server.answer(500, "{\"returnCode\":\"0000\"}");
        IntoGroupHttp http = new IntoGroupHttp(handler, RequestCode.IntoGroupHttp);
        http.post();
        assertEquals("error", awaitResult(1)[0]);
        assertEquals(RequestCode.IntoGroupHttp, results.get(0)[1]);

        // 连不上服务器
        server.stop();
        // With the server stopped, the connection failure is reported the same way, as the second
        // result.
        http.post();
        assertEquals("error", awaitResult(2)[0]);
    }

    @Test
    public void loadMoreAsksForPageOneThenTheNext() throws Exception {
        ConsultationGroupHttp http = new ConsultationGroupHttp(handler, RequestCode.ConsultationGroupHttp);
        http.setClubType("0");
        // requestFirst asks for page 1 with page size 10. requestMore then asks for page 2, and
        // calling requestFirst again goes back to page 1.
        http.requestFirst();
        RecordingServer.Request first = server.take();
        assertEquals("1", first.params.get("pageNo"));
        assertEquals("10", first.params.get("pageSize"));
        assertEquals("0", first.params.get("clubType"));
        http.requestMore();
        assertEquals("2", server.take().params.get("pageNo"));
        http.requestFirst();
        assertEquals("1", server.take().params.get("pageNo"));

        // ApplyHttp asks for 15 rows per page instead of 10.
        new ApplyHttp(handler, RequestCode.ApplyHttp).requestFirst();
        assertEquals("15", server.take().params.get("pageSize"));
    }

    public static class UploadListener {
        /**
         * Set by onEvent on the poster's thread. The test polls it through idleUntil until the
         * upload's event arrives.
         */
        ExitAppCallbackBean bean;

        @Subscribe
        public void onEvent(ExitAppCallbackBean bean) {
            this.bean = bean;
        }
    }

    @Test
    public void idCardUploadSendsFileAsMultipartAndPostsUrl() throws Exception {
        // The file holds plain text rather than a real image, so the server can report the file
        // part's content as the string "PNGDATA".
        File file = File.createTempFile("card", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("PNGDATA".getBytes("UTF-8"));
        out.close();
        // These static fields are sent by the upload as its type and path parameters, as the
        // assertions below show.
        AppConstants.uploadType = "ID_CARD";
        AppConstants.uploadToken = "card/front";
        server.answer(200, "{\"errno\":0,\"errmsg\":\"\",\"url\":\"card/front.png\"}");
        final UploadListener listener = new UploadListener();
        EventBus.getDefault().register(listener);
        try {
            // CommonUtils.getIdCard calls it on a new instance
            new MainActivity().IdCardHttp(file.getPath());
            RecordingServer.Request r = server.take();
            assertEquals("/app/upload.do", r.path);
            assertEquals("PNGDATA", r.files.get("file"));
            assertEquals("ID_CARD", r.params.get("type"));
            assertEquals("card/front", r.params.get("path"));
            assertEquals("android", r.params.get("app_platform"));
            RecordingServer.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return listener.bean != null;
                }
            });
            assertEquals("card/front.png", listener.bean.getHeadImage());
            assertEquals("ID_CARD", listener.bean.getHeadImageType());
            // The posted bean carries an empty page string.
            assertEquals("", listener.bean.getPage());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the listener on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }
}
