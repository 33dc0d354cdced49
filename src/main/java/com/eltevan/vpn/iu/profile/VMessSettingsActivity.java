/*
 * Supplies the VMess profile editor by handing the base profile activity a VmessFragment built
 * with 0.
 */
package com.eltevan.vpn.iu.profile;

import activity.BaseProfileActivity;

import fragment.ProfileFragment;

import protocol.VmessFragment;

public final class VMessSettingsActivity extends BaseProfileActivity {
    @Override
    public final ProfileFragment createFragment() {
        return new VmessFragment(0);
    }
}
