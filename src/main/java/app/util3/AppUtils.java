/*
 * Collects unrelated static helpers and one stateless object that serves several callback
 * interfaces. The helpers cover a Poly1305 tag built from 26-bit limbs with little-endian read and
 * write helpers, lenient string formatting, color luminance and alpha blending, and file and
 * directory utilities. They also cover theme attribute lookups, a JSON proxy configuration
 * builder, banner size conversions, and trace and log wrappers. The only mutable static state the
 * methods here use is the instant-app cache, which isInstantApp2 reads and refills under the class
 * lock, and the per-thread color buffer used by isLightColor. beginTrace and endTrace must be
 * called in pairs on the same thread.
 */
package app.util3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyStorage;

import config.ConfigHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import values.SharedValueFactory;
import values.ValueRegistries;
import values.ValueRegistry;

import json.JsonArray;
import json.JsonObject;

import converter.BodyConverter;

import compat.ApiLevels;

import adconfig.BannerSizeInfo;

import http.HttpBody;

import ads.AdFlags;
import ads.AdLog;
import ads.DeviceInfo;
import ads.HelperState;
import ads.ItemDisposer;
import ads.NullChecks;
import ads.Releasable;
import ads.SizeSpec;

import adsize.BannerSize;

import attrs.AttributeResolver;

import graphics.ColorMath;

import lifecycle.Resettable;

import profile.ProxyEntry;

public class AppUtils implements SharedValueFactory, BodyConverter, Resettable, ItemDisposer {

