/*
 * A singleton catalog of moko-resources StringResource handles. Each handle is built once, during
 * class initialization, from one ResourceIds value, and its getter returns it unchanged. The
 * getters are instance methods on INSTANCE but read static fields, so repeated calls always yield
 * the same object. The ResourceIds field a key reads does not follow the key's letter; the pairing
 * exists only in the initializers below, so callers must go through the getter names rather than
 * infer a matching ResourceIds field.
 */
package logging;

public final class AppStrings {
    /**
     * INSTANCE is created before the key fields, which is harmless because the constructor touches
     * none of them and the getters read static fields.
     */
    public static final AppStrings INSTANCE = new AppStrings();
    /**
     * The first read of ResourceIds initializes that class, so each handle captures the value
     * ResourceIds holds at that moment, and reassigning a ResourceIds field later leaves these
     * handles unchanged. keyUpperA and keyUpperB read their values crosswise: A takes
     * resourceIdLowerB and B takes resourceIdLowerA.
     */
    private static final dev.icerock.moko.resources.StringResource keyUpperA = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerB);
    private static final dev.icerock.moko.resources.StringResource keyUpperB = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerA);
    /**
     * keyUpperC through keyUpperF read resourceIdLowerL, I, K and J in that order. For example,
     * changing resourceIdLowerI changes what getKeyUpperD returns, not any key named I.
     */
    private static final dev.icerock.moko.resources.StringResource keyUpperC = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerL);
    private static final dev.icerock.moko.resources.StringResource keyUpperD = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerI);
    private static final dev.icerock.moko.resources.StringResource keyUpperE = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerK);
    private static final dev.icerock.moko.resources.StringResource keyUpperF = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerJ);
    private static final dev.icerock.moko.resources.StringResource keyUpperG = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerG);
    private static final dev.icerock.moko.resources.StringResource keyUpperH = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerH);
    /**
     * keyUpperI through keyUpperM read resourceIdLowerT, R, S, U and V. keyUpperN is the first
     * upper key to read from the upper ResourceIds group, taking resourceIdUpperJ.
     */
    private static final dev.icerock.moko.resources.StringResource keyUpperI = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerT);
    private static final dev.icerock.moko.resources.StringResource keyUpperJ = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerR);
    private static final dev.icerock.moko.resources.StringResource keyUpperK = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerS);
    private static final dev.icerock.moko.resources.StringResource keyUpperL = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerU);
    private static final dev.icerock.moko.resources.StringResource keyUpperM = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerV);
    private static final dev.icerock.moko.resources.StringResource keyUpperN = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperJ);
    private static final dev.icerock.moko.resources.StringResource keyUpperO = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerQ);
    /**
     * The lower-letter keys begin at keyLowerB, and there is no keyLowerA. keyLowerB reads
     * resourceIdLowerM, while keyLowerC and keyLowerD read the ids with their own letters.
     */
    private static final dev.icerock.moko.resources.StringResource keyLowerB = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerM);
    private static final dev.icerock.moko.resources.StringResource keyLowerC = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerC);
    private static final dev.icerock.moko.resources.StringResource keyLowerD = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerD);
    /**
     * keyLowerE through keyLowerQ all read from the upper ResourceIds group and out of letter
     * order. For example, E takes UpperK, F takes UpperM, G takes UpperL and H takes UpperN.
     */
    private static final dev.icerock.moko.resources.StringResource keyLowerE = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperK);
    private static final dev.icerock.moko.resources.StringResource keyLowerF = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperM);
    private static final dev.icerock.moko.resources.StringResource keyLowerG = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperL);
    private static final dev.icerock.moko.resources.StringResource keyLowerH = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperN);
    private static final dev.icerock.moko.resources.StringResource keyLowerI = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerP);
    private static final dev.icerock.moko.resources.StringResource keyLowerJ = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperH);
    private static final dev.icerock.moko.resources.StringResource keyLowerK = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperI);
    private static final dev.icerock.moko.resources.StringResource keyLowerL = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperC);
    private static final dev.icerock.moko.resources.StringResource keyLowerM = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperD);
    private static final dev.icerock.moko.resources.StringResource keyLowerN = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperB);
    private static final dev.icerock.moko.resources.StringResource keyLowerO = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperE);
    private static final dev.icerock.moko.resources.StringResource keyLowerP = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperG);
    private static final dev.icerock.moko.resources.StringResource keyLowerQ = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperF);
    /**
     * keyLowerR and keyLowerS read resourceIdLowerO and resourceIdLowerN, and keyLowerT reads
     * resourceIdUpperA, the only upper-group value outside the Upper B to N run.
     */
    private static final dev.icerock.moko.resources.StringResource keyLowerR = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerO);
    private static final dev.icerock.moko.resources.StringResource keyLowerS = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerN);
    private static final dev.icerock.moko.resources.StringResource keyLowerT = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdUpperA);
    /**
     * keyLowerU through keyLowerX read resourceIdLowerZ down to resourceIdLowerW in reverse order.
     * keyLowerY and keyLowerZ then read resourceIdLowerF and resourceIdLowerE.
     */
    private static final dev.icerock.moko.resources.StringResource keyLowerU = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerZ);
    private static final dev.icerock.moko.resources.StringResource keyLowerV = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerY);
    private static final dev.icerock.moko.resources.StringResource keyLowerW = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerX);
    private static final dev.icerock.moko.resources.StringResource keyLowerX = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerW);
    private static final dev.icerock.moko.resources.StringResource keyLowerY = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerF);
    private static final dev.icerock.moko.resources.StringResource keyLowerZ = new dev.icerock.moko.resources.StringResource(ResourceIds.resourceIdLowerE);

    /**
     * Each getter returns the stored field reference itself, never a new StringResource, so
     * results from separate calls compare equal by identity.
     */
    public final dev.icerock.moko.resources.StringResource getKeyUpperA() {
        return keyUpperA;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperB() {
        return keyUpperB;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperC() {
        return keyUpperC;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperD() {
        return keyUpperD;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperE() {
        return keyUpperE;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperF() {
        return keyUpperF;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperG() {
        return keyUpperG;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperH() {
        return keyUpperH;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperK() {
        return keyUpperK;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperM() {
        return keyUpperM;
    }

    public final dev.icerock.moko.resources.StringResource getKeyUpperO() {
        return keyUpperO;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerI() {
        return keyLowerI;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerK() {
        return keyLowerK;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerL() {
        return keyLowerL;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerM() {
        return keyLowerM;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerN() {
        return keyLowerN;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerO() {
        return keyLowerO;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerP() {
        return keyLowerP;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerQ() {
        return keyLowerQ;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerR() {
        return keyLowerR;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerS() {
        return keyLowerS;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerT() {
        return keyLowerT;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerU() {
        return keyLowerU;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerV() {
        return keyLowerV;
    }

    /**
     * getKeyLowerY returns the handle built from resourceIdLowerF. resourceIdLowerY is read by
     * keyLowerV instead.
     */
    public final dev.icerock.moko.resources.StringResource getKeyLowerY() {
        return keyLowerY;
    }

    public final dev.icerock.moko.resources.StringResource getKeyLowerZ() {
        return keyLowerZ;
    }

    /**
     * Private, so INSTANCE remains the only object of this class. It sets nothing because every
     * key is static.
     */
    private AppStrings() {
    }
}
