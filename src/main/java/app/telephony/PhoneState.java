/*
 * Holds a snapshot of one subscription's telephony state: operator, network type, serving cell,
 * cell list and signal readings. getAll builds one snapshot per active subscription, and refresh
 * fills the fields from that subscription's TelephonyManager and may start a listener thread.
 * sendStateChange compares two snapshots and broadcasts the highest-ranked difference, and toJson
 * writes a snapshot into a parent object under a per-subscription key. Integer.MAX_VALUE and null
 * mark values not yet read; the constructors and refresh reset fields to them, and toJson skips
 * them. Copies share the TelephonyManager but each gets its own listener slot, thread slot and
 * looper array.
 */
package app.telephony;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geofence.NetworkUtils;
import logging.Logger2;
import sdk.passive.SubscriptionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * Fields are public and are read and written directly by callers and by the listener code, so this
 * class does no locking of its own beyond the volatile fields.
 */
public class PhoneState {
	/**
	 * One-slot holder sized in both constructors; copyFrom leaves it alone, so a copy always
	 * starts with its own empty slot.
	 */
	public final Looper[] loopers;
	public Thread listenerThread;
	public int lChNumber;
	public int lCallState;
	public int lCdmaDbm;
	public int lCdmaEcio;
	public int lCdmaLevel;
	public String lDuplexMode;
	public int lEvdoSnr;
	public int lGsmBer;
	public int lGsmBerRaw;
	public int lGsmLevel;
	public int lGsmRssi;
	public int lGsmRssiRaw;
	public int lGsmTimingAdvance;
	public int lLteCqi;
	public int lLteLevel;
	public int lLteRsrp;
	public int lLteRsrpRaw;
	public int lLteRsrq;
	public int lLteRsrqRaw;
	public int lLteRssi;
	public int lLteRssnr;
	public int lLteTimingAdvance;
	public int lNrCsiRsrp;
	public int lNrCsiRsrq;
	public int lNrCsiSinr;
	public int lNrLevel;
	public int lNrSsRsrp;
	public int lNrSsRsrq;
	public int lNrSsSinr;
	public int lServiceState;
	public int lTdscdmaLevel;
	public int lTdscdmaRsrp;
	public int lWcdmaRscp;
	public int lWcdmaRscpRaw;
	public String tActiveConnection;
	public boolean tIsDataEnabled;
	public int tDataState;

	/**
	 * refresh starts a listener thread only while this is null; copyFrom does not carry it over,
	 * so copies start with no listener.
	 */
	public PhoneStateListener phoneStateListener;
	public long lastSeenMillis;
	/**
	 * Set to wall-clock time at the start of each refresh; volatile so a reader on another thread
	 * sees the latest stamp without locking.
	 */
	public volatile long stateTimeMillis;
	public volatile long updateTimeMillis;
	public int lDataConnection;
	public int[] lCellBandwidths;
	public String tSimCountryIso;
	public volatile String lServiceStateStr;
	public volatile String lSignalStrengthStr;
	public SignalStrength signalStrength;
	public String t5GMode;
	public String tNetworkOperator;
	public String tNetworkOperatorName;
	public String tSimOperator;
	public String tNetworkCountryIso;
	public String tPhoneTypeStr;
	/**
	 * Raw cell list from the last refresh. It is null before the first refresh, and briefly during
	 * each refresh, because refresh clears it before fetching again.
	 */
	public List<CellInfo> cellInfoList;
	/**
	 * A TelephonyManager network-type constant derived in refresh, or Integer.MAX_VALUE before
	 * then; sendStateChange compares only its generation bucket, not the exact constant.
	 */
	public int tNetworkType;
	public int tCallState;
	public int tCellId;
	public int tChNumber;
	/**
	 * Forms the toJson key; getAll uses 0 for its single fallback state when no subscription ids
	 * can be read.
	 */
	public int subscriptionId;
	public int defaultSubscriptionId;
	public boolean tIsRoaming;
	public TelephonyManager telephonyManager;
	/**
	 * Registered cell picked from cellInfoList in refresh; copyFrom rebuilds it field by field
	 * instead of sharing the source object.
	 */
	public CellInfoRecord tServingCellInfo;

