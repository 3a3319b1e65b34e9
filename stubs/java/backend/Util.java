// Stand-in for the app's own server (backend replacement): small helpers shared by the handlers.
package backend;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Util {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Charset GB2312 = Charset.forName("GB2312");
    // First GB2312 code of each pinyin initial (level-1 characters are sorted by pinyin).
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
        0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
        0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private Util() {
    }

    /** The value as text: "" for null, "12" for 12.0. */
    static String s(Object v) {
        if (v == null) return "";
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(v);
    }

    static long l(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(s(v).trim());
        } catch (NumberFormatException e) {
            return (long) d(v);
        }
    }

    static double d(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(s(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean same(Object a, Object b) {
        return s(a).equals(s(b));
    }

    /** A map from key, value pairs, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** True when the keyword is empty or any of the texts contains it (ignoring case). */
    static boolean matches(String keyword, Object... texts) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase();
        for (Object t : texts) if (s(t).toLowerCase().contains(k)) return true;
        return false;
    }

    /** "a,b,,c" gives [a, b, c]. */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String p : s(list).split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    /** The date, or null when the text is not "yyyy-MM-dd HH:mm:ss". */
    static Date date(Object text) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(s(text));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from now until the date (0 when past or unreadable). */
    static int daysLeft(Object text) {
        Date end = date(text);
        if (end == null) return 0;
        long ms = end.getTime() - System.currentTimeMillis();
        return ms <= 0 ? 0 : (int) ((ms + 86399999L) / 86400000L);
    }

    /** Whole years since a "yyyy..." date, or null when the text has no year. */
    static Integer yearsSince(Object date) {
        String s = s(date);
        if (!s.matches("\\d{4}.*")) return null;
        return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s.substring(0, 4)));
    }

    /** "province city", the city left out when it repeats the province (上海 上海). */
    static String region(Map<String, Object> user) {
        String province = s(user.get("province"));
        String city = s(user.get("city"));
        return city.equals(province) ? province : province + city;
    }

    /** The index letter of a name: A-Z from a Latin letter or the pinyin of a common Hanzi, else #. */
    static String letter(Object name) {
        String n = s(name).trim();
        if (n.isEmpty()) return "#";
        char c = n.charAt(0);
        if (c < 128) return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length < 2) return "#";
        int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
        if (code < GB_STARTS[0] || code >= 0xD7FA) return "#";
        int i = 0;
        while (i + 1 < GB_STARTS.length - 1 && code >= GB_STARTS[i + 1]) i++;
        return String.valueOf(GB_LETTERS.charAt(i));
    }
}
