/*
 * Produces device identifiers. getUUID returns one id per installation, taken from the SDK's tuid
 * or a random value, stored in a file and read back from it on later runs. getIDFA returns hashed
 * IMEI and Android id before Android 10, and from then on the OAID stored by initMiitSdk. Results
 * are cached in static fields for the process, while readCPUSerial and readDeviceID read raw
 * device values on each call.
 */
package com.telmenia.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.quaveza.gcenter.base.utils.GCSdkTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;

public class UUID {
    /**
     * Process-wide cache of the installation id; once set, the file is not read again.
     */
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * gOaid stays null until initMiitSdk runs, and getIDFA returns it as-is on Android 10 and
     * later.
     */
    private static String gOaid,gIdfa;

    public static String getIDFA(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (gIdfa == null) {
                String tmpImeiStr = readDeviceID(context);
                String tmpAid = Util.getAndroidId(context);
                // A missing part becomes the literal "null" instead of a hash, e.g. no phone
                // permission gives "null|" followed by the md5 of the Android id.
                tmpImeiStr = (tmpImeiStr == null || tmpImeiStr.isEmpty()) ? "null" : Util.md5(tmpImeiStr);
                tmpAid = (tmpAid == null || tmpAid.isEmpty()) ? "null" : Util.md5(tmpAid);
                gIdfa = tmpImeiStr + "|" + tmpAid;
            }
            return gIdfa;
        } else {
            return gOaid;
        }
    }

    public static String getUUID(Context context) {
        if (sID == null) {
            String folderPath = Util.getSavePath(context);
            File installation = new File(folderPath, INSTALLATION);
            try {
                if (!installation.exists()) {
                    String did = getUDID(context);
                    // Ids that are empty, shorter than 8 characters or contain eight zeros in a
                    // row, like "0000000012", are replaced by "install-" plus a random UUID.
                    if (did == null || did.isEmpty() || did.length() < 8 || did.indexOf("00000000") >= 0) {
                        did =getRandomUUID();
                    }
                    sID = did;

                    // The file is written only on the first run; later runs read it back, so the
                    // id survives process restarts until the file is deleted.
                    writeInstallationFile(installation, did);
                } else {
                    sID = readInstallationFile(installation);
                }
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked; if writing fails, sID has already been
                // set, so the next call returns it without touching the file.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String getRandomUUID() {
        return "install-" + java.util.UUID.randomUUID().toString();
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read at once, and its bytes are decoded with the platform default
        // charset, the same one used to write them.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, String did) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(did.getBytes());
        out.close();
    }

    public static String getUDID(Context context) {
        return GCSdkTools.getTUid();
    }


    private final static String KEY_WORD = "Serial";
    /**
     * CPU获取序列号命令
     **/
    private static final String CPU_CMD = "cat /proc/cpuinfo";

    public static String readCPUSerial() {
        String str = "", cpuAddress = "";
        try {
            Process process = Runtime.getRuntime().exec(CPU_CMD);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Reads at most 999 lines and stops at the first one containing "Serial", keeping the
            // text after its first colon, trimmed; e.g. "Serial\t: xyz" gives "xyz". Returns "" if
            // no such line exists or on an I/O error.
            for (int i = 1; i < 1000; i++) {
                str = input.readLine();
                if (str != null) {
                    if (str.contains(KEY_WORD)) {
                        cpuAddress = str.substring(str.indexOf(":") + 1, str.length()).trim();
                        break;
                    }
                } else {
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuAddress;
    }


    /**
     * 获取设备的设备ID
     */
    public static String readDeviceID(Context context) {
        // Returns "" when the phone-state permission is missing, the id is null or any exception
        // occurs, never null.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                deviceId = tm.getDeviceId();
                if (deviceId == null) deviceId = "";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return deviceId;
    }

    public static void initMiitSdk(Context context) {
        gOaid = GCSdkTools.getOAid();//获取oaid
    }
}
