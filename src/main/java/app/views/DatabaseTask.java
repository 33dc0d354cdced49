/*
 * Implements several callback interfaces on two untyped fields, with kind recording which
 * constructor built the object: 6 for the two-list form, 4 for the yl0 and hz1 wrapper, and any
 * value for the three-argument form. As a list builder, the add methods append vh2 items and
 * toResult packs both lists into a th2. As a wrapper, h and n call yl0.a on secondList before
 * handing the result or error on to the hz1 in object. e_4 runs the SQL string in secondList
 * against the given SQLiteDatabase through n51.d, and a_6 builds a cb0 from an hb0 session and an
 * hj_2 factory.
 */
package app.views;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.model.cb0;
import app.ads.model.hb0;
import app.ads.model.hj_2;
import app.ads.model.hz1;
import app.ads.model.ij_2;
import app.ads.model.lt0;
import app.ads.model.n51;
import app.ads.model.ql0;
import app.ads.model.rm1;
import app.ads.model.th2;
import app.ads.model.vh2;
import app.ads.model.yj2;
import app.ads.model.yl0;

public class DatabaseTask implements z9.d_2, hj_2, hz1, rm1, lt0 {
    public final int kind;
    public final Object object;

	public final Object secondList;

    public DatabaseTask(int initialCapacityFor, int initialCapacityAgainst) {
		kind= 6;
        // A zero capacity selects the immutable emptyList, so adding to that list throws
        // UnsupportedOperationException; a list that will be filled needs a nonzero capacity.
        object= ((initialCapacityFor == 0) ?
                      Collections.<vh2>emptyList() :
                      new ArrayList<vh2>(initialCapacityFor));
        secondList= ((initialCapacityAgainst == 0) ?
                        Collections.<vh2>emptyList() :
                           new ArrayList<vh2>(initialCapacityAgainst));
	}

     public DatabaseTask(yl0 a, hz1 listener) {
		kind= 4;
		secondList= a;
		object= listener;
	  }

	public DatabaseTask addToSecondList(vh2 vh) {
		((List<vh2>)secondList).add(vh);
		return this;
	}

	public DatabaseTask addToFirstList(vh2 vh) {
		((List<vh2>)object).add(vh);
		return this;
	}

	public th2 toResult() {
		return new th2((List<vh2>)object, (List<vh2>)secondList);
	}

	 public DatabaseTask(Object object, Object secondList, int kind) {
		this.kind= kind;
		this.object= object;
		this.secondList= secondList;
    }

	@Override
	public void e_5(Object obj) {
		switch (kind) {
			case 7: {
				yj2 value= (yj2) obj;
				return;
			}
			default: {
				yj2 value= (yj2) obj;
				return;
			}
		}
	}

	@Override
	public void h(Object a) {
        ql0 res= (ql0)a;
        // yl0.a is called before forwarding on both the success path and the error path.
        yl0.a((yl0)secondList);
        ((hz1)object).h(res);
    }

	@Override
	public void n(Throwable d) {
        yl0.a((yl0)secondList);
        ((hz1)object).n(d);
	}

    @Override
    public Object e_4(Object h) {
        String sql= ((String)secondList);
        n51.d((SQLiteDatabase)h, sql);
        return null;
    }

	@Override
	public ij_2 a_6() {
		hb0 session= (hb0) object;
		hj_2 factory = (hj_2) secondList;
		return new cb0(session.A, factory.a_6(), ((hb0)object).O, ((hb0)object).P, session, new ba.f_2((hb0)object, 2));
	}

}
