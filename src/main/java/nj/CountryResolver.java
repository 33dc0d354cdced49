package nj;

/**
 * Declares no members; the base of the strings helpers.
 */
public class CountryResolver {

}
