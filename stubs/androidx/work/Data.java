// Stand-in for androidx.work.Data (work-runtime AAR): a worker's key/value input.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Data(new HashMap<String, Object>());
    public static final int MAX_DATA_BYTES = 10 * 1024;

    final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Serializes the data, failing as WorkManager does when it is larger than MAX_DATA_BYTES. */
    public static byte[] toByteArrayInternal(Data data) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            // This stub serializes through a Parcel, unlike WorkManager, which writes an object
            // stream, so the byte count checked against the limit is not the library's.
            parcel.writeMap(data.values);
            byte[] bytes = parcel.marshall();
            if (bytes.length > MAX_DATA_BYTES) {
                throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
            }
            return bytes;
        } finally {
            parcel.recycle();
        }
    }
}