	/**
	 * Every reading starts at the Integer.MAX_VALUE or null sentinel, so toJson leaves those
	 * fields out until refresh or the listener sets real values.
	 */
	public PhoneState(@NonNull TelephonyManager telephonyManager, int subId) {
		this.lCallState = Integer.MAX_VALUE;
		this.lDataConnection = Integer.MAX_VALUE;
		this.lServiceState = Integer.MAX_VALUE;
		this.lServiceStateStr = null;
		this.lSignalStrengthStr = null;
		this.signalStrength = null;
		this.lTdscdmaRsrp = Integer.MAX_VALUE;
		this.lTdscdmaLevel = Integer.MAX_VALUE;
		this.lGsmRssi = Integer.MAX_VALUE;
		this.lGsmBer = Integer.MAX_VALUE;
		this.lGsmLevel = Integer.MAX_VALUE;
		this.lGsmTimingAdvance = Integer.MAX_VALUE;
		this.lCdmaDbm = Integer.MAX_VALUE;
		this.lCdmaEcio = Integer.MAX_VALUE;
		this.lEvdoSnr = Integer.MAX_VALUE;
		this.lCdmaLevel = Integer.MAX_VALUE;
		this.lLteRsrp = Integer.MAX_VALUE;
		this.lLteRsrq = Integer.MAX_VALUE;
		this.lLteRssnr = Integer.MAX_VALUE;
		this.lLteCqi = Integer.MAX_VALUE;
		this.lLteRssi = Integer.MAX_VALUE;
		this.lLteLevel = Integer.MAX_VALUE;
		this.lLteTimingAdvance = Integer.MAX_VALUE;
		this.lWcdmaRscp = Integer.MAX_VALUE;
		this.lNrSsSinr = Integer.MAX_VALUE;
		this.lNrSsRsrq = Integer.MAX_VALUE;
		this.lNrSsRsrp = Integer.MAX_VALUE;
		this.lNrCsiSinr = Integer.MAX_VALUE;
		this.lNrCsiRsrq = Integer.MAX_VALUE;
		this.lNrCsiRsrp = Integer.MAX_VALUE;
		this.lNrLevel = Integer.MAX_VALUE;
		this.lLteRsrpRaw = Integer.MAX_VALUE;
		this.lLteRsrqRaw = Integer.MAX_VALUE;
		this.lGsmBerRaw = Integer.MAX_VALUE;
		this.lGsmRssiRaw = Integer.MAX_VALUE;
		this.lWcdmaRscpRaw = Integer.MAX_VALUE;
		this.t5GMode = null;
		this.tActiveConnection = null;
		this.tPhoneTypeStr = null;
		this.tNetworkOperator = null;
		this.tNetworkOperatorName = null;
		this.tSimOperator = null;
		this.tNetworkCountryIso = null;
		this.tSimCountryIso = null;
		this.tIsDataEnabled = false;
		this.tDataState = Integer.MAX_VALUE;
		this.tNetworkType = Integer.MAX_VALUE;
		this.tCallState = Integer.MAX_VALUE;
		this.tCellId = Integer.MAX_VALUE;
		this.tChNumber = Integer.MAX_VALUE;
		this.lDuplexMode = null;
		this.lChNumber = Integer.MAX_VALUE;
		this.lCellBandwidths = null;
		this.tServingCellInfo = null;
		this.phoneStateListener = null;
		this.listenerThread = null;
		this.loopers = new Looper[1];
		this.subscriptionId = Integer.MAX_VALUE;
		this.defaultSubscriptionId = Integer.MAX_VALUE;
		this.tIsRoaming = false;
		this.telephonyManager = telephonyManager;
		// subscriptionId is first set to the sentinel above and then replaced with the argument,
		// so the argument always wins.
		this.subscriptionId = subId;
		Integer defSubId = SubscriptionManager.getInstance().getDefaultSubscriptionId();
		// The default id is looked up once per construction; a null result keeps the sentinel.
		// Nothing in this class refreshes it later.
		this.defaultSubscriptionId = defSubId != null ? defSubId : Integer.MAX_VALUE;
	}

	/**
	 * Returns a list that is never empty: one state per active subscription id, or a single
	 * fallback state on the default manager.
	 */
	@NonNull
	public static List<PhoneState> getAll(@NonNull final Context context) {
		final List<PhoneState> phoneStates = new ArrayList<>();

		// The default manager is both the source for per-subscription managers and the manager
		// used by the fallback state.
		final TelephonyManager defTM = SubscriptionManager.getInstance().getTelephonyManager(context);

		try {
			// Reading subscriptions can throw without the phone-state permission. The catch only
			// logs, so any states added before the exception are kept.
			final Set<Integer> subscriptionIds = SubscriptionManager.getInstance().getActiveSubscriptionIds();
			if (subscriptionIds != null && !subscriptionIds.isEmpty()) {
				for (final Integer subId : subscriptionIds) {
					TelephonyManager subTM = defTM.createForSubscriptionId(subId);
					PhoneState phoneState = new PhoneState(subTM, subId);
					phoneStates.add(phoneState);
				}
			}
		} catch (Exception e) {
			Logger2.warn("No READ_PHONE_STATE permission");
		}

		// An empty set, a null set or a failed lookup all end here, giving one state with
		// subscription id 0 on the default manager.
		if (phoneStates.isEmpty()) {
			phoneStates.add(new PhoneState(defTM, 0));
		}

		return phoneStates;
	}

	// immutable
	// returns true if there was a change
	public static boolean sendStateChange(@NonNull Context context, @NonNull final PhoneState oldState, @NonNull final PhoneState newState) {
		// Each network type is put into a generation bucket: 0 for 2G, 1 for 3G, 2 for 4G, 3 for
		// 5G, and -1 for anything else, including the sentinel. Two different types in the same
		// bucket therefore compare as equal.
		final int oldSimpleNType;
		if (NetworkUtils.is2G(oldState.tNetworkType)) {
			oldSimpleNType = 0;
		} else if (NetworkUtils.is3G(oldState.tNetworkType)) {
			oldSimpleNType = 1;
		} else if (NetworkUtils.is4G(oldState.tNetworkType)) {
			oldSimpleNType = 2;
		} else if (NetworkUtils.is5G(oldState.tNetworkType)) {
			oldSimpleNType = 3;
		} else {
			oldSimpleNType = -1;
		}
		final int currentSimpleNType;
		if (NetworkUtils.is2G(newState.tNetworkType)) {
			currentSimpleNType = 0;
		} else if (NetworkUtils.is3G(newState.tNetworkType)) {
			currentSimpleNType = 1;
		} else if (NetworkUtils.is4G(newState.tNetworkType)) {
			currentSimpleNType = 2;
		} else if (NetworkUtils.is5G(newState.tNetworkType)) {
			currentSimpleNType = 3;
		} else {
			currentSimpleNType = -1;
		}
		// Cell id, generation bucket and channel number must all match for the states to count as
		// unchanged. Example: cell 100 on LTE, then cell 100 on NR, gives bucket 2 against 3, so
		// there is a change.
		final boolean noChange = (newState.tCellId == oldState.tCellId
				&& currentSimpleNType == oldSimpleNType
				&& newState.tChNumber == oldState.tChNumber
		);

		// When those three match, only an active-connection change between two non-null values
		// goes on to broadcast. A null on either side returns false; for example "4G" to "WIFI"
		// continues, and null to "WIFI" does not.
		if (noChange) {
			if (newState.tActiveConnection == null) {
				return false;
			}
			if (oldState.tActiveConnection == null
					|| newState.tActiveConnection.contentEquals(oldState.tActiveConnection)) {
				return false;
			}
		}

		final Bundle extras = new Bundle();

		// Reasons are ranked cell id, then generation, then channel, then active connection, and
		// only the first difference is sent. Example: cell 100 to 200 together with LTE to NR
		// sends MHT_CID_CHANGED alone. Either one of the first three differs or the connection
		// check above passed, so "state" is always set before the broadcast.
		if (newState.tCellId != oldState.tCellId) {
			extras.putString(
					"state",
					"MHT_CID_CHANGED"
			);
		} else if (currentSimpleNType != oldSimpleNType) {
			extras.putString(
					"state",
					"MHT_NT_CHANGED"
			);
		} else if (newState.tChNumber != oldState.tChNumber) {
			extras.putString(
					"state",
					"MHT_CH_NUM_CHANGED"
			);
		} else if (newState.tActiveConnection != null) {
			if (oldState.tActiveConnection != null) {
				if (!newState.tActiveConnection.contentEquals(oldState.tActiveConnection)) {
					extras.putString(
							"state",
							"MHT_AC_CHANGED"
					);
				}
			}
		}
		// The Bundle goes out through NetworkUtils; returning true tells the caller a difference
		// was found and sent.
		NetworkUtils.sendStateBroadcast(context, extras);
		return true;
	}

