/*
 * Turns an AppManagerActivity.AppEntry into a String by calling toString on its name; any other
 * argument type fails the cast.
 */
package com.eltevan.vpn.ui;

import ej.l_2;

import fj.j_2;

public final class AppManagerNameMapper extends j_2 implements l_2 {
    public static final AppManagerNameMapper INSTANCE = new AppManagerNameMapper();

    public AppManagerNameMapper() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        AppManagerActivity.AppEntry it = (AppManagerActivity.AppEntry) value;
        return it.name.toString();
    }
}
