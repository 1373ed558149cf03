package com.pellenex.commlib.util;

/**
 * Masks the middle of a text such as a phone number.
 */
public class MaskUtils {

    /**
     * Keeps the first front and the last back characters and puts '*' in place of each one
     * between, so hideMiddle("13812345678", 3, 4) gives "138****5678". Text too short to have a
     * middle is returned as it is.
     */
    public static String hideMiddle(String text, int front, int back) {
        if (text == null || text.length() <= front + back) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, front));
        for (int i = front; i < text.length() - back; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - back)).toString();
    }
}
