/*
 * Three mutable public static int fields, read by name through the class.
 */
package app.res;

public abstract class IntegerIds {
   public static int integer_7f0a0002 = 2131361794;
   public static int integer_7f0a0023 = 2131361827;
   public static int integer_7f0a0031 = 2131361841;
}
