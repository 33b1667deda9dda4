/*
 * Stores and reads single string settings, each addressed by a section and a key. Values are
 * encrypted with the key from CryptoUtils.getSecretKey before storage and decrypted on read. The
 * Context overloads go through PreferenceStore, and the others parse the section's text from
 * SystemSettings.read as a JSON object. A blank section or key, or a null Context where one is
 * taken, ends the call at once. All four overloads catch Throwable, so failures surface only as a
 * null result or a silent return.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import crypto.CryptoUtils;
import storage.ExternalStorage;
import storage.PreferenceStore;
import storage.SystemSettings;
import text.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {

  /**
   * 获取配置项
   */
  public static String a(Context context, String section, String key) {
    if ((context == null) || StringUtils.isBlank(section) || StringUtils.isBlank(key)) {
      return null;
    }
    try {
      // The empty default makes a missing entry look blank, so it returns null like any blank
      // value.
      String setXml = PreferenceStore.getString(context, section, key, "");
      if (StringUtils.isBlank(setXml)) {
        return null;
      }
      return CryptoUtils.decrypt(CryptoUtils.getSecretKey(), setXml);
    } catch (Throwable e) {
    }
    return null;
  }

  /**
   * Reads the encrypted value of the key from the section's JSON settings and decrypts it.
   */
  public static synchronized String a(String section, String key) {
    if (StringUtils.isBlank(section) || StringUtils.isBlank(key)) {
      return null;
    }

    try {
      String jsonText = SystemSettings.read(section);
      if (StringUtils.isBlank(jsonText)) {
        return null;
      }
      JSONObject jsonObject = new JSONObject(jsonText);
      // getString throws for a missing key, and the catch below turns that into null.
      String value = jsonObject.getString(key);
      if (StringUtils.isBlank(value)) {
        return null;
      }
      String decryptKey = CryptoUtils.getSecretKey();
      return CryptoUtils.decrypt(decryptKey, value);
    } catch (Throwable e) {
    }
    return null;
  }

  /**
   * 插入配置项
   */
  public static void a(Context context, String section, String key, String value) {
    if (StringUtils.isBlank(section) || StringUtils.isBlank(key) || (context == null)) {
      return;
    }
    try {
      String encryptKey = CryptoUtils.getSecretKey();
      value = CryptoUtils.encrypt(encryptKey, value);
      // A one-entry map, because putStrings takes a map of keys to values.
      Map<String, String> arr = new HashMap<String, String>();
      arr.put(key, value);
      PreferenceStore.putStrings(context, section, arr);
    } catch (Throwable e) {
    }
  }

  /**
   * Builds the updated JSON settings, then clears the section's system property
   * and deletes its file on external storage.
   */
  public synchronized static void a(String section, String key, String value) {
    if (StringUtils.isBlank(section) || StringUtils.isBlank(key)) {
      return;
    }

    try {
      String jsonText = SystemSettings.read(section);
      JSONObject jsonObject = new JSONObject();
      // Existing text that does not parse as JSON is replaced by an empty object, so keys stored
      // earlier are dropped from the rebuilt settings.
      if (StringUtils.isNotBlank(jsonText)) {
        try {
          jsonObject = new JSONObject(jsonText);
        } catch (Exception e) {
          jsonObject = new JSONObject();
        }
      }
      String writeKey = CryptoUtils.getSecretKey();
      value = CryptoUtils.encrypt(writeKey, value);
      jsonObject.put(key, value);
      jsonObject.toString();
      try {
        // This has its own try block so that a refused property access does not stop the file
        // deletion below.
        System.clearProperty(section);
      } catch (Throwable e) {
      }
      if (ExternalStorage.isAvailable()) {
        String fPath = ".SystemConfig" + File.separator + section;
        try {
          if (ExternalStorage.isAvailable()) {
            File cfgFile = new File(Environment.getExternalStorageDirectory(), fPath);
            if (cfgFile.exists() && cfgFile.isFile()) {
              cfgFile.delete();
            }
          }
        } catch (Exception e) {
        }
      }
    } catch (Throwable e) {
    }
  }
}
