/*
 * Handles uncaught exceptions by writing a crash report to a temporary file in the cache's "log"
 * directory, then restarting the app with a chooser to share that file. buildReport assembles a
 * header of app version, UTC time, Build fields, four getprop properties, supported ABIs and every
 * stored setting. describeThrowable renders an exception and its whole cause chain. The file is
 * filled in order: report, thread, exception, then appended logcat output. Any failure inside the
 * handler is rethrown unchecked through sneakyThrow.
 */
package com.eltevan.vpn.utils;

import android.content.Intent;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.ContextHolder;

import com.eltevan.vpn.ElteVan;
import com.eltevan.vpn.R;
import com.eltevan.vpn.database.preference.PublicDatabase;
import com.jakewharton.processphoenix.ProcessPhoenix;

import cn.hutool.core.util.StrUtil;

import dao.DaoProvider;

import data.MergedLambda;
import data.SettingEntry;

import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import runtime.AppInfo;

import store.SettingsStore;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Builds the text by plain concatenation in a fixed order. A failing step such as os.version,
     * getprop or the settings dump leaves a "null" value or a failure line instead of aborting the
     * report.
     */
    public static String buildReport() throws IOException {
        // Locale.ROOT keeps the upper-casing independent of the device language, so a lowercase i
        // never becomes a dotted capital.
        String suffix = ((String) AppInfo.versionSuffix.getValue()).toUpperCase(Locale.ROOT);
        String header = "ElteVan VER-3.3.1 (331) " + suffix + '\n';
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z");
        // With the UTC zone set, the trailing "z" in the pattern prints "UTC", so reports from
        // different devices compare directly.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = simpleDateFormat.format(new Date());
        String report = header + "Date: " + format + "\n\n";
        String osVersion = null;
        try {
            // If the read throws, osVersion stays null and the line prints "null".
            osVersion = System.getProperty("os.version");
        } catch (Exception e) {
            // computes the caller's log tag; the result is not used
            StrUtil.subAfter(Thread.currentThread().getStackTrace()[4].getClassName(), ".", true);
        }
        report = report + "OS_VERSION: " + osVersion + '\n';
        report = report + "SDK_INT: " + Build.VERSION.SDK_INT + '\n';
        String codename = Build.VERSION.CODENAME;
        // Release builds report codename "REL", so the version number is printed; any other
        // codename marks a preview build and is printed instead.
        String releaseLine = "REL".equals(codename) ? "RELEASE: " + Build.VERSION.RELEASE : "CODENAME: " + codename;
        report = report + releaseLine + "\n" + "ID: " + Build.ID + '\n';
        report = report + "DISPLAY: " + Build.DISPLAY + "\n";
        report = report + "INCREMENTAL: " + Build.VERSION.INCREMENTAL + '\n';
        Properties properties = new Properties();
        // Matches getprop lines such as "[ro.debuggable]: [1]": group 1 takes the name up to the
        // first "]", and group 2 takes the rest inside the final brackets.
        Pattern linePattern = Pattern.compile("^\\[([^]]+)]: \\[(.+)]$");
        try {
            // redirectErrorStream merges stderr into the stream read below, so error text is read
            // too and is dropped because it does not match the pattern.
            Process getpropProcess = new ProcessBuilder().command("/system/bin/getprop").redirectErrorStream(true).start();
            InputStream inputStream = getpropProcess.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // Reads until end of stream, which arrives when getprop closes its output.
            while (true) {
                String outputLine = bufferedReader.readLine();
                if (outputLine == null) {
                    break;
                }
                Matcher matcher = linePattern.matcher(outputLine);
                if (matcher.matches()) {
                    String propertyName = matcher.group(1);
                    String propertyValue = matcher.group(2);
                    if (propertyName.length() == 0 || propertyValue.length() == 0) {
                        continue;
                    }
                    properties.put(propertyName, propertyValue);
                }
            }
            bufferedReader.close();
            getpropProcess.destroy();
        } catch (IOException e2) {
            // computes the caller's log tag; the result is not used
            StrUtil.subAfter(Thread.currentThread().getStackTrace()[4].getClassName(), ".", true);
        }
        // Only these four properties are reported, and a property absent from the map prints as
        // "null".
        report = report + "SECURITY_PATCH: " + properties.getProperty("ro.build.version.security_patch") + '\n';
        report = report + "IS_DEBUGGABLE: " + properties.getProperty("ro.debuggable") + '\n';
        report = report + "IS_EMULATOR: " + properties.getProperty("ro.boot.qemu") + '\n';
        report = report + "IS_TREBLE_ENABLED: " + properties.getProperty("ro.treble.enabled") + '\n';
        report = report + "TYPE: " + Build.TYPE + '\n';
        report = report + "TAGS: " + Build.TAGS + "\n\n";
        report = report + "MANUFACTURER: " + Build.MANUFACTURER + '\n';
        report = report + "BRAND: " + Build.BRAND + '\n';
        report = report + "MODEL: " + Build.MODEL + '\n';
        report = report + "PRODUCT: " + Build.PRODUCT + '\n';
        report = report + "BOARD: " + Build.BOARD + '\n';
        report = report + "HARDWARE: " + Build.HARDWARE + '\n';
        report = report + "DEVICE: " + Build.DEVICE + '\n';
        // Blank ABI entries are dropped before joining, so ["arm64-v8a", "", "armeabi-v7a"] prints
        // as "arm64-v8a, armeabi-v7a".
        ArrayList arrayList = new ArrayList();
        for (String abi : Build.SUPPORTED_ABIS) {
            if (!StringsKt.isBlank(abi)) {
                arrayList.add(abi);
            }
        }
        report = report + "SUPPORTED_ABIS: " + String.join(", ", arrayList) + "\n\n";
        try {
            report = report + "Settings: \n";
            SettingsStore database = PublicDatabase.instance;
            // Each entry starts on a new line under the "Settings: " heading as its key followed
            // by the entry's own string form. A failure partway keeps the lines already added and
            // then appends the failure description.
            for (SettingEntry setting : (List<SettingEntry>) DaoProvider.keyValueDao().all()) {
                report = report + "\n";
                report = report + setting.key + ": " + setting;
            }
        } catch (Exception e3) {
            report = report + "Export settings failed: " + describeThrowable(e3);
        }
        // The trailing blank line separates the report from the "Thread:" section the handler adds
        // after it.
        return report + "\n\n";
    }

    /**
     * Starts with the class name and appends ": message" only for a non-blank message, then lists
     * the stack frames one per line. Each cause is rendered recursively, so IOException("disk
     * full") caused by X gives "java.io.IOException: disk full", its frames, a blank line, then
     * "Caused by: " with X's own description.
     */
    public static String describeThrowable(Throwable th) throws IOException {
        String name = th.getClass().getName();
        String message = th.getMessage();
        if (message != null && !StringsKt.isBlank(message)) {
            name = name + ": " + message;
        }
        String firstLine = name + '\n';
        StackTraceElement[] stackTrace = th.getStackTrace();
        // A limit of -1 disables truncation in Kotlin's joinToString, so every frame is joined and
        // the "..." marker never appears.
        String description = firstLine + ArraysKt.joinToString(stackTrace, "\n", "", "", -1, "...", new MergedLambda(20));
        Throwable cause = th.getCause();
        if (cause != null) {
            return description + "\n\nCaused by: " + describeThrowable(cause);
        }
        return description;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            Method method = AppInfo.cachedMethod;
            boolean initialized = ElteVan.isInitialized;
            File cacheDir = ContextHolder.get().getCacheDir();
            File file = new File(cacheDir, "log");
            // mkdirs creates the log directory when it is missing, because createTempFile throws
            // if the target directory does not exist.
            file.mkdirs();
            // createTempFile inserts a unique part between the prefix and ".log", so each crash
            // gets its own file and earlier reports are kept.
            File reportFile = File.createTempFile("ElteVan Crash Report ", ".log", file);
            // Section order in the file is the device report, the crashing thread, the exception
            // with its causes, and a "Logcat:" heading for the dump copied next.
            String content = buildReport() + "\n" + "Thread: " + thread + "\n\n" + describeThrowable(th) + "\n\n" + "Logcat: \n\n";
            // Creates or overwrites the temp file with the text in UTF-8 before logcat output is
            // appended.
            FilesKt.writeText(reportFile, content, Charsets.UTF_8);
            try {
                // "-d" makes logcat dump its current buffer and exit, so the copy below reaches
                // end of stream instead of blocking.
                Process exec = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
                InputStream inputStream = exec.getInputStream();
                // The append flag places the logcat bytes after the text just written, copied in
                // 8192-byte chunks.
                ByteStreamsKt.copyTo(inputStream, new FileOutputStream(reportFile, true), 8192);
            } catch (IOException e) {
                // computes the caller's log tag; the result is not used
                StrUtil.subAfter(Thread.currentThread().getStackTrace()[4].getClassName(), ".", true);
                // If logcat cannot be run or copied, its error description is appended in place of
                // the log.
                FilesKt.appendText(reportFile, "Export logcat error: " + describeThrowable(e), Charsets.UTF_8);
            }
            boolean z = ElteVan.isInitialized;
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the shared file URI. The
            // rebirth ends this process and starts a fresh one.
            ProcessPhoenix.triggerRebirth(ContextHolder.get(), Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/x-log").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(ContextHolder.get(), ContextHolder.get().getPackageName() + ".cache", reportFile)), ContextHolder.get().getString(R.string.abc_shareactionprovider_share_with)));
        } catch (Throwable t) {
            // Any throwable raised while building, writing or sharing the report escapes the
            // handler unchanged, including checked IOException, and the restart is skipped.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
