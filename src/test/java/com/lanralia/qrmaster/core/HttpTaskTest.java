/*
 * Tests HttpTask.execute against a local JDK HttpServer on a free port. The test class itself is
 * the listener: each callback stores "ok " or "fail " plus the payload in result, while the server
 * handler stores what it received in seen. The server answers "好" encoded in GBK for /gbk and in
 * UTF-8 otherwise, with status 500 for /err. run() clears result, calls the chosen execute
 * overload, and idles the main looper until a callback has arrived.
 */
package com.lanralia.qrmaster.core;

import android.os.Looper;

import com.lanralia.qrmaster.net.ParamsMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest implements HttpTask.HttpTaskListener {

    private HttpServer server;
    private String url;
    /** What the server saw last: method, query, Content-Type, X-Token header, body. */
    private volatile String seen;
    private String result;

    @Override
    public void onSuccess(String r) {
        result = "ok " + r;
    }

    @Override
    public void onFail(String msg) {
        result = "fail " + msg;
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // getRawQuery() is null with no query and getFirst() is null for an absent header,
                // which is why "null" appears in the expected strings.
                seen = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                        + ex.getRequestHeaders().getFirst("Content-Type") + " "
                        + ex.getRequestHeaders().getFirst("X-Token") + " "
                        + new String(ex.getRequestBody().readAllBytes(), "UTF-8");
                // The GBK bytes of "好" decode back to "好" only when the task reads them with the
                // given charset, so /gbk checks that the charset parameter is used.
                byte[] answer = "好".getBytes(ex.getRequestURI().getPath().equals("/gbk") ? "GBK" : "UTF-8");
                // The response length is the exact byte count, and /err answers with status 500.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/err") ? 500 : 200, answer.length);
                ex.getResponseBody().write(answer);
                ex.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Sends through the overload with a charset, with headers, or the short one; waits up to 5 s. */
    private String run(ParamsMap headers, ParamsMap params, String to, HttpTask.Method method) throws Exception {
        return run(headers, params, to, method, null);
    }

    private String run(ParamsMap headers, ParamsMap params, String to, HttpTask.Method method, String charset)
            throws Exception {
        result = null;
        // The overload is picked by argument: a charset uses the seven-argument form, headers
        // without a charset use the six-argument form, and otherwise the short form is used.
        if (charset != null) {
            HttpTask.execute(RuntimeEnvironment.getApplication(), headers, params, to, method, charset, this);
        } else if (headers != null) {
            HttpTask.execute(RuntimeEnvironment.getApplication(), headers, params, to, method, this);
        } else {
            HttpTask.execute(RuntimeEnvironment.getApplication(), params, to, method, this);
        }
        // Waits up to 50 times 100 ms; idling runs the listener callback once the task has posted
        // it to the main looper.
        for (int i = 0; i < 50 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /** POST: params as a form body, headers as headers; the short overload GETs with a query; a given charset decodes. */
    @Test
    public void postFormAndGetQuery() throws Exception {
        ParamsMap headers = new ParamsMap();
        headers.put("X-Token", "t1");
        ParamsMap params = new ParamsMap();
        // The space and Chinese characters show the encoding: the POST body writes the space as
        // %20, while the GET query writes it as +.
        params.put("code", "69 01");
        params.put("name", "可乐");
        assertEquals("ok 好", run(headers, params, url + "/p", HttpTask.Method.POST));
        // The POST request has no query, is sent as a form body with the X-Token header, and
        // carries the params in insertion order.
        assertEquals("POST null application/x-www-form-urlencoded t1 code=69%2001&name=%E5%8F%AF%E4%B9%90", seen);

        assertEquals("ok 好", run(null, params, url + "/g?a=1", HttpTask.Method.GET));
        // The short overload sends a GET: the existing a=1 is kept, the params are appended with
        // &, and there are no content type, no token and an empty body, which leaves the trailing
        // space.
        assertEquals("GET a=1&code=69+01&name=%E5%8F%AF%E4%B9%90 null null ", seen);

        // The GBK-encoded answer must still come out as "好" when GBK is passed.
        assertEquals("ok 好", run(headers, params, url + "/gbk", HttpTask.Method.POST, "GBK"));
    }

    /** An error status and an unusable address give the fixed message (a closed port: BarCodeInfoTest). */
    @Test
    public void errorsGiveFixedMessage() throws Exception {
        String fail = "fail 操作失败，请稍后重试";
        // Both an error status and a request that can't be sent end in onFail with the same fixed
        // message.
        assertEquals(fail, run(null, null, url + "/err", HttpTask.Method.GET));
        assertEquals(fail, run(null, null, "YOUR_GOODS_API_URL", HttpTask.Method.POST));
    }
}
