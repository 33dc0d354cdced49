/*
 * Gathers unrelated helpers that keep no state between calls: JSON value wrapping, quoting and
 * parsing on Hutool's JSON types; Okio socket and buffer adapters; Kotlin coroutine start helpers;
 * Android Bundle building and deep comparison; ABI detection from a bundled native library's ELF
 * header; regex rules for ad unit ids; config text for the relay and TUIC profile beans; and small
 * byte, hash, range and XML checks. The class has no instance fields, so its static instances all
 * behave alike. Each interface method stands alone: a no-op extractor output with discarding
 * tracks, a MessageDigest lookup, an authenticator that declines, and CardView shadow padding set
 * through the delegate's background drawable. The largest method, encode, runs as one pipeline:
 * text to the lowest-ranked token chain, stuffing and layer choice, check words, placement around
 * a bullseye, then scaling.
 */
package androidx.activity.result;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Size;
import android.util.SizeF;

import androidx.appcompat.widget.q_2;
import androidx.cardview.widget.CardView$a;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.n_2;

import shared.FlagStore;
import cn.hutool.core.util.NumberUtil;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Source;

import java.time.temporal.TemporalAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import core.FlagHolder;
import core.FlagProvider;
import core.FlagSupplier;

import libcore.Libcore;
import libcore.URL;

import cn.hutool.json.JSON;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONException;
import cn.hutool.json.JSONGetter;
import cn.hutool.json.JSONNull;
import cn.hutool.json.JSONString;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import crypto.EngineSpec;
import com.google.crypto.tink.subtle.EngineWrapper;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import adutil.DebugLogUpdater;

import adconfig.ClientSettings;
import adruntime.AdServices;

import ads.AdComponent;
import ads.AdDebugState;
import ads.AdEnvironment;
import ads.AdFlag;
import ads.AdFlags;
import ads.AdFuture;
import ads.AdFutures;
import ads.AdLog;
import cn.hutool.core.util.HexUtil;
import ads.ContainerExtractor;
import ads.DebugFlags;
import ads.DiagnosticLogger;
import ads.DiscardingTrackOutput;
import com.google.common.base.Predicate;
import ads.ErrorReporter;
import ads.Extractor;
import ads.ExtractorDefaults;
import ads.ExtractorOutput;
import ads.ExtractorsFactory;
import ads.FragmentExtractor;
import kotlin.jvm.internal.Intrinsics;
import ads.ItemConsumer;
import ads.MapSupplier;
import ads.PatternFileFilter;
import ads.Refreshable;
import ads.SeekMap;
import ads.SignalHolder;
import ads.SlotHolder;
import ads.StreamExtractor;
import ads.TrackOutput;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.CharacterSetECI;

import app.trellis.SymbolNode;
import app.trellis.EncodeNode;
import app.trellis.EncodeState;
import trellis.EncodeTables;
import trellis.StateComparator;
import trellis.SymbolEncoder;
import trellis.TextEncoder;

import java.nio.charset.StandardCharsets;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.io.FilesKt;

import cn.hutool.core.util.StrUtil;
import util.ArrayUtils;
import cn.hutool.core.map.MapWrapper;

import cn.hutool.json.serialize.JSONObjectSerializer;
import cn.hutool.json.serialize.JSONSerializer;
import cn.hutool.json.serialize.GlobalSerializeMapping;

import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.TypeUtil;

import com.google.common.base.Objects;

import cardview.CardBackgroundDrawable;
import cardview.CardDelegate;
import cardview.CardRenderer;
import cardview.ShadowPaddingCalculator;

import parsing.UrlUtils;

import builders.CharBuilders;
import builders.LongBuilders;

import profile.ProfileBean;
import brook.BrookBean;
import socks.SocksBean;
import relay.RelayBean;
import tuic.TuicBean;

import android.graphics.drawable.Animatable;

import com.eltevan.vpn.database.DataStore;

public class c_2 implements FlagSupplier, MapSupplier, CardRenderer, EngineWrapper, Authenticator, ExtractorsFactory, ItemConsumer, ExtractorOutput, com.google.zxing.Writer, AdComponent {

