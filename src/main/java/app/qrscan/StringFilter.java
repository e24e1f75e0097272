/*
 * Predicate contract: accept returns whether a given string passes the filter.
 */
package app.qrscan;

public interface StringFilter {
    boolean accept(String value);
}
