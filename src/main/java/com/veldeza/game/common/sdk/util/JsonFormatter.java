package com.veldeza.game.common.sdk.util;

import android.text.TextUtils;

/**
* Json格式化工具类
*/
public class JsonFormatter {
    public static String formatJson(String jsonStr) {
        StringBuilder sb = new StringBuilder(jsonStr == null ? "" : jsonStr);

        // 如果为空,直接返回null
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            int tabCount = 0;// 缩进的空格数
            // start counts the characters already inserted, so original index i sits at i + start
            // in sb. Each insertion adds a newline and tabCount spaces.
            int start = 0;
            for (int i = 0; i < jsonStr.length(); i++) {
                char c = jsonStr.charAt(i);
                // For example, {"a":1} becomes "{", a newline, four spaces, "a":1, a newline and
                // "}".
                if (c == '{' || c == '[') {
                    tabCount += 4;
                    sb.insert(i + start + 1, "\n" + indent(tabCount));
                    start += (tabCount + 1);
                } else if (c == ',') {
                    sb.insert(i + start + 1, "\n" + indent(tabCount));
                    start += (tabCount + 1);
                } else if (c == '}' || c == ']') {
                    tabCount -= 4;
                    sb.insert(i + start, "\n" + indent(tabCount));
                    start += (tabCount + 1);
                }
            }
            String result =  sb.toString();
            result = decodeUnicode(result);
            return result;
        }
    }

    private static String indent(int tabCount) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabCount; i++) {
            s.append(" ");
        }
        return s.toString();
    }

    public static String decodeUnicode(String theString) {
        if (theString == null) {
            return null;
        }
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer();
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x);
            if (aChar == '\\') {
                // Makes sure five characters follow the backslash; x + 5 plus the loop's x++ then
                // steps over the whole six-character escape.
                if (x < len - 5) {
                    if (theString.charAt(x + 1) == 'u'
                            || theString.charAt(x + 1) == 'U') {
                        try {
                            aChar = (char) Integer.parseInt(
                                    theString.substring(x + 2, x + 6), 16);
                            outBuffer.append(aChar);
                            x = x + 5;
                        } catch (NumberFormatException e) {
                            outBuffer.append(theString.charAt(x));
                        }
                    } else {
                        outBuffer.append(theString.charAt(x));
                    }
                } else {
                    outBuffer.append(theString.charAt(x));
                }
            } else {
                outBuffer.append(theString.charAt(x));
            }
            x++;
        }
        return outBuffer.toString();
    }
}
