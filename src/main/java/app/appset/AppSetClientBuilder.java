/*
 * Factory that the AppSet.API registration uses to create an AppSetClient; b casts the options
 * object but passes on only the connection arguments.
 */
package app.appset;

import android.content.Context;
import android.os.Looper;

public final class AppSetClientBuilder extends ma.a_2.a_3 {

    @Override
    public final ma.a_2.e_2 b(Context context, Looper looper, oa.d_2 clientSettings, Object obj, na.c_2 connectionCallbacks, na.j_2 failedListener) {
        ma.a_2.c_2.c_3 options = (ma.a_2.c_2.c_3) obj;
        return new AppSetClient(context, looper, clientSettings, connectionCallbacks, failedListener);
    }
}
