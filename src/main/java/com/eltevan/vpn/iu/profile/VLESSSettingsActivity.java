/*
 * Supplies the VLESS profile editor: the base profile activity hosts whatever fragment
 * createFragment returns.
 */
package com.eltevan.vpn.iu.profile;

import activity.BaseProfileActivity;

import fragment.ProfileFragment;

import protocol.VlessFragment;

public final class VLESSSettingsActivity extends BaseProfileActivity {
    @Override
    public final ProfileFragment createFragment() {
        return new VlessFragment();
    }
}
