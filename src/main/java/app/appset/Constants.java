/*
 * Holds a zero constant; reading it runs the static block, which also calls getClassLoader.
 */
package app.appset;

public final class Constants {

	public static final int CODE;

	static {
		CODE = 0;
		Constants.class.getClassLoader();
	}
}