    public static c_2 sharedInstance;
    public static final int[] ATTRS_NAME_ID_TAG = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    };

    /**
     * Builds one semicolon-separated record and logs it under code 4007. The record holds os.arch,
     * the SUPPORTED_ABIS array, CPU_ABI and CPU_ABI2, then the ELF header bytes and the error text
     * when each is non-null. SUPPORTED_ABIS is read by reflection and left out silently if the
     * field is absent or inaccessible. detectNativeLibAbi calls this whenever it cannot map an
     * architecture, so the record shows everything that decision saw. Example: a null header with
     * "Empty dev arch" gives a record that ends in dbg:Empty dev arch;.
     */
    public static final void reportAbiDebugInfo(byte[] elfHeader, String errorInfo, Context context, DiagnosticLogger logger) {
        StringBuilder sb = new StringBuilder();
        sb.append("os.arch:").append(System.getProperty("os.arch")).append(';');
        try {
            String[] supportedAbis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (supportedAbis != null) {
                sb.append("supported_abis:").append(Arrays.toString(supportedAbis)).append(';');
            }
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        sb.append("CPU_ABI:").append(Build.CPU_ABI).append(";CPU_ABI2:").append(Build.CPU_ABI2).append(';');
        if (elfHeader != null) {
            sb.append("ELF:").append(Arrays.toString(elfHeader)).append(';');
        }
        if (errorInfo != null) {
            sb.append("dbg:").append(errorInfo).append(';');
        }
        logger.log(4007, sb.toString());
    }
    public static final int[] ATTRS_NAME_TAG = {
            android.R.attr.name,
            android.R.attr.tag
    };
    /**
     * Returns n boxed when it lies in 0..4 inclusive and null otherwise, so callers can treat an
     * out-of-range value as absent; 4 gives 4 and 5 gives null.
     */
    public static Integer boxIfWithin0To4(int n) {
        return (n >= 0 && n <= 4) ? Integer.valueOf(n) : null;
    }
    public static final c_2 defaultHelper = new c_2();
    public static final c_2 secondaryHelper = new c_2();
    public static long lastUpdateTime;
    public static long lastCheckTime;
    public static final c_2 tertiaryHelper = new c_2();
    public static final SignalHolder cachedNhHolder = new SignalHolder(1);
    public static final SlotHolder cachedGhHolder = new SlotHolder(5);
    public static final c_2 quaternaryHelper = new c_2();

    public c_2() {
    }

    public c_2(EngineSpec spec) {
    }

    /**
     * Needs both a cause and a message before it looks at the text. It then does a case-sensitive
     * substring search of the message for the getsockname failure text. An error that has the
     * right message but no cause returns false.
     */
    public static final boolean isGetsockNameFailure(AssertionError assertionError) {
        Logger logger = Logger.getLogger("okio.Okio");
        Throwable cause = assertionError.getCause();
        if (cause == null || assertionError.getMessage() == null) {
            return false;
        }
        return StringsKt.contains(assertionError.getMessage(), "getsockname failed", false);
    }
    public static boolean isMapLike(Object obj) {
        // LinkedHashMap and SortedMap iterate in a defined order. A JSONGetter uses its
        // config's order flag, and a null config counts as unordered.
        if (obj instanceof LinkedHashMap || obj instanceof SortedMap) {
            return true;
        }
        if (obj instanceof JSONGetter) {
            JSONConfig config = ((JSONGetter) obj).getConfig();
            if (config != null) {
                return config.isOrder();
            }
        }
        return false;
    }

    /**
     * Chooses the JSON container for a value. null stays null and JSON instances pass through
     * unchanged. Text is trimmed and becomes a JSONArray only when its first and last characters
     * are square brackets. Any other text, blank text included, goes to newJsonObjectWrapper to be
     * parsed as an object. Iterables, iterators and arrays become a JSONArray, except a
     * MapWrapper, which always takes the object route. Example: "  [1,2] " is trimmed to "[1,2]"
     * and parsed as an array.
     */
    public static JSON wrapForJson(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof JSON) {
            return (JSON) obj;
        }

        if (obj instanceof CharSequence) {
            String s = StrUtil.trim((CharSequence) obj);
            obj = s;
            boolean isArrayText = false;
            // The blank check has to come first, because charAt(0) on an empty trimmed string
            // would throw StringIndexOutOfBoundsException.
            if (!StrUtil.isBlank(s)) {
                String trimmed = StrUtil.trim(s);
                if (trimmed != null && trimmed.charAt(0) == '[' && trimmed.charAt(trimmed.length() - 1) == ']') {
                    isArrayText = true;
                }
            }
            if (isArrayText) {
                return new cn.hutool.json.JSONArray(obj, null);
            }
        } else if (!(obj instanceof MapWrapper)) {
            if (obj instanceof Iterable ||
                    obj instanceof Iterator ||
                    ArrayUtils.isArray2(obj)) {
                return new cn.hutool.json.JSONArray(obj, null);
            }
        }
        return newJsonObjectWrapper(obj, null);
    }

    /**
     * A non-null config is used unchanged. Otherwise a fresh JSONConfig is made, and ordering is
     * turned on when isMapLike accepts the source. So a LinkedHashMap keeps its insertion order in
     * the result, while a HashMap gets the default setting.
     */
    public static cn.hutool.json.JSONObject newJsonObjectWrapper(Object obj, JSONConfig params_json) {
        if (params_json == null) {
            params_json = new JSONConfig();
            if (isMapLike(obj)) {
                params_json.setOrder(true);
            }
        }
        return new cn.hutool.json.JSONObject(obj, params_json);
    }

    /**
     * Writes str as a JSON string body, wrapped in double quotes when z is true, and returns the
     * same writer for chaining. Null or empty input writes "" when quoting is on and nothing when
     * it is off. Double quote and backslash get a backslash in front. The five control characters
     * that have short escapes use them. Other characters below space, and those in 0x80–0xA0,
     * 0x2000–0x2010, 0x2028–0x202F and 0x2066–0x206F, are written with HexUtil's Unicode hex
     * escape. Forward slash is written as it is. Example: x, tab, y becomes "x\ty".
     */
    public static Writer quote(String str, Writer writer, boolean z) throws IOException {
        if (StrUtil.isEmpty(str)) {
            if (z) {
                writer.write("\"\"");
            }
            return writer;
        }
        int length = str.length();
        if (z) {
            // 34 is the char code of the double quote; Writer.write(int) writes that single
            // character.
            writer.write(34);
        }
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt != '"' && charAt != '\\') {
                String unicode;
                switch (charAt) {
                    case '\b':
                        unicode = "\\b";
                        break;
                    case '\t':
                        unicode = "\\t";
                        break;
                    case '\n':
                        unicode = "\\n";
                        break;
                    case '\f':
                        unicode = "\\f";
                        break;
                    case '\r':
                        unicode = "\\r";
                        break;
                    default:
                        unicode = charAt >= ' ' && (charAt < '\u0080' || charAt > '\u00a0')
                                && (charAt < '\u2000' || charAt > '\u2010') && (charAt < '\u2028' || charAt > '\u202f')
                                && (charAt < '\u2066' || charAt > '\u206f') ? Character.toString(charAt) : HexUtil.toUnicodeHex(charAt);
                        break;
                }
                writer.write(unicode);
            } else {
                writer.write("\\");
                writer.write(charAt);
            }
        }
        if (z) {
            writer.write(34);
        }
        return writer;
    }

    /**
     * Output counterpart of source(Socket). The sink it returns is unbuffered, so pass it to
     * toBufferedSink before writing many small values.
     */
    public static final Sink sink(Socket socket) throws IOException {
        Logger logger = Logger.getLogger("okio.Okio");
        // Each call makes its own timeout around the socket, which wraps both the stream adapter
        // and the returned sink.
        return Okio.sink(socket);
    }

    /**
     * Adapts the socket's input stream to an Okio Source through Okio's socket helper. The result
     * is unbuffered, so wrap it with toBufferedSource for line or typed reads.
     */
    public static final Source source(Socket socket) throws IOException {
        Logger logger = Logger.getLogger("okio.Okio");
        return Okio.source(socket);
    }

    /**
     * intercepted wraps continuation for its context's dispatcher, and resumeCancellableWith
     * resumes it with Unit and a null cancellation handler. If either step throws, completion is
     * first resumed with a failure Result holding the throwable, then the throwable is rethrown,
     * so both the waiting coroutine and the caller see it. completion must be a
     * BaseContinuationImpl; otherwise the cast in the handler throws ClassCastException.
     */
    public static final void resumeInterceptedCancellable(Continuation continuation, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
            return;
        } catch (Throwable e) {
            Object failure = ResultKt.createFailure(e);
            ((BaseContinuationImpl) completion).resumeWith(failure);
            throw e;
        }
    }

    /**
     * Creates a fresh coroutine from block, with receiver as its receiver and completion as the
     * final continuation. It then dispatches the first step through the intercepted continuation
     * with Unit. If creation or dispatch throws, completion is failed with that throwable and the
     * throwable then propagates to the caller.
     */
    public static void startCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int flags) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(
                    IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)),
                    Unit.INSTANCE, null);
            return;
        } catch (Throwable e) {
            completion.resumeWith(ResultKt.createFailure(e));
            throw e;
        }
    }

    /**
     * Returns null outside 0..97. Inside that range it computes (value − 140 + value − 143) / 2
     * with Java's truncating division. Traces: 0 gives −283 / 2 = −141, 50 gives −183 / 2 = −91,
     * and 97 gives −89 / 2 = −44, so results run from −141 to −44.
     */
    public static Integer midpointIfWithin0To97(int value) {
        if ((value >= 0 && value <= 97 ? Integer.valueOf(value) : null) == null) {
            return null;
        }
        return (value - 140 + (value - 143)) / 2;
    }

    /**
     * Throws JSONException for a Number that NumberUtil.isValidNumber rejects, such as a Double or
     * Float holding NaN or an infinity. Non-numbers and null pass without any check.
     */
    public static void checkFiniteNumber(Object value) {
        if (value instanceof Number ? !NumberUtil.isValidNumber((Number) value) : false) {
            throw new JSONException("JSON does not allow non-finite numbers.");
        }
    }

    /**
     * Returns JSONNull.NULL for null, or null when ignoreNullValue is set. Values already usable
     * in JSON are returned unchanged. Anything else is converted, and null is returned if the
     * conversion throws.
     */
    public static Object wrapValue(Object value, JSONConfig config) {
        // Both null paths read config, so config must be non-null even when value is null.
        // Example: with ignoreNullValue off, null becomes JSONNull.NULL; with it on, null comes
        // back.
        JSONNull absent = null;
        if (value == null) {
            return !config.isIgnoreNullValue() ? JSONNull.NULL : absent;
        }
        // Values that are already JSON, null-like under ObjectUtil.isNull, JSONString, text,
        // numbers or basic types under ClassUtil.isBasicType skip conversion and are returned
        // unchanged at the end.
        if (!(value instanceof JSON) && !ObjectUtil.isNull(value) && !(value instanceof JSONString)
                && !(value instanceof CharSequence) && !(value instanceof Number) && !ClassUtil.isBasicType(value.getClass())) {
            JSONSerializer serializer = GlobalSerializeMapping.getSerializer(value.getClass());
            if (serializer != null && TypeUtil.getTypeArgument(serializer.getClass()) != null && serializer instanceof JSONObjectSerializer) {
                serializer.serialize(new cn.hutool.json.JSONObject(16, config), value);
            }
            // The order of the checks decides the result. An SQLException becomes its text.
            // Iterables and arrays become a JSONArray. Maps become a JSONObject. Date, Calendar
            // and TemporalAccessor values are returned as they are. Enums use toString.
            try {
                if (value instanceof SQLException) {
                    return value.toString();
                }
                if (!(value instanceof Iterable) && !ArrayUtils.isArray2(value)) {
                    if (value instanceof Map) {
                        return new cn.hutool.json.JSONObject(value, config);
                    }
                    if (!(value instanceof Date) && !(value instanceof Calendar) && !(value instanceof TemporalAccessor)) {
                        if (value instanceof Enum) {
                            return value.toString();
                        }
                        // Any other class is converted as a bean, unless it comes from a java. or
                        // javax. package or from the bootstrap loader, in which case toString is
                        // used. A class with no Package object is converted as a bean. Example: a
                        // java.util.UUID becomes its string form, while an app data class becomes
                        // a JSONObject of its properties.
                        Class type = value.getClass();
                        Package pkg = type.getPackage();
                        boolean isJdkClass = false;
                        if (pkg != null) {
                            String name = pkg.getName();
                            if (name.startsWith("java.") || name.startsWith("javax.") || type.getClassLoader() == null) {
                                isJdkClass = true;
                            }
                        }
                        if (isJdkClass) {
                            return value.toString();
                        }
                        return new cn.hutool.json.JSONObject(value, config);
                    }
                    return value;
                }
                return new cn.hutool.json.JSONArray(value, config);
            } catch (Exception e) {
                return null;
            }
        }
        return value;
    }

    /**
     * Each call makes a new RealBufferedSink with its own buffer. Writes stay in that buffer until
     * flush, emit or close, so callers must flush or close it, and closing it also closes sink.
     */
    public static final BufferedSink toBufferedSink(Sink sink) {
        return new RealBufferedSink(sink);
    }

    /**
     * Each call makes a new RealBufferedSource whose buffer may read ahead from source. Two
     * buffered sources over one Source would split its bytes between them, so keep and reuse the
     * one returned.
     */
    public static final BufferedSource toBufferedSource(Source source) {
        return new RealBufferedSource(source);
    }
    /**
     * Starts a DebugLogUpdater update only when three things hold: the debugLogging flag is on,
     * Settings.Global development_settings_enabled is non-zero, and AdDebugState.enabled is false.
     * If the setting cannot be read, a warning is logged and the setting counts as off. The
     * enabled flag is read under AdDebugState.lock. The update future is not waited on; a failure
     * is only logged under the AdDebugLogUpdater tag.
     */
    public static void checkAdDebugEnablement(Context context) {
        Object lock = AdDebugState.lock;
        boolean loggingFlag = (Boolean) DebugFlags.debugLogging.value();
        boolean z = false;
        if (loggingFlag) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    z = true;
                }
            } catch (Exception e) {
                AdLog.warn("Fail to determine debug setting.", e);
            }
        }
        if (!z) {
            return;
        }
        boolean alreadyEnabled;
        synchronized (AdDebugState.lock) {
            alreadyEnabled = AdDebugState.enabled;
        }
        if (!alreadyEnabled) {
            AdFuture future = new DebugLogUpdater(context).update();
            AdLog.info("Updating ad debug logging enablement.");
            AdFutures.logOnFailure(future, "AdDebugLogUpdater.updateEnablement");
        }
    }
    /**
     * Returns an ABI code: 1 for unsupported or unknown, or 3, 5, 6 or 7, as labelled in the final
     * log. It first inspects the first .so file in the app's lib directory, matching the suffix
     * without regard to case. Only when the directory or any such file is missing does it fall
     * back to the device's reported architecture; the interim value 1000 marks that case. Each
     * step that cannot decide sends a record through reportAbiDebugInfo, and the outcome is logged
     * under code 5018.
     */
    public static final int detectNativeLibAbi(final Context context, final DiagnosticLogger logger) {
        File libDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
        int abi;
        if (!libDir.exists()) {
            logger.log(5017, "No lib/");
            abi = 1000;
        } else {
            File[] files = libDir.listFiles(new PatternFileFilter(Pattern.compile(".*\\.so$", 2)));
            if (files != null && files.length != 0) {
                abi = 1;
                // Reads the ELF header of the first bundled native library.
                try (FileInputStream stream = new FileInputStream(files[0])) {
                    // Needs the first 20 header bytes; a shorter read leaves abi at 1 without any
                    // diagnostic record. Byte 5 of an ELF header is the data encoding, and 2 means
                    // big-endian. This path does not decode that case, so it reports the header
                    // and keeps 1.
                    byte[] header = new byte[20];
                    if (stream.read(header) == 20) {
                        byte[] machine = {0, 0};
                        if (header[5] == 2) {
                            reportAbiDebugInfo(header, null, context, logger);
                        } else {
                            // The ELF machine field is the little-endian 16-bit value at bytes
                            // 18–19. Swapping the bytes lets ByteBuffer, which reads big-endian,
                            // recover it. Example: byte 18 = 62 and byte 19 = 0 give machine {0,
                            // 62}, short 62, so abi 7, logged as X86_64.
                            machine[0] = header[19];
                            machine[1] = header[18];
                            short machineType = ByteBuffer.wrap(machine).getShort();
                            if (machineType == 3) {
                                abi = 5;
                            } else if (machineType == 40) {
                                abi = 3;
                            } else if (machineType == 62) {
                                abi = 7;
                            } else if (machineType == 183) {
                                abi = 6;
                            } else {
                                reportAbiDebugInfo(header, null, context, logger);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure is reported with the exception text and sets 1, even though
                    // no ELF data was seen.
                    reportAbiDebugInfo(null, e.toString(), context, logger);
                    abi = 1;
                }
            } else {
                logger.log(5017, "No .so");
                abi = 1000;
            }
        }
        // In the fallback, an os.arch of i686 or armv71 is used directly. Any other value, or
        // none, is replaced by the first entry of Build.SUPPORTED_ABIS read by reflection. If that
        // is missing, CPU_ABI is used, then CPU_ABI2 when CPU_ABI is null. A reflection failure is
        // logged with code 2024 before moving on.
        if (abi == 1000) {
            HashSet<String> knownArchs = new HashSet<>(Arrays.asList(new String[]{"i686", "armv71"}));
            String arch = System.getProperty("os.arch");
            resolved: {
                if (TextUtils.isEmpty(arch) || !knownArchs.contains(arch)) {
                    try {
                        String[] supportedAbis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                        if (supportedAbis != null && supportedAbis.length > 0) {
                            arch = supportedAbis[0];
                            break resolved;
                        }
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        logger.logError(2024, 0L, e);
                    }
                    arch = Build.CPU_ABI;
                    if (arch == null) {
                        arch = Build.CPU_ABI2;
                    }
                }
            }
            // Name matching ignores case. Example: arm64-v8a yields 6, logged as ARM64, while an
            // unlisted name such as mips is reported and yields 1.
            if (TextUtils.isEmpty(arch)) {
                reportAbiDebugInfo(null, "Empty dev arch", context, logger);
                abi = 1;
            } else if (arch.equalsIgnoreCase("i686") || arch.equalsIgnoreCase("x86")) {
                abi = 5;
            } else if (arch.equalsIgnoreCase("x86_64")) {
                abi = 7;
            } else if (arch.equalsIgnoreCase("arm64-v8a")) {
                abi = 6;
            } else if (arch.equalsIgnoreCase("armeabi-v7a") || arch.equalsIgnoreCase("armv71")) {
                abi = 3;
            } else {
                reportAbiDebugInfo(null, arch, context, logger);
                abi = 1;
            }
        }
        // Maps the final code to its log label: 1 is UNSUPPORTED, 3 ARM7, 5 X86, 6 ARM64 and 7
        // X86_64.
        logger.log(5018,
                abi != 1 ? abi != 3 ? abi != 5 ? abi != 6 ? abi != 7 ? "null" : "X86_64" : "ARM64" : "X86" : "ARM7"
                        : "UNSUPPORTED");
        return abi;
    }

    public static final int getResultCode(final ActivityResult commonViewParams) {
        return commonViewParams.y;
    }

    public static final Intent getResultData(final ActivityResult commonViewParams) {
        return commonViewParams.z;
    }

    /**
     * Builds a Bundle presized to the number of pairs and stores each value with the typed setter
     * that fits its runtime class. Keys are cast to String, so a non-String first component throws
     * ClassCastException. A repeated key keeps its last value. A null value is stored through
     * putString, which records the key with a null value. The order of the tests settles overlaps:
     * a CharSequence that is also Parcelable is stored as a CharSequence, and any Serializable
     * object goes to putSerializable even if it is also an IBinder.
     */
    public static final Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else {
                // Object arrays are stored by component type, tested as Parcelable, then String,
                // then CharSequence. Other Serializable component types fall through to
                // putSerializable, and anything else throws IllegalArgumentException naming the
                // type and key. Example: an Integer[] is stored with putSerializable, while an
                // Object[] throws.
                if (value instanceof Object[]) {
                    Class componentType = value.getClass().getComponentType();
                    if (Parcelable.class.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, (Parcelable[]) value);
                        continue;
                    }
                    if (String.class.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, (String[]) value);
                        continue;
                    }
                    if (CharSequence.class.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, (CharSequence[]) value);
                        continue;
                    }
                    if (!Serializable.class.isAssignableFrom(componentType)) {
                        String canonicalName = componentType.getCanonicalName();
                        throw new IllegalArgumentException("Illegal value array type " + canonicalName + " for key \""
                                + key + "\"");
                    }
                } else if (!(value instanceof Serializable)) {
                    // A value that is not Serializable is still accepted if it is an IBinder, Size
                    // or SizeF; any other type throws IllegalArgumentException.
                    if (value instanceof IBinder) {
                        bundle.putBinder(key, (IBinder) value);
                        continue;
                    }
                    if (value instanceof Size) {
                        bundle.putSize(key, (Size) value);
                        continue;
                    }
                    if (!(value instanceof SizeF)) {
                        String canonicalName = value.getClass().getCanonicalName();
                        throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key
                                + "\"");
                    }
                    bundle.putSizeF(key, (SizeF) value);
                    continue;
                }
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }
    /**
     * Returns true when any pattern in jsonArray matches at the start of s. lookingAt anchors at
     * the start but does not need the whole string to match, so "ad_" matches "ad_unit_1". A null
     * array or null s gives false. The case-insensitive choice (Pattern flag 2) is read from
     * ClientSettings again for each element. A pattern that fails to compile is reported through
     * ErrorReporter and skipped, so one bad entry does not stop later ones from matching.
     */
    public static boolean anyRegexMatches(final JSONArray jsonArray, final String s) {
        if (jsonArray == null || s == null) {
            return false;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            final String optString = jsonArray.optString(i);
            try {
                AdFlag ignoreCaseFlag = AdFlags.regexIgnoreCase;
                Pattern pattern;
                if (((Boolean) ClientSettings.instance.flags.get(ignoreCaseFlag)).booleanValue()) {
                    pattern = Pattern.compile(optString, 2);
                }
                else {
                    pattern = Pattern.compile(optString);
                }
                if (pattern.matcher(s).lookingAt()) {
                    return true;
                }
            }
            catch (PatternSyntaxException ex) {
                AdEnvironment environment = AdServices.instance.environment;
                ErrorReporter.of(environment.context, environment.versionInfo).report(ex, "RtbAdapterMap.hasAtleastOneRegexMatch");
            }
        }
        return false;
    }
    /**
     * ExtractorOutput callbacks are ignored here, and track hands out discarding outputs, so an
     * extractor can run against this instance while none of its output is kept.
     */
    @Override
    public void endTracks() {
    }

    /**
     * Each call returns a new, empty ConcurrentSkipListMap. It keeps keys sorted and allows
     * concurrent access without outside locking. Because no comparator is supplied, keys must be
     * mutually Comparable.
     */
    @Override
    public Object create() {
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    /**
     * Returns a new DiscardingTrackOutput on every call; the id and type arguments are ignored.
     */
    @Override
    public TrackOutput track(final int n, final int n2) {
        return new DiscardingTrackOutput();
    }


    /**
     * Reads FlagStore's current entry at the time of each call; nothing is cached here, so every
     * call sees later changes.
     */
    @Override
    public Object get() {
        FlagProvider provider = FlagHolder.provider;
        return FlagStore.instance.current().value();
    }

    /**
     * Each call builds new extractor instances in a fixed order: stream, container, then fragment.
     * ContainerExtractor and FragmentExtractor each get 0 as their constructor argument.
     */
    @Override
    public Extractor[] createExtractors() {
        int defaultFlags = ExtractorDefaults.flags;
        return new Extractor[]{new StreamExtractor(), new ContainerExtractor(0), new FragmentExtractor(0)};
    }

    /**
     * Returning null tells OkHttp not to retry with credentials, so an authentication challenge
     * ends and the original response reaches the caller.
     */
    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }

    /**
     * Calls refresh on each item it receives. An item that is not Refreshable throws
     * ClassCastException, and null throws NullPointerException.
     */
    @Override
    public void accept(Object object) {
        ((Refreshable) object).refresh();
    }

    /**
     * Looks up a MessageDigest for algorithm s. With a provider it uses that provider; without one
     * it uses the first installed provider that supports s. An unknown name throws
     * NoSuchAlgorithmException.
     */
    @Override
    public Object getInstance(String s, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return MessageDigest.getInstance(s);
        } else {
            return MessageDigest.getInstance(s, provider);
        }
    }

    /**
     * Builds an Aztec symbol from str and scales it into a grid of at least width by height. Only
     * BarcodeFormat.AZTEC is accepted. Three hints are read: CHARACTER_SET, ERROR_CORRECTION (a
     * percentage, default 33) and AZTEC_LAYERS (0 means choose automatically, negative means
     * compact, positive means full-size).
     */
    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height) {
        // Delegates with null hints, so all the defaults of the full overload apply.
        return encode(str, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height, Map hints) {
        // Hint values are read through toString, so they may be given as strings or as numbers. A
        // non-numeric ERROR_CORRECTION or AZTEC_LAYERS value throws NumberFormatException, and an
        // unknown charset name throws from Charset.forName.
        int eccPercent = 33;
        Charset charset;
        int userLayers;
        if (hints != null) {
            EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                charset = Charset.forName(hints.get(charsetHint).toString());
            } else {
                charset = null;
            }
            EncodeHintType eccHint = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(eccHint)) {
                eccPercent = Integer.parseInt(hints.get(eccHint).toString());
            }
            EncodeHintType layersHint = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(layersHint)) {
                userLayers = Integer.parseInt(hints.get(layersHint).toString());
            } else {
                userLayers = 0;
            }
        } else {
            userLayers = 0;
            charset = null;
        }
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        // Without a charset hint the text is encoded with StandardCharsets.ISO_8859_1 and no ECI is
        // written.
        byte[] bytes = str.getBytes(charset != null ? charset : StandardCharsets.ISO_8859_1);
        TextEncoder textEncoder = new TextEncoder(bytes, charset);
        EncodeState initialState = EncodeState.EMPTY;
        // With a charset hint, the encoding starts with an ECI marker: the token from
        // transitionMatch(4, 0), then a 3-bit digit count, then one 4-bit symbol per decimal
        // digit, each digit d written as d + 2. Example: ECI value 26 gives count 2, then symbols
        // 4 and 8, so eciBits is 3 + 2 × 4 = 11. A negative value writes a single 3-bit 0 instead.
        if (charset != null) {
            CharacterSetECI eci = CharacterSetECI.getCharacterSetECI(charset);
            if (eci == null) {
                throw new IllegalArgumentException("No ECI code for character set " + charset);
            }
            int value = eci.getValue();
            EncodeNode shiftToken = initialState.transitionMatch(4, 0).node;
            SymbolNode eciToken;
            int eciBits;
            if (value < 0) {
                eciToken = new SymbolNode(shiftToken, 0, 3);
                eciBits = 3;
            } else {
                if (value > 999999) {
                    throw new IllegalArgumentException("ECI code must be between 0 and 999999");
                }
                byte[] digits = Integer.toString(value).getBytes(StandardCharsets.ISO_8859_1);
                int length = digits.length;
                eciToken = new SymbolNode(shiftToken, length, 3);
                for (byte digit : digits) {
                    eciToken = new SymbolNode(eciToken, digit - 48 + 2, 4);
                }
                eciBits = digits.length * 4 + 3;
            }
            initialState = new EncodeState(eciToken, initialState.mode, 0, initialState.cost + eciBits);
        }
        // The search keeps a set of candidate encoding states, starting from the single initial
        // one. At each input position every state is extended in each allowed way, and
        // simplifyStates prunes the set before the next position.
        Collection states = Collections.singletonList(initialState);
        int index = 0;
        int maxLayers;
        while (true) {
            byte[] input = textEncoder.text;
            int length = input.length;
            maxLayers = 32;
            if (index >= length) {
                break;
            }
            // Looks one byte ahead, using 0 past the end, to find two-byte pairs that have a
            // single code. Carriage return plus line feed gives 2, period plus space 3, comma plus
            // space 4, colon plus space 5, and anything else 0.
            int nextIndex = index + 1;
            byte nextChar;
            if (nextIndex < input.length) {
                nextChar = input[nextIndex];
            } else {
                nextChar = 0;
            }
            byte currentChar = input[index];
            int pairCode;
            if (currentChar != 13) {
                if (currentChar != 44) {
                    if (currentChar != 46) {
                        if (currentChar == 58 && nextChar == 32) {
                            pairCode = 5;
                        } else {
                            pairCode = 0;
                        }
                    } else if (nextChar == 32) {
                        pairCode = 3;
                    } else {
                        pairCode = 0;
                    }
                } else if (nextChar == 32) {
                    pairCode = 4;
                } else {
                    pairCode = 0;
                }
            } else if (nextChar == 10) {
                pairCode = 2;
            } else {
                pairCode = 0;
            }
            // For a pair, each state may write the pair code in mode 4 by plain transition, and
            // also by transitionMatch when it is not already in mode 4. For period or comma pairs
            // it may also spell both bytes in mode 2 with codes 16 − pairCode and 1; period plus
            // space becomes 13, then 1. A state with a positive count may instead advance over
            // both bytes. Setting index to nextIndex, plus the increment at the loop end, skips
            // the second byte.
            if (pairCode > 0) {
                LinkedList<EncodeState> nextStates = new LinkedList<>();
                for (EncodeState state : (Collection<EncodeState>) states) {
                    EncodeState noBinary = state.closeRun(index);
                    nextStates.add(noBinary.transition(4, pairCode));
                    if (state.mode != 4) {
                        nextStates.add(noBinary.transitionMatch(4, pairCode));
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        nextStates.add(noBinary.transition(2, 16 - pairCode).transition(2, 1));
                    }
                    if (state.count > 0) {
                        nextStates.add(state.advance(index).advance(nextIndex));
                    }
                }
                states = TextEncoder.simplifyStates(nextStates);
                index = nextIndex;
            } else {
                // Single byte: for each mode whose CHAR_MAP has a code for this byte, a plain
                // transition is added when the byte is absent from the current mode, when the mode
                // is the current one, or when the mode is 2. A transitionMatch is added when the
                // byte is absent from the current mode and matchTransitions allows the move. The
                // advance branch is skipped when the state has no open run and its current mode
                // can encode the byte.
                LinkedList<EncodeState> nextStates = new LinkedList<>();
                for (EncodeState state : (Collection<EncodeState>) states) {
                    char ch = (char) (textEncoder.text[index] & 0xff);
                    boolean inCurrentTable = TextEncoder.CHAR_MAP[state.mode][ch] > 0;
                    EncodeState noBinary = null;
                    for (int mode = 0; mode <= 4; mode++) {
                        int charCode = TextEncoder.CHAR_MAP[mode][ch];
                        if (charCode > 0) {
                            if (noBinary == null) {
                                noBinary = state.closeRun(index);
                            }
                            if (!inCurrentTable || mode == state.mode || mode == 2) {
                                nextStates.add(noBinary.transition(mode, charCode));
                            }
                            if (!inCurrentTable && EncodeTables.matchTransitions[state.mode][mode] >= 0) {
                                nextStates.add(noBinary.transitionMatch(mode, charCode));
                            }
                        }
                    }
                    if (state.count <= 0 && TextEncoder.CHAR_MAP[state.mode][ch] != 0) {
                        continue;
                    }
                    nextStates.add(state.advance(index));
                }
                states = TextEncoder.simplifyStates(nextStates);
            }
            index++;
        }
        // Picks the state StateComparator ranks lowest and closes its run at the end of the input.
        // It then walks parent links from the last token back to the first; the reverse loop below
        // writes the tokens in input order into dataBits.
        EncodeState minState = (EncodeState) Collections.min(states, new StateComparator(textEncoder));
        byte[] encodedText = textEncoder.text;
        ArrayList tokens = new ArrayList<>();
        for (EncodeNode token = minState.closeRun(encodedText.length).node; token != null; token = token.parent) {
            tokens.add(token);
        }
        BitArray dataBits = new BitArray();
        int size = tokens.size();
        while (--size >= 0) {
            ((EncodeNode) tokens.get(size)).encode(dataBits, encodedText);
        }
        int dataSize = dataBits.getSize();
        int compactBaseSize = 11;
        // eccBits and totalBitsInLayer come from i0_2.a and n_2.a with the arguments shown. The
        // layer search compares totalSizeBits, data plus check bits, against each candidate's
        // totalBitsInLayer.
        int eccBits = i0_2.a(eccPercent, dataSize, 100, 11);
        int totalSizeBits = dataSize + eccBits;
        boolean compact;
        int layers;
        int totalBitsInLayer;
        int wordSize;
        BitArray stuffedBits;
        layerSearch: {
            // With no layer hint, candidates 0–3 try compact symbols of 1–4 layers and candidates
            // 4–32 try full symbols of 4–32 layers; the first one that fits wins. Stuffing depends
            // only on word size, so it is redone only when WORD_SIZE changes. A fit needs stuffed
            // data plus eccBits within the capacity rounded down to whole words. Compact symbols
            // also need at most 64 words, the most their 6-bit size field can hold.
            if (userLayers == 0) {
                wordSize = 0;
                stuffedBits = null;
                for (int candidate = 0; candidate <= 32; candidate++) {
                    compact = candidate <= 3;
                    if (compact) {
                        layers = candidate + 1;
                    } else {
                        layers = candidate;
                    }
                    totalBitsInLayer = n_2.a(layers, 16, compact ? 88 : 112, layers);
                    if (totalSizeBits <= totalBitsInLayer) {
                        if (stuffedBits == null || wordSize != SymbolEncoder.WORD_SIZE[layers]) {
                            wordSize = SymbolEncoder.WORD_SIZE[layers];
                            stuffedBits = SymbolEncoder.stuffBits(dataBits, wordSize);
                        }
                        int usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize;
                        if ((!compact || stuffedBits.getSize() <= wordSize * 64) && stuffedBits.getSize() + eccBits <= usableBitsInLayers) {
                            break layerSearch;
                        }
                    }
                }
                throw new IllegalArgumentException("Data too large for an Aztec code");
            }
            // A hint fixes the size directly: a negative value means compact with |n| layers, at
            // most 4, and a positive one means full, at most 32. Example: −3 gives a compact
            // 3-layer symbol, and 33 throws. Unlike the search, no other size is tried, so data
            // that does not fit throws.
            compact = userLayers < 0;
            layers = Math.abs(userLayers);
            if (layers > (compact ? 4 : maxLayers)) {
                throw new IllegalArgumentException(String.format("Illegal value %s for layers",
                        Integer.valueOf(userLayers)));
            }
            totalBitsInLayer = n_2.a(layers, 16, compact ? 88 : 112, layers);
            wordSize = SymbolEncoder.WORD_SIZE[layers];
            int usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize;
            stuffedBits = SymbolEncoder.stuffBits(dataBits, wordSize);
            int stuffedSize = stuffedBits.getSize();
            if (eccBits + stuffedSize > usableBitsInLayers) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
            if (compact && stuffedSize > wordSize * 64) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
        }
        // The check words fill the rest of the layer capacity. The mode message stores layers − 1
        // and words − 1: compact uses 2 + 6 bits protected to 28 bits, and full uses 5 + 11 bits
        // protected to 40; both use 4-bit words. Example: a compact 2-layer symbol with 10 data
        // words stores 1 and 9.
        BitArray messageBits = SymbolEncoder.generateCheckWords(stuffedBits, totalBitsInLayer, wordSize);
        int messageSizeInWords = stuffedBits.getSize() / wordSize;
        BitArray modeMessage = new BitArray();
        int layersMinusOne = layers - 1;
        int modeMessageBits;
        if (compact) {
            modeMessage.appendBits(layersMinusOne, 2);
            messageSizeInWords--;
            modeMessage.appendBits(messageSizeInWords, 6);
            modeMessageBits = 28;
        } else {
            modeMessage.appendBits(layersMinusOne, 5);
            messageSizeInWords--;
            modeMessage.appendBits(messageSizeInWords, 11);
            modeMessageBits = 40;
        }
        BitArray modeBits = SymbolEncoder.generateCheckWords(modeMessage, modeMessageBits, 4);
        // The side length before alignment lines is 11 + 4 × layers for compact and 14 + 4 ×
        // layers for full. Full symbols gain a reference line at the center and every 15 modules
        // outward, and alignmentMap turns a logical coordinate into a matrix coordinate that skips
        // those lines. Example: full with 5 layers gives base 34, half 17 and matrixSize (16 / 15)
        // × 2 + 35 = 37. Logical 16 maps to 17 and 17 maps to 19, leaving the center, 18, free.
        int baseMatrixSize = layers * 4 + (!compact ? 14 : compactBaseSize);
        int[] alignmentMap = new int[baseMatrixSize];
        int matrixSize;
        if (compact) {
            for (int i = 0; i < baseMatrixSize; i++) {
                alignmentMap[i] = i;
            }
            matrixSize = baseMatrixSize;
        } else {
            int half = baseMatrixSize / 2;
            matrixSize = (half - 1) / 15 * 2 + (baseMatrixSize + 1);
            int origCenter = matrixSize / 2;
            for (int i = 0; i < half; i++) {
                int newOffset = i / 15 + i;
                alignmentMap[half - i - 1] = origCenter - newOffset - 1;
                alignmentMap[half + i] = newOffset + origCenter + 1;
            }
        }
        BitMatrix matrix = new BitMatrix(matrixSize, matrixSize);
        int rowOffset = 0;
        // Data bits are laid from the outermost layer, layer 0, inward. Each layer has rowSize
        // columns, each two modules wide, on every one of its four sides, filled from runs of 2 ×
        // rowSize bits, so one layer uses rowSize × 8 bits. Example: a compact 1-layer symbol has
        // rowSize 13 and uses 104 bits.
        for (int layer = 0; layer < layers; layer++) {
            int rowSize = (layers - layer) * 4 + (compact ? 9 : 12);
            for (int column = 0; column < rowSize; column++) {
                int columnOffset = column * 2;
                for (int k = 0; k < 2; k++) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        int layerOffset = layer * 2;
                        matrix.set(alignmentMap[layerOffset + k], alignmentMap[layerOffset + column]);
                    }
                    if (messageBits.get(rowSize * 2 + rowOffset + columnOffset + k)) {
                        int layerOffset = layer * 2;
                        matrix.set(alignmentMap[layerOffset + column], alignmentMap[baseMatrixSize - 1 - layerOffset - k]);
                    }
                    if (messageBits.get(rowSize * 4 + rowOffset + columnOffset + k)) {
                        int edge = baseMatrixSize - 1 - layer * 2;
                        matrix.set(alignmentMap[edge - k], alignmentMap[edge - column]);
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        int layerOffset = layer * 2;
                        matrix.set(alignmentMap[baseMatrixSize - 1 - layerOffset - column], alignmentMap[layerOffset + k]);
                    }
                }
            }
            rowOffset += rowSize * 8;
        }
        // The mode message goes around the bullseye: 7 bits per side at distance 5 for compact,
        // and 10 per side at distance 7 for full. In the full case, i / 5 skips the central
        // reference line after the fifth bit. The sides are filled top, right, bottom, then left,
        // with bottom and left read in reverse bit order.
        int center = matrixSize / 2;
        int i = 0;
        if (compact) {
            for (; i < 7; i++) {
                int offset = center - 3 + i;
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 5);
                }
                if (modeBits.get(i + 7)) {
                    matrix.set(center + 5, offset);
                }
                if (modeBits.get(20 - i)) {
                    matrix.set(offset, center + 5);
                }
                if (modeBits.get(27 - i)) {
                    matrix.set(center - 5, offset);
                }
            }
        } else {
            for (; i < 10; i++) {
                int offset = i / 5 + (center - 5 + i);
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 7);
                }
                if (modeBits.get(i + 10)) {
                    matrix.set(center + 7, offset);
                }
                if (modeBits.get(29 - i)) {
                    matrix.set(offset, center + 7);
                }
                if (modeBits.get(39 - i)) {
                    matrix.set(center - 7, offset);
                }
            }
        }
        if (compact) {
            SymbolEncoder.drawBullsEye(matrix, center, 5);
        } else {
            SymbolEncoder.drawBullsEye(matrix, center, 7);
            // Reference grid lines of full-size symbols.
            int gridIndex = 0;
            int gridOffset = 0;
            // Lines sit at center ± 0, 16, 32 and so on, set on every other module starting from
            // the center's parity. Example: a 37-module symbol has center 18 and bound 34 / 2 − 1
            // = 16, so offsets 0 and 16 are drawn, at rows and columns 2, 18 and 34.
            while (gridIndex < baseMatrixSize / 2 - 1) {
                for (int k = center & 1; k < matrixSize; k += 2) {
                    int low = center - gridOffset;
                    matrix.set(low, k);
                    int high = center + gridOffset;
                    matrix.set(high, k);
                    matrix.set(k, low);
                    matrix.set(k, high);
                }
                gridIndex += 15;
                gridOffset += 16;
            }
        }
        // Scales the symbol up to fill at least width × height with a whole-number module size,
        // centred in the output; the output is never smaller than the symbol. Example: a 15 × 15
        // symbol asked for 100 × 80 gets multiple min(6, 5) = 5, left padding (100 − 75) / 2 = 12
        // and top padding (80 − 75) / 2 = 2. Sizes of 0 give the symbol at one pixel per module.
        // topPadding then serves as the running output row.
        int inputWidth = matrix.getWidth();
        int inputHeight = matrix.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int topPadding = (outputHeight - inputHeight * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, topPadding, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            topPadding += multiple;
        }
        return output;
    }

    /**
     * The drawable's padding field holds the maximum elevation that setMaxElevation stores.
     */
    public float getMaxElevation(CardDelegate delegate) {
        return getCardBackground(delegate).padding;
    }

    public float getRadius(CardDelegate delegate) {
        return getCardBackground(delegate).radius;
    }

    /**
     * Reconfigures the background only when the elevation or either delegate option differs from
     * what the drawable holds; in that case its bounds are recomputed and it is redrawn.
     * updatePadding runs on every call, even when the drawable is left as it was.
     */
    public void setMaxElevation(CardDelegate delegate, float elevation) {
        CardBackgroundDrawable background = getCardBackground(delegate);
        CardView$a delegateImpl = (CardView$a) delegate;
        boolean useCompatPadding = delegateImpl.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegateImpl.getPreventCornerOverlap();
        if (elevation != background.padding || background.insetForPadding != useCompatPadding
                || background.insetForRadius != preventCornerOverlap) {
            background.padding = elevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        updatePadding(delegate);
    }

    /**
     * Without compat padding, the card gets zero shadow padding. With it, the horizontal and
     * vertical insets come from ShadowPaddingCalculator, rounded up to whole pixels and applied to
     * left/right and top/bottom. Example: values of 4.2 and 6.01 become 5 and 7.
     */
    public void updatePadding(CardDelegate delegate) {
        CardView$a delegateImpl = (CardView$a) delegate;
        if (!delegateImpl.this$0.getUseCompatPadding()) {
            delegateImpl.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float elevation = getCardBackground(delegate).padding;
        float radius = getCardBackground(delegate).radius;
        int horizontal = (int) Math.ceil(ShadowPaddingCalculator.horizontalPadding(elevation, radius, delegateImpl.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(ShadowPaddingCalculator.verticalPadding(elevation, radius, delegateImpl.getPreventCornerOverlap()));
        delegateImpl.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Expects a CardView$a and returns its field a cast to CardBackgroundDrawable; any other
     * delegate or background type throws ClassCastException.
     */
    public CardBackgroundDrawable getCardBackground(CardDelegate delegate) {
        return (CardBackgroundDrawable) ((CardView$a) delegate).a;
    }

    /**
     * In UTF-8, a byte with its top bit clear is a whole one-byte character; as a signed Java byte
     * that is any value of 0 or more.
     */
    public static boolean isSingleByte(byte b) {
        return b >= 0;
    }

    /**
     * Signed bytes −128 to −65 are 0x80–0xBF, the UTF-8 continuation bytes; any value above −65 is
     * a lead byte or a single byte.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Boxes n for 0..1282 inclusive and returns null otherwise.
     */
    public static Integer boxIfWithin0To1282(int n) {
        return n >= 0 && n <= 1282 ? Integer.valueOf(n) : null;
    }

    /**
     * Linear scan for the first occurrence; a null array or no match gives −1.
     */
    public static int indexOfChar(char[] chars, char target) {
        if (chars != null) {
            for (int i = 0; i < chars.length; i++) {
                if (target == chars[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean isNullOrEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isNullOrEmptyChars(char[] chars) {
        return chars == null || chars.length == 0;
    }

    /**
     * JSONNull counts as null here as well as a plain Java null.
     */
    public static boolean isNullOrJsonNull(Object value) {
        return value == null || value instanceof JSONNull;
    }

    /**
     * Stops at the first running item; an empty argument list gives false.
     */
    public static boolean anyRunning(Animatable... playables) {
        for (Animatable playable : playables) {
            if (playable.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fraction is not clamped, so values outside 0..1 extrapolate. Example: lerp(10, 20, 0.25)
     * = 0.25 × 20 + 0.75 × 10 = 12.5, while a fraction of 1.5 gives 25.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0F - fraction) * start;
    }

    /**
     * −1 means the value is not set, so the key is left out of the format rather than stored as
     * −1.
     */
    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    /**
     * Java's % keeps the sign of value, so a negative remainder is moved up by modulus. Example:
     * floorMod(−3, 5) has −3 % 5 = −3, plus 5 gives 2. A modulus of 0 throws ArithmeticException.
     */
    public static final int floorMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }

    /**
     * Parses the link with Libcore.parseURL and picks the bean by host: socks5 gives a SocksBean
     * and any other host a BrookBean. The remarks query value becomes the name. The server,
     * wsserver and wssserver hosts each need their own query parameter and a password, and throw
     * IllegalStateException naming whichever is missing. An unknown or null host returns the bean
     * with only its name set.
     */
    public static final ProfileBean parseBrookUrl(String link) {
        URL url = Libcore.parseURL(link);
        ProfileBean bean;
        if (Intrinsics.areEqual(url.getHost(), "socks5")) {
            bean = new SocksBean();
        } else {
            bean = new BrookBean();
        }
        bean.name = UrlUtils.queryParameter(url, "remarks");
        String host = url.getHost();
        if (host != null) {
            BrookBean brookBean;
            String password;
            switch (host) {
                case "server":
                    {
                        brookBean = (BrookBean) bean;
                        brookBean.protocol = "";
                        String server = UrlUtils.queryParameter(url, "server");
                        if (server == null) {
                            throw new IllegalStateException(("Invalid brook server url (Missing server parameter): "
                                    + link).toString());
                        }
                        bean.serverAddress = StringsKt.substringBefore(server, ":", server);
                        bean.serverPort = Integer.parseInt(StringsKt.substringAfter(server, ":", server));
                        password = UrlUtils.queryParameter(url, "password");
                        if (password == null) {
                            throw new IllegalStateException(("Invalid brook server url (Missing password parameter): "
                                    + link).toString());
                        }
                        break;
                    }
                case "socks5":
                    {
                        SocksBean socksBean = (SocksBean) bean;
                        // The socks5 value may carry a scheme, and everything up to "://" is
                        // dropped first. Username and password are optional, and the password is
                        // read only when a username is present.
                        String socks = UrlUtils.queryParameter(url, "socks5");
                        if (socks == null) {
                            throw new IllegalStateException(("Invalid brook socks5 url (Missing socks5 parameter): "
                                    + link).toString());
                        }
                        String address = StringsKt.substringAfter(socks, "://", socks);
                        bean.serverAddress = StringsKt.substringBefore(address, ":", address);
                        bean.serverPort = Integer.parseInt(StringsKt.substringAfter(address, ":", address));
                        String username = UrlUtils.queryParameter(url, "username");
                        if (username != null) {
                            socksBean.username = username;
                            String socksPassword = UrlUtils.queryParameter(url, "password");
                            if (socksPassword != null) {
                                socksBean.password = socksPassword;
                                return bean;
                            }
                        }
                        return bean;
                    }
                case "wsserver":
                    {
                        brookBean = (BrookBean) bean;
                        brookBean.protocol = "ws";
                        String server = UrlUtils.queryParameter(url, "wsserver");
                        if (server == null) {
                            throw new IllegalStateException(("Invalid brook wsserver url (Missing wsserver parameter): "
                                    + link).toString());
                        }
                        // Strips any scheme, then moves the part after the first slash into wsPath
                        // with a leading slash. Example: h:8443/p gives wsPath /p, address h and
                        // port 8443.
                        String address = StringsKt.substringAfter(server, "://", server);
                        if (StringsKt.contains(address, "/", false)) {
                            brookBean.wsPath = CharBuilders.withChar('/').append(StringsKt.substringAfter(address, "/", address)).toString();
                            address = StringsKt.substringBefore(address, "/", address);
                        }
                        bean.serverAddress = StringsKt.substringBefore(address, ":", address);
                        bean.serverPort = Integer.parseInt(StringsKt.substringAfter(address, ":", address));
                        password = UrlUtils.queryParameter(url, "password");
                        if (password == null) {
                            throw new IllegalStateException(("Invalid brook wsserver url (Missing password parameter): "
                                    + link).toString());
                        }
                        break;
                    }
                case "wssserver":
                    {
                        brookBean = (BrookBean) bean;
                        // Parsed the same way as wsserver, but with protocol wss and the wssserver
                        // parameter.
                        brookBean.protocol = "wss";
                        String server = UrlUtils.queryParameter(url, "wssserver");
                        if (server == null) {
                            throw new IllegalStateException(("Invalid brook wssserver url (Missing wssserver parameter): "
                                    + link).toString());
                        }
                        String address = StringsKt.substringAfter(server, "://", server);
                        if (StringsKt.contains(address, "/", false)) {
                            brookBean.wsPath = CharBuilders.withChar('/').append(StringsKt.substringAfter(address, "/", address)).toString();
                            address = StringsKt.substringBefore(address, "/", address);
                        }
                        bean.serverAddress = StringsKt.substringBefore(address, ":", address);
                        bean.serverPort = Integer.parseInt(StringsKt.substringAfter(address, ":", address));
                        password = UrlUtils.queryParameter(url, "password");
                        if (password == null) {
                            throw new IllegalStateException(("Invalid brook wssserver url (Missing password parameter): "
                                    + link).toString());
                        }
                        break;
                    }
                default:
                    return bean;
            }
            // Reached only from the three Brook cases, and each of them has already checked that
            // password is non-null.
            brookBean.password = password;
        }
        return bean;
    }

    /**
     * Wraps each byte array without copying it, so later changes to an array show up in the
     * format. Each buffer is stored under the key q_2.c returns for "csd-" and its list index.
     */
    public static void setCodecSpecificData(MediaFormat format, List buffers) {
        for (int i = 0; i < buffers.size(); i++) {
            format.setByteBuffer(q_2.c("csd-", i), ByteBuffer.wrap((byte[]) buffers.get(i)));
        }
    }

    // Murmur3-style bit mixing of a hash code.
    public static int smear(int hashCode) {
        // Multiplies, rotates left 15 bits, then multiplies again, and the int casts keep the low
        // 32 bits at each step. This spreads differences in the input's low bits across the whole
        // word.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * A null value hashes as 0, and smear(0) is 0.
     */
    public static int smearedHash(Object value) {
        return smear(value == null ? 0 : value.hashCode());
    }

    public static void startAll(Animatable... playables) {
        for (Animatable playable : playables) {
            playable.start();
        }
    }

    public static void stopAll(Animatable... playables) {
        for (Animatable playable : playables) {
            playable.stop();
        }
    }

    /**
     * Removes only spans of the same class that cover exactly start..end with the same flags, so
     * setting an equal span twice leaves one copy, not two. Overlapping or differently flagged
     * spans stay in place.
     */
    public static void setSpanReplacing(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end
                    && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }

    /**
     * Converts JSON-like text to a value. "true" and "false" in any case become Booleans. Text
     * that StrUtil.isEmpty accepts, or "null" in any case, becomes JSONNull.NULL.
     */
    public static Object stringToValue(String text) {
        // Only text that starts with a digit or a minus sign is tried as a number. A "." or a
        // lowercase "e" anywhere means BigDecimal. Otherwise the text must survive a Long round
        // trip unchanged, and it shrinks to Integer when it fits. Examples: "12" gives Integer 12,
        // "3000000000" gives a Long, "007" stays text, and "1E3" fails Long parsing and stays
        // text. Any parse failure returns the original string.
        Object result = text;
        if (!StrUtil.isEmpty(text) && !"null".equalsIgnoreCase(text)) {
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
            char first = text.charAt(0);
            if (first >= '0' && first <= '9' || first == '-') {
                try {
                    if (StrUtil.containsAny(text, ".", "e")) {
                        return new BigDecimal(text);
                    }
                    long parsed = Long.parseLong(text);
                    if (text.equals(Long.toString(parsed))) {
                        int asInt = (int) parsed;
                        if (parsed == asInt) {
                            return asInt;
                        }
                        result = parsed;
                    }
                } catch (Exception e) {
                }
            }
            return result;
        }
        return JSONNull.NULL;
    }

    /**
     * The mask after the shift matters because b >> 4 sign-extends negative bytes. Example: −1
     * (0xFF) gives "ff" and 10 gives "0a".
     */
    public static final String toHexString(byte b) {
        char[] chars = new char[2];
        char[] digits = "0123456789abcdef".toCharArray();
        chars[0] = digits[b >> 4 & 0xf];
        chars[1] = digits[b & 0xf];
        return new String(chars);
    }

    /**
     * Compares byteCount bytes starting at each offset, with no checks of its own, so out-of-range
     * offsets throw ArrayIndexOutOfBoundsException. A byteCount of 0 returns true.
     */
    public static final boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same multiply, rotate and multiply steps as smear, so the two give equal results
     * for every input.
     */
    public static int mixHash(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * Scans the rule array under key in order and returns effective_ad_unit_id from the first rule
     * whose including patterns match adUnitId and whose excluding patterns do not. A missing
     * excluding array excludes nothing, and a missing including array matches nothing. No config,
     * no array, no match, or a matched rule without the field each give "".
     */
    public static String findEffectiveAdUnitId(JSONObject config, String adUnitId, String key) {
        if (config == null) {
            return "";
        }
        JSONArray rules = config.optJSONArray(key);
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null) {
                    JSONArray including = rule.optJSONArray("including");
                    JSONArray excluding = rule.optJSONArray("excluding");
                    if (anyRegexMatches(including, adUnitId) && !anyRegexMatches(excluding, adUnitId)) {
                        return rule.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the value of the first attribute with exactly this name, ignoring namespace, or null
     * when there is none. Off a start tag, getAttributeCount returns −1, so the loop does not run
     * and the result is null.
     */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Produces a TOML-style text block; trimIndent strips the shared indent and the blank first
     * and last lines. The client port is the given port, the http and redir ports are 0, and
     * proxy_all is true. The log level is trace when DataStore debug logging is on and error
     * otherwise.
     */
    public static final String buildRelayConfig(RelayBean bean, int port) {
        return StringsKt.trimIndent(new StringBuilder().append("\n        [client]\n        port = ").append(port)
                .append("\n        http_port = 0\n        redir_port = 0\n        server = \"").append(bean.finalAddress)
                .append("\"\n        username = \"").append(bean.username).append("\"\n        password = \"").append(bean.password)
                .append("\"\n        proxy_all = true\n\n        [dns]\n        type = \"default\"\n       \n        [log]\n        file = \"stdout\"\n        level = \"")
                .append(DataStore.instance.logDebugEnabled() ? "trace" : "error").append("\"\n    ").toString());
    }

    /**
     * Builds a JSON object with relay settings, a local listener and a log level, and returns it
     * pretty-printed. The server and ip fields follow one of three cases. A non-blank sni is the
     * server, with finalAddress as ip. Otherwise an IP-literal serverAddress puts finalAddress as
     * the server with no ip. Otherwise serverAddress is the server and finalAddress the ip.
     */
    public static final String buildTuicConfig(TuicBean bean, int port, Function0 caFileProvider) {
        cn.hutool.json.JSONObject root = new cn.hutool.json.JSONObject();
        cn.hutool.json.JSONObject relayConfig = new cn.hutool.json.JSONObject();
        String sni = bean.sni;
        String server;
        if (!StringsKt.isBlank(sni)) {
            server = bean.sni;
            relayConfig.set("server", server);
            relayConfig.set("ip", bean.finalAddress);
        } else {
            String serverAddress = bean.serverAddress;
            if (UrlUtils.isIpAddress(serverAddress)) {
                relayConfig.set("server", bean.finalAddress);
            } else {
                server = bean.serverAddress;
                relayConfig.set("server", server);
                relayConfig.set("ip", bean.finalAddress);
            }
        }
        relayConfig.set("port", bean.finalPort);
        relayConfig.set("token", bean.token);
        String caText = bean.caText;
        // The CA text is written as UTF-8 to the file the provider returns, replacing any content,
        // and only the file's absolute path goes into the config. With a null provider the CA text
        // is left out.
        if (!StringsKt.isBlank(caText) && caFileProvider != null) {
            File file = (File) caFileProvider.invoke();
            FilesKt.writeText(file, bean.caText, StandardCharsets.UTF_8);
            cn.hutool.json.JSONArray certificates = new cn.hutool.json.JSONArray();
            certificates.add(file.getAbsolutePath());
            relayConfig.set("certificates", certificates);
        }
        relayConfig.set("udp_relay_mode", bean.udpRelayMode);
        String alpn = bean.alpn;
        if (!StringsKt.isBlank(alpn)) {
            // ALPN holds one entry per line, so "h3\nh3-29" gives ["h3","h3-29"], and an empty
            // line gives an empty entry.
            List alpnList = StringsKt.split(bean.alpn, new String[]{"\n"}, false, 0);
            relayConfig.set("alpn", new cn.hutool.json.JSONArray(alpnList));
        }
        relayConfig.set("congestion_controller", bean.congestionController);
        relayConfig.set("disable_sni", bean.disableSNI);
        relayConfig.set("reduce_rtt", bean.reduceRTT);
        relayConfig.set("max_udp_relay_packet_size", bean.maxUdpRelayPacketSize);
        root.set("relay", relayConfig);
        cn.hutool.json.JSONObject local = new cn.hutool.json.JSONObject();
        // The local side listens on loopback at the given port. log_level is debug when DataStore
        // debug logging is on and info otherwise.
        local.set("ip", "127.0.0.1");
        local.set("port", port);
        root.set("local", local);
        root.set("log_level", DataStore.instance.logDebugEnabled() ? "debug" : "info");
        return root.toStringPretty();
    }

    /**
     * True for types 3, 5, 6 and 7, because index = type − 1 must be 2, 4, 5 or 6. Example: type 4
     * gives index 3, so false.
     */
    public static boolean isFlaggedType(int type) {
        int index = type - 1;
        return index == 2 || index == 4 || index == 5 || index == 6;
    }

    /**
     * Deep comparison. Both null counts as equal, and one null as unequal. Sizes must match and
     * every key of first must be in second, which together mean the key sets are equal. Nested
     * Bundles compare recursively. Arrays compare element by element through Objects.equal after
     * boxing, so int[]{1,2} equals int[]{1,2} but not long[]{1,2}, and arrays nested inside arrays
     * compare by reference. Other values use equals, and a null value matches only a null value.
     */
    public static boolean bundlesEqual(Bundle first, Bundle second) {
        if (first != null && second != null) {
            if (first.size() != second.size()) {
                return false;
            }
            for (String key : first.keySet()) {
                if (!second.containsKey(key)) {
                    return false;
                }
                Object firstValue = first.get(key);
                Object secondValue = second.get(key);
                if (firstValue != null && secondValue != null) {
                    if (firstValue instanceof Bundle) {
                        if (secondValue instanceof Bundle && bundlesEqual((Bundle) firstValue, (Bundle) secondValue)) {
                            continue;
                        }
                        return false;
                    }
                    if (firstValue.getClass().isArray()) {
                        int length = Array.getLength(firstValue);
                        if (secondValue.getClass().isArray() && length == Array.getLength(secondValue)) {
                            for (int i = 0; i < length; i++) {
                                if (!Objects.equal(Array.get(firstValue, i), Array.get(secondValue, i))) {
                                    return false;
                                }
                            }
                            continue;
                        }
                        return false;
                    }
                    if (!firstValue.equals(secondValue)) {
                        return false;
                    }
                    continue;
                }
                if (firstValue != null || secondValue != null) {
                    return false;
                }
            }
            return true;
        }
        return first == null && second == null;
    }

    /**
     * Pads a partial block to 16 bytes by appending one 0x80 byte (−128) and then zeros; the input
     * must be 0–15 bytes long. Example: 3 bytes give those bytes, then 0x80, then 12 zeros.
     */
    public static byte[] padBlock(byte[] data) {
        int length = data.length;
        if (length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(data, 16);
        padded[length] = -128;
        return padded;
    }

    /**
     * Shifts 0–8 up by one and maps anything else to 0, so a result of 0 means the input was out
     * of range.
     */
    public static int toOneBasedType(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Boxes n for −140..−44 inclusive and returns null otherwise; −44 gives −44 and −43 gives
     * null.
     */
    public static Integer boxIfWithinMinus140ToMinus44(int n) {
        return n >= -140 && n <= -44 ? Integer.valueOf(n) : null;
    }

    /**
     * OR-ing offset and byteCount sets the sign bit when either is negative, so one test catches
     * both. Comparing size − offset with byteCount avoids the overflow that offset + byteCount
     * could hit. Example: size 10, offset 4 and byteCount 7 fail, since 6 < 7; offset 10 with
     * byteCount 0 passes.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(LongBuilders.withLong("size=", size, " offset=").append(offset)
                    .append(" byteCount=").append(byteCount).toString());
        }
    }

    public static int mixedHash(Object value) {
        return mixHash(value == null ? 0 : value.hashCode());
    }

    /**
     * Maps 0, 1 and 2 to the names shown; any other value throws IllegalArgumentException with no
     * message.
     */
    public static String granularityName(int granularity) {
        if (granularity != 0) {
            if (granularity != 1) {
                if (granularity != 2) {
                    throw new IllegalArgumentException();
                }
                return "GRANULARITY_FINE";
            }
            return "GRANULARITY_COARSE";
        }
        return "GRANULARITY_PERMISSION_LEVEL";
    }

    // Drops matching elements after index "to", then every element in [from, to).
    public static void removeRange(List list, Predicate predicate, int from, int to) {
        // Walks from the end, so a removal never shifts an index that is still to be visited. The
        // element at index to is neither tested nor removed. Example: with size 6, from 1 and to
        // 3, indices 5 and 4 are tested, then 2 and 1 are removed, while 0 and 3 stay.
        int size = list.size();
        while (--size > to) {
            if (predicate.test(list.get(size))) {
                list.remove(size);
            }
        }
        while (--to >= from) {
            list.remove(to);
        }
    }

    /**
     * Boxes n for −20..−3 inclusive and returns null otherwise.
     */
    public static Integer boxIfWithinMinus20ToMinus3(int n) {
        return n >= -20 && n <= -3 ? Integer.valueOf(n) : null;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Math.hypot avoids overflow and underflow in the intermediate squares, and the double
        // result is narrowed to float.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static boolean isEndTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 3 is XmlPullParser.END_TAG. The name must match exactly, and namespace is
        // ignored.
        return parser.getEventType() == 3 && parser.getName().equals(name);
    }

    /**
     * Boxes n for −113..−51 inclusive and returns null otherwise.
     */
    public static Integer boxIfWithinMinus113ToMinus51(int n) {
        return n >= -113 && n <= -51 ? Integer.valueOf(n) : null;
    }

    // Doubles a 16-byte block in GF(2^128).
    public static byte[] doubleBlock(byte[] block) {
        // Treats the block as a big-endian 128-bit value: each byte shifts left one bit and takes
        // in the top bit of the next byte. When the top bit of byte 0 was set, 0x87 is XORed into
        // the last byte. Example: byte 0 = 0x80 with all other bytes 0 gives all zeros and 0x87 at
        // the end.
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            byte b = block[i];
            // + binds tighter than &, so this is (b + b) & 0xfe, which is b shifted left one bit
            // within the byte.
            byte shifted = result[i] = (byte) (b + b & 0xfe);
            if (i < 15) {
                result[i] = (byte) (block[i + 1] >> 7 & 1 | shifted);
            }
        }
        byte last = result[15];
        // block[0] >> 7 is −1 or 0 on the signed byte, so the mask yields either 0x87 or 0.
        result[15] = (byte) ((byte) (block[0] >> 7 & 0x87) ^ last);
        return result;
    }

    /**
     * Boxes n for −10..40 inclusive and returns null otherwise.
     */
    public static Integer boxIfWithinMinus10To40(int n) {
        return n >= -10 && n <= 40 ? Integer.valueOf(n) : null;
    }

    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG. The name must match exactly, and namespace is
        // ignored.
        return parser.getEventType() == 2 && parser.getName().equals(name);
    }

    /**
     * Boxes n for 0..15 inclusive and returns null otherwise.
     */
    public static Integer boxIfWithin0To15(int n) {
        return n >= 0 && n <= 15 ? Integer.valueOf(n) : null;
    }

    /**
     * Returns a HashMap capacity that holds expectedSize entries under the default 0.75 load
     * factor without resizing. Example: 12 gives 12 / 0.75 + 1 = 17, and 2 gives 3. At 2^30 and
     * above it returns Integer.MAX_VALUE.
     */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