    /**
     * Shared instances; the class has no instance fields, so each behaves the same and any one of
     * them can serve as the interface implementation.
     */
    public static final AppUtils defaultInstanceA = new AppUtils();
    public static final AppUtils defaultInstanceB = new AppUtils();
    /**
     * One-element attribute array holding the spinner background color attribute.
     */
    public static final int[] spinnerColorAttrs = new int[]{R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    public static final AppUtils defaultInstanceD = new AppUtils();

    public static final AppUtils defaultInstanceE = new AppUtils();

    /** The application context the cached instant-app result belongs to. */
    public static Context appContext;

    /** The cached result of the instantApp check. */
    public static Boolean instantAppCache;

    public static final HelperState helperState = new HelperState();

    /** Reads an unsigned little Endian int from bytes starting at index. */
    public static long readLeInt(byte[] bytes, int index) {
        // Masking each byte with 0xFFL keeps sign extension out of the higher bits; bytes 01 02 03
        // 04 give 0x04030201. Needs index + 3 to be inside the array.
        return (bytes[index] & 0xFFL)
                | ((bytes[index + 1] & 0xFFL) << 8)
                | ((bytes[index + 2] & 0xFFL) << 16)
                | ((bytes[index + 3] & 0xFFL) << 24);
    }

    /** Computes the Poly1305 tag of msg with the 32-byte key r. */
    public static byte[] poly1305Mac(byte[] r, byte[] msg) {
        // Clamp the first half of the key and split it into 26-bit limbs.
        long r0 = (readLeInt(r, 0)) & 0x03ffffff;
        // Each limb starts 26 bits after the previous one. Limb 1 reads from byte 3 and drops 2
        // bits (3*8+2 = 26), limb 2 reads from byte 6 and drops 4, and so on; the masks also clear
        // the clamped key bits.
        long r1 = (readLeInt(r, 3) >> 2) & 0x03ffff03;
        long r2 = (readLeInt(r, 6) >> 4) & 0x03ffc0ff;
        long r3 = (readLeInt(r, 9) >> 6) & 0x03f03fff;
        long r4 = (readLeInt(r, 12) >> 8) & 0x000fffff;

        // Multiplying by 5 folds products that reach past 2^130 back into range, because 2^130 is
        // congruent to 5 modulo the prime 2^130 - 5; these premultiplied limbs feed the c0..c4
        // sums.
        long s1 = r1 * 5;
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;

        // The accumulator starts at zero; with an empty message the loop never runs and the tag is
        // just the second key half.
        long h0 = 0, h1 = 0, h2 = 0, h3 = 0, h4 = 0;
        byte[] aBlock = new byte[17];
        // Each pass absorbs one block of up to 16 bytes into h and then multiplies h by r modulo
        // 2^130 - 5.
        for (int mOff = 0; mOff < msg.length; mOff += 16) {
            int length = Math.min(16, msg.length - mOff);
            System.arraycopy(msg, mOff, aBlock, 0, length);
            // For a full block the 1 byte lands in aBlock[16] and becomes bit 24 of limb 4, which
            // is 2^128. For a shorter block it sits inside the first 16 bytes, and aBlock[16]
            // stays 0.
            aBlock[length] = 1;
            // Clears bytes left over from the previous, longer block so they are not read as data;
            // for a 5-byte final block, indices 6 through 16 become 0.
            if (length != 16) {
                Arrays.fill(aBlock, length + 1, 17, (byte) 0);
            }

            h0 += readLeInt(aBlock, 0) & 0x03ffffff;
            h1 += (readLeInt(aBlock, 3) >> 2) & 0x03ffffff;
            h2 += (readLeInt(aBlock, 6) >> 4) & 0x03ffffff;
            h3 += (readLeInt(aBlock, 9) >> 6) & 0x03ffffff;
            h4 += ((readLeInt(aBlock, 12) >> 8) & 0x03ffffff) | (aBlock[16] << 24);

            // Schoolbook product of h and r in limbs, where terms that would reach limb 5 or above
            // use the s values to wrap; each c passes its bits above 26 on to the next.
            long c0 = (h0 * r0) + (h1 * s4) + (h2 * s3) + (h3 * s2) + (h4 * s1);
            long c1 = (h0 * r1) + (h1 * r0) + (h2 * s4) + (h3 * s3) + (h4 * s2) + (c0 >> 26);
            long c2 = (h0 * r2) + (h1 * r1) + (h2 * r0) + (h3 * s4) + (h4 * s3) + (c1 >> 26);
            long c3 = (h0 * r3) + (h1 * r2) + (h2 * r1) + (h3 * r0) + (h4 * s4) + (c2 >> 26);
            long c4 = (h0 * r4) + (h1 * r3) + (h2 * r2) + (h3 * r1) + (h4 * r0) + (c3 >> 26);
            // The carry out of c4 is worth 2^130 and re-enters at limb 0 multiplied by 5; the
            // further carry from c5 goes into h1.
            long c5 = (c4 >> 26) * 5 + (c0 & 0x03ffffff);
            h0 = c5 & 0x03ffffff;
            h1 = (c1 & 0x03ffffff) + (c5 >> 26);
            h2 = c2 & 0x03ffffff;
            h3 = c3 & 0x03ffffff;
            h4 = c4 & 0x03ffffff;
        }

        // propagate the remaining carries
        long e2 = h2 + (h1 >> 26);
        h2 = e2 & 0x03ffffff;
        long e3 = h3 + (e2 >> 26);
        h3 = e3 & 0x03ffffff;
        long e4 = h4 + (e3 >> 26);
        h4 = e4 & 0x03ffffff;
        // As in the loop, a carry out of limb 4 returns to limb 0 times 5, leaving each limb
        // within 26 bits except possibly h1.
        long e0 = h0 + (e4 >> 26) * 5;
        h0 = e0 & 0x03ffffff;
        h1 = (h1 & 0x03ffffff) + (e0 >> 26);

        // g = h + 5 - 2^130
        long g0 = h0 + 5;
        long g1 = h1 + (g0 >> 26);
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        // Subtracting 2^26 from the top limb removes 2^130, so g equals h - (2^130 - 5), which is
        // negative exactly when h is already below the prime.
        long g4 = h4 + (g3 >> 26) - (1L << 26);

        // keep h when g is negative, g otherwise
        long select = g4 >> 63;
        // select is all ones when g4 is negative and zero otherwise, so the masks pick h or g limb
        // by limb without a branch, leaving h fully reduced below the prime.
        h0 = (h0 & select) | (g0 & 0x03ffffff & ~select);
        h1 = (h1 & select) | (g1 & 0x03ffffff & ~select);
        h2 = (h2 & select) | (g2 & 0x03ffffff & ~select);
        h3 = (h3 & select) | (g3 & 0x03ffffff & ~select);
        h4 = (h4 & select) | (g4 & ~select);

        // pack the result
        long acc0 = ((h0 | (h1 << 26)) & 0xffffffffL);
        // Repacks the five 26-bit limbs into four 32-bit words: h1 gives its low 6 bits to word 0
        // and the rest here, and so on up to h4 shifted left by 8.
        long acc1 = (((h1 >> 6) | (h2 << 20)) & 0xffffffffL);
        long acc2 = (((h2 >> 12) | (h3 << 14)) & 0xffffffffL);
        long acc3 = (((h3 >> 18) | (h4 << 8)) & 0xffffffffL);

        // add the second half of the key, carrying into the upper words
        acc0 += (long) readLeInt(r, 16);
        // The sum is taken modulo 2^128: carries move up through the words, and any carry out of
        // acc3 is dropped by the masks below.
        acc1 += (long) readLeInt(r, 20) + (acc0 >> 32);
        acc2 += (long) readLeInt(r, 24) + (acc1 >> 32);
        acc3 += (long) readLeInt(r, 28) + (acc2 >> 32);

        // The 16-byte tag is the four words written little-endian in order.
        byte[] mac = new byte[16];
        writeLongLe(mac, (acc0 & 0xffff_ffffL), 0);
        writeLongLe(mac, (acc1 & 0xffff_ffffL), 4);
        writeLongLe(mac, (acc2 & 0xffff_ffffL), 8);
        writeLongLe(mac, (acc3 & 0xffff_ffffL), 12);

        return mac;
    }

    /** Converts a body of exactly one character into that character. */
    @Override
    public Object convertToCharacter(Object obj) {
        try {
            // Reads the whole body as text; a body of "ab" has length 2 and throws the IOException
            // below.
            String string = ((HttpBody) obj).string();
            if (string.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was "
                        + string.length());
            }

            return string.charAt(0);
        } catch (Throwable e) {
            // The IOException thrown above lands here too, and sneakyThrow rethrows it unchanged,
            // so callers see the original checked exception although the method declares none.
            throw sneakyThrow(e);
        }
    }

