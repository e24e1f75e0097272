package logging;

/**
 * Holds fixed m7.a_2 keys built from ResourceIds values.
 */
public final class AppStrings {
    /**
     * INSTANCE is initialized before the key fields below. This works only because the constructor
     * reads none of them.
     */
    public static final AppStrings INSTANCE = new AppStrings();
    /**
     * The letter in a key's name does not match the letter of its id. For example, keyUpperA uses
     * resourceIdLowerB and keyUpperB uses resourceIdLowerA. Check the pairing here rather than
     * matching on names. Each value is read from ResourceIds once, when this class initializes.
     */
    private static final m7.a_2 keyUpperA = new m7.a_2(ResourceIds.resourceIdLowerB);
    private static final m7.a_2 keyUpperB = new m7.a_2(ResourceIds.resourceIdLowerA);
    private static final m7.a_2 keyUpperC = new m7.a_2(ResourceIds.resourceIdLowerL);
    private static final m7.a_2 keyUpperD = new m7.a_2(ResourceIds.resourceIdLowerI);
    private static final m7.a_2 keyUpperE = new m7.a_2(ResourceIds.resourceIdLowerK);
    private static final m7.a_2 keyUpperF = new m7.a_2(ResourceIds.resourceIdLowerJ);
    private static final m7.a_2 keyUpperG = new m7.a_2(ResourceIds.resourceIdLowerG);
    private static final m7.a_2 keyUpperH = new m7.a_2(ResourceIds.resourceIdLowerH);
    private static final m7.a_2 keyUpperI = new m7.a_2(ResourceIds.resourceIdLowerT);
    private static final m7.a_2 keyUpperJ = new m7.a_2(ResourceIds.resourceIdLowerR);
    private static final m7.a_2 keyUpperK = new m7.a_2(ResourceIds.resourceIdLowerS);
    private static final m7.a_2 keyUpperL = new m7.a_2(ResourceIds.resourceIdLowerU);
    private static final m7.a_2 keyUpperM = new m7.a_2(ResourceIds.resourceIdLowerV);
    private static final m7.a_2 keyUpperN = new m7.a_2(ResourceIds.resourceIdUpperJ);
    private static final m7.a_2 keyUpperO = new m7.a_2(ResourceIds.resourceIdLowerQ);
    private static final m7.a_2 keyLowerB = new m7.a_2(ResourceIds.resourceIdLowerM);
    private static final m7.a_2 keyLowerC = new m7.a_2(ResourceIds.resourceIdLowerC);
    private static final m7.a_2 keyLowerD = new m7.a_2(ResourceIds.resourceIdLowerD);
    private static final m7.a_2 keyLowerE = new m7.a_2(ResourceIds.resourceIdUpperK);
    private static final m7.a_2 keyLowerF = new m7.a_2(ResourceIds.resourceIdUpperM);
    private static final m7.a_2 keyLowerG = new m7.a_2(ResourceIds.resourceIdUpperL);
    private static final m7.a_2 keyLowerH = new m7.a_2(ResourceIds.resourceIdUpperN);
    private static final m7.a_2 keyLowerI = new m7.a_2(ResourceIds.resourceIdLowerP);
    private static final m7.a_2 keyLowerJ = new m7.a_2(ResourceIds.resourceIdUpperH);
    private static final m7.a_2 keyLowerK = new m7.a_2(ResourceIds.resourceIdUpperI);
    private static final m7.a_2 keyLowerL = new m7.a_2(ResourceIds.resourceIdUpperC);
    private static final m7.a_2 keyLowerM = new m7.a_2(ResourceIds.resourceIdUpperD);
    private static final m7.a_2 keyLowerN = new m7.a_2(ResourceIds.resourceIdUpperB);
    private static final m7.a_2 keyLowerO = new m7.a_2(ResourceIds.resourceIdUpperE);
    private static final m7.a_2 keyLowerP = new m7.a_2(ResourceIds.resourceIdUpperG);
    private static final m7.a_2 keyLowerQ = new m7.a_2(ResourceIds.resourceIdUpperF);
    private static final m7.a_2 keyLowerR = new m7.a_2(ResourceIds.resourceIdLowerO);
    private static final m7.a_2 keyLowerS = new m7.a_2(ResourceIds.resourceIdLowerN);
    private static final m7.a_2 keyLowerT = new m7.a_2(ResourceIds.resourceIdUpperA);
    private static final m7.a_2 keyLowerU = new m7.a_2(ResourceIds.resourceIdLowerZ);
    private static final m7.a_2 keyLowerV = new m7.a_2(ResourceIds.resourceIdLowerY);
    private static final m7.a_2 keyLowerW = new m7.a_2(ResourceIds.resourceIdLowerX);
    private static final m7.a_2 keyLowerX = new m7.a_2(ResourceIds.resourceIdLowerW);
    private static final m7.a_2 keyLowerY = new m7.a_2(ResourceIds.resourceIdLowerF);
    private static final m7.a_2 keyLowerZ = new m7.a_2(ResourceIds.resourceIdLowerE);

    /**
     * The getters return the same static key objects on every call. They do not create new ones.
     */
    public final m7.a_2 getKeyUpperA() {
        return keyUpperA;
    }

    public final m7.a_2 getKeyUpperB() {
        return keyUpperB;
    }

    public final m7.a_2 getKeyUpperC() {
        return keyUpperC;
    }

    public final m7.a_2 getKeyUpperD() {
        return keyUpperD;
    }

    public final m7.a_2 getKeyUpperE() {
        return keyUpperE;
    }

    public final m7.a_2 getKeyUpperF() {
        return keyUpperF;
    }

    public final m7.a_2 getKeyUpperG() {
        return keyUpperG;
    }

    public final m7.a_2 getKeyUpperH() {
        return keyUpperH;
    }

    public final m7.a_2 getKeyUpperK() {
        return keyUpperK;
    }

    public final m7.a_2 getKeyUpperM() {
        return keyUpperM;
    }

    public final m7.a_2 getKeyUpperO() {
        return keyUpperO;
    }

    public final m7.a_2 getKeyLowerI() {
        return keyLowerI;
    }

    public final m7.a_2 getKeyLowerK() {
        return keyLowerK;
    }

    public final m7.a_2 getKeyLowerL() {
        return keyLowerL;
    }

    public final m7.a_2 getKeyLowerM() {
        return keyLowerM;
    }

    public final m7.a_2 getKeyLowerN() {
        return keyLowerN;
    }

    public final m7.a_2 getKeyLowerO() {
        return keyLowerO;
    }

    public final m7.a_2 getKeyLowerP() {
        return keyLowerP;
    }

    public final m7.a_2 getKeyLowerQ() {
        return keyLowerQ;
    }

    public final m7.a_2 getKeyLowerR() {
        return keyLowerR;
    }

    public final m7.a_2 getKeyLowerS() {
        return keyLowerS;
    }

    public final m7.a_2 getKeyLowerT() {
        return keyLowerT;
    }

    public final m7.a_2 getKeyLowerU() {
        return keyLowerU;
    }

    public final m7.a_2 getKeyLowerV() {
        return keyLowerV;
    }

    public final m7.a_2 getKeyLowerY() {
        return keyLowerY;
    }

    public final m7.a_2 getKeyLowerZ() {
        return keyLowerZ;
    }

    private AppStrings() {
    }
}
