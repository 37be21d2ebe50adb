package com.pelnovan.android.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import co.touchlab.android.superbus.errorcontrol.PermanentException;

import com.pelnovan.android.testsupport.StandIn;
import com.sun.net.httpserver.HttpServer;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * What every request does with a 200 answer: an "error" key makes it fail for good, and an empty
 * body is asked for again, three times in all. A small scripted server on 127.0.0.1 answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpRequestTest {
    private HttpServer server;
    /**
     * Queued bodies, used one per request in order; when the queue is empty, the server answers
     * with no body.
     */
    private final Deque<String> answers = new ArrayDeque<String>();
    /**
     * Requests the server received, retries included.
     */
    private int asked;

    /** A request of the app's kind to the scripted server; it keeps the body it parsed. */
    static class Probe extends BasicHttpRequest {
        String parsed;

        Probe(Context context, String url) {
            super(context, url);
        }

        @Override
        protected ParameterMap buildParams() {
            return new ParameterMap().add("id", "7");
        }

        @Override
        protected String getPath() {
            return "/probe";
        }

        @Override
        protected boolean isTransactional() {
            return false;
        }

        @Override
        protected void parseResponse(HttpResponse response) {
            parsed = response.getBodyAsString();
        }
    }

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    @Before
    public void startScript() throws Exception {
        // Port 0 lets the system pick a free port, which probe() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked++;
            byte[] body = answers.isEmpty() ? new byte[0] : answers.poll().getBytes(StandardCharsets.UTF_8);
            // For an empty body, -1 tells HttpServer to send no body at all, since 0 would mean a
            // chunked body; the zero-byte write then adds nothing.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopScript() {
        server.stop(0);
    }

    private Probe probe() {
        return new Probe(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void errorKeyInA200BodyFailsForGood() throws Exception {
        String body = "{\"error\":\"Slow down.\",\"error_code\":\"42\"}";
        answers.add(body);
        Probe probe = probe();
        try {
            probe.execute();
            fail("an error body passed");
        } catch (PermanentException e) {
            // The whole body becomes the exception message.
            assertEquals(body, e.getMessage());
        }
        assertEquals("Slow down.", BaseHttpRequest.lastErrorMessage);
        // The error text is kept in a static field, and parseResponse is never reached.
        assertNull(probe.parsed);
    }

    @Test
    public void emptyBodyIsAskedForAgainThreeTimesInAll() throws Exception {
        answers.addAll(Arrays.asList("", "", "{\"ok\":true}"));
        Probe probe = probe();
        probe.execute();
        assertEquals("{\"ok\":true}", probe.parsed);
        // Two empty bodies and then the JSON: the third ask succeeds.
        assertEquals(3, asked);

        // Reset, because the counter carries over from the first half.
        asked = 0;
        // Three empty bodies use up the tries, so the fourth answer is never asked for.
        answers.addAll(Arrays.asList("", "", "", "{\"late\":true}"));
        try {
            probe().execute();
            fail("three empty bodies passed");
        } catch (PermanentException e) {
            assertEquals("Tried /probe request 3 times, giving up.", e.getMessage());
        }
        assertEquals(3, asked);
    }
}
