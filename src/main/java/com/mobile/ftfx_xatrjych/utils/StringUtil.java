package com.mobile.ftfx_xatrjych.utils;

import java.util.List;

public class StringUtil {

    /**
     * Joins the items with the separator; a null list gives "".
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
