/*
 * Empty final class with no fields or methods.
 */
package com.eltevan.vpn.utils;

public final class CountriesFlag {
}