	// immutable
	@Nullable
	public JSONObject toJson(@Nullable JSONObject parent, boolean withNeighbors) {
		// A null parent returns null and builds nothing. Otherwise the same parent comes back,
		// with this state added under "subId_" plus the id; for example, id 3 gives "subId_3".
		if (parent == null) {
			return null;
		}
		final JSONObject object = new JSONObject();
		try {
			final String tNTypeStr = NetworkUtils.getGenerationName(this.tNetworkType);
			if (tServingCellInfo != null) {
				// The numeric MCC and MNC take precedence. The string form is written only when
				// the number is the sentinel and the string is non-null.
				if (this.tServingCellInfo.mcc != Integer.MAX_VALUE) {
					object.put("MCC", this.tServingCellInfo.mcc);
				} else if (this.tServingCellInfo.mccStr != null) {
					object.put("MCC", this.tServingCellInfo.mccStr);
				}
				if (this.tServingCellInfo.mnc != Integer.MAX_VALUE) {
					object.put("MNC", this.tServingCellInfo.mnc);
				} else if (this.tServingCellInfo.mncStr != null) {
					object.put("MNC", this.tServingCellInfo.mncStr);
				}
				if (this.tServingCellInfo.lac != Integer.MAX_VALUE) {
					object.put("LAC", this.tServingCellInfo.lac);
				}
				if (this.tServingCellInfo.tac != Integer.MAX_VALUE) {
					object.put("TAC", this.tServingCellInfo.tac);
				}
			}
			// Sentinel-valued ints and null or empty strings are skipped throughout, so an
			// unrefreshed state yields an object with few keys.
			if (this.tCellId != Integer.MAX_VALUE) {
				object.put("CellID", this.tCellId);
			}
			// NetworkType is written only when NetworkUtils gives a non-empty generation name for
			// the stored type.
			if (!tNTypeStr.isEmpty()) {
				object.put("NetworkType", tNTypeStr);
			}
			if (this.t5GMode != null && !this.t5GMode.isEmpty()) {
				object.put("5GMode", t5GMode);
			}
			if (this.tActiveConnection != null && !this.tActiveConnection.isEmpty()) {
				object.put("ActiveConnType", this.tActiveConnection);
			}
			if (this.tChNumber != Integer.MAX_VALUE) {
				object.put("ChNumber", this.tChNumber);
			}
			if (lCellBandwidths != null && lCellBandwidths.length > 0) {
				// Written as one string, not a JSON array; for example, bandwidths {20000, 10000}
				// become "[20000, 10000]".
				object.put("CellBandwidths", Arrays.toString(lCellBandwidths));
			}
			if (this.tNetworkOperator != null && !this.tNetworkOperator.isEmpty()) {
				object.put("NetworkOperator", this.tNetworkOperator);
			}
			if (this.tNetworkOperatorName != null && !this.tNetworkOperatorName.isEmpty()) {
				object.put("NetworkOperatorName", this.tNetworkOperatorName);
			}
			if (this.tSimOperator != null && !this.tSimOperator.isEmpty()) {
				object.put("SimOperator", this.tSimOperator);
			}
			if (this.tNetworkCountryIso != null && !this.tNetworkCountryIso.isEmpty()) {
				object.put("NetworkCountryIso", this.tNetworkCountryIso);
			}
			if (this.tSimCountryIso != null && !this.tSimCountryIso.isEmpty()) {
				object.put("SimCountryIso", this.tSimCountryIso);
			}
			if (this.tPhoneTypeStr != null && !this.tPhoneTypeStr.isEmpty()) {
				object.put("PhoneType", this.tPhoneTypeStr);
			}
			if (this.lDuplexMode != null && !this.lDuplexMode.isEmpty()) {
				object.put("DuplexMode", this.lDuplexMode);
			}
			// Roaming is always written, and it is false after a reset or before any refresh.
			object.put("Roaming", this.tIsRoaming);

			if (withNeighbors) {
				// Cell-list errors are caught and logged here, so the object still reaches the
				// parent, just without CellList.
				try {
					final JSONObject cellList = new JSONObject();
					// The registered cell is chosen again from the raw list, not taken from
					// tServingCellInfo, so both agree only if cellInfoList is unchanged since
					// refresh.
					final CellInfoRecord mainCell = CellInfoRecord.selectRegistered(this.cellInfoList);
					final List<CellInfoRecord> nbCellInfo = CellInfoRecord.fromUnregistered(this.cellInfoList);

					if (mainCell != null) {
						final JSONObject servers = new JSONObject();
						servers.put("0", mainCell.toJson(true));
						cellList.put("Servers", servers);
					}

					if (nbCellInfo != null && !nbCellInfo.isEmpty()) {
						final JSONObject nb = new JSONObject();
						int counter = 0;
						for (final CellInfoRecord info : nbCellInfo) {
							// Neighbours are keyed "0", "1", "2" and so on, in the order
							// fromUnregistered returns them.
							nb.put(Integer.toString(counter++), info.toJson(true));
						}
						cellList.put("Neighbours", nb);
					}

					object.put("CellList", cellList);
				} catch (Exception e) {
					Logger2.error(e);
				}
			}

			// An exception earlier in the outer try skips this put, so parent comes back without
			// this subscription's entry.
			parent.put("subId_" + this.subscriptionId, object);
		} catch (Exception e) {
			Logger2.error(e);
		}
		return parent;
	}

