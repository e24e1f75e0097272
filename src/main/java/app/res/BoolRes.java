/*
 * Four public, non-final int values, each exactly one above the previous.
 */
package app.res;

public abstract class BoolRes {
    public static int boolIdA = 0x7F120095;
    public static int boolIdB = 0x7F120096;
    public static int boolIdC = 0x7F120097;
    public static int boolIdD = 0x7F120098;
}
