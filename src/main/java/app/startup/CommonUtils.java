/*
 * Gathers static helpers that share no state: argument and state checks, UTF-8 multi-byte decoding
 * into chars, and a compact hash table whose links sit in byte, short or int arrays chosen by
 * size. It also builds Opus headers, converts dates, views and proxy URLs, and builds an app-open
 * ad loader from runtime flags. The instance methods at the end serve the three implemented
 * interfaces; j gives a new TreeSet on every call and b does nothing.
 */
package app.startup;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.i_2;
import androidx.appcompat.widget.q_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.k_2;
import androidx.lifecycle.p_2;

import com.google.android.gms.common.api.Status;

import eb.cb_2;
import eb.j5_2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.logging.Logger;

import kb.l1_2;
import kb.n1_2;

import libcore.Libcore;
import libcore.URL;

import oj.a0_2;
import oj.m1_2;
import oj.n0_2;
import oj.v1_2;

import proxy.HttpProxyConfig;

import te.m_2;

import app.ads.r_2;

import util.UrlExtensions;

import w9.h1_2;
import w9.i0_2;

import app.ads.model.bj1;
import app.ads.model.bq;
import app.ads.model.cj1;
import app.ads.model.dm1;
import app.ads.model.em1;
import app.ads.model.iq;
import app.ads.model.k80;
import app.ads.model.kn0;
import app.ads.model.lc2;
import app.ads.model.mj1;
import app.ads.model.mo;
import app.ads.model.n90;
import app.ads.model.pi1;
import app.ads.model.pl1;
import app.ads.model.pz1;
import app.ads.model.sb2;
import app.ads.model.sl1;
import app.ads.model.tb2;
import app.ads.model.ti1;
import app.ads.model.u02;
import app.ads.model.vl1;
import app.ads.model.wc2;
import app.ads.model.zi1;

public class CommonUtils implements l1_2, m_2, tl.b_2 {
    
    public static final CommonUtils INSTANCE = new CommonUtils();

    public CommonUtils() {}

    /**
     * Returns a plain bj1 unless the v5 count flag is positive and either the e5 flag is off or
     * the config has j set. In that case it requests an AppOpen loader and wraps its parts in a
     * ti1 that shares the n90.a scheduler.
     */
    public static mj1 createAppOpenAd(Context context, pl1 request, em1 loaderFactory) {
        int enabled = 0;
        bq adsFlag = iq.f5;
        r_2 settings = r_2.d;
        k80 config;
        // With the f5 flag on, the config comes from f(); otherwise field p is read while holding
        // h1_.a. A null config leaves enabled at 0.
        if (((Boolean) settings.c.a(adsFlag)).booleanValue()) {
            config = ((h1_2) t9.r_2.C.g.c()).f();
        } else {
            h1_2 h1_ = (h1_2) t9.r_2.C.g.c();
            synchronized (h1_.a) {
                config = h1_.p;
            }
        }
        if (config != null && config.j) {
            enabled = 1;
        }
        bq countFlag = iq.v5;
        if (((Integer) settings.c.a(countFlag)).intValue() > 0) {
            bq fallbackFlag = iq.e5;
            if (!((Boolean) settings.c.a(fallbackFlag)).booleanValue() || enabled != 0) {
                pi1 callback = new pi1();
                dm1 loader = loaderFactory.a(vl1.AppOpen, context, request, new kn0(callback, 8));
                pz1 scheduler = n90.a;
                return new ti1(new cj1(new bj1()), new zi1(loader.a, scheduler), loader.b, ((sl1) loader.a).b.E, scheduler);
            }
        }
        return new bj1();
    }

    public static List createOpusHeaders(byte[] header) {
        // Pre-skip is the little-endian 16-bit value at bytes 10 and 11. For bytes 0x38 and 0x01
        // it is 312 samples, and 312 * 1000000000 / 48000 = 6500000 ns. The long multiply keeps
        // even 65535 samples from overflowing.
        int preSkipSamples = (header[11] & 255) << 8 | (header[10] & 255);
        long preSkip = (((long) preSkipSamples) * 1000000000) / 48000;
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        arrayList.add(longToBytes(preSkip));
        arrayList.add(longToBytes(80000000));
        return arrayList;
    }

