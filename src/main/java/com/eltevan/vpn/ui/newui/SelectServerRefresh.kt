package com.eltevan.vpn.ui.newui

// selectServer(): refreshes the OpenVPN selection
internal suspend fun ConnectionActivity.selectServerRefresh() {
    // Re-applies the stored server and setting to the OpenVPN selection.
    applyOpenVpnSelection(this, openVpnServer, openVpnSetting)
}
