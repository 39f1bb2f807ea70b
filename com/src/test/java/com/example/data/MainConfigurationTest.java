/*
 * One MainConfiguration writes each account field and saves. A second one, built on the same
 * preferences, reads them all back. Then a write through the second must show up in the first.
 */
package com.example.data;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account settings in shared preferences. */
@RunWith(RobolectricTestRunner.class)
public class MainConfigurationTest {

	@Test
	public void savedSettingsAreReloaded() {
		// Both configurations share this SharedPreferences instance, which is what lets the later
		// change reach the first one.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		MainConfiguration config = new MainConfiguration(prefs);
		config.setUsername("1001");
		config.setPassword("pw1001");
		config.setToken("t-1");
		config.setAppkey("k-1");
		config.setSwitchboard("400-100");
		config.savePrefs();

		MainConfiguration reloaded = new MainConfiguration(prefs);
		assertEquals("1001", reloaded.getUsername());
		assertEquals("pw1001", reloaded.getPassword());
		assertEquals("t-1", reloaded.getToken());
		assertEquals("k-1", reloaded.getAppkey());
		assertEquals("400-100", reloaded.getSwitchboard());

		// A change made elsewhere reaches a live configuration through its listener.
		reloaded.setKeyValue("account_USERNAME", "1002");
		// The key "account_USERNAME" is the one the username is stored under, so this write
		// changes what config reads.
		assertEquals("1002", config.getUsername());
	}
}