	// mutable
	public void refresh(@NonNull final Context context) {
		// Clears every t-field first, so a value the manager no longer reports shows up as null or
		// the sentinel instead of a stale reading. The signal fields are left for clearSignal.
		this.tNetworkOperatorName = null;
		this.tSimCountryIso = null;
		this.tNetworkCountryIso = null;
		this.tSimOperator = null;
		this.tNetworkOperator = null;
		this.tPhoneTypeStr = null;
		this.t5GMode = null;
		this.tActiveConnection = null;
		this.tDataState = Integer.MAX_VALUE;
		this.tChNumber = Integer.MAX_VALUE;
		this.tCellId = Integer.MAX_VALUE;
		this.tCallState = Integer.MAX_VALUE;
		this.tNetworkType = Integer.MAX_VALUE;
		this.cellInfoList = null;
		this.tIsRoaming = false;
		this.tIsDataEnabled = false;

		final TelephonyManager telephonyManager = this.telephonyManager;

		// Stamped before any manager call, so the time marks the start of this refresh, not its
		// end.
		stateTimeMillis = System.currentTimeMillis();

		// The thread runs ListenerRunnable with this state. The check is on phoneStateListener, so
		// it depends on that field being set to stop later refreshes from starting more threads.
		if (phoneStateListener == null) {
			if (this.telephonyManager == null) {
				Logger2.warn("PState::registerListenersForPState: telephonyManager == null");
			} else {
				final Thread thread = new Thread(new ListenerRunnable(this));
				// The suffix is a random 0–99, for example "PState_Listener_42"; two threads can
				// get the same name.
				thread.setName("PState_Listener_" + new Random().nextInt(100));
				thread.start();
			}
		}

		this.tDataState = telephonyManager.getDataState();

		// getCallState can throw without the phone-state permission; the field then keeps its
		// sentinel.
		try {
			this.tCallState = telephonyManager.getCallState();
		} catch (Exception e) {
			Logger2.warn("READ_PHONE_STATE permission required");
		}
		// isDataEnabled is read only on API 26 and above; on older versions the field stays false
		// from the reset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.tIsDataEnabled = telephonyManager.isDataEnabled();
		}

		// Must run before the serving-cell selection below, which reads this list.
		this.cellInfoList = CellInfoRecord.fetchCellInfo(context, this.telephonyManager);

		// Each operator and country string is kept only when non-empty; otherwise it stays null
		// from the reset, and toJson leaves it out.
		if (telephonyManager.getNetworkOperator() != null && !telephonyManager.getNetworkOperator().isEmpty()) {
			this.tNetworkOperator = telephonyManager.getNetworkOperator();
		}
		if (telephonyManager.getNetworkOperatorName() != null && !telephonyManager.getNetworkOperatorName().isEmpty()) {
			this.tNetworkOperatorName = telephonyManager.getNetworkOperatorName();
		}
		if (telephonyManager.getSimOperator() != null && !telephonyManager.getSimOperator().isEmpty()) {
			this.tSimOperator = telephonyManager.getSimOperator();
		}
		if (telephonyManager.getNetworkCountryIso() != null && !telephonyManager.getNetworkCountryIso().isEmpty()) {
			this.tNetworkCountryIso = telephonyManager.getNetworkCountryIso();
		}
		if (telephonyManager.getSimCountryIso() != null && !telephonyManager.getSimCountryIso().isEmpty()) {
			this.tSimCountryIso = telephonyManager.getSimCountryIso();
		}
		this.tIsRoaming = NetworkUtils.isRoaming(context, telephonyManager);
		// Maps the phone type to a label. For example, PHONE_TYPE_CDMA gives "CDMA", and an
		// unlisted value 5 gives "UNKNOWN_5".
		this.tPhoneTypeStr = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? "NONE" : telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM ? "GSM" : telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? "CDMA" : telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_SIP ? "SIP" : "UNKNOWN_" + telephonyManager.getPhoneType();

