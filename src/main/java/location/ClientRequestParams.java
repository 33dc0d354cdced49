/*
 * Immutable parcelable record of a client's request identity: version, session id, uid, package
 * name, optional feature id and tag, an attribution list, and an optional parent record of the
 * same type. The constructor stores the scalars and turns the attribution list into a read-only
 * list. writeToParcel emits the fields as field numbers 1 to 8, and CREATOR rebuilds instances on
 * the receiving side. equals compares every field, hashCode uses a subset of them, and toString
 * builds a short label from the version, package, feature id and tag.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import app.startup.CommonUtils;

public final class ClientRequestParams extends safeparcel.AbstractSafeParcelable {
	public final int version;
	public final int sessionId;
	public final int uid;
    public final String packageName;
	public final String featureId;
	public final List workChain;
	public final String tag;
	public final ClientRequestParams parent;

	static {
		android.os.Process.myUid();
		android.os.Process.myPid();
	}

	/**
	 * packageName must be non-null, because equals and toString call methods on it directly. A
	 * null attribution list fails at the toArray call.
	 */
	public ClientRequestParams(int version, int sessionId, String packageName, String featureId, String tag, int uid, List attribution, ClientRequestParams attributionSource) {
		this.version = version;
		this.sessionId = sessionId;
		this.packageName = packageName;
		this.featureId = featureId;
		this.tag = tag;
		this.uid = uid;
		// Copies the attribution list into an immutable list, rejecting null elements
		ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
		ReadOnlyList copy;
		// A read-only collection's list view is reused as is, unless it is a partial view. In that
		// case its elements are copied into a fresh array-backed list. No null scan runs on this
		// path.
		if (attribution instanceof ReadOnlyCollection) {
			copy = ((ReadOnlyCollection) attribution).asList();
			if (copy.isPartialView()) {
				Object[] elements = copy.toArray();
				int length = elements.length;
				if (length != 0) {
					copy = new ArrayReadOnlyList(elements, length);
				} else {
					copy = ArrayReadOnlyList.EMPTY;
				}
			}
		} else {
			Object[] elements = attribution.toArray();
			int length = elements.length;
			// Any other list is scanned first: for example [a, null, b] throws at index 1 before
			// any list is built.
			for (int index = 0; index < length; index++) {
				if (elements[index] == null) {
					throw new NullPointerException(androidx.appcompat.widget.q_2.c("at index ", index));
				}
			}
			// An empty array maps to the shared EMPTY list rather than a new object.
			if (length != 0) {
				copy = new ArrayReadOnlyList(elements, length);
			} else {
				copy = ArrayReadOnlyList.EMPTY;
			}
		}
		this.workChain = copy;
		this.parent = attributionSource;
	}

	@Override
	public final void writeToParcel(Parcel out, int i) {
		// writeHandle comes from N and is passed to W after the last field. The writes in between
		// follow field numbers 1 to 8 in order.
		int writeHandle = androidx.activity.i_2.N(out, 20293);
		int version = this.version;
		// Version, session id and uid are written inline as a fixed int header followed by the
		// value, unlike the string, parcelable and list fields.
		out.writeInt(262145);
		out.writeInt(version);
		int sessionId = this.sessionId;
		out.writeInt(262146);
		out.writeInt(sessionId);
		androidx.activity.i_2.G(out, 3, packageName, false);
		androidx.activity.i_2.G(out, 4, featureId, false);
		int uid = this.uid;
		out.writeInt(262149);
		out.writeInt(uid);
		androidx.activity.i_2.G(out, 6, tag, false);
		androidx.activity.i_2.F(out, 7, parent, i, false);
		androidx.activity.i_2.K(out, 8, workChain, false);
		androidx.activity.i_2.W(out, writeHandle);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ClientRequestParams) {
			ClientRequestParams clientRequestParams = (ClientRequestParams) obj;
			// featureId, tag and parent go through CommonUtils.objectsEqual, while packageName and
			// workChain are compared by calling equals on this object's values.
			return version == clientRequestParams.version && sessionId == clientRequestParams.sessionId && uid == clientRequestParams.uid && packageName.equals(clientRequestParams.packageName) && CommonUtils.objectsEqual(featureId, clientRequestParams.featureId) && CommonUtils.objectsEqual(tag, clientRequestParams.tag) && CommonUtils.objectsEqual(parent, clientRequestParams.parent) && workChain.equals(clientRequestParams.workChain);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Only version, package name, feature id and tag are hashed. This is a subset of what
		// equals compares, so equal objects still hash alike.
		return Arrays.hashCode(new Object[]{Integer.valueOf(version), packageName, featureId, tag});
	}

	@Override
	public final String toString() {
		// Presizes the builder from the package and feature id lengths plus 18 extra characters.
		int capacity = packageName.length() + 18;
		String fidSubstring = this.featureId;
		if (fidSubstring != null) {
			capacity += fidSubstring.length();
		}
		StringBuilder builder = new StringBuilder(capacity);
		builder.append(version);
		builder.append("/");
		builder.append(packageName);

		String fidStr = this.featureId;

		if (fidStr != null) {
			builder.append("[");

			// A feature id that starts with the package name is shown without that prefix. For
			// example, version 1, package "com.ex" and feature "com.ex.maps" give
			// "1/com.ex[.maps]".
			if (fidStr.startsWith(this.packageName)) {
				builder.append(fidStr, this.packageName.length(), fidStr.length());
			} else {
				builder.append(fidStr);
			}
			builder.append("]");
		}

		// Appends the tag's hash code when a tag is set
		if (this.tag != null) {
			builder.append("/");
			builder.append(Integer.toHexString(tag.hashCode()));
		}

		return builder.toString();
	}

	/**
	 * Android's Parcelable machinery looks up this public static CREATOR field to rebuild
	 * instances from a parcel.
	 */
	public static final Parcelable.Creator<ClientRequestParams> CREATOR = new ClientRequestParamsCreator();
}
