/*
 * Checks the Taobao client against the local stub in two ways. The first goes through the real
 * launcher, whose goods tab prints each JSON answer to standard output. The second calls TaobaoApi
 * directly, with an OkHttp interceptor that records the outgoing URL. Config.TAOBAO_API_URL is
 * pointed at a fresh stub before each test, and that stub is stopped afterwards.
 */
package com.lanralia.qrmaster.taobao;

import com.lanralia.qrmaster.activity.MainActivity;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.net.OkHttpClientManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaobaoApiTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        Config.TAOBAO_API_URL = server.taobaoUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher's goods tab prints its four answers: the server answers only complete, signed requests. */
    @Test
    public void goodsFragmentPrintsFourAnswers() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        List<String> answers = new ArrayList<>();
        // Standard output is swapped for a UTF-8 autoflush buffer and put back in finally, so a
        // failure cannot leave it redirected for later tests.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Up to 100 rounds of 50 ms. Each round rebuilds the list from the whole buffer, so no
            // line is ever counted twice, and the loop stops once four lines starting with "{" are
            // seen.
            for (int i = 0; i < 100 && answers.size() < 4; i++) {
                Thread.sleep(50);
                answers.clear();
                for (String line : printed.toString("UTF-8").split("\n")) {
                    if (line.startsWith("{")) {
                        answers.add(line);
                    }
                }
            }
        } finally {
            System.setOut(out);
        }
        // item.get 女装, favorites groups, group 9243416, coupon items 女装
        int[] totals = {22, 6, 25, 9};
        assertEquals(4, answers.size());
        for (int i = 0; i < 4; i++) {
            // The full answer is the failure message, so a wrong total shows the whole response;
            // the answers are checked in the order they were printed.
            assertEquals(answers.get(i), totals[i], new JSONObject(answers.get(i)).getInt("total_results"));
        }
    }

    /** A keyword with URL-special characters is sent encoded and signed as given; GMT+8 timestamp. */
    @Test
    public void requestEncodedAndStamped() throws Exception {
        final List<HttpUrl> urls = new ArrayList<>();
        // Records each request's URL and passes the request on unchanged.
        Interceptor recorder = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                urls.add(chain.request().httpUrl());
                return chain.proceed(chain.request());
            }
        };
        // Added to the client returned by getInstance and removed in finally, so later calls
        // through that client are not recorded.
        OkHttpClientManager.getInstance().getOkHttpClient().interceptors().add(recorder);
        try {
            // The keyword contains a space and &, = and +, all of which have to be percent-encoded
            // in the query.
            JSONObject answer = new JSONObject(TaobaoApi.getItemList("裙 a&b=c+d", 1, 5));
            // The stub matches nothing for this keyword, so the total is 0.
            assertEquals(answer.toString(), 0, answer.getInt("total_results"));
        } finally {
            OkHttpClientManager.getInstance().getOkHttpClient().interceptors().remove(recorder);
        }
        HttpUrl url = urls.get(0);
        // queryParameter decodes the value, so matching the raw keyword shows it went out encoded
        // without any loss.
        assertEquals("裙 a&b=c+d", url.queryParameter("q"));
        assertEquals("json", url.queryParameter("format"));
        assertEquals("true", url.queryParameter("simplify"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stamp is read as GMT+8. Landing within a minute of now shows it was written in
        // GMT+8, whereas a stamp written in GMT would be 8 hours off.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long stamp = format.parse(url.queryParameter("timestamp")).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60000);
    }
}
