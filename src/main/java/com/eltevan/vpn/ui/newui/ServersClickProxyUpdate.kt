/*
 * Applies a tapped proxy entry to the connection screen. It picks a display name, then splits it
 * on hyphens to drive the title and OpenVPN selection. After that it either records the entry's
 * OpenVPN details or stores the entry as the selected proxy. UI updates are launched separately on
 * the main thread, so they may land after this returns.
 */
package com.eltevan.vpn.ui.newui

import com.eltevan.vpn.database.ProxyEntity
import com.eltevan.vpn.database.ProxyStorage
import com.eltevan.vpn.database.ServerStatsSync
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun ConnectionActivity.serversClickProxyUpdate(
    nameRef: Ref.ObjectRef<String>,
    proxyEntity: ProxyEntity,
) {
    val mutex = Mutex()
    if (proxyEntity.displayName() != null) {
        nameRef.element = proxyEntity.displayName()
    } else {
        nameRef.element = proxyEntity.fallbackEndpoint?.name!!
    }

    // For example, "US-NY-1-United States" gives "US" at index 0 as the OpenVPN server and "United
    // States" at index 3 as the title. A name with fewer than four parts leaves the title
    // unchanged.
    val split = nameRef.element.split("-")
    for ((index, countryPart) in split.withIndex()) {
        if (index == 3) {
            GlobalScope.launch(Dispatchers.Main) {
                titleView?.text = countryPart
            }
        }

        if (index == 0) {
            openVpnServer = countryPart
            GlobalScope.launch(Dispatchers.Main) {
                applyOpenVpnSelection(this@serversClickProxyUpdate, countryPart, openVpnSetting)
            }
        }
    }

    if (proxyEntity.openvpnBean != null) {
        isDefaultOpenVpn = true
        openVpnAddress = proxyEntity.openvpnBean!!.serverAddress
        val displayName = proxyEntity.openvpnBean!!.displayName()
        serverTitle = formatTitle(displayName)
    } else {
        isDefaultOpenVpn = false
        val changed = Ref.BooleanRef()
        val previousId = Ref.LongRef()

        mutex.withLock {
            changed.element = ProxyStorage.selectedId() != proxyEntity.id
            previousId.element = ProxyStorage.selectedId()
            ProxyStorage.setSelectedId(proxyEntity.id)
        }

        // Stats for the previous id are synced only when the stored selection actually changed to
        // a different id.
        if (changed.element) {
            ServerStatsSync.syncStats(previousId.element)
        }
    }
}
