/*
 * Non-final static holder of a layout resource id that callers may reassign.
 */
package app.qrscan;

public abstract class ScanLayoutIds {
    public static int scanLayoutId = 2131492949;
}
