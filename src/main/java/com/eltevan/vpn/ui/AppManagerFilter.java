/*
 * Predicate over AppManagerActivity.AppEntry values: a(Object) returns true exactly when
 * AppManagerActivity.isSelected reports the entry as unselected for the held activity.
 */
package com.eltevan.vpn.ui;

import ej.l_2;

import fj.j_2;

public final class AppManagerFilter extends j_2 implements l_2 {
    public final AppManagerActivity activity;

    public AppManagerFilter(AppManagerActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object a(Object value) {
        AppManagerActivity.AppEntry it = (AppManagerActivity.AppEntry) value;
        return !AppManagerActivity.isSelected(this.activity, it);
    }
}
