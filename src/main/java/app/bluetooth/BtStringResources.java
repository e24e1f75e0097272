package app.bluetooth;

import dev.icerock.moko.resources.StringResource;

/**
 * Singleton holder for string resource handles, each built once when the class is loaded and then
 * shared.
 */
public final class BtStringResources {
    /**
     * The instance is created before the fields below, but since they are static they are
     * initialized in the same class setup and the instance holds no state of its own.
     */
    public static final BtStringResources INSTANCE = new BtStringResources();
    /**
     * Every handle reads its id from StringRes at class load, so a later change to a StringRes
     * field does not reach an already built handle.
     */
    private static final StringResource stringRes7f120045 = new StringResource(StringRes.stringId7f120045);
    /**
     * Handles 7f120044, 7f120234, 7f120236 and 7f120237 have no getter here and are reachable only
     * inside this class.
     */
    private static final StringResource stringRes7f120044 = new StringResource(StringRes.stringId7f120044);
    private static final StringResource stringRes7f120238 = new StringResource(StringRes.stringId7f120238);
    private static final StringResource stringRes7f1200a4 = new StringResource(StringRes.stringId7f1200a4);
    private static final StringResource stringRes7f1200aa = new StringResource(StringRes.stringId7f1200aa);
    private static final StringResource stringRes7f1200a3 = new StringResource(StringRes.stringId7f1200a3);
    private static final StringResource stringRes7f1200ab = new StringResource(StringRes.stringId7f1200ab);
    private static final StringResource stringRes7f1200ac = new StringResource(StringRes.stringId7f1200ac);
    private static final StringResource stringRes7f1200a9 = new StringResource(StringRes.stringId7f1200a9);
    private static final StringResource stringRes7f1200a6 = new StringResource(StringRes.stringId7f1200a6);
    private static final StringResource stringRes7f1200a5 = new StringResource(StringRes.stringId7f1200a5);
    private static final StringResource stringRes7f1200a8 = new StringResource(StringRes.stringId7f1200a8);
    private static final StringResource stringRes7f1200a7 = new StringResource(StringRes.stringId7f1200a7);
    private static final StringResource stringRes7f1200ad = new StringResource(StringRes.stringId7f1200ad);
    private static final StringResource stringRes7f1200ae = new StringResource(StringRes.stringId7f1200ae);
    private static final StringResource stringRes7f1200cc = new StringResource(StringRes.stringId7f1200cc);
    private static final StringResource stringRes7f1200ca = new StringResource(StringRes.stringId7f1200ca);
    private static final StringResource stringRes7f1200b8 = new StringResource(StringRes.stringId7f1200b8);
    private static final StringResource stringRes7f1200b7 = new StringResource(StringRes.stringId7f1200b7);
    private static final StringResource stringRes7f1200c5 = new StringResource(StringRes.stringId7f1200c5);
    private static final StringResource stringRes7f1200c4 = new StringResource(StringRes.stringId7f1200c4);
    private static final StringResource stringRes7f1200c8 = new StringResource(StringRes.stringId7f1200c8);
    private static final StringResource stringRes7f1200c7 = new StringResource(StringRes.stringId7f1200c7);
    private static final StringResource stringRes7f1200cf = new StringResource(StringRes.stringId7f1200cf);
    private static final StringResource stringRes7f1200ce = new StringResource(StringRes.stringId7f1200ce);
    private static final StringResource stringRes7f1200bb = new StringResource(StringRes.stringId7f1200bb);
    private static final StringResource stringRes7f1200ba = new StringResource(StringRes.stringId7f1200ba);
    private static final StringResource stringRes7f1200b5 = new StringResource(StringRes.stringId7f1200b5);
    private static final StringResource stringRes7f1200b4 = new StringResource(StringRes.stringId7f1200b4);
    private static final StringResource stringRes7f1200b1 = new StringResource(StringRes.stringId7f1200b1);
    private static final StringResource stringRes7f1200b0 = new StringResource(StringRes.stringId7f1200b0);
    private static final StringResource stringRes7f12009f = new StringResource(StringRes.stringId7f12009f);
    private static final StringResource stringRes7f1200c0 = new StringResource(StringRes.stringId7f1200c0);
    private static final StringResource stringRes7f1200bf = new StringResource(StringRes.stringId7f1200bf);
    private static final StringResource stringRes7f120233 = new StringResource(StringRes.stringId7f120233);
    private static final StringResource stringRes7f120236 = new StringResource(StringRes.stringId7f120236);
    private static final StringResource stringRes7f120235 = new StringResource(StringRes.stringId7f120235);
    private static final StringResource stringRes7f120234 = new StringResource(StringRes.stringId7f120234);
    private static final StringResource stringRes7f120237 = new StringResource(StringRes.stringId7f120237);

