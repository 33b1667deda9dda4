/*
 * Holds app-wide constants and mutable static state that other code reads and fills at run time.
 * The constants cover identifiers, request codes, message codes and preference key names. The
 * mutable fields include APP_CONTEXT, screen size, currency, and the currency and bank lists.
 * getVersionName reads the installed version name through APP_CONTEXT.
 */
package com.albelio.shipbao.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.albelio.shipbao.model.BankInfo;
import com.albelio.shipbao.model.CurrencyType;

import java.util.ArrayList;
import java.util.List;

public class ConstanceUtil {
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String CHECK_VERSION = "http://203.0.113.10:9090/ScanningUpdate/getVersion.do";


    public static final String WECHACT_APPID = "YOUR_WECHAT_APPID";
    public static final String APPNAME = "SHIPBAO_APP";
    public static final String VERSION = "1.0";
    public static final String APPTYPE = "23";
    public static final String APPID = "YOUR_APP_ID";

    // params
    public static int SCREEN_WIDTH;
    /**
     * Screen size fields stay 0 until some caller assigns them; nothing here measures the screen.
     */
    public static int SCREEN_HEIGHT;
    /**
     * Must be set before getVersionName or DisplayUtil runs, since both dereference it.
     */
    public static Context APP_CONTEXT;
    public static String CURRENCY = "HKD";
    public static boolean FINISHED = false;
    public static String MEMBERCODE = "";
    public static String SHARECODE = "";
    public static float SAFETY_BASE;


    // 图片拍照 相关
    public static final int TAKEPHOTO_REQUESTCODE = 7;
    public static final int CUT_PHOTO_REQUESTCODE = 8;
    public static final int CUT_PHOTO_CANCELCODE = 0;

    public static String FILE_PROVIDER = "com.albelio.shipbao.fileprovider";

    public static final boolean isGoogle = true;
    //缓存图片的路径
    public static final String CACHE_DIR_URL = Environment.getExternalStorageDirectory()
            + "/AppCache";
    // 消息 常量
    public static final int MESSAGE_OK = 0x01;

    /**
     * These lists are public, static and non-final, so any caller can replace them or change their
     * contents.
     */
    public static ArrayList<CurrencyType> CURRENCY_TYPE = new ArrayList<>();
    public static List<BankInfo> BANK_LIST = new ArrayList<>();

    public static final String NOTIFY = "notify";
    public static final String VIBRATION = "vibration";
    public static final String SOUND = "sound";

    public static String getVersionName() {
        String version = "";
        try {
            PackageManager manager = APP_CONTEXT.getPackageManager();
            PackageInfo info = manager.getPackageInfo(APP_CONTEXT.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            version = "";

        }
        return version;
    }
}
