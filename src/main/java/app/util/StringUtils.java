/*
 * Static string helpers for zero-padding, digit extraction, '#'-separated splitting, blank and
 * length checks, a test that text holds only Chinese characters or allowed punctuation, and
 * per-thread date formats.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 两位数补0
     * @param i
     * @return
     */
    public static String padTwoDigits(int i) {
        // Pads only by comparison with 10: 7 gives "07", 12 gives "12", and -3 gives "0-3".
        return (i < 10) ? ("0" + i) : ("" + i);
    }

    /**
     * 获取format
     *
     * @return
     */
    public static DecimalFormat newDecimalFormat() {
        // Gives at least one and at most two decimals: 2 formats as "2.0" and 3.14159 as "3.14".
        return new DecimalFormat("0.0#");
    }

    private static final Pattern IMAGE_PATTERN = Pattern
            .compile(".*?(gif|jpeg|png|jpg|bmp)");

    private final static Pattern URL_PATTERN = Pattern
            .compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
    private final static Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * 判断是否为 0x00-0xB1 范围内的字符或常用中文标点
     */
    private static boolean isChinesePunctuation(char c) {
        // Logs each checked code unit while debug logging is on.
        DebugLog.log("codePoint="+(int)c);
        // && binds tighter than ||, so the range test is one clause covering code units 0x0000 to
        // 0x00B1, which includes all ASCII, plus the listed full-width punctuation.
        if ((c >= 0x0000 ) && (c <= 0x00B1) || c == '。' || c=='，' || c=='；' || c=='？'||c=='！'||c=='（'||c=='）'||c=='《'||c=='》'||c=='“'||c=='”'||c=='”'||c=='、'||c=='’'||c=='：'||c=='—'||c=='…'||c=='【'||c=='】') {
            return true;
        }
        return false;
    }

    public static boolean isChineseOnly(String str) {
        boolean isChinaese=true;
        // Stops at the first character that is neither in the CJK range 4E00 to 9FA5 nor accepted
        // by isChinesePunctuation. Because ASCII passes that check, "ab1" returns true; an empty
        // string returns true and null throws.
        for (int i = 0; i < str.length(); i++) {
            String temp=String.valueOf(str.charAt(i));
            DebugLog.log("temp="+temp);
            if (!(temp.matches("[\\u4e00-\\u9fa5]+")||isChinesePunctuation(str.charAt(i)))) {
                isChinaese=false;
                break;
            }else{
                isChinaese=true;
            }
        }
        return isChinaese;
    }



    /**
     * Keeps the ASCII digits in order: "A1-b23" gives "123", and text with no digits gives "".
     */
    public static String extractDigits(String name) {
        char[] chars = name.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char achar : chars) {
            if (achar >= '0' && achar <= '9') {
                sb.append(achar);
            }
        }
        return sb.toString();
    }

    /**
     * String.split drops trailing empty pieces, so "a#b#" gives [a, b] while "#a" gives ["", a].
     * Null or "" give an empty array, and text without '#' gives a one-element array.
     */
    public static String[] splitByHash(String str) {
        String result[] = new String[]{};
        if (str != null && str.contains("#"))
            result = str.split("#");
        else if (str != null && str.length() > 0)
            result = new String[]{str};
        return result;
    }

    /**
     * Same splitting rules as splitByHash, returned as a mutable list.
     */
    public static ArrayList<String> splitToList(String str) {
        ArrayList<String> list = new ArrayList<String>();
        if (str != null && str.contains("#")) {
            String result[] = str.split("#");
            for (String item : result)
                list.add(item);
        } else if (str != null && str.length() > 0)
            list.add(str);
        return list;
    }

    /**
     * null 或长度为 0（与 isBlank 不同，只有空格的串不算空）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 描述文字不超过 300 个字符（null 算不超过）
     */
    public static boolean isWithinLimit(String str) {
        return str == null || str.length() <= 300;
    }

    // 判断是否为空
    public static boolean isBlank(String str) {
        // Only space, CR, LF and tab count as blank; any other character, including other Unicode
        // whitespace, makes the string non-blank.
        if (str == null || "".equals(str)) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            switch (str.charAt(i)) {
                case ' ':
                case '\r':
                case '\n':
                case '\t':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * initialValue.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };


    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> MINUTE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

}