    /**
     * Private so that INSTANCE stays the only object.
     */
    private BtStringResources() {
        super();
    }

    /**
     * Getters return the same shared handle on every call; none builds a new one.
     */
    public final StringResource getStringRes7f1200c7() {
        return stringRes7f1200c7;
    }

    public final StringResource getStringRes7f1200c8() {
        return stringRes7f1200c8;
    }

    public final StringResource getStringRes7f1200ca() {
        return stringRes7f1200ca;
    }

    public final StringResource getStringRes7f1200cc() {
        return stringRes7f1200cc;
    }

    public final StringResource getStringRes7f1200ce() {
        return stringRes7f1200ce;
    }

    public final StringResource getStringRes7f1200cf() {
        return stringRes7f1200cf;
    }

    public final StringResource getStringRes7f120233() {
        return stringRes7f120233;
    }

    public final StringResource getStringRes7f120235() {
        return stringRes7f120235;
    }

    public final StringResource getStringRes7f120238() {
        return stringRes7f120238;
    }

    public final StringResource getStringRes7f120045() {
        return stringRes7f120045;
    }

    public final StringResource getStringRes7f12009f() {
        return stringRes7f12009f;
    }

    public final StringResource getStringRes7f1200a3() {
        return stringRes7f1200a3;
    }

    public final StringResource getStringRes7f1200a4() {
        return stringRes7f1200a4;
    }

    public final StringResource getStringRes7f1200a5() {
        return stringRes7f1200a5;
    }

    public final StringResource getStringRes7f1200a6() {
        return stringRes7f1200a6;
    }

    public final StringResource getStringRes7f1200a7() {
        return stringRes7f1200a7;
    }

    public final StringResource getStringRes7f1200a8() {
        return stringRes7f1200a8;
    }

    public final StringResource getStringRes7f1200a9() {
        return stringRes7f1200a9;
    }

    public final StringResource getStringRes7f1200aa() {
        return stringRes7f1200aa;
    }

    public final StringResource getStringRes7f1200ab() {
        return stringRes7f1200ab;
    }

    public final StringResource getStringRes7f1200ac() {
        return stringRes7f1200ac;
    }

    public final StringResource getStringRes7f1200ad() {
        return stringRes7f1200ad;
    }

    public final StringResource getStringRes7f1200ae() {
        return stringRes7f1200ae;
    }

    public final StringResource getStringRes7f1200b0() {
        return stringRes7f1200b0;
    }

    public final StringResource getStringRes7f1200b1() {
        return stringRes7f1200b1;
    }

    public final StringResource getStringRes7f1200b4() {
        return stringRes7f1200b4;
    }

    public final StringResource getStringRes7f1200b5() {
        return stringRes7f1200b5;
    }

    public final StringResource getStringRes7f1200b7() {
        return stringRes7f1200b7;
    }

    public final StringResource getStringRes7f1200b8() {
        return stringRes7f1200b8;
    }

    public final StringResource getStringRes7f1200ba() {
        return stringRes7f1200ba;
    }

    public final StringResource getStringRes7f1200bb() {
        return stringRes7f1200bb;
    }

    public final StringResource getStringRes7f1200bf() {
        return stringRes7f1200bf;
    }

    public final StringResource getStringRes7f1200c0() {
        return stringRes7f1200c0;
    }

    public final StringResource getStringRes7f1200c4() {
        return stringRes7f1200c4;
    }

    public final StringResource getStringRes7f1200c5() {
        return stringRes7f1200c5;
    }
}
