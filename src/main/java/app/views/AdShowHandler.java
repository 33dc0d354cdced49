/*
 * Implements bn and ms0 on four untyped fields whose roles depend on the constructor. Built from
 * ok1, w10 and an n9.b_2 format, k asks the w10 adapter to show the ad chosen by the format's
 * ordinal and may then notify a po0 listener. Built from a ConcurrentMap, a12, d62 and a class,
 * lookup returns the list stored under a byte prefix and hasEntries tests the d62's collection.
 * Built with four plain objects, p fills a fo builder with a header, a name and value detail, and
 * a label.
 */
package app.views;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import app.ads.model.a12;
import app.ads.model.ao;
import app.ads.model.b12;
import app.ads.model.bn;
import app.ads.model.bo;
import app.ads.model.bq;
import app.ads.model.d62;
import app.ads.model.fo;
import app.ads.model.gn;
import app.ads.model.go_2;
import app.ads.model.gp;
import app.ads.model.hc2;
import app.ads.model.hn;
import app.ads.model.in;
import app.ads.model.iq;
import app.ads.model.lo0;
import app.ads.model.ls0;
import app.ads.model.ms0;
import app.ads.model.ok1;
import app.ads.model.po0;
import app.ads.model.w10;

public final class AdShowHandler implements bn, ms0 {
    public final Object primary;
    public final Object adapter;
    public final Object type;
    public Object listener;

    public AdShowHandler(Object primary, Object adapter, Object type, Object listener) {
        this.primary = primary;
        this.adapter = adapter;
        this.type = type;
        this.listener = listener;
    }

    public boolean hasEntries() {
        d62 annotations = (d62)listener;
        // Valid only for an object built with the ConcurrentMap constructor, the only one that
        // puts a d62 in listener.
        return !annotations.a.isEmpty();
    }

    @Override
    public void k(boolean force, Context context, lo0 callback) throws ls0 {
        boolean shown;
        try {
            n9.b_2 format = (n9.b_2)type;
            // Ordinals 6, 2 and 1 call q0, Y1 and U3, each given the context wrapped in va.b_2;
            // any other ordinal counts as not shown and ends in the failure below.
            switch (format.ordinal()) {
                case 6:
                    shown = ((w10)adapter).q0(new va.b_2<>(context));
                    break;
                case 2:
                    shown = ((w10)adapter).Y1(new va.b_2<>(context));
                    break;
                case 1:
                    shown = ((w10)adapter).U3(new va.b_2<>(context));
                    break;
                default:
                    shown = false;
                    break;
            }
        } catch (Throwable e) {
            // Any throwable from the adapter becomes ls0, so callers handle both a crash and a
            // false result as the same exception type.
            throw new ls0(e);
        }
        if (!shown) {
            throw new ls0("Adapter failed to show.");
        }
        // The three-argument constructor sets listener to null, so for those objects a successful
        // show ends here.
        if ((po0)listener == null) {
            return;
        }
        bq flag = iq.h1;
        Boolean skip = (Boolean) u9.r_2.d.c.a(flag);
        // The listener runs only when the iq.h1 flag is false and primary's Z equals 2; either
        // check failing returns quietly after a successful show.
        if (skip.booleanValue()) {
            return;
        }
        if (((ok1)primary).Z != 2) {
            return;
        }
        ((po0)listener).a();
    }

    @Override
    public void p(fo builder) {
        gn headerValue = (gn)primary;
        String detailName = (String)adapter;
        gp detailValue = (gp)type;
        String label = (String)listener;
        // Builds the header from primary and attaches it before the detail; each write into
        // builder.z or detailBuilder.z comes after an h() call on that builder, and the detail,
        // made from adapter's name and type's value, is finished with f() before it is attached.
        hc2 headerBuilder = (hn) builder.l().g();
        headerBuilder.h();
        in.C((in) headerBuilder.z, headerValue);
        builder.h();
        go_2.I((go_2) builder.z, (in) headerBuilder.f());
        hc2 detailBuilder = (ao) ((go_2) builder.z).z().g();
        detailBuilder.h();
        bo.A((bo) detailBuilder.z, detailName);
        detailBuilder.h();
        bo.C((bo) detailBuilder.z, detailValue);
        builder.h();
        go_2.H((go_2) builder.z, (bo) detailBuilder.f());
        builder.h();
        go_2.E((go_2) builder.z, label);
    }

    public AdShowHandler(ConcurrentMap concurrentmap, a12 primaryEntry, d62 annotations, Class cls) {
        primary = concurrentmap;
        adapter = primaryEntry;
        type = cls;
        listener = annotations;
    }

    public AdShowHandler(ok1 config, w10 mediationAdapter, n9.b_2 format) {
        listener = null;
        primary = config;
        adapter = mediationAdapter;
        type = format;
    }

    public List lookup(byte[] prefix) {
        // Wraps the prefix in b12 to form the key; a missing key gives an immutable empty list, so
        // callers never receive null.
        List list = (List)((ConcurrentMap)primary).get(new b12(prefix));
        if (list != null) {
            return list;
        }
        return Collections.emptyList();
    }
}
