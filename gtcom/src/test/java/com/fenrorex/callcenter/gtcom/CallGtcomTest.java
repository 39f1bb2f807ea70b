/*
 * Drives CallGtcom as a host app would, under Robolectric, against a back end that is started once
 * from the URL in the callcenter.api.url system property. Each test builds a CallGtcom with fixed
 * ids and routes both of its callbacks into one events list, then steps the main looper until the
 * expected event comes. System.out is captured for each test, so the SIP engine's log lines, such
 * as account creation, INVITE and audio levels, can be searched. Call-flow tests set
 * CallState.callState to REGISTERED before callprepare, as the flow requires.
 */
package com.fenrorex.callcenter.gtcom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.service.SipPhoneService;
import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.entity.analysisbody.Languages;
import com.fenrorex.callcentercommon.entity.postbody.BaseBody;
import com.fenrorex.callcentercommon.entity.postbody.GetEvaluationBody;
import com.fenrorex.callcentercommon.util.CallState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.CallCenterBackend;

/**
 * The vendor's setup, call flow and account requests, called on CallGtcom as a host app calls it,
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallGtcomTest {
    /**
     * Prefix of the push command names; it is stripped so that packet events read
     * "getcallparameter content".
     */
    private static final String PUSH = "com.fenrorex.mpush.plugins.callcenter.";
    /**
     * mono-1's account as the back end returns it. Removing "pw1001" leaves an empty password,
     * which makes registration fail.
     */
    private static final String MONO_1_CALL_INFO = "{\"cid\":\"C1\",\"content\":{\"sipnum\":\"1001\","
            + "\"sipserver\":\"sip.callcenter.test\",\"password\":\"pw1001\",\"projectid\":\"P100\"}}";
    private final List<String> events = new ArrayList<String>();
    /**
     * Receives System.out for one test, in UTF-8.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Application app;
    private CallGtcom gtcom;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The back end runs once for the whole class; every test talks to the same instance.
        CallCenterBackend.start(System.getProperty("callcenter.api.url"));
    }

    @Before
    public void setUp() {
        stdout = System.out;
        // Autoflush makes each log line searchable as soon as it is printed.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        app = RuntimeEnvironment.getApplication();
        // Creates SipPhoneService under Robolectric before init, which starts the SIP stack.
        Robolectric.setupService(SipPhoneService.class);
        gtcom = gtcom("mono-1");
    }

    @After
    public void restoreOut() {
        // Without this restore, later test classes would print into this buffer.
        System.setOut(stdout);
    }

    /**
     * Ids are set before init, and getBaseBody must return them. Call info comes in as "TYPE
     * content" and packets as "command content" once the prefix is gone.
     */
    private CallGtcom gtcom(String monoId) {
        CallGtcom g = new CallGtcom(app);
        g.setMonoId(monoId);
        g.setTid("T1");
        g.setCid("C1");
        g.setCallInfoBack((type, content) -> events.add(type + " " + content));
        g.setCallPacketBack((cmd, content) -> events.add(cmd.substring(PUSH.length()) + " " + content));
        g.init("device-1", 2);
        return g;
    }

    /** Runs the main looper until an event named name has come, for at most millis; gives its content. */
    private String poll(String name, int millis) throws InterruptedException {
        // The loop steps in 20 ms, so 3000 ms gives up to 151 idle passes.
        for (int waited = 0; waited <= millis; waited += 20) {
            shadowOf(getMainLooper()).idle();
            for (String event : events)
                if (event.startsWith(name + " ")) {
                    // The event is removed so that a second wait for the same name, such as the
                    // two PHONE_STATE values or the two bill pages, gets the next event. Returning
                    // right after the remove keeps the for-each loop from going on over a changed
                    // list.
                    events.remove(event);
                    return event.substring(name.length() + 1);
                }
            Thread.sleep(20);
        }
        return null;
    }

    private String await(String name) throws InterruptedException {
        // Gives ten seconds, then fails with "no NAME".
        String content = poll(name, 10000);
        assertTrue("no " + name, content != null);
        return content;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private String prepare(String callInfo, String language) throws InterruptedException {
        CallState.callState = CallState.REGISTERED;
        gtcom.callprepare(app, new Gson().fromJson(callInfo, CallInfoBody.class), language);
        // Waits only three seconds and may give null, because some tests expect no number at all.
        return poll("PHONE_NUMBER", 3000);
    }

    @Test
    public void initStartsTheSipStackAndBodiesCarryTheIds() {
        // init starts SipPhoneService and creates the account, and the base body carries all five
        // ids, deviceType included.
        assertEquals(SipPhoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("account sip:localhost created"));
        BaseBody body = gtcom.getBaseBody();
        assertEquals("mono-1", body.monoId);
        assertEquals("T1", body.tid);
        assertEquals("C1", body.cid);
        assertEquals("device-1", body.deviceId);
        assertEquals(2, body.deviceType);
    }

    @Test
    public void languageListLeavesOutTwelveAndCutsBeforeWen() throws InterruptedException {
        gtcom.getLanguage();
        // The exact list: ids 1 to 3, with the long name cut before 文.
        assertEquals("[{\"id\":\"1\",\"name\":\"英文\"},{\"id\":\"2\",\"name\":\"西班牙\"},{\"id\":\"3\",\"name\":\"法语\"}]",
                await("LANGUAGE"));
    }

    @Test
    public void callInfoIsEachMonoIdsOwnAccount() throws InterruptedException {
        // Each monoId gets its own account.
        gtcom.getCallInfo();
        CallInfoBody mono1 = new Gson().fromJson(await("getcallparameter"), CallInfoBody.class);
        assertEquals("C1", mono1.getCid());
        assertEquals("1001", mono1.getContent().getSipnum());
        assertEquals("sip.callcenter.test", mono1.getContent().getSipserver());
        assertEquals("pw1001", mono1.getContent().getPassword());
        assertEquals("P100", mono1.getContent().getProjectid());

        gtcom("mono-2").getCallInfo();
        assertEquals("1002", new Gson().fromJson(await("getcallparameter"), CallInfoBody.class).getContent().getSipnum());
        // An unknown monoId still gets a getcallparameter event, whose content holds status 404.
        gtcom("mono-x").getCallInfo();
        assertEquals("404", json(await("getcallparameter")).get("status").getAsString());
    }

    @Test
    public void tariffIsAskedForTheListedLanguagesOwnId() throws InterruptedException {
        gtcom.getLanguage();
        Languages[] languages = new Gson().fromJson(await("LANGUAGE"), Languages[].class);
        // languages[1] is id "2", and the tariff reply echoes that id as its language, with price
        // 5.00.
        gtcom.getTariffInfo("12", languages[1]);
        JsonObject tariff = json(await("getexpenses")).getAsJsonObject("content");
        assertEquals("2", tariff.get("language").getAsString());
        assertEquals("5.00", tariff.get("price").getAsString());
    }

    @Test
    public void registrationFetchesTheInterpretersNumber() throws InterruptedException {
        // mono-1 in language 1 registers and gets 8001, which moves the state through INTERPRETER
        // to CALL.
        assertEquals("8001", prepare(MONO_1_CALL_INFO, "1"));
        assertEquals(CallState.CALL, CallState.callState);
    }

    @Test
    public void noNumberWithoutAnInterpreterOrARegistration() throws InterruptedException {
        // Registration succeeds, but language 3 gives no number, so the state stops at
        // INTERPRETER.
        assertNull(prepare(MONO_1_CALL_INFO, "3"));
        assertEquals(CallState.INTERPRETER, CallState.callState);

        // The empty password makes the account's REGISTER answer 401 Unauthorized. The last
        // broadcast carries that failure text, and the state stays REGISTERED.
        assertNull(prepare(MONO_1_CALL_INFO.replace("pw1001", ""), "1"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("网络电话注册 失败: Unauthorized",
                broadcasts.get(broadcasts.size() - 1).getStringExtra(SipPhoneService.REG_STAT_MSG));
        assertEquals(CallState.REGISTERED, CallState.callState);
    }

    @Test
    public void interpretersPortraitArrives() throws InterruptedException {
        gtcom.getInterpreter("8001");
        assertEquals("http://img.callcenter.test/8001.png", await("PHONE_HEAD"));
    }

    private void callUp() throws InterruptedException {
        // Dials the number that prepare gave, 8001; PHONE_STATE 1 means the call is up.
        gtcom.callUp(prepare(MONO_1_CALL_INFO, "1"));
        assertEquals("1", await("PHONE_STATE"));
    }

    @Test
    public void callUpReachesTheInterpreter() throws InterruptedException {
        callUp();
        // The INVITE goes to the interpreter's number on the account's SIP server, over TCP.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("INVITE sip:8001@sip.callcenter.test;transport=tcp"));
    }

    @Test
    public void volumeSetsBothLevels() throws InterruptedException {
        // A call must be up first, because the call's audio media only exists after the call is
        // confirmed.
        callUp();
        gtcom.setVolume(0.6f);
        String log = out.toString(StandardCharsets.UTF_8);
        // Both directions take the same level.
        assertTrue(log.contains(" tx level 0.6"));
        assertTrue(log.contains(" rx level 0.6"));
    }

    @Test
    public void hangUpEndsTheCallAndANewOneCanBePlaced() throws InterruptedException {
        callUp();
        gtcom.hangUp();
        // Hanging up gives PHONE_STATE 0, and the second call to 8002 gives 1 again.
        assertEquals("0", await("PHONE_STATE"));
        gtcom.callUp("8002");
        assertEquals("1", await("PHONE_STATE"));
    }

    @Test
    public void balanceAndBillPages() throws InterruptedException {
        gtcom.getBalance();
        // The balance is read as a string, so "120.50" keeps its two decimals.
        assertEquals("120.50", json(await("getbalance")).getAsJsonObject("content").get("balance").getAsString());
        gtcom.getBillInfo(1, 2);
        String page1 = json(await("getbill")).getAsJsonObject("content").get("bills").toString();
        gtcom.getBillInfo(2, 2);
        String page2 = json(await("getbill")).getAsJsonObject("content").get("bills").toString();
        // With two bills per page, page 1 holds B11 and page 2 holds B13, and the two pages
        // differ.
        assertTrue(page1.contains("B11") && page2.contains("B13"));
        assertNotEquals(page1, page2);
    }

    @Test
    public void rechargeOrdersStayUnpaid() throws InterruptedException {
        gtcom.getPayCode(100, 1);
        JsonObject order = json(await("recharge")).getAsJsonObject("content");
        // The order echoes the amount and carries a non-empty pay code.
        assertEquals(100, order.get("amount").getAsInt());
        assertTrue(order.get("payCode").getAsString().length() > 0);
        gtcom.getRechargeState(order.get("orderNum").getAsString());
        // A new order reads unpaid, while an unknown order number gives status 404.
        assertEquals("unpaid", json(await("getrechargestate")).getAsJsonObject("content").get("state").getAsString());
        gtcom.getRechargeState("R-unknown");
        assertEquals("404", json(await("getrechargestate")).get("status").getAsString());
    }

    @Test
    public void agentStateAndEvaluationsAreDelivered() throws InterruptedException {
        CallGtcom mono2 = gtcom("mono-2");
        mono2.setCallCenter("auto");
        // mono-2's assign type comes back as sent.
        assertEquals("auto", json(await("upstate")).getAsJsonObject("content").get("assignType").getAsString());
        mono2.setEvaluations(Arrays.asList(new GetEvaluationBody.Item("attitude", 5), new GetEvaluationBody.Item("skill", 4)));
        // Both submitted evaluation items are counted as kept.
        assertEquals(2, json(await("setevaluationservice")).getAsJsonObject("content").get("kept").getAsInt());
    }
}
