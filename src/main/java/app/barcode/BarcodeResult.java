/*
 * Wraps a non-null BarcodeSource and forwards its text and score unchanged, while normalising the
 * count it reports.
 */
package app.barcode;

import com.google.android.gms.common.internal.Preconditions;

import source.BarcodeSource;

public class BarcodeResult {

    private final BarcodeSource delegate;

    public BarcodeResult(BarcodeSource delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }


    public String getText() {
        return delegate.getText();
    }

    /**
     * Zero and any value above 4096 become -1, and everything else, negatives included, is
     * returned as is; for example 5000 gives -1 and 12 gives 12.
     */
    public int getCount() {
        int value = delegate.getCount();

        if(value > 4096) {
            return -1;
        } else if(value == 0) {
            return -1;
        }
        return value;
    }

    public int getScore() {
        return delegate.getScore();
    }
}
