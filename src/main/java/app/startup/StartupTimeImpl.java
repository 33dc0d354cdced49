/*
 * Immutable set of three start-up timestamps that compares by value. The accessors map a() to
 * elapsedRealtime, b() to epochMillis and c() to uptimeMillis. equals accepts any h_2 and compares
 * it through those accessors.
 */
package app.startup;

import app.startup.h_2;

public final class StartupTimeImpl extends h_2 {

	public final long epochMillis;
	public final long elapsedRealtime;
	public final long uptimeMillis;

	public StartupTimeImpl(long epochMillis, long elapsedRealtime, long uptimeMillis) {
		this.epochMillis = epochMillis;
		this.elapsedRealtime = elapsedRealtime;
		this.uptimeMillis = uptimeMillis;
	}

	@Override
	public final long a() {
		return this.elapsedRealtime;
	}

	@Override
	public final long b() {
		return this.epochMillis;
	}

	@Override
	public final long c() {
		return this.uptimeMillis;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof h_2) {
			h_2 other = (h_2) obj;
			if (this.epochMillis == other.b() && this.elapsedRealtime == other.a() && this.uptimeMillis == other.c()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long epoch = this.epochMillis;
		long elapsed = this.elapsedRealtime;
		long uptime = this.uptimeMillis;
		// Folds each long to an int by XORing its high and low halves, then mixes them with the
		// multiplier 1000003 in the order epoch, elapsed, uptime, so equal triples hash alike.
		return (((((int) (epoch ^ (epoch >>> 32))) ^ 1000003) * 1000003) ^ ((int) (elapsed ^ (elapsed >>> 32)))) * 1000003 ^ ((int) (uptime ^ (uptime >>> 32)));
	}

	@Override
	public final String toString() {
		StringBuilder builder = android.support.v4.media.d_2.a("StartupTime{epochMillis=");
		builder.append(this.epochMillis);
		builder.append(", elapsedRealtime=");
		builder.append(this.elapsedRealtime);
		builder.append(", uptimeMillis=");
		builder.append(this.uptimeMillis);
		builder.append("}");
		return builder.toString();
	}
}
