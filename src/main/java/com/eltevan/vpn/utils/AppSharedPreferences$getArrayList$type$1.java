/*
 * Gson type token that captures ArrayList<String>, so the generic element type survives erasure at
 * runtime.
 */
package com.eltevan.vpn.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AppSharedPreferences$getArrayList$type$1 extends TypeToken<ArrayList<String>> {}
