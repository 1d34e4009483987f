/*
 * Checks UUID's device ids under Robolectric. relaunch resets UUID's static caches by reflection,
 * while files such as INSTALLATION stay on disk as they would after a restart. setUp fixes the
 * ANDROID_ID and the IMEI that every test reads.
 */
package com.telmenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quaveza.gcenter.base.utils.GCSdkTools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UUIDTest {
    private static final String IMEI = "356938035643809";
    private static final String MD5_IMEI = "af2d48f2495881aed1737bb21017f9b6";
    private static final String MD5_ANDROID_ID = "cf95dc53f383f9a836fd749f3ef439cd";
    private final Application context = RuntimeEnvironment.getApplication();

    /** A new launch of the app: nothing cached in memory. */
    private static void relaunch() {
        // Clearing these makes the next call work its value out again instead of returning the
        // cached one.
        ReflectionHelpers.setStaticField(UUID.class, "sID", null);
        ReflectionHelpers.setStaticField(UUID.class, "gIdfa", null);
    }

    @Before
    public void setUp() {
        relaunch();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void tearDown() {
        // SDK_INT is a static field, so a changed level would carry into later tests; it is reset
        // to 35 whatever it was before.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void usableSdkIdIsKeptAndReadBack() {
        GCSdkTools.tUid = "tuid-5f2c9a7e41";
        assertEquals("tuid-5f2c9a7e41", UUID.getUUID(context));
        relaunch();
        // The second launch gets a different tUid yet returns the first, so a usable id is kept
        // somewhere relaunch does not clear, and that kept copy wins.
        GCSdkTools.tUid = "tuid-changed-99";
        assertEquals("tuid-5f2c9a7e41", UUID.getUUID(context));
    }

    @Test
    public void rejectedSdkIdGivesTheSameInstallIdFirstAndAfter() {
        // Deleting INSTALLATION makes each rejected id start with no stored install id.
        for (String rejected : new String[] {"1234567", "ab00000000cd"}) {
            new File(context.getFilesDir(), "INSTALLATION").delete();
            relaunch();
            GCSdkTools.tUid = rejected;
            String first = UUID.getUUID(context);
            assertTrue(first, first.startsWith("install-"));
            relaunch();
            // relaunch keeps the file, so the install id read back must match the one first
            // written.
            assertEquals(first, UUID.getUUID(context));
        }
    }

    @Test
    public void advertisingIdIsHashedIdsBelow29AndOaidFrom29() {
        // Below API 29 the id is two hashes joined by |, with null in place of the IMEI hash when
        // READ_PHONE_STATE is denied.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(MD5_IMEI + "|" + MD5_ANDROID_ID, UUID.getIDFA(context));
        // Without relaunch the cached gIdfa would be returned, and the denial would not show.
        relaunch();
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("null|" + MD5_ANDROID_ID, UUID.getIDFA(context));

        // With no relaunch in between, the value at 29 still changes, so the id cached at API 28
        // is not what comes back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        GCSdkTools.oAid = "oaid-8d1e0b3c77";
        UUID.initMiitSdk(context);
        assertEquals("oaid-8d1e0b3c77", UUID.getIDFA(context));
    }

    @Test
    public void deviceIdNeedsPhoneStatePermission() {
        // Without the permission, readDeviceID gives an empty string, not null.
        assertEquals("", UUID.readDeviceID(context));
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(IMEI, UUID.readDeviceID(context));
    }

    @Test
    public void cpuSerialIsTheSerialLineOfCpuinfo() throws Exception {
        // The expected value follows the same rule on the host's /proc/cpuinfo: the trimmed text
        // after the first colon of the first line containing Serial, or an empty string when no
        // line has it.
        String expected = "";
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (line.contains("Serial")) {
                expected = line.substring(line.indexOf(':') + 1).trim();
                break;
            }
        }
        assertEquals(expected, UUID.readCPUSerial());
    }
}
