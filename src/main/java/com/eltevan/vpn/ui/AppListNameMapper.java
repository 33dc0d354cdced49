/*
 * Maps an AppListActivity.AppEntry to its name as a String; the stateless INSTANCE can be shared
 * by every caller.
 */
package com.eltevan.vpn.ui;

import ej.l_2;

import fj.j_2;

public final class AppListNameMapper extends j_2 implements l_2 {
    public static final AppListNameMapper INSTANCE = new AppListNameMapper();

    public AppListNameMapper() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        AppListActivity.AppEntry it = (AppListActivity.AppEntry) value;
        return it.name.toString();
    }
}