    /**
     * An x4.e_2 keeps its own time zone (the default zone when that is null), the default format
     * locale and a first day of week taken from z. Any other Date gets a calendar in the default
     * zone at the same instant.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar;
        if (date instanceof x4.e_2) {
            x4.e_2 zonedDate = (x4.e_2) date;
            Objects.requireNonNull(zonedDate);
            Locale locale = Locale.getDefault(Locale.Category.FORMAT);
            TimeZone timeZone = zonedDate.A;
            if (locale == null) {
                locale = Locale.getDefault(Locale.Category.FORMAT);
            }
            if (timeZone != null) {
                calendar = Calendar.getInstance(timeZone, locale);
            } else {
                calendar = Calendar.getInstance(locale);
            }
            calendar.setFirstDayOfWeek(a8.g_2.b(zonedDate.z));
            calendar.setTime(zonedDate);
            return calendar;
        }
        long time = date.getTime();
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.setTimeInMillis(time);
        return instance;
    }

    /**
     * A status whose B field is non-null becomes the ma.h_2 subtype; otherwise a plain ma.b_2
     * wraps it.
     */
    public static ma.b_2 toApiException(Status status) {
        boolean hasResolution = status.B != null;
        if (hasResolution) {
            return new ma.h_2(status);
        }
        return new ma.b_2(status);
    }

    /**
     * Writes the payload through an sb2 buffer sized from s() but capped at 4096 bytes, so a
     * 10000-byte payload still gets a 4096-byte buffer. W0 runs only when H is positive. The
     * stream is closed even when writing throws.
     */
    public static void writeTo(u02 message, i0_2 target) throws IOException {
        lc2 input = message.a;
        try {
            OutputStream outputStream = (OutputStream) target.y;
            Objects.requireNonNull(input);
            int s = input.s();
            Logger logger = tb2.D;
            if (s > 4096) {
                s = 4096;
            }
            sb2 sb = new sb2(outputStream, s);
            input.q(sb);
            if (sb.H > 0) {
                sb.W0();
            }
        } finally {
            ((OutputStream) target.y).close();
        }
    }

    public CommonUtils(te.e_2 source) {
    }

