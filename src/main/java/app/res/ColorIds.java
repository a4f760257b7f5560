/*
 * Ten named int values held as mutable public static fields and read by name through the class.
 */
package app.res;

public abstract class ColorIds {
   public static int color_7f06008d = 2131099789;
   public static int color_7f060091 = 2131099793;
   public static int color_7f060092 = 2131099794;
   public static int color_7f060093 = 2131099795;
   public static int color_7f060094 = 2131099796;
   public static int color_7f0602a3 = 2131100323;
   public static int color_7f0602c7 = 2131100359;
   public static int color_7f0602de = 2131100382;
   public static int color_7f0602df = 2131100383;
   public static int color_7f0602e2 = 2131100386;
}
