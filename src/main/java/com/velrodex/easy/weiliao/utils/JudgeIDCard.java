/*
 * Validates an 18-character ID number in three steps and returns at the first failure: the shape,
 * then the birth date, then the weighted checksum character.
 */
package com.velrodex.easy.weiliao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Checks an 18-digit mainland ID card number. */
public class JudgeIDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** Returns "" for a valid number, else the reason in Chinese. */
    public static String IDCardValidate(String idCard) throws ParseException {
        String id = idCard.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位，前17位为数字，最后一位为数字或X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them over.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected last character; for example, remainder 2
        // requires X.
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证号码校验码错误";
        }
        return "";
    }
}
