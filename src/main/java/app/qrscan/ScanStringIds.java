/*
 * Non-final static holder of a string resource id that callers may reassign.
 */
package app.qrscan;

public abstract class ScanStringIds {
    public static int scanPromptId = 2131886295;
}
