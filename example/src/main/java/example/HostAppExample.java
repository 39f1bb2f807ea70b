/*
 * Runs both as a JUnit test and from main, which starts the back end first. hostApp drives a
 * CallGtcom in the order a host app would. It sets the identity and the callbacks, then calls
 * init. It fetches the languages, the call parameters and the tariff, then prepares, looks up the
 * interpreter, calls, sets the volume and hangs up. Last come the account requests. Each callback
 * is printed and queued; await runs the main looper until the event a step needs appears, so each
 * reply feeds the next call.
 */
package example;

import android.app.Application;

import com.example.service.SipPhoneService;
import com.fenrorex.callcenter.gtcom.CallGtcom;
import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.entity.analysisbody.Languages;
import com.fenrorex.callcentercommon.entity.postbody.GetEvaluationBody;
import com.fenrorex.callcentercommon.util.CallState;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import stubs.backend.CallCenterBackend;

/**
 * The host app's part, under Robolectric: starts the back-end stand-in, has Android create
 * SipPhoneService, drives CallGtcom through the call flow and the account requests, and prints
 * each callback as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    /**
     * The awaited IPushOCallback command names are this prefix plus the command, for example
     * getbalance.
     */
    private static final String PUSH = "com.fenrorex.mpush.plugins.callcenter.";

    private final List<String> events = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        CallCenterBackend.start(System.getProperty("callcenter.api.url"));
        // Failures are printed as traces, and the exit code is 0 only when every test passed.
        Result result = new JUnitCore().run(HostAppExample.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void hostApp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created before CallGtcom is built, and so before any of its calls.
        Robolectric.setupService(SipPhoneService.class);

        CallGtcom gtcom = new CallGtcom(app);
        gtcom.setMonoId("mono-1");
        gtcom.setTid("T1");
        gtcom.setCid("C1");
        gtcom.setCallInfoBack((type, content) -> record("CallInfoBack " + type + ": " + content));
        gtcom.setCallPacketBack((cmd, content) -> record("IPushOCallback " + cmd + ": " + content));
        gtcom.init("device-1", 1);

        gtcom.getLanguage();
        // The LANGUAGE content is a JSON array; its first entry serves as the tariff language and
        // as the prepare language.
        Languages[] languages = new Gson().fromJson(await("CallInfoBack LANGUAGE: "), Languages[].class);
        gtcom.getCallInfo();
        // The getcallparameter content is parsed into a CallInfoBody and passed to callprepare as
        // it is.
        CallInfoBody callInfo = new Gson().fromJson(await("IPushOCallback " + PUSH + "getcallparameter: "), CallInfoBody.class);
        gtcom.getTariffInfo("12", languages[0]);
        await("IPushOCallback " + PUSH + "getexpenses: ");

        // CallState.callState is a static field, set to REGISTERED before callprepare runs.
        CallState.callState = CallState.REGISTERED;
        gtcom.callprepare(app, callInfo, languages[0].getId());
        // The PHONE_NUMBER content is used both for the interpreter lookup and as the number
        // dialed.
        String number = await("CallInfoBack PHONE_NUMBER: ");
        gtcom.getInterpreter(number);
        await("CallInfoBack PHONE_HEAD: ");
        gtcom.callUp(number);
        // PHONE_STATE content is 1 once the call is up and 0 after hangUp.
        await("CallInfoBack PHONE_STATE: 1");
        gtcom.setVolume(0.8f);
        gtcom.hangUp();
        await("CallInfoBack PHONE_STATE: 0");

        gtcom.getBalance();
        await("IPushOCallback " + PUSH + "getbalance: ");
        gtcom.getBillInfo(1, 2);
        await("IPushOCallback " + PUSH + "getbill: ");
        gtcom.getPayCode(100, 1);
        // The recharge reply is JSON whose content.orderNum is the order queried next.
        String order = await("IPushOCallback " + PUSH + "recharge: ");
        gtcom.getRechargeState(JsonParser.parseString(order).getAsJsonObject()
                .getAsJsonObject("content").get("orderNum").getAsString());
        await("IPushOCallback " + PUSH + "getrechargestate: ");
        gtcom.setCallCenter("auto");
        await("IPushOCallback " + PUSH + "upstate: ");
        gtcom.setEvaluations(Arrays.asList(new GetEvaluationBody.Item("attitude", 5)));
        await("IPushOCallback " + PUSH + "setevaluationservice: ");
    }

    private void record(String event) {
        // Printed as it comes, and queued for await to match.
        System.out.println(event);
        events.add(event);
    }

    /** Runs the main looper until an event starting with prefix has come; gives what follows it. */
    private String await(String prefix) throws InterruptedException {
        // 200 rounds at 50 ms each give about ten seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            for (String event : events)
                if (event.startsWith(prefix)) {
                    // The matched event is removed, so a later await with the same prefix needs a
                    // new callback; returning at once keeps the removal from disturbing the loop.
                    events.remove(event);
                    return event.substring(prefix.length());
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no callback " + prefix);
    }
}
