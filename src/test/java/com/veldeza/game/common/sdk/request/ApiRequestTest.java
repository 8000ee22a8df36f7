/*
 * Runs InitRequest.sendEncryptedRequest against a loopback HttpServer whose reply each test sets.
 * The request's host comes from a 3k_config.ini written to external storage. The handler records
 * the raw query and returns the reply string. send fires the request and idles the main looper
 * until the ResultCallback2 reports. keyOf rebuilds the AES key from a ts value, so the test can
 * encrypt a reply and decrypt the request's p param.
 */
package com.veldeza.game.common.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import cn.kkk.tools.encryption.AesUtils;
import cn.kkk.tools.encryption.Md5Utils;

import com.sun.net.httpserver.HttpServer;
import com.veldeza.game.common.sdk.callback.ResultCallback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sends InitRequest through ApiRequest to a loopback server named by CONSOLE_GAME_HOST_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Port 0 in setUp makes the system pick a free port; stopping the server is how the failure
     * test makes the connection fail.
     */
    private HttpServer server;
    /**
     * reply and query are volatile: the handler thread reads reply and writes query, and the test
     * thread does the opposite.
     */
    private volatile String reply;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            // reply must be set before each send, since the handler reads it for every request.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // No 3k_config.ini in the assets, so DeviceHelper reads the one on external storage.
        String ini = "CONSOLE_GAME_HOST_URL=http://127.0.0.1:" + server.getAddress().getPort() + "/\n"
                + "CONSOLE_GAME_CHANNEL_NAME=3k\n"
                + "CONSOLE_GAME_CHANNEL_VERSION=1.0\n";
        // Written fresh in each setUp with the port of that test's server.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "3k_config.ini"))) {
            out.write(ini.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void encryptedReplyIsDecryptedAndHandedToOnSuccess() throws Exception {
        String ts = "5f2b8c0e9a7d4e31";
        String data = "{\"is_online\":1,\"uuid\":\"u-1\"}";
        // The reply's data holds d, the AES of the JSON under the key from ts, and ts itself,
        // which the client needs to rebuild the same key.
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"d\":\"" + AesUtils.encrypt(data, keyOf(ts)) + "\",\"ts\":\"" + ts + "\"}}";

        String[] result = send();

        assertEquals("onSuccess", result[0]);
        assertEquals("0", result[1]);
        // On success the code arrives as "0" and the message is the decrypted data JSON.
        assertEquals(data, result[2]);
        // The request's p is the AES of the params under the key derived from its own ts.
        Map<String, String> params = new HashMap<>();
        // Splits the raw query on & and then on the first = of each pair.
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv[1]);
        }
        assertEquals("init", params.get("ct"));
        // p is decrypted with the key from the ts that the request itself sent.
        JSONObject sent = new JSONObject(AesUtils.decrypt(params.get("p"), keyOf(params.get("ts"))));
        assertEquals("2.30.05", sent.getString("sdk_version"));
        assertEquals("3k", sent.getString("channel_name"));
    }

    @Test
    public void failuresEndInOnFailWithTheirCode() {
        // A nonzero code in the reply is passed to onFail together with its msg.
        reply = "{\"code\":1001,\"msg\":\"参数错误\"}";
        String[] result = send();
        assertEquals("onFail", result[0]);
        assertEquals("1001", result[1]);
        assertEquals("参数错误", result[2]);

        // A body that is not JSON ends in onFail with code "404".
        reply = "<html>not json</html>";
        result = send();
        assertEquals("onFail", result[0]);
        assertEquals("404", result[1]);

        // With the server stopped, the failed connection ends in onFail with code "403".
        server.stop(0);
        result = send();
        assertEquals("onFail", result[0]);
        assertEquals("403", result[1]);
    }

    /** Sends an InitRequest and idles the main looper until the callback has run. */
    private String[] send() {
        // A one-slot array lets the anonymous callback hand its result back to this method.
        final String[][] result = new String[1][];
        new InitRequest().sendEncryptedRequest(RuntimeEnvironment.getApplication(), new ResultCallback2() {
            @Override
            public void onSuccess(String code, String message) {
                result[0] = new String[]{"onSuccess", code, message};
            }

            @Override
            public void onFail(String code, String message) {
                result[0] = new String[]{"onFail", code, message};
            }
        });
        // Polls for up to 20 s, idling the main looper every 10 ms, because the callback is run on
        // the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback", result[0]);
        return result[0];
    }

    /** The server's side of the key: every third character of md5(ts) twice, 16 characters. */
    private static String keyOf(String ts) {
        String md5 = Md5Utils.encodeByMD5(ts);
        String doubled = md5 + md5;
        StringBuilder key = new StringBuilder();
        // The MD5 hex string has 32 characters, so doubled has 64; i takes the values 0, 3, ...,
        // 45, giving 16 characters. The first 11 come from the first copy (indices 0 to 30), and i
        // = 33 through 45 picks md5 indices 1, 4, 7, 10 and 13 from the second copy.
        for (int i = 0; i < doubled.length() && key.length() < 16; i += 3) {
            key.append(doubled.charAt(i));
        }
        return key.toString();
    }
}
