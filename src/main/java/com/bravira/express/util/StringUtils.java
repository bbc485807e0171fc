/*
 * Static string helpers for null defaults, digit extraction and regex checks of phone numbers.
 */
package com.bravira.express.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串辅助类
 */
public class StringUtils {



    /**
     * 处理null值
     */
    public static String dealNullText(String text) {
        // Both null and "" become "", so callers never get null back.
        return TextUtils.isEmpty(text) ? "" : text;
    }



    //提取字符串中的所有数字
    public static String getNum(String source){
        // Every non-digit becomes a space, the ends are trimmed, and the pieces are joined. For
        // example, "a12b3" becomes " 12 3", then "12 3", then "123". Empty pieces left by runs of
        // spaces add nothing.
        Pattern pattern = Pattern.compile("[^0-9]");//[^0-9]表示找到非数字的
        Matcher matcher = pattern.matcher(source);
        String num = matcher.replaceAll(" ");
        num=num.trim();
        String[] s = num.split(" ");

        StringBuffer result=new StringBuffer();
        for (String s1 : s) {
            result.append(s1);
        }
        String finalNum=result.toString();
        System.out.println("num is "+finalNum);
        return  finalNum;
    }


    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // matches() needs the whole string to fit, so the value must be exactly 11 digits: a 1,
        // then 3, 5 or 8, then nine more digits.
        String telRegex = "[1][358]\\d{9}";
        if (mobiles.matches(telRegex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证是否固定座机号
     */
    public static boolean IsTelephone(String value) {
        // A leading 0, then "10", or a 2 and one of 0-5, 7, 8, 9 with a hyphen, or any three
        // digits; then an optional hyphen and 7 or 8 digits. For example, "010-12345678" matches.
        String pattern = "^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$";
        return Pattern.matches(pattern, value);
    }

    public static String dealNumberText(String text){
       // Null or empty text becomes "0".
       return  TextUtils.isEmpty(text)?"0":text;
    }

    public static boolean isOnlyNumber(String str) {
        // The * also allows zero digits, so an empty string counts as only numbers.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
