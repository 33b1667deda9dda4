/*
 * Static string helpers for forms and display. They cover format checks for email, ID card number,
 * mobile number and password, plus splitting, digit extraction, byte-size formatting, MD5 hex
 * hashing and null normalisation. isEmail, isNumber, isNumberLetter, isTruePassword and
 * isIdentificationNum call methods on the argument directly, so a null argument throws. isMobileNo
 * catches that failure and returns false, and isEmpty(String) treats null as empty.
 */
package com.albelio.shipbao.Utils;

import android.widget.EditText;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static String getEmilUrl(String email) {
        String emailType = email.split("@")[1];
        emailType = emailType.toLowerCase();
        if ("163.com".equals(emailType)) {
            return "http://mail.163.com";
        } else if ("vip.163.com".equals(emailType)) {
            return "http://vip.163.com";
        } else if ("126.com".equals(emailType)) {
            return "http://mail.126.com";
        } else if ("qq.com".equals(emailType) || "vip.qq.com".equals(emailType) || "foxmail.com".equals(emailType)) {
            return "http://mail.qq.com";
        } else if ("gmail.com".equals(emailType)) {
            return "http://mail.google.com";
        } else if ("sohu.com".equals(emailType)) {
            return "http://mail.sohu.com";
        } else if ("tom.com".equals(emailType)) {
            return "http://mail.tom.com";
        } else if ("vip.sina.com".equals(emailType)) {
            return "http://vip.sina.com";
        } else if ("sina.com.cn".equals(emailType) || "sina.com".equals(emailType)) {
            return "http://mail.sina.com.cn";
        } else if ("tom.com".equals(emailType)) {
            return "http://mail.tom.com";
        } else if ("yahoo.com.cn".equals(emailType) || "yahoo.cn".equals(emailType)) {
            return "http://mail.cn.yahoo.com ";
        } else if ("tom.com".equals(emailType)) {
            return "http://mail.tom.com";
        } else if ("yeah.net".equals(emailType)) {
            return "http://www.yeah.net ";
        } else if ("21cn.com".equals(emailType)) {
            return "http://mail.21cn.com ";
        } else if ("hotmail.com".equals(emailType)) {
            return "http://www.hotmail.com";
        } else if ("sogou.com".equals(emailType)) {
            return "http://mail.sogou.com";
        } else if ("188.com".equals(emailType)) {
            return "http://www.188.com";
        } else if ("139.com".equals(emailType)) {
            return "http://mail.10086.cn ";
        } else if ("189.cn".equals(emailType)) {
            return "http://webmail15.189.cn/webmail";
        } else if ("wo.com.cn".equals(emailType)) {
            return "http://mail.wo.com.cn/smsmail";
        } else if ("139.com".equals(emailType)) {
            return "http://mail.10086.cn";
        }else if ("test.com".equals(emailType)) {
            return "http://mail.qq.com";
        }
        return "";
    }

    public static ArrayList<String> getList(String text, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (!isEmpty(text)) {
            // The separator is a regular expression, so characters such as '.' or '|' must be
            // escaped. String.split drops trailing empty pieces: "a,b,," with "," gives [a, b].
            String[] array = text.split(separator);
            for (int i = 0; i < array.length; i++) {
                list.add(array[i]);
            }
        }
        return list;
    }

    public static String getNumInString(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Removes every non-digit character, so "No. 12-34" becomes "1234".
        return m.replaceAll("").trim();
    }

    /**
     * 　　   * 文件大小格式化 (bytes) 转换 KB, MB, GB
     * 　　   * @param size
     * 　　   * @return
     */
    public static String getSizeDesc(long size) {
        // Divides by 1024 with right shifts, which truncates: 1536 becomes "1 KB", and 5,000,000
        // becomes 4882, then 4, giving "4 MB". GB is the largest unit, so bigger values stay in
        // GB; negative sizes stay in bytes.
        String suffix = " B";
        if (size >= 1024) {
            suffix = " KB";
            size >>= 10;
            if (size >= 1024) {
                suffix = " MB";
                size >>= 10;
                if (size >= 1024) {
                    suffix = " GB";
                    size >>= 10;
                }
            }
        }
        return String.valueOf(size) + suffix;
    }

    /**
     * 判断字符串是否是合法邮箱
     *
     * @param email
     * @return
     */
    public static Boolean isEmail(String email) {
        // The local part is runs of letters and digits with single separator characters between
        // them, and it must end in a letter or digit. Each domain label may contain one inner
        // hyphen, and the last label needs at least two letters, so "a.b@c-d.com" matches.
        Boolean b = false;
        if (email.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"))
            b = true;
        return b;
    }

    /**
     * 判断字符串是否空
     *
     * @param str
     * @return 空为true 否则为false
     * @category
     */
    public static boolean isEmpty(String str) {
        return null == str || str.trim().length() == 0;
    }

    /**
     * 判断字符串是否合法身份证号码
     */
    public static boolean isIdentificationNum(String identification) {
        // Checks shape only: 18 characters, the first 17 digits, and the last a digit or 'x'/'X'.
        // No checksum or date is validated, so any 17 digits followed by 'x' pass.
        if (identification.length() != 18)
            return false;
        else {
            if (isNumber(identification.substring(0, identification.length() - 1))) {
                char[] cArr = identification.toCharArray();
                if (isNumber("" + cArr[cArr.length - 1])) {
                    return true;
                } else {
                    if (cArr[cArr.length - 1] == 'x' || cArr[cArr.length - 1] == 'X') {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    /**
     * 判断字符串是否合法手机号
     *
     * @param number 手机号
     * @return 是则true 否则false
     */
    public static Boolean isMobileNo(String number) {
        Boolean isMobile = false;
        String regular;
        Pattern p;
        Matcher m;
        try {
            // Eleven digits in total: a three-character prefix from the 13, 15, 17 and 18 groups
            // in the pattern, followed by eight digits.
            regular = "^((13[0-9])|(17[0-1,6-8])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
            p = Pattern.compile(regular);
            m = p.matcher(number);
            isMobile = m.matches();
        } catch (Exception e) {
            // A failure such as a null number is printed and reported as false.
            e.printStackTrace();
        }
        return isMobile;
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str
     * @return 是则true 否则false
     */
    public static Boolean isNumber(String str) {
        Boolean b = false;
        // Needs at least one ASCII digit, so an empty string gives false.
        if (str.matches("^[0-9]+$"))
            b = true;
        return b;
    }

    /**
     * 判断字符串是否为数字或字母
     *
     * @param str
     * @return 是则true 否则false
     */
    public static Boolean isNumberLetter(String str) {
        Boolean b = false;
        if (str.matches("^[A-Za-z0-9]+$"))
            b = true;
        return b;
    }

    /**
     * 判断字符串是否符合 6-18位字母、数字、特殊字符，不能全是数字或字符
     *
     * @param str
     * @return
     */
    public static Boolean isTruePassword(String str) {
        Boolean b = false;
        // The lookaheads reject strings made only of lowercase letters, only uppercase letters or
        // only digits. The rest allows one leading letter, digit or non-word character followed by
        // 5 to 17 non-whitespace characters, 6 to 18 in total. So "abc123" passes and "abcdef"
        // fails.
        if (str.matches("^(?![a-z]+$)(?![A-Z]+$)(?![0-9]+$)[0-9a-zA-Z\\W]\\S{5,17}$"))
            b = true;
        return b;
    }

    /**
     * MD5加密
     * 接受一个String类型的参数，返回一个md5加密后的大写String串
     *
     * @param s
     * @return
     */
    public static String md5(String s) {
        String md5Str = null;
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组,这就是那128位了
            byte[] bytes = md.digest(s.getBytes());

            //把数组每一字节换成16进制连成md5字符串
            StringBuffer buf = new StringBuffer();
            // Masking with 0xff turns each signed byte into 0 to 255, and the padding '0' makes
            // every byte two hex digits, giving 32 characters in all. For example, byte -1 becomes
            // 255 and then "ff", and 10 becomes "0a".
            for (byte b : bytes) {
                int val = ((int) b) & 0xff;
                if (val < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(val));
            }

            //直接把字符串改成大写字母字符串
            md5Str = buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Null only when the MD5 algorithm is unavailable.
        return md5Str;
    }

    public static String parseEmpty(String str) {
        // Null and the literal text "null", ignoring surrounding spaces, both become "". For
        // example, " null " gives "" and " ab " gives "ab".
        if (str == null || "null".equals(str.trim())) {
            str = "";
        }
        return str.trim();
    }

    /**
     * EditText extends TextView, so Java picks this more specific overload for EditText arguments
     * and the TextView one for other text views.
     */
    public static boolean isEmpty(EditText edittext) {
        String str = edittext.getText().toString();
        return null == str || str.trim().length() == 0;
    }

    public static boolean isEmpty(TextView edittext) {
        String str = edittext.getText().toString();
        return null == str || str.trim().length() == 0;
    }
}
