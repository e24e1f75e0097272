/*
 * Fifteen public, non-final int values that any code may reassign, ascending from itemIdA to
 * itemIdO.
 */
package app.res;

public abstract class IdRes {
    public static int itemIdA = 0x7F0900E9;
    public static int itemIdB = 0x7F0900EA;
    public static int itemIdC = 0x7F0900EB;
    public static int itemIdD = 0x7F0900EC;
    public static int itemIdE = 0x7F0900ED;
    public static int itemIdF = 0x7F0900EE;
    public static int itemIdG = 0x7F0900EF;
    public static int itemIdH = 0x7F0900F0;
    /**
     * The run of consecutive values breaks here: itemIdI stands alone, then itemIdJ to itemIdK and
     * itemIdL to itemIdO form new runs.
     */
    public static int itemIdI = 0x7F090151;
    public static int itemIdJ = 0x7F0902BD;
    public static int itemIdK = 0x7F0902BE;
    public static int itemIdL = 0x7F090344;
    public static int itemIdM = 0x7F090345;
    public static int itemIdN = 0x7F090346;
    public static int itemIdO = 0x7F090347;
}
