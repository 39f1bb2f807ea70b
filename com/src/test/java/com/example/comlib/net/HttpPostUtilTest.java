/*
 * Each test points the "callcenter.api.url" system property at a local HttpServer, so HttpPostUtil
 * sends its requests there. The server answers every request with whatever code and body the test
 * last set, and counts the requests. startServer saves the previous property value and stopServer
 * puts it back.
 */
package com.example.comlib.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;

import com.example.service.UserCenterService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP helpers' results, against a server that answers what each case needs, and
 * NetService.cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPostUtilTest {
	private HttpServer server;
	private String apiUrl;
	/**
	 * Incremented on the server's threads and read by the test thread, so it is atomic; the retry
	 * test checks it.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private int code;
	private String body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress when
		// building the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// code and body are read when each request arrives, so they must be set before the
			// request is sent.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		apiUrl = System.getProperty("callcenter.api.url");
		System.setProperty("callcenter.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		System.setProperty("callcenter.api.url", apiUrl);
		server.stop(0);
	}

	private NetResult execute(int code, String body) {
		this.code = code;
		this.body = body;
		// Execute runs the request on the calling thread and returns its result directly, so no
		// callback is needed here.
		return new HttpPostUtil("m", null, null).Execute();
	}

	@Test
	public void answersBecomeResults() {
		// A 200 answer is succeed locally even when its JSON status is not; the status field
		// becomes the remote reason (404 here) and the raw body the description.
		NetResult status = execute(200, "{\"status\":\"404\",\"message\":\"x\"}");
		assertEquals(NetResult.Reason.succeed, status.GetLocalReason());
		assertEquals(404, status.GetRemoteReason());
		assertEquals("{\"status\":\"404\",\"message\":\"x\"}", status.GetDescribe());

		// A 200 answer that is not JSON gives parse_error and keeps the body as the description.
		NetResult notJson = execute(200, "hello");
		assertEquals(NetResult.Reason.parse_error, notJson.GetLocalReason());
		assertEquals("hello", notJson.GetDescribe());

		NetResult refused = execute(500, "oops");
		assertEquals(NetResult.Reason.server_error, refused.GetLocalReason());
		assertTrue(refused.GetDescribe().contains("错误号:500"));
	}

	@Test
	public void aServerThatNeverAnswersTimesOut() throws Exception {
		// The socket never accepts, so the connection waits unanswered until HttpPostUtil gives
		// up; the 30-second bound on the FutureTask makes a missing timeout fail the test instead
		// of hanging it.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("callcenter.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
			FutureTask<NetResult> execute = new FutureTask<NetResult>(new HttpPostUtil("m", null, null)::Execute);
			new Thread(execute).start();
			assertEquals(NetResult.Reason.net_error, execute.get(30, TimeUnit.SECONDS).GetLocalReason());
		}
	}

	@Test
	public void runRetriesAFailureThreeTimesAndReportsOnce() throws InterruptedException {
		// Every attempt gets 503 with an empty body, so each of the three tries fails.
		code = 503;
		body = "";
		List<NetResult> results = new ArrayList<NetResult>();
		HttpPostUtil http = new HttpPostUtil("m", (method, userdata, result, json) -> results.add(result), null);
		http.start();
		// join waits for the request thread to finish, so the request count and the callback list
		// are final when checked.
		http.join();
		assertEquals(3, requests.get());
		assertEquals(1, results.size());
		assertEquals(NetResult.Reason.server_error, results.get(0).GetLocalReason());
	}

	@Test
	public void cancelHandsACancelResult() {
		List<Message> messages = new ArrayList<Message>();
		// Message.obtain copies the message, because the looper recycles the original after
		// dispatch.
		Handler handler = new Handler(getMainLooper(), msg -> messages.add(Message.obtain(msg)));
		// cancel on a service with no request still posts a result, with cmdType 7 as what; idle
		// delivers it.
		new UserCenterService(RuntimeEnvironment.getApplication(), handler, 7).cancel();
		shadowOf(getMainLooper()).idle();
		assertEquals(7, messages.get(0).what);
		NetResult result = (NetResult) messages.get(0).getData().getSerializable("result");
		assertEquals(NetResult.Reason.cancel, result.GetLocalReason());
	}
}
