/*
 * Keeps app entries that are not selected: a(Object) casts its argument to
 * AppListActivity.AppEntry and returns the negation of AppListActivity.isSelected.
 */
package com.eltevan.vpn.ui;

import ej.l_2;

import fj.j_2;

public final class AppListFilter extends j_2 implements l_2 {
    public final AppListActivity activity;

    public AppListFilter(AppListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object a(Object value) {
        AppListActivity.AppEntry it = (AppListActivity.AppEntry) value;
        return !AppListActivity.isSelected(this.activity, it);
    }
}
