/*
 * Adapter whose three Object fields mean different things depending on the constructor. Each
 * callback casts the fields to the types it expects, so a wrapper must only get the callback that
 * matches how it was built, or a ClassCastException follows. c removes key from the owner's a
 * while holding that object's lock, then cancels the future without interrupting it. e_5 writes
 * the l50 callback and two strings into a parcel and sends it as transaction 2, and b passes
 * error.a() to the t10 callback, handing any RemoteException to d90.e.
 */
package mediation.bridge;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import java.util.concurrent.ScheduledFuture;

import ob.i_2;

import app.ads.model.aj1;
import app.ads.model.c20;
import app.ads.model.d90;
import app.ads.model.i00;
import app.ads.model.id_2;
import app.ads.model.kd_2;
import app.ads.model.l50;
import app.ads.model.m50;
import app.ads.model.t10;
import app.ads.model.uf0;

import y9.k_2;

import mediation.bridge.c_2;

public final class ListenerWrapper implements c_2, ob.d_2, y9.c_2, aj1 {

    public final Object target;

	public Object key;
	public Object extra;

	public ListenerWrapper(Object target, String key, Object extra) {
        this.target = target;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void c(i_2 task) {
		ka.c_2 owner = (ka.c_2) target;
		String pendingKey = (String) key;
		ScheduledFuture scheduledFuture = (ScheduledFuture) extra;

		synchronized (owner.a) {
			owner.a.remove(pendingKey);
		}
		scheduledFuture.cancel(false);
	}

	public ListenerWrapper(CustomEventAdapter adapter, CustomEventAdapter target, k_2 listener) {
        this.key = adapter;
        this.target = target;
        this.extra = listener;
	}

	/**
	 * The fields are filled crosswise here: owner goes into extra, callback into target and
	 * adapter into key.
	 */
	public ListenerWrapper(c20 owner, t10 callback, i00 adapter) {
        this.extra = owner;
        this.target = callback;
        this.key = adapter;
	}

	public ListenerWrapper(uf0 target) {
        this.target = target;
	}

	@Override
    public void e_5(Object obj) {
		l50 callback = (l50) target;
		String first = (String) key;
		String second = (String) extra;

		id_2 service = (m50) obj;
        Parcel parcel = service.a();
        kd_2.e(parcel, callback);
        parcel.writeString(first);
        parcel.writeString(second);
        service.U(2, parcel);
	}

    @Override
    public void b(n9.a_2 error) {
        try {
			((t10) target).s(error.a());
        } catch (RemoteException e) {
            d90.e("", e);
        }
    }
}