		// With a serving cell, its cell id, narrowed by an int cast, and its channel number
		// replace the sentinels; without one, both stay Integer.MAX_VALUE.
		this.tServingCellInfo = CellInfoRecord.selectRegistered(this.cellInfoList);
		if (this.tServingCellInfo != null) {
			this.tCellId = (int) tServingCellInfo.cellId;
			this.tChNumber = tServingCellInfo.channelNumber;
		}
		// With a typed serving cell, the data network type counts only if it is IWLAN; otherwise
		// the cell's type string picks the constant. A type string matching none of the branches
		// leaves tNetworkType at the sentinel.
		if (this.tServingCellInfo != null && this.tServingCellInfo.type != null) {
			final Integer nType = NetworkUtils.getDataNetworkType(context, this.telephonyManager);
			if (nType != null && nType == TelephonyManager.NETWORK_TYPE_IWLAN) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_IWLAN;
			} else if (this.tServingCellInfo.type.contentEquals("Gsm")) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_GPRS;
			} else if (this.tServingCellInfo.type.contentEquals("Cdma")) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_CDMA;
			} else if (this.tServingCellInfo.type.contentEquals("Tdscdma")) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_TD_SCDMA;
			} else if (this.tServingCellInfo.type.contentEquals("Wcdma")) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_UMTS;
			} else if (this.tServingCellInfo.type.contentEquals("Lte")) {
				// LTE with a non-null NR state is reported as NR, with the 5G mode taken from that
				// state.
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_LTE;
				final Integer nrState = NetworkUtils.getNrState(context, this.telephonyManager);
				if (nrState != null) {
					this.t5GMode = NetworkUtils.getNrMode(nrState);
					this.tNetworkType = TelephonyManager.NETWORK_TYPE_NR;
				}
			} else if (this.tServingCellInfo.type.contentEquals("Nr")) {
				this.tNetworkType = TelephonyManager.NETWORK_TYPE_NR;
			}
			// A Wi-Fi connection wins over the cellular generation, whatever the serving cell's
			// type.
			if (NetworkUtils.isWifiConnected(context)) {
				this.tActiveConnection = "WIFI";
			} else {
				this.tActiveConnection = NetworkUtils.getGenerationName(this.tNetworkType);
			}
		} else {
			try {
				// Without a registered serving cell, the type comes from the telephony manager.
				// For a 4G type a non-null NR state sets the 5G mode and maps the type to the NR
				// constant, as in the branch above.
				this.tNetworkType = telephonyManager.getNetworkType();
				if (NetworkUtils.is4G(this.tNetworkType)) {
					final Integer nrState = (NetworkUtils.getNrState(context, this.telephonyManager));
					if (nrState != null) {
						this.t5GMode = NetworkUtils.getNrMode(nrState);
						this.tNetworkType = TelephonyManager.NETWORK_TYPE_NR;
					}
				}
			} catch (Exception ignored) {
				// Any failure here, including in the NR lookup, resets the type to the sentinel so
				// the data-type fallback below runs.
				this.tNetworkType = Integer.MAX_VALUE;
			}
			// Falls back to the data network type when the manager gave UNKNOWN or nothing. After
			// this block the type is never the sentinel, since a null data type becomes
			// NETWORK_TYPE_UNKNOWN.
			if (this.tNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN || this.tNetworkType == Integer.MAX_VALUE) {
				Integer nType = (NetworkUtils.getDataNetworkType(context, this.telephonyManager));
				if (nType != null) {
					// The raw values 100 and 101, and the NR constant, are passed to getNrMode for
					// the 5G mode and then all stored as the NR constant.
					if (nType == 100 || nType == 101 || nType == TelephonyManager.NETWORK_TYPE_NR) {
						this.t5GMode = NetworkUtils.getNrMode(nType);
						nType = TelephonyManager.NETWORK_TYPE_NR;
					}
				}
				this.tNetworkType = nType != null ? nType : TelephonyManager.NETWORK_TYPE_UNKNOWN;
			}
			if (NetworkUtils.isWifiConnected(context)) {
				this.tActiveConnection = "WIFI";
			} else {
				this.tActiveConnection = NetworkUtils.getGenerationName(this.tNetworkType);
			}
		}
	}

	/**
	 * Copies every reading, the cell list, the serving cell, the ids, roaming and the manager. The
	 * listener, thread, loopers, stateTimeMillis and updateTimeMillis are not copied.
	 */
	public void copyFrom(@NonNull final PhoneState pState) {

		this.lCallState = pState.lCallState;
		this.lDataConnection = pState.lDataConnection;
		this.lServiceState = pState.lServiceState;
		this.lSignalStrengthStr = pState.lSignalStrengthStr;
		this.signalStrength = pState.signalStrength;
		this.lServiceStateStr = pState.lServiceStateStr;
		this.lTdscdmaLevel = pState.lTdscdmaLevel;
		this.lTdscdmaRsrp = pState.lTdscdmaRsrp;
		this.lGsmTimingAdvance = pState.lGsmTimingAdvance;
		this.lGsmLevel = pState.lGsmLevel;
		this.lGsmRssi = pState.lGsmRssi;
		this.lGsmBer = pState.lGsmBer;
		this.lCdmaDbm = pState.lCdmaDbm;
		this.lCdmaEcio = pState.lCdmaEcio;
		this.lEvdoSnr = pState.lEvdoSnr;
		this.lCdmaLevel = pState.lCdmaLevel;
		this.lLteRsrp = pState.lLteRsrp;
		this.lLteRsrq = pState.lLteRsrq;
		this.lLteRssnr = pState.lLteRssnr;
		this.lLteCqi = pState.lLteCqi;
		this.lLteTimingAdvance = pState.lLteTimingAdvance;
		this.lLteLevel = pState.lLteLevel;
		this.lLteRssi = pState.lLteRssi;
		this.lWcdmaRscp = pState.lWcdmaRscp;
		this.lNrSsSinr = pState.lNrSsSinr;
		this.lNrSsRsrq = pState.lNrSsRsrq;
		this.lNrSsRsrp = pState.lNrSsRsrp;
		this.lNrCsiSinr = pState.lNrCsiSinr;
		this.lNrCsiRsrq = pState.lNrCsiRsrq;
		this.lNrCsiRsrp = pState.lNrCsiRsrp;
		this.lNrLevel = pState.lNrLevel;
		this.lLteRsrpRaw = pState.lLteRsrpRaw;
		this.lLteRsrqRaw = pState.lLteRsrqRaw;
		this.lGsmBerRaw = pState.lGsmBerRaw;
		this.lGsmRssiRaw = pState.lGsmRssiRaw;
		this.lWcdmaRscpRaw = pState.lWcdmaRscpRaw;
		this.t5GMode = pState.t5GMode;
		this.tActiveConnection = pState.tActiveConnection;
		this.tPhoneTypeStr = pState.tPhoneTypeStr;
		this.tNetworkOperator = pState.tNetworkOperator;
		this.tNetworkOperatorName = pState.tNetworkOperatorName;
		this.tSimOperator = pState.tSimOperator;
		this.tNetworkCountryIso = pState.tNetworkCountryIso;
		this.tSimCountryIso = pState.tSimCountryIso;

		// Copying a null list throws NullPointerException from the ArrayList constructor, and the
		// catch turns that into null. The copy has its own list, but the CellInfo elements are
		// shared.
		try {
			this.cellInfoList = new ArrayList<>(pState.cellInfoList);
		} catch (Exception e) {
			this.cellInfoList = null;
		}

		this.tIsDataEnabled = pState.tIsDataEnabled;
		this.tDataState = pState.tDataState;
		this.tNetworkType = pState.tNetworkType;
		this.tCallState = pState.tCallState;
		this.tCellId = pState.tCellId;
		this.tChNumber = pState.tChNumber;
		this.lDuplexMode = pState.lDuplexMode;
		this.lChNumber = pState.lChNumber;
		// A null source array leaves this state's array as it was instead of clearing it. A
		// non-null one is copied, so later edits do not pass between the two states.
		if (pState.lCellBandwidths != null) {
			this.lCellBandwidths = Arrays.copyOf(pState.lCellBandwidths, pState.lCellBandwidths.length);
		}
		// The serving cell is rebuilt field by field with fresh history lists, so appending to the
		// copy's histories leaves the source untouched.
		CellInfoRecord servingCellInfo = null;
		if (pState.tServingCellInfo != null) {
			servingCellInfo = new CellInfoRecord(pState.tServingCellInfo.cellId, pState.tServingCellInfo.type, pState.tServingCellInfo.channelNumber);
			servingCellInfo.visible = pState.tServingCellInfo.visible;
			servingCellInfo.connected = pState.tServingCellInfo.connected;
			servingCellInfo.cellId = pState.tServingCellInfo.cellId;
			servingCellInfo.channelNumber = pState.tServingCellInfo.channelNumber;
			servingCellInfo.type = pState.tServingCellInfo.type;
			servingCellInfo.mcc = pState.tServingCellInfo.mcc;
			servingCellInfo.mnc = pState.tServingCellInfo.mnc;
			servingCellInfo.lac = pState.tServingCellInfo.lac;
			servingCellInfo.primaryServingConn = pState.tServingCellInfo.primaryServingConn;
			servingCellInfo.secondaryServingConn = pState.tServingCellInfo.secondaryServingConn;
			servingCellInfo.tac = pState.tServingCellInfo.tac;
			servingCellInfo.mccStr = pState.tServingCellInfo.mccStr;
			servingCellInfo.mncStr = pState.tServingCellInfo.mncStr;
			servingCellInfo.nrPci = pState.tServingCellInfo.nrPci;
			servingCellInfo.gsmRssiHistory = new ArrayList<>(pState.tServingCellInfo.gsmRssiHistory);
			servingCellInfo.tdscdmaRsrpHistory = new ArrayList<>(pState.tServingCellInfo.tdscdmaRsrpHistory);
			servingCellInfo.tdscdmaLevelHistory = new ArrayList<>(pState.tServingCellInfo.tdscdmaLevelHistory);
			servingCellInfo.gsmBerHistory = new ArrayList<>(pState.tServingCellInfo.gsmBerHistory);
			servingCellInfo.gsmLevelHistory = new ArrayList<>(pState.tServingCellInfo.gsmLevelHistory);
			servingCellInfo.gsmTimingAdvanceHistory = new ArrayList<>(pState.tServingCellInfo.gsmTimingAdvanceHistory);
			servingCellInfo.cdmaDbmHistory = new ArrayList<>(pState.tServingCellInfo.cdmaDbmHistory);
			servingCellInfo.cdmaEcioHistory = new ArrayList<>(pState.tServingCellInfo.cdmaEcioHistory);
			servingCellInfo.evdoSnrHistory = new ArrayList<>(pState.tServingCellInfo.evdoSnrHistory);
			servingCellInfo.cdmaLevelHistory = new ArrayList<>(pState.tServingCellInfo.cdmaLevelHistory);
			servingCellInfo.lteRsrpHistory = new ArrayList<>(pState.tServingCellInfo.lteRsrpHistory);
			servingCellInfo.lteRsrqHistory = new ArrayList<>(pState.tServingCellInfo.lteRsrqHistory);
			servingCellInfo.lteRssnrHistory = new ArrayList<>(pState.tServingCellInfo.lteRssnrHistory);
			servingCellInfo.lteCqiHistory = new ArrayList<>(pState.tServingCellInfo.lteCqiHistory);
			servingCellInfo.lteRssiHistory = new ArrayList<>(pState.tServingCellInfo.lteRssiHistory);
			servingCellInfo.lteLevelHistory = new ArrayList<>(pState.tServingCellInfo.lteLevelHistory);
			servingCellInfo.lteTimingAdvanceHistory = new ArrayList<>(pState.tServingCellInfo.lteTimingAdvanceHistory);
			servingCellInfo.nrSsSinrHistory = new ArrayList<>(pState.tServingCellInfo.nrSsSinrHistory);
			servingCellInfo.nrSsRsrqHistory = new ArrayList<>(pState.tServingCellInfo.nrSsRsrqHistory);
			servingCellInfo.nrCsiSinrHistory = new ArrayList<>(pState.tServingCellInfo.nrCsiSinrHistory);
			servingCellInfo.nrCsiRsrqHistory = new ArrayList<>(pState.tServingCellInfo.nrCsiRsrqHistory);
			servingCellInfo.nrLevelHistory = new ArrayList<>(pState.tServingCellInfo.nrLevelHistory);
			servingCellInfo.nrCsiRsrpHistory = new ArrayList<>(pState.tServingCellInfo.nrCsiRsrpHistory);
			servingCellInfo.nrSsRsrpHistory = new ArrayList<>(pState.tServingCellInfo.nrSsRsrpHistory);
			servingCellInfo.wcdmaRscpHistory = new ArrayList<>(pState.tServingCellInfo.wcdmaRscpHistory);
			servingCellInfo.wcdmaCellId = pState.tServingCellInfo.wcdmaCellId;
			servingCellInfo.wcdmaRnc = pState.tServingCellInfo.wcdmaRnc;
		}
		this.tServingCellInfo = servingCellInfo;
		this.subscriptionId = pState.subscriptionId;
		this.defaultSubscriptionId = pState.defaultSubscriptionId;
		this.lastSeenMillis = pState.lastSeenMillis;
		this.tIsRoaming = pState.tIsRoaming;
		// Both states use the same manager object, so a refresh on either one queries the same
		// subscription.
		this.telephonyManager = pState.telephonyManager;
	}

	/**
	 * Resets all fields to their sentinels first, so any field copyFrom skips, such as a
	 * null-source lCellBandwidths, starts at its default.
	 */
	public PhoneState(@NonNull final PhoneState pState) {
		this.lCallState = Integer.MAX_VALUE;
		this.lDataConnection = Integer.MAX_VALUE;
		this.lServiceState = Integer.MAX_VALUE;
		this.lServiceStateStr = null;
		this.lSignalStrengthStr = null;
		this.signalStrength = null;
		this.lTdscdmaRsrp = Integer.MAX_VALUE;
		this.lTdscdmaLevel = Integer.MAX_VALUE;
		this.lGsmRssi = Integer.MAX_VALUE;
		this.lGsmBer = Integer.MAX_VALUE;
		this.lGsmLevel = Integer.MAX_VALUE;
		this.lGsmTimingAdvance = Integer.MAX_VALUE;
		this.lCdmaDbm = Integer.MAX_VALUE;
		this.lCdmaEcio = Integer.MAX_VALUE;
		this.lEvdoSnr = Integer.MAX_VALUE;
		this.lCdmaLevel = Integer.MAX_VALUE;
		this.lLteRsrp = Integer.MAX_VALUE;
		this.lLteRsrq = Integer.MAX_VALUE;
		this.lLteRssnr = Integer.MAX_VALUE;
		this.lLteCqi = Integer.MAX_VALUE;
		this.lLteRssi = Integer.MAX_VALUE;
		this.lLteLevel = Integer.MAX_VALUE;
		this.lLteTimingAdvance = Integer.MAX_VALUE;
		this.lWcdmaRscp = Integer.MAX_VALUE;
		this.lNrSsSinr = Integer.MAX_VALUE;
		this.lNrSsRsrq = Integer.MAX_VALUE;
		this.lNrSsRsrp = Integer.MAX_VALUE;
		this.lNrCsiSinr = Integer.MAX_VALUE;
		this.lNrCsiRsrq = Integer.MAX_VALUE;
		this.lNrCsiRsrp = Integer.MAX_VALUE;
		this.lNrLevel = Integer.MAX_VALUE;
		this.lLteRsrpRaw = Integer.MAX_VALUE;
		this.lLteRsrqRaw = Integer.MAX_VALUE;
		this.lGsmBerRaw = Integer.MAX_VALUE;
		this.lGsmRssiRaw = Integer.MAX_VALUE;
		this.lWcdmaRscpRaw = Integer.MAX_VALUE;
		this.t5GMode = null;
		this.tActiveConnection = null;
		this.tPhoneTypeStr = null;
		this.tNetworkOperator = null;
		this.tNetworkOperatorName = null;
		this.tSimOperator = null;
		this.tNetworkCountryIso = null;
		this.tSimCountryIso = null;
		this.tIsDataEnabled = false;
		this.tDataState = Integer.MAX_VALUE;
		this.tNetworkType = Integer.MAX_VALUE;
		this.tCallState = Integer.MAX_VALUE;
		this.tCellId = Integer.MAX_VALUE;
		this.tChNumber = Integer.MAX_VALUE;
		this.lDuplexMode = null;
		this.lChNumber = Integer.MAX_VALUE;
		this.lCellBandwidths = null;
		this.tServingCellInfo = null;
		this.phoneStateListener = null;
		this.listenerThread = null;
		this.loopers = new Looper[1];
		this.subscriptionId = Integer.MAX_VALUE;
		this.defaultSubscriptionId = Integer.MAX_VALUE;
		this.tIsRoaming = false;
		copyFrom(pState);
	}

	/**
	 * Resets the per-signal readings to the sentinel. The call, service and data-connection
	 * states, the status strings, signalStrength, channel number, duplex mode and bandwidths are
	 * left unchanged.
	 */
	public void clearSignal() {
		this.lWcdmaRscpRaw = Integer.MAX_VALUE;
		this.lGsmRssiRaw = Integer.MAX_VALUE;
		this.lGsmBerRaw = Integer.MAX_VALUE;
		this.lLteRsrqRaw = Integer.MAX_VALUE;
		this.lLteRsrpRaw = Integer.MAX_VALUE;

		this.lNrLevel = Integer.MAX_VALUE;
		this.lNrCsiRsrp = Integer.MAX_VALUE;
		this.lNrCsiRsrq = Integer.MAX_VALUE;
		this.lNrCsiSinr = Integer.MAX_VALUE;
		this.lNrSsRsrp = Integer.MAX_VALUE;
		this.lNrSsRsrq = Integer.MAX_VALUE;
		this.lNrSsSinr = Integer.MAX_VALUE;

		this.lWcdmaRscp = Integer.MAX_VALUE;

		this.lLteTimingAdvance = Integer.MAX_VALUE;
		this.lLteLevel = Integer.MAX_VALUE;
		this.lLteRssi = Integer.MAX_VALUE;
		this.lLteCqi = Integer.MAX_VALUE;
		this.lLteRssnr = Integer.MAX_VALUE;
		this.lLteRsrq = Integer.MAX_VALUE;
		this.lLteRsrp = Integer.MAX_VALUE;

		this.lCdmaLevel = Integer.MAX_VALUE;
		this.lEvdoSnr = Integer.MAX_VALUE;
		this.lCdmaEcio = Integer.MAX_VALUE;
		this.lCdmaDbm = Integer.MAX_VALUE;

		this.lGsmTimingAdvance = Integer.MAX_VALUE;
		this.lGsmLevel = Integer.MAX_VALUE;
		this.lGsmBer = Integer.MAX_VALUE;
		this.lGsmRssi = Integer.MAX_VALUE;

		this.lTdscdmaLevel = Integer.MAX_VALUE;
		this.lTdscdmaRsrp = Integer.MAX_VALUE;
	}

	/**
	 * Prints the readings, cell list, serving cell and ids, with sentinels shown as 2147483647.
	 * The manager, listener, thread, loopers, signalStrength and timestamps are left out.
	 */
	@Override
	public String toString() {
		return "PState{" +
				"lCallState=" + lCallState +
				", lDataConnection=" + lDataConnection +
				", lServiceState=" + lServiceState +
				", lServiceStateStr='" + lServiceStateStr + '\'' +
				", lSignalStrengthStr='" + lSignalStrengthStr + '\'' +
				", lTDSCDMA_RSRP=" + lTdscdmaRsrp +
				", lTDSCDMA_LEVEL=" + lTdscdmaLevel +
				", lGSM_RSSI=" + lGsmRssi +
				", lGSM_BER=" + lGsmBer +
				", lGSM_LEVEL=" + lGsmLevel +
				", lGSM_TIMING_ADVANCE=" + lGsmTimingAdvance +
				", lCDMA_dBm=" + lCdmaDbm +
				", lCDMA_ECIO=" + lCdmaEcio +
				", lEVDO_SNR=" + lEvdoSnr +
				", lCDMA_LEVEL=" + lCdmaLevel +
				", lLTE_RSRP=" + lLteRsrp +
				", lLTE_RSRQ=" + lLteRsrq +
				", lLTE_RSSNR=" + lLteRssnr +
				", lLTE_CQI=" + lLteCqi +
				", lLTE_RSSI=" + lLteRssi +
				", lLTE_LEVEL=" + lLteLevel +
				", lLTE_TIMING_ADVANCE=" + lLteTimingAdvance +
				", lWCDMA_RSCP=" + lWcdmaRscp +
				", lNR_SS_SINR=" + lNrSsSinr +
				", lNR_SS_RSRQ=" + lNrSsRsrq +
				", lNR_SS_RSRP=" + lNrSsRsrp +
				", lNR_CSI_SINR=" + lNrCsiSinr +
				", lNR_CSI_RSRQ=" + lNrCsiRsrq +
				", lNR_CSI_RSRP=" + lNrCsiRsrp +
				", lNR_LEVEL=" + lNrLevel +
				", lLTE_RSRP_RAW=" + lLteRsrpRaw +
				", lLTE_RSRQ_RAW=" + lLteRsrqRaw +
				", lGSM_BER_RAW=" + lGsmBerRaw +
				", lGSM_RSSI_RAW=" + lGsmRssiRaw +
				", lWCDMA_RSCP_RAW=" + lWcdmaRscpRaw +
				", t5GMode='" + t5GMode + '\'' +
				", tActiveConnection='" + tActiveConnection + '\'' +
				", tPhoneTypeStr='" + tPhoneTypeStr + '\'' +
				", tNetworkOperator='" + tNetworkOperator + '\'' +
				", tNetworkOperatorName='" + tNetworkOperatorName + '\'' +
				", tSimOperator='" + tSimOperator + '\'' +
				", tNetworkCountryIso='" + tNetworkCountryIso + '\'' +
				", tSimCountryIso='" + tSimCountryIso + '\'' +
				", tCellInfoList=" + cellInfoList +
				", tIsDataEnabled=" + tIsDataEnabled +
				", tDataState=" + tDataState +
				", tNetworkType=" + tNetworkType +
				", tCallState=" + tCallState +
				", tCellID=" + tCellId +
				", tChNumber=" + tChNumber +
				", lDuplexMode='" + lDuplexMode + '\'' +
				", lChNumber=" + lChNumber +
				", lCellBandwidths=" + Arrays.toString(lCellBandwidths) +
				", tServingCellInfo=" + tServingCellInfo +
				", subscriptionId=" + subscriptionId +
				", defaultSubscriptionId=" + defaultSubscriptionId +
				", tIsRoaming=" + tIsRoaming +
				'}';
	}
}