    /**
     * Returns the scope already held in the lifecycle's a_5, or installs a new one. In a race the
     * compareAndSet loop makes the losing thread drop its scope and read the winner's. Only the
     * thread that installs a scope launches the m_2 coroutine on the main dispatcher.
     */
    public static final k_2 getLifecycleScope(p_2 owner) {
        mo.h(owner, "<this>");
        androidx.lifecycle.h_2 lifecycle = owner.i();
        mo.g(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl scope;
        m1_2 mainDispatcher;
        do {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (scope != null) {
                return scope;
            }
            v1_2 job = new v1_2(null);
            a0_2 defaultDispatcher = n0_2.a;
            mainDispatcher = sj.m_2.a;
            wi.f_2 coroutineContext = wi.f_2.a_2.a_3.d(job, mainDispatcher.n());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
        } while (!lifecycle.a_5.compareAndSet(null, scope));
        i_2.t(scope, mainDispatcher.n(), 0, new androidx.lifecycle.m_2(scope, null), 2, null);
        return scope;
    }

    public CommonUtils(int count, String label, long value) {

    }

    @Override
    public Object a_6() {
        kb.m1_2 flag = n1_2.b;
        cb_2 provider = cb_2.z;
        return provider.a_7().b();
    }

    @Override
    public Object j() {
        return new TreeSet();
    }

    @Override
    public void b() {}

    /**
     * Throws wc2.c() for lead bytes below 0xC2, which would give overlong forms, or when the
     * second byte is not a continuation byte. For 0xC3 0xA9 the result is 3 << 6 | 0x29 = 0xE9.
     */
    public static void decodeUtf8TwoBytes(byte byte1, byte byte2, char[] result, int resultPosition) throws wc2 {
        if (byte1 < -62 || isNotContinuationByte(byte2)) {
            throw wc2.c();
        }
        result[resultPosition] = (char) ((byte1 & 0x1f) << 6 | byte2 & 0x3f);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sizes must be powers of two from 2 to 2^30, so 1 or 3 throws. The array is a byte[] up to
     * 256, a short[] up to 65536 and an int[] above that.
     */
    public static Object newPowerOfTwoArray(int arraySize) {
        if (arraySize < 2 || arraySize > 1073741824 || Integer.highestOneBit(arraySize) != arraySize) {
            throw new IllegalArgumentException(q_2.c("must be power of 2 between 2^1 and 2^30: ", arraySize));
        } else if (arraySize <= 256) {
            return new byte[arraySize];
        } else {
            return arraySize <= 65536 ? new short[arraySize] : new int[arraySize];
        }
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException((String) errorMessage);
        }
    }

    public static boolean isAsciiByte(byte b) {
        return b >= 0;
    }

    /**
     * The value is narrowed to the element type; getArrayValue reads it back unsigned.
     */
    public static void setArrayValue(Object array, int index, int value) {
        if (array instanceof byte[]) {
            ((byte[]) array)[index] = (byte) value;
        } else if (array instanceof short[]) {
            ((short[]) array)[index] = (short) value;
        } else {
            ((int[]) array)[index] = value;
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    /**
     * Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so any value above -65 is not
     * one.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * The bytes follow the platform's native order rather than ByteBuffer's big-endian default.
     */
    public static byte[] longToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.nativeOrder());
        buffer.putLong(value);
        return buffer.array();
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP, so 16 dp at density 2.0 gives 32.0 px.
     */
    public static final float dpToPx(View view, int dp) {
        Resources resources = view.getResources();
        mo.b(resources, "resources");
        return TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Searches only the children, each through its own findViewById, so the view itself is never
     * matched. It returns the first hit in child order.
     */
    public static View findViewByIdRecursive(View view, int viewId) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View findViewById = viewGroup.getChildAt(i).findViewById(viewId);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    public static final float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The event must have every bit of source set, not just one of them.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * first must be the same length as second or one char longer; "ace" and "bd" give "abcde".
     */
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Throws IllegalStateException unless the raw path passes mo.a against "/". The sni comes from
     * the query, the name from the fragment, and tls is set when the scheme passes mo.a against
     * "https".
     */
    public static final HttpProxyConfig parseProxyUrl(String url) {
        URL parsedUrl = Libcore.parseURL(url);
        if (!mo.a(parsedUrl.getRawPath(), "/")) {
            throw new IllegalStateException("Not http proxy".toString());
        }
        HttpProxyConfig config = new HttpProxyConfig();
        config.host = parsedUrl.getHost();
        config.port = parsedUrl.getPort();
        config.username = parsedUrl.getUsername();
        config.password = parsedUrl.getPassword();
        config.sni = UrlExtensions.queryParameter(parsedUrl, "sni");
        config.name = parsedUrl.getFragment();
        config.tls = mo.a(parsedUrl.getScheme(), "https");
        return config;
    }

    /**
     * Only 0 <= index < size passes, so when size is 0 every index throws.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return 0;
    }

    public static Object requireNonNullAt(Object reference, int index) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(q_2.c("at index ", index));
    }

    /**
     * Throws wc2.c() unless bytes two to four are continuation bytes and the shift test passes;
     * with an F0 or F4 lead the test rejects overlong F0 8F and out-of-range F4 90. The code point
     * is written as a surrogate pair: F0 9F 98 80 gives 0x1F600, then 0xD7C0 + 0x7D = 0xD83D and
     * 0xDC00 + 0x200 = 0xDE00.
     */
    public static void decodeUtf8FourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] result, int resultPosition) throws wc2 {
        if (!isNotContinuationByte(byte2) && ((byte2 + 112) + (byte1 << 28)) >> 30 == 0 && !isNotContinuationByte(byte3) && !isNotContinuationByte(byte4)) {
            int codePoint = (byte1 & 7) << 18 | (byte2 & 0x3f) << 12 | (byte3 & 0x3f) << 6 | byte4 & 0x3f;
            result[resultPosition] = (char) ((codePoint >>> 10) + 55232);
            result[resultPosition + 1] = (char) ((codePoint & 1023) + 56320);
            return;
        }
        throw wc2.c();
    }

    public static boolean objectsEqual(Object a, Object b) {
        if (a != b) {
            return a != null && a.equals(b);
        }
        return true;
    }

    /**
     * Finds the entry that matches key, and value too when values is non-null, unlinks it from its
     * chain and returns its index, or -1. table holds a 1-based head for each bucket, with 0
     * meaning empty. Each entry keeps the hash bits above entryMask and, inside the mask, a
     * 1-based link to the next entry. With mask 7 and hash 0x2B the bucket is 3 and the prefix is
     * 0x28.
     */
    public static int findInHashTable(Object key, Object value, int entryMask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = androidx.activity.result.c_2.smearedHash(key);
        int tableIndex = hash & entryMask;
        int next = getArrayValue(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = (~entryMask) & hash;
        int entryIndex = -1;
        while (true) {
            int entryPosition = next - 1;
            int entry = entries[entryPosition];
            // A prefix mismatch, or a failed j5_2.x check on key or value, moves to the next
            // entry; a zero link ends the search with -1.
            if (((entry & (~entryMask)) != hashPrefix || !j5_2.x(key, keys[entryPosition])) || (values != null && !j5_2.x(value, values[entryPosition]))) {
                int nextMaskedValue = entry & entryMask;
                if (nextMaskedValue == 0) {
                    return -1;
                }
                entryIndex = entryPosition;
                next = nextMaskedValue;
            } else {
                int entryMaskedValue = entry & entryMask;
                // Removing the head rewrites the bucket. Otherwise only the predecessor's link
                // bits change, and its hash prefix stays.
                if (entryIndex == -1) {
                    setArrayValue(table, tableIndex, entryMaskedValue);
                } else {
                    entries[entryIndex] = (entryMaskedValue & entryMask) | (entries[entryIndex] & (~entryMask));
                }
                return entryPosition;
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" throw.
     */
    public static String checkNotEmpty(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Throws for non-continuation bytes, for E0 followed by a byte below 0xA0 (overlong) and for
     * ED followed by 0xA0 or more (surrogates). E2 82 AC gives 2 << 12 | 2 << 6 | 0x2C = 0x20AC.
     */
    public static void decodeUtf8ThreeBytes(byte byte1, byte byte2, byte byte3, char[] result, int resultPosition) throws wc2 {
        if (!isNotContinuationByte(byte2)) {
            if ((-32 != byte1 || byte2 >= -96) && ((-19 != byte1 || byte2 < -96) && !isNotContinuationByte(byte3))) {
                result[resultPosition] = (char) ((byte1 & 0xf) << 12 | (byte2 & 0x3f) << 6 | byte3 & 0x3f);
                return;
            }
        }
        throw wc2.c();
    }

    public static void checkNotNullWithMessage(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Checks only the first length slots; the exception message names the index of the first null.
     */
    public static Object[] checkNotNullElements(Object[] array, int length) {
        for (int i = 0; i < length; i++) {
            requireNonNullAt(array[i], i);
        }
        return array;
    }

    /**
     * Masking reads byte and short slots as unsigned, so a byte holding -1 reads as 255.
     */
    public static int getArrayValue(Object array, int index) {
        if (array instanceof byte[]) {
            return ((byte[]) array)[index] & 255;
        }
        if (array instanceof short[]) {
            return ((short[]) array)[index] & 65535;
        }
        return ((int[]) array)[index];
    }
}
