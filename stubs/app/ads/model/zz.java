// Stand-in for the Google Mobile Ads measurement holder handed to the settings manager.
package app.ads.model;

public class zz {
}
