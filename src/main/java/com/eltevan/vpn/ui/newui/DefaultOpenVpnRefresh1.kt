package com.eltevan.vpn.ui.newui

// makeDefaultOpenVpnSelected(): refreshes the OpenVPN selection
internal suspend fun ConnectionActivity.defaultOpenVpnRefresh1() {
    // Re-applies the stored server and setting to the OpenVPN selection.
    applyOpenVpnSelection(this, openVpnServer, openVpnSetting)
}
