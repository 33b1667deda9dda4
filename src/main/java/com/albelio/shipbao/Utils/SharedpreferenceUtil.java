/*
 * Wraps one private SharedPreferences file behind a singleton. It offers typed get and save
 * helpers, Gson-serialized objects, and two per-user lists: offline notification messages and
 * payment confirmation results. The per-user keys are the stored "name" value plus a suffix, so
 * lists are separated per user only after saveLoginMsg has stored a name. Every write uses
 * commit(), which blocks until the value is written. The context comes from
 * ConstanceUtil.APP_CONTEXT on every access, so that field must be set first.
 */
package com.albelio.shipbao.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelio.shipbao.model.NotificaMessage;
import com.albelio.shipbao.model.PayConfirmMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据管理类
 * 本地写入各种值都通过这
 */
public class SharedpreferenceUtil {

    private static final String SP_NAME = "sharedpreference";
    /**
     * Eagerly created and holds no per-instance state; all data lives in the preferences file.
     */
    private static SharedpreferenceUtil instance = new SharedpreferenceUtil();

    public static SharedpreferenceUtil getInstance() {
        return instance;
    }

    private SharedpreferenceUtil() {
    }

    /**
     * 返回SP（sharedpreference）
     *
     * @return
     */
    private SharedPreferences getSp() {
        Context ctx = ConstanceUtil.APP_CONTEXT;
        return ctx.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 清空当前用户的离线消息
     */
    public void deleteAllMessage() {
        SharedPreferences sp = getSp();
        // Writes an empty string rather than removing the key; getMessages treats the empty string
        // as no messages.
        sp.edit().putString(get("name") + "message", "").commit();
    }

    /**
     * 删除一条离线消息
     */
    public void deleteMessage(NotificaMessage message) {
        SharedPreferences sp = getSp();
        // Matching uses NotificaMessage.equals, so the argument must compare equal to an entry
        // rebuilt from JSON for anything to be removed.
        List<NotificaMessage> list = getMessages();
        if (list.contains(message))
            list.remove(message);
        String str = new Gson().toJson(list);
        sp.edit().putString(get("name") + "message", str).commit();
    }

    public String get(String key) {
        SharedPreferences sp = getSp();
        return sp.getString(key, "");
    }

    public boolean getBollean(String key) {
        SharedPreferences sp = getSp();
        // A missing key reads as true, unlike getNewsBollean, which defaults to false.
        return sp.getBoolean(key, true);
    }

    public boolean getFirst() {
        SharedPreferences sp = getSp();
        return sp.getBoolean("first", true);
    }

    /**
     * 读取存储的离线消息
     *
     * @return
     */
    public List<NotificaMessage> getMessages() {
        List<NotificaMessage> list = new ArrayList<>();
        SharedPreferences sp = getSp();
        String str = sp.getString(get("name") + "message", "");
        if (StringUtil.isEmpty(str)) return list;
        list = new Gson().fromJson(str, new TypeToken<List<NotificaMessage>>() {
        }.getType());
        // Returns at most the first 1000 entries. Because saveMessage inserts at the front, these
        // are the newest ones.
        if (list.size() >= 1000) {
            List<NotificaMessage> n_list = new ArrayList<>();
            for (int i = 0; i < 1000; i++)
                n_list.add(list.get(i));
            return n_list;
        } else return list;

    }

    public boolean getNewsBollean(String key) {
        SharedPreferences sp = getSp();
        return sp.getBoolean(key, false);
    }

    /**
     * 读取对象
     */
    public <T> T getObj(String key, Class<T> tClass) {
        SharedPreferences sp = getSp();
        String str = sp.getString(key, "");//没有值，返回空
        // An absent key yields an empty string, which Gson turns into null, so callers get null
        // when nothing is stored.
        return new Gson().fromJson(str, tClass);
    }

    /**
     * 读取存储的支付成功或者失败的内容
     *
     * @return
     */
    public List<PayConfirmMsg> getPayConfirmMsgs() {
        List<PayConfirmMsg> list = new ArrayList<>();
        SharedPreferences sp = getSp();
        String str = sp.getString(get("name") + "pay_confirm_msg", "");
        if (StringUtil.isEmpty(str)) return list;
        list = new Gson().fromJson(str, new TypeToken<List<PayConfirmMsg>>() {
        }.getType());
        // Unlike getMessages, this list is returned without any size cap.
        return list;
    }

    /**
     * 保存一个键的数据
     *
     * @param key
     * @param value
     */
    public void save(String key, String value) {
        SharedPreferences sp = getSp();
        sp.edit().putString(key, value).commit();
    }

    public void saveBollean(String key, boolean value) {
        SharedPreferences sp = getSp();
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * The name stored here becomes the prefix of the per-user message and payment keys.
     */
    public void saveLoginMsg(String name, String password) {
        save("name", name);
        save("password", password);
    }

    /**
     * 存离线消息
     *
     * @param message
     */
    public void saveMessage(NotificaMessage message) {
        SharedPreferences sp = getSp();
        List<NotificaMessage> list = getMessages();
        // With 1000 stored, the last entry (index 999, the oldest) is dropped before the new
        // message goes to the front. For example, 1000 entries become 999 after the removal, then
        // 1000 again after the insert.
        if (list.size() >= 1000)
            list.remove(999);
        list.add(0, message);
        String str = new Gson().toJson(list);
        sp.edit().putString(get("name") + "message", str).commit();
    }

    /*
    存取json对象
     */
    public <T> void saveObj(String key, T t) {
        SharedPreferences sp = getSp();
        Gson gson = new Gson();
        String str = gson.toJson(t);
        sp.edit().putString(key, str).commit();
    }

    /**
     * 保存支付成功或者失败的内容
     *
     * @param
     */
    public void savePayConfirmMsg(PayConfirmMsg msg) {
        SharedPreferences sp = getSp();
        List<PayConfirmMsg> msgs = getPayConfirmMsgs();
        // A successful message already in the list removes the stored entry. Anything else is
        // appended, including a failed message that is already present, so repeated failures pile
        // up as duplicates.
        if (msgs.contains(msg) && msg.isSuccess())
            msgs.remove(msg);
        else
            msgs.add(msg);
        String str = new Gson().toJson(msgs);
        sp.edit().putString(get("name") + "pay_confirm_msg", str).commit();
    }

    public void setNoFirst() {
        SharedPreferences sp = getSp();
        sp.edit().putBoolean("first", false).commit();
    }

    /**
     * Same as get(key), but the caller chooses the value returned for a missing key.
     */
    public String get(String key, String defValue) {
        SharedPreferences sp = getSp();
        return sp.getString(key, defValue);
    }

}
