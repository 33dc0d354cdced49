package com.eltevan.vpn.utils;

import M7.a_2;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<String> in the generic superclass signature, so reflection can read
 * the full element type.
 */
public final class AppSharedPreferences$getArrayList$type$1 extends a_2<ArrayList<String>> {}
