/*
 * Tells AdClickHandler whether an ad opens an in-app route (APP); any other value is handled as
 * H5.
 */
package unnamed;

public enum LinkType {
    H5,
    APP
}
