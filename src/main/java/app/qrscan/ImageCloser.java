package app.qrscan;

import J8.a_2;

import K8.t_2;

import v8.E_2;

import x.O_2;

final class ImageCloser extends t_2 implements a_2 {
    final O_2 imageProxy;

    ImageCloser(O_2 imageProxy) {
        super(0);
        this.imageProxy = imageProxy;
    }

    public final void closeImage() {
        this.imageProxy.close();
    }

    /**
     * Runs once the scan completes. It closes the camera frame and returns E_2.a.
     */
    @Override
    public Object s() {
        this.closeImage();
        return E_2.a;
    }
}
