/*
 * Opens each protocol settings screen and checks that the fragment it places in the
 * fragment_holder container is the editor for that protocol.
 */
package com.eltevan.vpn.iu.profile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevan.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.VlessFragment;
import protocol.VmessFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsActivityTest {
    /**
     * Returns whatever fragment sits in fragment_holder after setup; if none is there the result
     * is null and the instanceof checks below fail.
     */
    private static Object editorOf(Class<? extends AppCompatActivity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void eachSettingsScreenOpensItsProtocolEditor() {
        assertTrue(editorOf(VLESSSettingsActivity.class) instanceof VlessFragment);
        assertTrue(editorOf(VMessSettingsActivity.class) instanceof VmessFragment);
    }
}
