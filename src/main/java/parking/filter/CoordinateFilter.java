/*
 * A fix passes the chain only if every filter in it accepts the fix.
 */
package parking.filter;

import location2.CoordinateData;

/**
 * One step of the fix filter chain: false drops the fix.
 */
public interface CoordinateFilter {
    boolean accept(CoordinateData coordinateData);
}
