/*
 * Holds the int values that AppStrings passes to StringResource constructors, arranged as an
 * upper-letter group and a lower-letter group. The fields are static but not final. However,
 * AppStrings reads each one only once, during its own class initialization, so assignments made
 * after that point never reach the handles it has already built.
 */
package logging;

public abstract class ResourceIds {
    /**
     * The letters in these names do not match the AppStrings keys that use them. For example,
     * resourceIdUpperA is read by keyLowerT and resourceIdLowerA is read by keyUpperB, so find the
     * reader in AppStrings before changing a value.
     */
    public static int resourceIdUpperA = 2131886536;
    public static int resourceIdUpperB = 2131886622;
    public static int resourceIdUpperC = 2131886623;
    public static int resourceIdUpperD = 2131886624;
    public static int resourceIdUpperE = 2131886625;
    public static int resourceIdUpperF = 2131886626;
    public static int resourceIdUpperG = 2131886627;
    public static int resourceIdUpperH = 2131886628;
    public static int resourceIdUpperI = 2131886629;
    public static int resourceIdUpperJ = 2131886630;
    public static int resourceIdUpperK = 2131886639;
    public static int resourceIdUpperL = 2131886640;
    public static int resourceIdUpperM = 2131886641;
    public static int resourceIdUpperN = 2131886642;
    public static int resourceIdLowerA = 2131886135;
    public static int resourceIdLowerB = 2131886136;
    public static int resourceIdLowerC = 2131886177;
    public static int resourceIdLowerD = 2131886178;
    public static int resourceIdLowerE = 2131886225;
    public static int resourceIdLowerF = 2131886226;
    public static int resourceIdLowerG = 2131886289;
    public static int resourceIdLowerH = 2131886290;
    public static int resourceIdLowerI = 2131886301;
    public static int resourceIdLowerJ = 2131886302;
    public static int resourceIdLowerK = 2131886303;
    public static int resourceIdLowerL = 2131886304;
    public static int resourceIdLowerM = 2131886382;
    public static int resourceIdLowerN = 2131886404;
    public static int resourceIdLowerO = 2131886405;
    public static int resourceIdLowerP = 2131886493;
    public static int resourceIdLowerQ = 2131886526;
    public static int resourceIdLowerR = 2131886527;
    public static int resourceIdLowerS = 2131886528;
    public static int resourceIdLowerT = 2131886529;
    public static int resourceIdLowerU = 2131886530;
    public static int resourceIdLowerV = 2131886531;
    public static int resourceIdLowerW = 2131886532;
    public static int resourceIdLowerX = 2131886533;
    public static int resourceIdLowerY = 2131886534;
    public static int resourceIdLowerZ = 2131886535;
}
