/*
 * Status values; in this code only ApiDomainState assigns one, always API_OK.
 */
package app.update;

public enum ApiStatus {
    UNKNOWN,
    API_OK,
    GOOD,
    API_BAD,
    POSTER_BAD
}