    /** Writes a long value to the buffer in little Endian byte order. */
    public static void writeLongLe(byte[] buf, long value, int off) {
        // Writes only the low four bytes of value, least significant first, at off through off +
        // 3; any higher bits are discarded.
        for (int i = 0; i < 4; i++) {
            buf[off++] = (byte) (0xff & value);
            value >>= 8;
        }
    }

    /**
     * There is no instance state to reset.
     */
    @Override
    public void onReset() {

    }

    @Override
    public Object createSharedValue() {
        // A new value is created from whatever configuration ConfigHolder holds at call time.
        ValueRegistry registry = ValueRegistries.defaultRegistry;
        return ConfigHolder.instance.current().createValue();
    }

    /**
     * Items passed here must implement Releasable; anything else fails with ClassCastException.
     */
    @Override
    public void disposeItem(Object item) {
        ((Releasable) item).release();
    }

    /**
     * Replaces each %s in template with the next argument in order, and appends leftover arguments
     * in brackets, so formatMessage("a %s b", 1, 2) gives "a 1 b [2]". Placeholders with no
     * argument stay as %s, and a null template becomes the text "null".
     */
    public static String formatMessage(String template, Object... args) {
        String formatted = String.valueOf(template);
        for (int i = 0; i < args.length; i++) {
            // Converts every argument to a string first and writes it back into the caller's args
            // array; a null argument becomes "null".
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // A failing toString is logged and replaced by a marker naming the object's
                    // class, identity hash and exception class, so the formatting itself does not
                    // throw.
                    String objectToString = arg.getClass().getName() + '@'
                            + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING,
                            "Exception during lenientFormat for " + objectToString, e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }

        // Reserves 16 characters per argument as a size estimate.
        StringBuilder out = new StringBuilder(formatted.length() + 16 * args.length);
        int i = 0;
        int placeholder;
        int pos = 0;
        // Stops when either the arguments or the placeholders run out; pos tracks the first
        // template character not yet copied.
        for (; i < args.length && (placeholder = formatted.indexOf("%s", pos)) != -1; i++) {
            out.append(formatted, pos, placeholder);
            out.append(args[i]);
            pos = placeholder + 2; // Move past %s
        }
        out.append(formatted, pos, formatted.length());

        // Leftover arguments are listed after the text, for example " [2, 3]" for two extras.
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            for (; i < args.length; i++) {
                out.append(", ").append(args[i]);
            }
            out.append(']');
        }

