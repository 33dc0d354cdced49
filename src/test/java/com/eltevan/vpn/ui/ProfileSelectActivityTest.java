/*
 * Tests the profile list screen against profiles inserted into SagerDatabase. Each test inserts
 * two profiles and opens the list, optionally passing one as the selected profile. A tap must mark
 * the row, finish with the profile's id as the result, and a long press must delete that profile
 * from both the list and the database.
 */
package com.eltevan.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.SagerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileSelectActivityTest {
    /**
     * The id read later from the returned object is whatever the insert left in it, and the tests
     * compare it with the result the screen returns.
     */
    private static ProxyEntity stored(String name) {
        ProxyEntity profile = new ProxyEntity();
        profile.name = name;
        SagerDatabase.proxyDao().insert(profile);
        return profile;
    }

    private static RecyclerView start(ProxyEntity selected) {
        // The selected entity travels as an intent extra; null means no row is marked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSelectActivity.class).putExtra("selected", selected);
        Activity activity = Robolectric.buildActivity(ProfileSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is the first child of fragment_holder, reached through the view tree rather
        // than by id.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.fragment_holder)).getChildAt(0);
    }

    @Test
    public void tappingAProfileReturnsItsId() {
        stored("DE-5-x-Berlin");
        ProxyEntity paris = stored("FR-3-x-Paris");
        RecyclerView list = start(paris);
        Activity activity = (Activity) list.getContext();
        // Rows follow insertion order here: row 1 is Paris, the profile passed as selected, so it
        // is drawn activated.
        assertTrue(list.getChildAt(1).isActivated());

        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the profile's database id under "id"; -1 is returned only if that
        // extra is missing.
        assertEquals(paris.id, shadowOf(activity).getResultIntent().getLongExtra("id", -1));
    }

    @Test
    public void longPressDeletesTheProfileFromTheDatabase() {
        stored("DE-5-x-Berlin");
        ProxyEntity paris = stored("FR-3-x-Paris");
        RecyclerView list = start(null);

        // Row 0 is Berlin, the first profile inserted; the deletion shows only after the main
        // looper runs.
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Only Paris is left in the database, so the long press deleted the right row.
        assertEquals(paris.id, SagerDatabase.proxyDao().getAll().get(0).id);
    }
}
