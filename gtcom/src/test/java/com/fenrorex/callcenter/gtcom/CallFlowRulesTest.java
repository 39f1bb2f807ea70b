/*
 * Feeds hand-built Messages straight into the static handlers of GetLanguage, RegisterSip and
 * InterpreterNumber, without any network. Callback events are recorded as "TYPE content". Each
 * test checks what a handler does with a reply or a status text, and whether it moves the shared
 * static CallState.callState.
 */
package com.fenrorex.callcenter.gtcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.example.comlib.net.NetResult;
import com.fenrorex.callcentercommon.util.CallState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The rules that the language list and the number's state guard rest on. */
@RunWith(RobolectricTestRunner.class)
public class CallFlowRulesTest {
    /**
     * Each callback delivered during a test, as its type, one space, then its content.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setCallback() {
        // The callback slot on CallModel is static, so it is set again before every test;
        // otherwise the null left by the empty-list test would carry into the next one.
        CallModel.setmCallInfoBack((type, content) -> events.add(type + " " + content));
    }

    /**
     * Puts one Serializable under key in the message's data Bundle, which is where the handlers
     * read their input.
     */
    private static Message message(String key, Serializable value) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        msg.setData(bundle);
        return msg;
    }

    /**
     * A back-end reply: the JSON text wrapped in a NetResult, together with 200, under the key
     * "result".
     */
    private static Message reply(String json) {
        return message("result", new NetResult(200, json));
    }

    /**
     * A registration status text, under the key "text".
     */
    private static Message regText(String text) {
        return message("text", text);
    }

    @Test
    public void onlyNamesLongerThanTwoCharactersAreCutBeforeWen() {
        // A four-character name ending in 文 loses that character, while the two-character names
        // stay whole, whether or not they end in 文.
        assertEquals("西班牙", GetLanguage.cutBeforeWen("西班牙文"));
        assertEquals("英文", GetLanguage.cutBeforeWen("英文"));
        assertEquals("法语", GetLanguage.cutBeforeWen("法语"));
    }

    @Test
    public void anEmptyLanguageListIsDeliveredEmptyAndNoCallbackDropsIt() {
        // An empty content array is still delivered: the event is the type, a space and empty
        // content.
        GetLanguage.getLanguageHandler.handleMessage(reply("{\"status\":\"200\",\"content\":[]}"));
        assertEquals("LANGUAGE ", events.get(0));
        CallModel.setmCallInfoBack(null);
        // With no callback set, the same reply adds nothing, so the handler must skip a null
        // callback rather than fail.
        GetLanguage.getLanguageHandler.handleMessage(reply("{\"status\":\"200\",\"content\":[]}"));
        assertEquals(1, events.size());
    }

    @Test
    public void registrationMovesOnOnlyFromRegisteredOnSuccess() {
        CallState.callState = CallState.REGISTERED;
        // The failure text leaves REGISTERED in place.
        RegisterSip.receiveRegisterSipStatusHandler.handleMessage(regText("网络电话注册 失败: Unauthorized"));
        assertEquals(CallState.REGISTERED, CallState.callState);
        CallState.callState = CallState.CALL;
        // The success text arrives while the state is CALL, and it must not pull the state back to
        // INTERPRETER.
        RegisterSip.receiveRegisterSipStatusHandler.handleMessage(regText("网络电话注册 成功"));
        assertEquals(CallState.CALL, CallState.callState);
    }

    @Test
    public void aNumberCountsOnlyWithStatus200InInterpreter() {
        CallState.callState = CallState.REGISTERED;
        // Status 200 is ignored while the state is still REGISTERED.
        InterpreterNumber.getInterpreterNumHandler.handleMessage(reply("{\"status\":\"200\",\"content\":{\"callNum\":\"8001\"}}"));
        assertEquals(CallState.REGISTERED, CallState.callState);
        CallState.callState = CallState.INTERPRETER;
        // Status 404 is ignored even in INTERPRETER.
        InterpreterNumber.getInterpreterNumHandler.handleMessage(reply("{\"status\":\"404\",\"content\":{\"callNum\":\"8001\"}}"));
        assertEquals(CallState.INTERPRETER, CallState.callState);
        // Neither reply produced a PHONE_NUMBER event.
        assertTrue(events.isEmpty());
    }
}
