/*
 * Static helpers for emptiness and equality checks, unit conversions, text formatting, hiding the
 * soft keyboard, dialing and hashing. The class has no state and cannot be instantiated.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.model.RuntimeData;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Small checks and conversions shared by the screens. Methods without a Context use the app's
 * global context.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * True for null, an empty text, collection, map or array, and a TextView (or EditText) whose
     * trimmed text is empty. Any other object counts as empty only when null.
     */
    public static boolean isEmpty(Object o) {
        // A CharSequence is tested by its raw length, so a text of spaces is not empty here, while
        // a TextView holding only spaces is, because its text is trimmed.
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Array.getLength covers arrays of primitives as well as arrays of objects, which a cast
        // to Object[] would not.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        if (o instanceof TextView) {
            return ((TextView) o).getText().toString().trim().isEmpty();
        }
        return false;
    }

    /**
     * This method and the next three wrappers all return exactly what isEmpty returns.
     */
    public static boolean isNullOrEmpty(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyText(String s) {
        return isEmpty(s);
    }

    public static boolean isStringEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        // Unlike isEmpty, white space alone counts as blank.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int dpToPx(Context c, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
        // 27.5 and gives 28, where plain truncation would give 27.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** [0] width, [1] height in pixels. */
    public static int[] getScreenSize(Context c) {
        return new int[]{DeviceInfo.getScreenWidth(c), DeviceInfo.getScreenHeight(c)};
    }

    public static void hideSoftInput(Activity a) {
        // With nothing focused, the window's decor view token is used instead, so the keyboard is
        // still hidden.
        View focus = a.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : a.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** The resource ids listed in an &lt;array&gt; resource, e.g. drawable icons. */
    public static int[] getResourceIds(int arrayResId) {
        TypedArray array = RuntimeData.getInstance().getContext().getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        // Recycling returns the TypedArray to the system; entries that are not resources read as
        // 0.
        array.recycle();
        return ids;
    }

    /** An amount in fen as yuan with two decimals, e.g. 1250 gives "12.50". */
    public static String formatMoney(int amount) {
        // Dividing by 100.0 keeps the cents, and Locale.US keeps a dot as the decimal separator
        // whatever the device language.
        return String.format(Locale.US, "%.2f", amount / 100.0);
    }

    /** Milliseconds as hours:minutes:seconds, e.g. 3725000 gives "01:02:05". */
    public static String formatTime(int millis) {
        // Negative input is clamped to 0 and gives "00:00:00"; hours have no cap, so 100 hours
        // gives "100:00:00".
        int s = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context c, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, requires the new-task flag.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /** Letters and digits only (callers check the 6-12 length). */
    public static boolean isValidPassword(String s) {
        // The pattern needs at least one character, so an empty string is invalid.
        return s != null && s.matches("[0-9A-Za-z]+");
    }

    /**
     * Signature of a socket message: lower-case hex MD5 of the text. The server's rule is not
     * in this code; MD5 of the field list is assumed.
     */
    public static String sign(String text) {
        try {
            // Any failure, including a null text, ends in the catch and yields an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0-255, so each byte prints as
                // exactly two hex digits, e.g. -1 gives "ff".
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
