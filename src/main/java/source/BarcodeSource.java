/*
 * Getters only: callers read the decoded values and never change them.
 */
package source;

/**
 * The decoded barcode behind app.barcode.BarcodeResult: its text, its count and its score.
 */
public interface BarcodeSource {

    String getText();

    int getCount();

    int getScore();
}