        return out.toString();
    }

    /**
     * Treats a color as light when its luminance Y, computed from sRGB to XYZ, exceeds 50 on a
     * 0..100 scale, and ignores alpha. White gives Y = 100 and returns true, while mid gray 128
     * gives about 21.6 and returns false. The value 0 returns false at once.
     */
    public static boolean isLightColor(int color) {
        if (color == 0) return false;
        // Reuses a per-thread three-element buffer instead of allocating on each call; the first
        // call on a thread creates it.
        ThreadLocal tempArray = ColorMath.tempArray;
        double[] xyz = (double[]) tempArray.get();
        if (xyz == null) {
            xyz = new double[3];
            tempArray.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) throw new IllegalArgumentException("outXyz must have a length of 3.");

        double sR = red / 255.0;
        // Undoes the sRGB gamma: small values are scaled linearly, and larger ones use the 2.4
        // power curve.
        sR = sR < 0.04045 ? sR / 12.92 : Math.pow((sR + 0.055) / 1.055, 2.4);

        double sG = green / 255.0;
        sG = sG < 0.04045 ? sG / 12.92 : Math.pow((sG + 0.055) / 1.055, 2.4);

        double sB = blue / 255.0;
        sB = sB < 0.04045 ? sB / 12.92 : Math.pow((sB + 0.055) / 1.055, 2.4);

        // Only xyz[1], the Y component, feeds the result; X and Z are still written into the
        // per-thread buffer.
        xyz[0] = (sB * 0.1805 + (sG * 0.3576 + sR * 0.4124)) * 100.0;
        xyz[1] = (sB * 0.0722 + (sG * 0.7152 + sR * 0.2126)) * 100.0;
        xyz[2] = (sB * 0.9505 + (sG * 0.1192 + sR * 0.0193)) * 100.0;

        return (xyz[1] / 100) > 0.5;
    }

    /** Scales the alpha of target by mask and composites it over source. */
    public static int blendWithAlpha(int source, int target, float mask) {
        // Target alpha 255 with mask 0.5 gives alpha 128 after rounding, and that half-transparent
        // target is then composited over source.
        int transparent = ColorMath.setAlphaComponent(target, Math.round(Color.alpha(target) * mask));
        return ColorMath.compositeColors(transparent, source);
    }

    /** Writes the bytes to the file; returns false if an I/O error occurs. */
    public static boolean writeBytes(File file, byte[] bytes) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Close runs whether or not the write worked; an exception from close is ignored and
            // does not change the return value.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Deletes dir and everything under it, and returns true only if every deletion succeeded; a
     * missing path counts as success. For a plain file listFiles returns null, so only the file
     * itself is deleted.
     */
    public static boolean deleteRecursively(File dir) {
        if (!dir.exists()) return true;

        boolean cleanSubDir = true;
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                // The recursive call comes before && cleanSubDir, so each child is still attempted
                // after an earlier failure; a null entry makes the result false.
                cleanSubDir =
                        (file != null && deleteRecursively(file)) && cleanSubDir;
            }
        }

        // dir.delete() runs even if a child failed, but it then returns false because the
        // directory is not empty.
        return dir.delete() && cleanSubDir;
    }

    /** Scales the alpha of color by mask / 255. */
    public static int withAlpha(int color, int mask) {
        // Integer arithmetic truncates: mask 128 on alpha 255 gives 128*255/255 = 128, and mask
        // 100 on alpha 3 gives 300/255 = 1.
        return ColorMath.setAlphaComponent(color, mask * Color.alpha(color) / 255);
    }

    /** Returns the data of the theme attribute, or mode if it is not set. */
    public static int resolveAttrData(Context context, int attr, int mode) {
        TypedValue currentValue = AttributeResolver.resolve(context, attr);
        int finalMode = mode;
        if (currentValue != null) {
            finalMode = currentValue.data;
        }
        return finalMode;
    }

    /** Builds the pretty-printed JSON proxy configuration for the entry. */
    public static final String buildConfigJson(ProxyEntry itemVm, int port) {
        // The output holds activeProfile, socks5Port and loggingLevel, plus a profiles array with
        // one profile named default. That profile carries the entry's user and one server, whose
        // portBindings array holds one port and protocol pair.
        JsonObject json = new JsonObject();
        json.set("activeProfile", "default");
        json.set("socks5Port", port);
        // The log level follows the stored debug-logging setting at call time.
        json.set("loggingLevel", ProxyStorage.settings.isDebugLogging() ? "DEBUG" : "WARN");

        JsonArray profilesArray = new JsonArray();
        JsonObject profileObj = new JsonObject();
        profileObj.set("profileName", "default");
        JsonObject user = new JsonObject();
        user.set("name", itemVm.username);
        user.set("password", itemVm.password);
        profileObj.set( "user", user);

        JsonArray serversArray = new JsonArray();

        JsonObject zec_value = new JsonObject();
        zec_value.set("ipAddress", itemVm.serverAddress);
        JsonArray portBindingsList = new JsonArray();

        JsonObject bindings = new JsonObject();
        bindings.set("port", itemVm.serverPort);
        String protoCode;

        Integer protocol = itemVm.protocol;
        // Protocol 0 maps to TCP and 1 maps to UDP; null or any other value throws
        // IllegalStateException, so no JSON is returned for that entry.
        if (protocol != null && protocol == 0) {
            protoCode = "TCP";
        } else if (protocol != null && protocol == 1) {
            protoCode = "UDP";
        } else {
            throw new IllegalStateException("unexpected protocol " + itemVm.protocol);
        }

        bindings.set("protocol", protoCode);
        // Nested pieces are attached from the innermost outward: the binding goes into
        // portBindings, the server into servers, and the profile into profiles.
        portBindingsList.items.add(androidx.activity.result.c_2.h0(bindings, portBindingsList.config));
        zec_value.set("portBindings", portBindingsList);
        serversArray.items.add(androidx.activity.result.c_2.h0(zec_value, serversArray.config));
        profileObj.set("servers", serversArray);
        profilesArray.items.add(androidx.activity.result.c_2.h0(profileObj, profilesArray.config));
        json.set("profiles", profilesArray);
        String jsonString = json.toStringPretty();
        NullChecks.checkExpressionValue(jsonString, "JSONObject().also {\n    \u2026 }\n    }.toStringPretty()");

        return jsonString;
    }

    /** Resolves the theme attribute for the view, failing if it is not set. */
    public static int getViewThemeColor(View fontScale, int paddingStart) {
        // paddingStart is passed as the attribute id, together with the view's context and its
        // canonical class name.
        Context forkX = fontScale.getContext();
        Class<? extends View> forkV = fontScale.getClass();
        return AttributeResolver.resolveOrThrow(forkX, paddingStart, forkV.getCanonicalName());
    }

    public static final Drawable getRequiredDrawable(final TypedArray acquire, int index) {
        // Throws IllegalArgumentException when the attribute at index is absent from the array,
        // and fails the null check below when getDrawable still yields null.
        if (!acquire.hasValue(index)) {
            throw new IllegalArgumentException("Attribute not defined in set.");
        }
        Drawable drawable = acquire.getDrawable(index);
        NullChecks.checkNotNull(drawable);
        return drawable;
    }

    /**
     * Determines if the app is an instant app.
     * @param context Any context of the app.
     * @return {@code true} if the app is an instant app, {@code false} otherwise.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        // The cache is keyed by the application context: a different one, or no cached value yet,
        // triggers a fresh check that replaces both static fields.
        Context applicationContext = context.getApplicationContext();
        // Cache the result based on the application context.
        if (appContext == null || instantAppCache == null || appContext != applicationContext) {
            // Cleared first so that a failing check leaves no stale answer behind.
            instantAppCache = null;
            if (ApiLevels.isAtLeastO()) {
                // Ask the PackageManager directly.
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            }
            else {
                // Otherwise check whether the instant apps runtime class can be loaded.
                try {
                    // Uses the passed context's class loader, not the application context's.
                    ClassLoader classLoader = context.getClassLoader();
                    classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    // If the class is found, the app is an instant app.
                    instantAppCache = true;
                }
                catch (ClassNotFoundException exception) {
                    instantAppCache = false;
                }
            }
            // Stored only after the check has produced a value.
            appContext = applicationContext;
        }
        // Unboxing here cannot fail on null because both branches above assign the cache.
        return instantAppCache;
    }

    /** Makes sure the path is a directory, optionally deleting a plain file in its place. */
    public static File ensureDirectory(File file, boolean cleanLog) {
        // With cleanLog false, an existing plain file is left in place. The mkdirs result is not
        // checked, so callers get the path back whether or not a directory now exists.
        if (cleanLog && file.exists() && !file.isDirectory())
            file.delete();
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    /**
     * Ids 2 through 6 map to fixed names; every other id, including 0 and 1, yields UNRECOGNIZED.
     */
    public static String getKemName(int kemId) {
        switch (kemId) {
            case 2:
                return "KEM_UNKNOWN";
            case 3:
                return "DHKEM_X25519_HKDF_SHA256";
            case 4:
                return "DHKEM_P256_HKDF_SHA256";
            case 5:
                return "DHKEM_P384_HKDF_SHA384";
            case 6:
                return "DHKEM_P521_HKDF_SHA512";
            default:
                return "UNRECOGNIZED";
        }
    }

    public static Date fromSecondsSince1904(long seconds) {
        // diff between 1904-01-01 00:00:00 and 1970-01-01 00:00:00
        long EPOCH_DIFF_IN_SEC = 2_082_844_800L;
        // Converts the 1904-based count to Unix seconds and then to milliseconds. An input equal
        // to the offset gives Date(0), and smaller inputs give negative times.
        return new Date((seconds - EPOCH_DIFF_IN_SEC) * 1000);
    }

    /** Turns the size specs into banner sizes for the given context. */
    @SuppressWarnings("unchecked")
    public static BannerSizeInfo buildConfigFromEntries(Context ctx, List overrides) {
        // Keeps input order. A fluid spec becomes BannerSize.FLUID and its width and height are
        // ignored, and elements that are not SizeSpec fail with ClassCastException inside the
        // loop.
        ArrayList<BannerSize> sizes = new ArrayList<>();
        for (SizeSpec p : (List<SizeSpec>) overrides) {
            if (p.fluid) {
                sizes.add(BannerSize.FLUID);
                continue;
            }
            sizes.add(new BannerSize(p.width, p.height));
        }
        BannerSize[] filters = sizes.toArray(new BannerSize[sizes.size()]);
        return new BannerSizeInfo(ctx, filters);
    }

    public static void beginTrace(String name) {
        // Trace sections exist only from API 18, so older devices skip tracing; endTrace applies
        // the same check so that begin and end calls stay paired.
        if (DeviceInfo.sdkInt >= 18)
            Trace.beginSection(name);
    }

    /** Logs the message when the logging flag is on. */
    public static void traceIfEnabled(String message) {
        // A null flag value would fail while unboxing to boolean.
        if ((Boolean) AdFlags.loggingEnabled.get())
            AdLog.log(message);
    }

    /** Returns the file inside the named directory under coordinates, creating the directory. */
    public static File resolveFile(String cacheFile, String offset, File coordinates) {
        // Returns null when either name is empty; otherwise the directory is created as a side
        // effect, while the file itself is not.
        return TextUtils.isEmpty(cacheFile)|| TextUtils.isEmpty(offset) ? null
                : new File(getOrCreateDir(cacheFile, coordinates), offset);
    }

    public static void endTrace() {
        if (DeviceInfo.sdkInt >= 18)
            Trace.endSection();
    }

    /** Returns the folder with the provided name, creating it if needed. */
    public static File getOrCreateDir(String string, File pool) {
        if (TextUtils.isEmpty(string))
            return null;
        File file = new File(pool, string);
        ensureDirectory(file, false);
        return file;
    }

    /**
     * Maps one size back to a SizeSpec: fluid sizes get a fixed spec with the fluid flag set, and
     * other sizes copy their width and height.
     */
    public static SizeSpec buildStatus(BannerSizeInfo pm) {
        return pm.fluid ? new SizeSpec(-3, 0, true) : new SizeSpec(pm.width, pm.height, false);
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, and T is inferred as RuntimeException at
        // call sites, so checked exceptions pass without a throws clause. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
