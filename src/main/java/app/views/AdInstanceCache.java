/*
 * Holds two lazily built kz instances, each created at most once under its own lock and returned
 * unchanged on every later call. Both getters pass the application context to kz when one exists
 * and otherwise the given context. They differ only in the string given to kz: one is read with
 * the iq.a flag, the other comes from cs.a. The four-view constructor reuses the same fields to
 * hold a layout and three check boxes instead of locks and instances.
 */
package app.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.ads.model.bq;
import app.ads.model.cs;
import app.ads.model.g90;
import app.ads.model.iq;
import app.ads.model.kz;
import app.ads.model.yn1;

public final class AdInstanceCache {
    // Locks and lazily created instances, or the views given to the second constructor.
    public Object lock;
    public Object defaultLock;
    public Object instance;
    public Object defaultInstance;

    public AdInstanceCache(int mode) {
		// Mode 2 creates no locks, so the getters need an object built with any other mode.
		if (mode != 2) {
			lock = new Object();
			defaultLock = new Object();
		}
	}

    public kz getAdInstance(Context context, g90 config, yn1 tracker) {
		synchronized (lock) {
            if ((kz)instance == null) {
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when it has no application context, so kz never
                // receives null from this step.
                if (applicationContext == null) {
                    applicationContext = context;
                }
				bq flag = iq.a;
                String value = (String)u9.r_2.d.c.a(flag);
                instance = new kz(applicationContext, config, value, tracker);
            }
            return (kz)instance;
        }
    }

    public kz getDefaultAdInstance(Context context, g90 config, yn1 tracker) {
        synchronized (defaultLock) {
            if ((kz)defaultInstance == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Stored only after construction finishes, so a kz constructor that throws leaves
                // defaultInstance null and the next call tries again.
                kz created = new kz(applicationContext, config, (String)cs.a.e(), tracker);
                defaultInstance = created;
            }
            return (kz)defaultInstance;
        }
    }

	public AdInstanceCache(LinearLayout layout, CheckBox first, CheckBox second, CheckBox third) {
		this.lock= layout;
		this.defaultLock= first;
		this.instance= second;
		this.defaultInstance= third;
	}

}
