/*
 * Turns GPS satellite SNR, the serving cell's signal level, and light, proximity and magnetic
 * sensor readings into a grade from 0 to 3 plus an integer appended to the shared scores list.
 * start() clears the scores and registers sensor listeners that keep the latest readings in
 * fields. When GPS is on and fine location is granted, start() also hands the monitor to an
 * ExecutorTask on the main executor. Satellite status callbacks pass each update to
 * analyzeSatellites, which shifts rolling histories, adds weights to three score buckets, picks
 * the winning bucket and then zeroes the buckets. stop() unregisters the listeners.
 */
package app.netmonitor;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import tasks.ExecutorTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SignalMonitor {
    // Sensors
    public float magneticField;
    public float proximity;
    public float light;
    // GPS
    public float highSnr = 0;
    public float midSnr = 0;
    public float lowSnr = 0;
    public float satHigh = 0;
    public float satMid = 0;
    public float satLow = 0;
    /**
     * Score buckets that analyzeSatellites adds weights to during one call and zeroes before
     * returning; the largest bucket decides quality.
     */
    public float scoreBottom = 0;
    public float scoreMiddle = 0;
    public float scoreTop = 0;

    /**
     * This field is static, so the last grade is shared by every instance. It also survives when
     * two buckets tie for the lead, because no branch assigns it in that case.
     */
    public static Integer quality = 0;

    public Context context;
    public TelephonyManager telephonyManager;

    public Boolean hasProximitySensor = false;
    public SensorManager sensorManager;

    /**
     * Captured once when the monitor is built; the hour-of-day check in analyzeSatellites reads
     * this value, not the time of the call.
     */
    public Calendar now = Calendar.getInstance();
    public Boolean hasLightSensor = false;
    public Boolean hasMagneticSensor = false;

    public int sampleCount = 0; // Number of samples
    /**
     * Holds the thirty most recent average SNRs, oldest at index 0; when sampleCount reaches 30
     * the buffer is full and warmingUp ends.
     */
    public float[] snrHistory = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Holds twenty drops, each between one history entry and the entry nine places later;
     * maxDifference is the largest of them.
     */
    public float[] snrDifferences = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public float maxDifference = 0;

    public float[] recentSnr = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // History buffer for the serving cell's signal strength (dBm)

    // Cellular
    public float currentDbm = 0;
    /**
     * Cell seen on the previous registered-cell reading; a different cellId zeroes the older
     * recentSnr slots.
     */
    public int lastCellId = 0;
    public int cellId = 0;
    public float[] magneticHistory = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // History buffer for the magnetic field strength

    public LocationManager locationManager;

    /**
     * A static list shared by all instances: start() clears it and each analyzeSatellites call
     * appends one value.
     */
    public static final List<Integer> scores = new ArrayList<>();

    public static SignalMonitor instance = null;

    /**
     * Returns one shared monitor, created from the first caller's context; context arguments from
     * later callers are ignored.
     */
    public static SignalMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SignalMonitor.class) {
                if (instance == null) {
                    instance = new SignalMonitor(context);
                }
            }
        }
        return instance;
    }

    public SignalMonitor(Context context) {
        this.context = context;
        // Threshold example: an average SNR of 20 lies above midSnr 18 but not above highSnr 23,
        // and 4 counted satellites exceed satMid 3.5 but not satHigh 4.5.
        highSnr = 23;
        midSnr = 18;
        lowSnr = 15;
        satHigh = 4.5f;
        satMid = 3.5f;
        satLow = 1.5f;

        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @TargetApi(24)
    public GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Without fine location, the update is dropped before any state changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            GpsStatus gpsStatus = null;

            // analyzeSatellites reads a GpsStatus, so the GNSS status is converted with
            // GpsStatus.create, which is only called on Android R and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                gpsStatus = GpsStatus.create(status, 0);
            }

            analyzeSatellites(SignalMonitor.this, gpsStatus);
        }
    };

    public GpsStatus.Listener gpsListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Takes the current satellite snapshot from locationManager, which start() assigns.
            final GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            analyzeSatellites(SignalMonitor.this, gpsStatus);
        }
    };

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                proximity = sensorEvent.values[0];
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
                light = sensorEvent.values[0];
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Stores the magnitude of the three-axis field vector, e.g. axes 30, 40 and 0 give
                // 50.
                magneticField = (float) Math.sqrt((sensorEvent.values[0] * sensorEvent.values[0]) +
                        (sensorEvent.values[1] * sensorEvent.values[1]) +
                        (sensorEvent.values[2] * sensorEvent.values[2]));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public boolean warmingUp = true; // Flag to indicate if we are in the warm-up phase

    public void start() {
        scores.clear();
        // Scans every sensor so that listeners are registered only for types the device has; each
        // flag stays true once set.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            if (sensor.getType() == Sensor.TYPE_LIGHT) {
                hasLightSensor = true;
            }
            if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
                hasProximitySensor = true;
            }
            if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                hasMagneticSensor = true;
            }
        }

        if (hasLightSensor) {
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (hasProximitySensor) {
            Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (hasMagneticSensor) {
            Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // If GPS is off, or fine location is missing, start returns after registering the sensor
        // listeners and does not hand the monitor to ExecutorTask.
        final boolean gpsIsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsIsEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The task receives this monitor and the value 1, and runs on the main thread's executor.
        ContextCompat.getMainExecutor(this.context).execute(new ExecutorTask(this, 1));
    }

    public static void analyzeSatellites(SignalMonitor monitor, final GpsStatus status) {
        int maxSatellites = status.getMaxSatellites();
        int count = 0;
        float latestSnrHigh = 0f;

        Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
        // Counts satellites with a positive SNR and a PRN below 33 and sums their SNRs; iteration
        // stops once the count passes getMaxSatellites.
        while (iterator.hasNext() && count <= maxSatellites) {
            GpsSatellite satellite = iterator.next();
            int prn = satellite.getPrn();
            float value = satellite.getSnr();
            if (value > 0 && prn < 33) {
                count = count + 1;
                latestSnrHigh += value;
            }
        }

        // Mean SNR of the counted satellites, e.g. SNRs of 30, 20 and 25 give 75 / 3 = 25.
        float averageSnrHigh = latestSnrHigh / count;

        // Shifts the buffer left by one, so index 0 loses the oldest value and the newest average
        // lands at index 29.
        for (int i = 0; i < monitor.snrHistory.length - 1; i++) {
            monitor.snrHistory[i] = monitor.snrHistory[i + 1];
        }
        monitor.snrHistory[monitor.snrHistory.length - 1] = averageSnrHigh;

        monitor.sampleCount++;
        // Only an exact hit of 30 flips warmingUp; sampleCount keeps rising afterwards and the
        // flag stays false.
        if (monitor.sampleCount == 30) {
            monitor.warmingUp = false;
        }

        if (!monitor.warmingUp) {
            // With a full history, each entry is entry i minus entry i+9 for i from 0 to 19, and a
            // positive value means SNR fell. Example: 28 at index 0 and 20 at index 9 give 8,
            // which is above the 6.5 used below.
            for (int i = 0; i < monitor.snrHistory.length - 10; i++) {
                monitor.snrDifferences[i] = monitor.snrHistory[i] - monitor.snrHistory[i + 9];
            }
            monitor.maxDifference = monitor.snrDifferences[0];
            for (int i = 1; i < monitor.snrDifferences.length; i++) {
                if (monitor.snrDifferences[i] > monitor.maxDifference) {
                    monitor.maxDifference = monitor.snrDifferences[i];
                }
            }
        }

        // For each registered cell, records its identity and dBm according to its technology; a
        // cell of any other type keeps the previous cellId and currentDbm.
        List<CellInfo> cellInfos = monitor.telephonyManager.getAllCellInfo();
        if (cellInfos != null && !cellInfos.isEmpty()) {

            for (int i = 0; i < cellInfos.size(); i++) {
                if (cellInfos.get(i).isRegistered()) {
                    if (cellInfos.get(i) instanceof CellInfoWcdma) {
                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfos.get(i);
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();

                        monitor.cellId = cellInfoWcdma.getCellIdentity().getCid();
                        monitor.currentDbm = cellSignalStrengthWcdma.getDbm();
                        cellInfoWcdma.getCellIdentity().getCid();
                        cellSignalStrengthWcdma.getDbm();
                    } else if (cellInfos.get(i) instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfos.get(i);
                        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();

                        monitor.cellId = cellInfoGsm.getCellIdentity().getCid();
                        monitor.currentDbm = cellSignalStrengthGsm.getDbm();
                        cellInfoGsm.getCellIdentity().getCid();
                        cellSignalStrengthGsm.getDbm();
                    } else if (cellInfos.get(i) instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfos.get(i);
                        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();

                        monitor.cellId = cellInfoLte.getCellIdentity().getCi();
                        monitor.currentDbm = cellSignalStrengthLte.getDbm();
                        cellInfoLte.getCellIdentity().getCi();
                        cellSignalStrengthLte.getDbm();
                    } else if (cellInfos.get(i) instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfos.get(i);
                        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();

                        monitor.cellId = cellInfoCdma.getCellIdentity().getBasestationId();
                        monitor.currentDbm = cellSignalStrengthCdma.getDbm();
                        cellInfoCdma.getCellIdentity().getBasestationId();
                        cellSignalStrengthCdma.getDbm();
                    }

                    // For the same cell, the new dBm is shifted in. For a new cell, the nine older
                    // slots are zeroed, so the trend check below waits until ten readings come
                    // from this cell.
                    if (monitor.cellId == monitor.lastCellId) {
                        for (int i2 = 0; i2 < monitor.recentSnr.length - 1; i2++) {
                            monitor.recentSnr[i2] = monitor.recentSnr[i2 + 1];
                        }
                        monitor.recentSnr[monitor.recentSnr.length - 1] = monitor.currentDbm;
                    } else {
                        // Clear the signal history of the previous cell
                        for (int i2 = 0; i2 < monitor.recentSnr.length - 1; i2++) {
                            monitor.recentSnr[i2] = 0;
                        }
                        monitor.recentSnr[monitor.recentSnr.length - 1] = monitor.currentDbm;
                    }
                    monitor.lastCellId = monitor.cellId;
                }
            }
        }

        // Proximity above 3 takes a first-match chain; otherwise several independent rules can
        // each add. Example in the first chain: with light 1000, 5 satellites and an average of
        // 25, the average exceeds highSnr 23 and 5 > satMid 3.5, so scoreTop gains 9.
        if (monitor.proximity > 3) {
            if (monitor.light > 3000 && count > monitor.satMid) {
                monitor.scoreTop += 10;
            } else if (averageSnrHigh > monitor.highSnr) {
                if (count > monitor.satMid) {
                    monitor.scoreTop += 9;
                } else if (count > monitor.satLow) {
                    monitor.scoreMiddle += 8;
                } else {
                    monitor.scoreBottom += 9;
                }
            } else if (averageSnrHigh > monitor.midSnr) {
                if (count > monitor.satMid) {
                    if (monitor.maxDifference > 6.5) {
                        monitor.scoreBottom += 9;
                    } else {
                        monitor.scoreMiddle += 8;
                    }
                } else {
                    monitor.scoreBottom += 8;
                }
            } else if (count < monitor.satHigh || averageSnrHigh < monitor.lowSnr) {
                monitor.scoreBottom += 10;
            } else if (monitor.now.get(Calendar.HOUR_OF_DAY) > 9 && monitor.now.get(Calendar.HOUR_OF_DAY) < 17) {
                if (monitor.light < 1500) {
                    monitor.scoreBottom += 9;
                }
            } else if (monitor.maxDifference > 6.5) {
                monitor.scoreBottom += 7;
            }
        } else {
            // count is an integer, so 4.5 means at least 5, 2.5 splits at least 3 from at most 2,
            // and 0.5 means no satellites at all.
            if (count > 4.5 && averageSnrHigh > monitor.highSnr - 2) {
                monitor.scoreTop += 9;
            }
            if (count > 4.5 && monitor.maxDifference > 6.5 && averageSnrHigh < monitor.midSnr - 2) {
                monitor.scoreBottom += 7;
            }
            if (count > 2.5 && averageSnrHigh > monitor.midSnr - 2 && averageSnrHigh < monitor.highSnr - 2) {
                monitor.scoreMiddle += 7;
            }
            if (count < 2.5 && averageSnrHigh < monitor.lowSnr - 2) {
                monitor.scoreBottom += 9;
            }
            if (count < 0.5) {
                monitor.scoreBottom += 10;
            }
        }

        // Applies only after ten readings from the same cell. A rise of more than 10 dBm from
        // oldest to newest adds 6 to scoreTop, and a fall of more than 10 adds 6 to scoreBottom;
        // e.g. -100 to -85 is +15.
        if (monitor.recentSnr[0] != 0) {
            float snrDifference = monitor.recentSnr[monitor.recentSnr.length - 1] - monitor.recentSnr[0];
            if (snrDifference > 10) {
                monitor.scoreTop += 6;
            } else if (snrDifference < -10) {
                monitor.scoreBottom += 6;
            }
        }

        for (int i = 0; i < monitor.magneticHistory.length - 1; i++) {
            monitor.magneticHistory[i] = monitor.magneticHistory[i + 1];
        }
        monitor.magneticHistory[monitor.magneticHistory.length - 1] = monitor.magneticField;

        // Once ten magnetic readings are present, a population variance above 150 adds 3 to
        // scoreBottom. Example: readings alternating 30 and 60 have a mean of 45 and a variance of
        // 225.
        if (monitor.magneticHistory[0] != 0) {
            double sum = 0;
            for (float value : monitor.magneticHistory) {
                sum += value;
            }
            double mean = sum / monitor.magneticHistory.length;
            double variance = 0;
            for (float value : monitor.magneticHistory) {
                variance += (value - mean) * (value - mean);
            }
            variance = (float) variance / monitor.magneticHistory.length;

            if (variance > 150) {
                monitor.scoreBottom += 3;
            }
        }

        // The strictly largest bucket sets quality to 3, 2 or 1, and all three equal gives 0; a
        // two-way tie for the lead leaves quality as it was.
        if (monitor.scoreTop > monitor.scoreBottom && monitor.scoreTop > monitor.scoreMiddle) {
            quality = 3;
        } else if (monitor.scoreMiddle > monitor.scoreBottom && monitor.scoreMiddle > monitor.scoreTop) {
            quality = 2;
        } else if (monitor.scoreBottom > monitor.scoreTop && monitor.scoreBottom > monitor.scoreMiddle) {
            quality = 1;
        } else if (monitor.scoreBottom == monitor.scoreTop && monitor.scoreBottom == monitor.scoreMiddle) {
            quality = 0;
        }

        Integer tempInt = 0;
        // Maps grade to score: 1 becomes 100, 2 becomes 50, 3 keeps the initial 0, and 0 becomes
        // -1.
        switch (quality) {
            case 1:
                tempInt = 100;
                break;
            case 2:
                tempInt = 50;
                break;
            case 3:
                break;
            default:
                tempInt = -1;
        }

        scores.add(tempInt);

        // reset
        monitor.scoreBottom = 0;
        monitor.scoreMiddle = 0;
        monitor.scoreTop = 0;
    }

    /**
     * Removes the sensor listener, then the GNSS callback or legacy GPS listener depending on API
     * level, then location updates. Any exception is swallowed, including the one raised when
     * start never assigned locationManager.
     */
    public void stop() {
        try {
            this.sensorManager.unregisterListener(this.sensorListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.locationManager.unregisterGnssStatusCallback(this.gnssCallback);
            } else {
                this.locationManager.removeGpsStatusListener(this.gpsListener);
            }
            this.locationManager.removeUpdates(this.locationListener);
        } catch (Exception e) {
        }
    }
}
