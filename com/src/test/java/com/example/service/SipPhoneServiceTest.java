/*
 * Standard output is swapped for a buffer in each test, because the pjsua2 layer under the service
 * prints its SIP messages and actions there, and the tests search that text. The service is
 * created through Robolectric and given two handlers: one records call states, the other records
 * registration texts. Most steps call idle to run the main looper, so posted callbacks and
 * broadcasts are delivered before the assertions. The back end is started once for the class.
 */
package com.example.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.CallCenterBackend;

/**
 * Incoming calls, in-call controls, registration state, reboot, service commands and keep-alive,
 * with SipPhoneService created by Android and the pjsua2 stand-in under it.
 */
@RunWith(RobolectricTestRunner.class)
public class SipPhoneServiceTest {
	private static final String NL = System.lineSeparator();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final List<Object> callStates = new ArrayList<Object>();
	private final List<String> regTexts = new ArrayList<String>();
	private PrintStream stdout;
	private Application app;
	private ServiceController<SipPhoneService> controller;
	private SipPhoneService service;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Started at the URL held in the callcenter.api.url system property.
		CallCenterBackend.start(System.getProperty("callcenter.api.url"));
	}

	@Before
	public void createService() {
		stdout = System.out;
		// Autoflush is on, so every println reaches the buffer at once; restoreOut puts the
		// console back after each test.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		app = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildService(SipPhoneService.class).create();
		service = controller.get();
		// msg.obj carries a CallInfo whose state is recorded; the second handler gets registration
		// texts under the bundle key "text".
		service.setHandler(new Handler(getMainLooper(), msg -> callStates.add(((CallInfo) msg.obj).getState())));
		service.setHandler1(new Handler(getMainLooper(), msg -> regTexts.add((String) msg.getData().getSerializable("text"))));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String log() {
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private void register(String password) {
		// The empty string is the third argument; "C1" and "P100" go with the account through
		// regPhone.
		service.regPhone("sip:1001@sip.callcenter.test", "sip:sip.callcenter.test", "", "1001", password, "C1", "P100");
		// Runs the looper so the registration result, its text and its broadcast are delivered
		// before the caller checks them.
		idle();
	}

	/**
	 * Walks every broadcast sent so far and keeps the last with this action, so after repeated
	 * status broadcasts the newest wins; returns null when there was none.
	 */
	private Intent lastBroadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if (action.equals(intent.getAction()))
				last = intent;
		return last;
	}

	private Object lastCallState() {
		// Throws when no state has been recorded yet.
		return callStates.get(callStates.size() - 1);
	}

	@Test
	public void registrationSucceedsAndSendsThePhoneRequest() throws InterruptedException {
		register("pw1001");
		assertTrue(service.isReged());
		assertTrue(regTexts.get(0).endsWith("成功"));
		Intent stat = lastBroadcast("init.reminder.regstat");
		assertEquals(200, stat.getIntExtra(SipPhoneService.REG_STAT_CODE, 0));
		assertTrue(log().contains("REGISTER sip:sip.callcenter.test;transport=tcp From: sip:1001@sip.callcenter.test"));
		// The ObtainZJnum reply, reaching phoneReplyHandler from the background request.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("##########siphoneservice").isEmpty(); i++) {
			// Polls up to 100 times at 50 ms, about five seconds, running the looper each time so
			// a reply posted from the request thread gets handled.
			Thread.sleep(50);
			idle();
		}
		// The zjnum value is the one the back end returns for this account.
		assertTrue(ShadowLog.getLogsForTag("##########siphoneservice").get(0).msg.contains("\"zjnum\":\"601\""));

		service.unregPhone();
		idle();
		assertFalse(service.isReged());
		assertEquals("网络电话注销 成功", lastBroadcast("init.reminder.regstat").getStringExtra(SipPhoneService.REG_STAT_MSG));
	}

	@Test
	public void registrationWithoutPasswordFails() {
		// An empty password makes the registration fail with 401 Unauthorized.
		register("");
		assertFalse(service.isReged());
		assertEquals("网络电话注册 失败: Unauthorized", regTexts.get(0));
		assertEquals(401, lastBroadcast("init.reminder.regstat").getIntExtra(SipPhoneService.REG_STAT_CODE, 0));
	}

	@Test
	public void anAccountTheEngineRefusesIsReportedAsAFailedRegistration() {
		// These URIs have no host, so the engine throws while creating the account; the
		// exception's text becomes the failure text, and the status broadcast is still sent.
		service.regPhone("sip:1001@", "sip:", "", "1001", "pw1001", "C1", "P100");
		idle();
		assertFalse(service.isReged());
		assertEquals("网络电话注册 失败: java.lang.Exception: Invalid URI: sip:1001@", regTexts.get(0));
		assertNotNull(lastBroadcast("init.reminder.regstat"));
	}

	@Test
	public void regCodeTellsRegisterFromUnregisterAndSuccessFromFailure() {
		// regCode's first digit is 1 for a registration (expiration 300) and 0 for an
		// unregistration (expiration 0); its second digit is 0 for 200 and 1 for anything else. So
		// OK/300 gives "10", Unauthorized/300 "11", OK/0 "00" and Decline/0 "01".
		service.notifyRegState(pjsip_status_code.PJSIP_SC_OK, "OK", 300);
		assertEquals("10", service.regCode);
		assertTrue(service.isReged());
		service.notifyRegState(pjsip_status_code.PJSIP_SC_UNAUTHORIZED, "Unauthorized", 300);
		assertEquals("11", service.regCode);
		service.notifyRegState(pjsip_status_code.PJSIP_SC_OK, "OK", 0);
		assertEquals("00", service.regCode);
		service.notifyRegState(pjsip_status_code.PJSIP_SC_DECLINE, "Decline", 0);
		assertEquals("01", service.regCode);
		// A failed unregistration uses the unregister wording and still leaves the service
		// unregistered.
		assertEquals("网络电话注销 失败: Decline", lastBroadcast("init.reminder.regstat").getStringExtra(SipPhoneService.REG_STAT_MSG));
		assertFalse(service.isReged());
	}

	@Test
	public void oneOutgoingCallAtATimeUntilItIsDropped() {
		register("pw1001");
		assertNotNull(service.makeCall("sip:8001@sip.callcenter.test"));
		// While a call exists makeCall returns null and leaves that call in place.
		assertNull(service.makeCall("sip:8002@sip.callcenter.test"));
		idle();
		assertEquals(PJSIP_INV_STATE_CONFIRMED, lastCallState());
		// NL ends the match right after the URI, so an INVITE that carries an extra header, as in
		// the message test, would not match.
		assertTrue(log().contains("INVITE sip:8001@sip.callcenter.test;transport=tcp" + NL));

		service.dropCall();
		idle();
		assertEquals(PJSIP_INV_STATE_DISCONNECTED, lastCallState());
		// dropCall answers 603 Decline; the DISCONNECTED state clears the current call, which lets
		// a new call start.
		assertTrue(log().contains(": 603 Decline"));
		assertNull(service.getCurrentCall());
		assertNotNull(service.makeCall("sip:8002@sip.callcenter.test"));
	}

	@Test
	public void anInviteTheEngineRefusesLeavesNoCall() {
		// "8001" has no sip: scheme, so the engine refuses it and makeCall returns null without
		// keeping a call.
		assertNull(service.makeCall("8001"));
		assertNull(service.getCurrentCall());
	}

	@Test
	public void messageContentGoesWithTheNextInviteOnly() {
		List<String> texts = new ArrayList<String>();
		// The callback records only messages whose what is 11, and reads their text under "text".
		service.setMsghandler(new Handler(getMainLooper(), msg -> msg.what == 11 && texts.add((String) msg.getData().getSerializable("text"))));
		service.setmsgContent("order-42");
		idle();
		assertEquals("上传成功", texts.get(0));
		service.makeCall("sip:8001@sip.callcenter.test");
		idle();
		// The content goes out as the INVITE's User-Agent header; the next INVITE, checked below,
		// carries nothing after the URI.
		assertTrue(log().contains("INVITE sip:8001@sip.callcenter.test;transport=tcp | User-Agent: order-42" + NL));
		service.dropCall();
		idle();
		service.makeCall("sip:8002@sip.callcenter.test");
		idle();
		assertTrue(log().contains("INVITE sip:8002@sip.callcenter.test;transport=tcp" + NL));

		service.setmsgContent("");
		idle();
		// An empty content is refused, and the handler gets a different text.
		assertEquals("上传失败，上传信息不能为空字符串", texts.get(1));
	}

	@Test
	public void incomingCallRingsASecondIsBusyAndTheFirstIsAccepted() {
		register("pw1001");
		// incomingCall returns the new call's id. The first call is answered with 180 Ringing and
		// the incoming-call broadcast is sent.
		int first = service.getAccount().incomingCall("sip:2001@sip.callcenter.test");
		idle();
		assertTrue(log().contains("answer call " + first + " from sip:2001@sip.callcenter.test: 180 Ringing"));
		assertNotNull(lastBroadcast("init.reminder.incomingcall"));
		MyCall current = service.getCurrentCall();

		// A second call that arrives while the first is current is hung up with 486 Busy Here.
		int second = service.getAccount().incomingCall("sip:2002@sip.callcenter.test");
		idle();
		assertTrue(log().contains("hangup call " + second + ": 486 Busy Here"));
		// The second call's DISCONNECTED is not the current call's: dropped.
		assertFalse(callStates.contains(PJSIP_INV_STATE_DISCONNECTED));
		assertSame(current, service.getCurrentCall());

		service.acceptCall();
		idle();
		// acceptCall answers the current call, the first one, with 200 OK.
		assertTrue(log().contains("answer call " + first + " from sip:2001@sip.callcenter.test: 200 OK"));
		assertEquals(PJSIP_INV_STATE_CONFIRMED, lastCallState());
	}

	@Test
	public void inCallControlsReachTheCall() {
		register("pw1001");
		service.makeCall("sip:8001@sip.callcenter.test");
		idle();
		service.sendDTMF("12#");
		// The log shows mute as rx level 0.0 and unmute as rx level 1.0.
		service.setjingyin(true);
		service.setjingyin(false);
		service.settxlevel(0.5f);
		service.setrxlevel(0.7f);
		// cancelCall ends the call, so DISCONNECTED is the last state recorded.
		service.cancelCall();
		idle();
		String log = log();
		assertTrue(log.contains("DTMF 12# on call"));
		assertTrue(log.contains(" rx level 0.0" + NL));
		assertTrue(log.contains(" rx level 1.0" + NL));
		assertTrue(log.contains(" tx level 0.5" + NL));
		assertTrue(log.contains(" rx level 0.7" + NL));
		assertEquals(PJSIP_INV_STATE_DISCONNECTED, lastCallState());
	}

	@Test
	public void rebootBuildsAWorkingAccountAgain() {
		register("pw1001");
		MyAccount before = service.getAccount();
		// reboot destroys the library and builds a new account, but Instance still refers to this
		// service, and a fresh registration and call work.
		service.reboot();
		idle();
		assertNotSame(before, service.getAccount());
		assertSame(service, SipPhoneService.Instance);
		assertTrue(log().contains("library destroyed"));
		register("pw1001");
		assertTrue(service.isReged());
		assertNotNull(service.makeCall("sip:8001@sip.callcenter.test"));
	}

	@Test
	public void startCommandsRenewOrShutDown() {
		// The "what" extra chooses the command: "renew" keeps the service running and "shutdown"
		// makes it stop itself.
		controller.withIntent(new Intent(app, SipPhoneService.class).putExtra("what", "renew")).startCommand(0, 1);
		assertFalse(shadowOf(service).isStoppedBySelf());
		controller.withIntent(new Intent(app, SipPhoneService.class).putExtra("what", "shutdown")).startCommand(0, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void startCommandWithoutWhatDoesNothing() {
		// A null intent, or one without "what", only returns START_STICKY_COMPATIBILITY.
		assertEquals(Service.START_STICKY_COMPATIBILITY, service.onStartCommand(null, 0, 1));
		assertEquals(Service.START_STICKY_COMPATIBILITY, service.onStartCommand(new Intent(), 0, 2));
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void destroyUnregistersAndShutsTheStackDown() {
		register("pw1001");
		// Destroying the service sends an unregistering REGISTER (Expires: 0), destroys the
		// library and removes the screen-off receiver.
		controller.destroy();
		assertTrue(log().contains("Expires: 0"));
		assertTrue(log().contains("library destroyed"));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
	}

	@Test
	public void screenOffSetsTheAlarmThatRenewsAndScreenOnRenews() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 3 * 60 * 1000 = 180000 ms, a three-minute repeating alarm.
		assertEquals(3 * 60 * 1000, alarm.getIntervalMs());
		// Firing the alarm takes a wake lock and, as checked below, starts the service with
		// "renew".
		alarm.operation.send();
		idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Advancing the looper clock two minutes runs the delayed step after which the wake lock
		// is no longer held.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("renew", shadowOf(app).getNextStartedService().getStringExtra("what"));

		// Turning the screen on also starts the service with "renew".
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertEquals("renew", shadowOf(app).getNextStartedService().getStringExtra("what"));
	}
}
