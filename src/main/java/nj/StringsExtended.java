/*
 * Declares no members; NumberConversions reaches StringsBase through it.
 */
package nj;

public class StringsExtended extends StringsBase {

}
