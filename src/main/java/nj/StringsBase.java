/*
 * Declares no members of its own; it only extends CountryResolver.
 */
package nj;

public class StringsBase extends CountryResolver {

}
