package com.eltevan.vpn.ui.newui

// selectServer(): shows the server title
internal suspend fun ConnectionActivity.selectServerSetTitle(title: String) {
    // Does nothing while the title view is null.
    titleView?.text = title
}
