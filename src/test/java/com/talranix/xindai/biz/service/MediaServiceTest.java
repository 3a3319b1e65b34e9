/*
 * Checks MediaService.upload against a RecordingServer that answers with queued replies and
 * records each request. The first upload must hit the upload path with the client, type and path
 * parameters and the file body, and must return a successful result carrying the url. A second
 * reply with a non-zero errno must come back as a ServiceException holding that code and message.
 * Uploads run on one background thread and are joined with get, so failures arrive wrapped in
 * ExecutionException.
 */
package com.talranix.xindai.biz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.biz.exception.ServiceException;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.http.RecordingServer;
import com.talranix.xindai.net.HdHttpClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    @Rule
    public final RecordingServer server = new RecordingServer();
    /**
     * A single thread, shut down after each test in tearDown.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        background.shutdown();
    }

    /**
     * Uploads off the main thread, as UploadUtils does.
     */
    private ResultSupport upload() throws Exception {
        // get() blocks until the upload ends and wraps any exception it throws in
        // ExecutionException, which the error case unwraps.
        return background.submit(new Callable<ResultSupport>() {
            @Override
            public ResultSupport call() throws Exception {
                HdHttpClient.UploadFile file = new HdHttpClient.UploadFile("file",
                        new ByteArrayInputStream("IMG".getBytes("UTF-8")), null);
                return new MediaService(BaseApplication.getInstance())
                        .upload("HEAD_IMG", file, "CLUB_RESPONSIBLE");
            }
        }).get();
    }

    @Test
    public void uploadSendsFileWithTypeAndPathAndReadsErrno() throws Exception {
        // Queued before the upload, because the server answers with its next queued reply.
        server.answer(200, "{\"errno\":0,\"errmsg\":\"\",\"url\":\"head/1.png\"}");
        ResultSupport result = upload();
        // take hands back the request recorded for the upload just made.
        RecordingServer.Request r = server.take();
        assertEquals("/app/upload.do", r.path);
        assertEquals("android", r.params.get("client"));
        assertEquals("IMG", r.files.get("file"));
        assertEquals("HEAD_IMG", r.params.get("type"));
        assertEquals("CLUB_RESPONSIBLE", r.params.get("path"));
        assertTrue(result.isSuccess());
        assertEquals("head/1.png", result.getModel("url"));

        // A second reply for the second upload; errno 7 is what must turn into the exception.
        server.answer(200, "{\"errno\":7,\"errmsg\":\"too big\"}");
        try {
            upload();
            // Reached only if no exception was thrown; AssertionError is not caught below, so the
            // test fails.
            throw new AssertionError("errno 7 must fail");
        } catch (java.util.concurrent.ExecutionException e) {
            // A cause of any other type throws ClassCastException here, which also fails the test.
            ServiceException se = (ServiceException) e.getCause();
            assertEquals(7, se.getErrorCode());
            assertEquals("too big", se.getMessage());
        }
    }
}
