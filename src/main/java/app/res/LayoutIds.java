/*
 * Holds named int values in public static fields for other code to read through the class; the
 * abstract class has no methods and is not instantiated directly.
 */
package app.res;

public abstract class LayoutIds {
   /**
    * Without final, these fields are read at run time rather than inlined, cannot label a switch
    * case, and may be reassigned by any code.
    */
   public static int layout_7f0c0050 = 2131492944;
   public static int layout_7f0c0051 = 2131492945;
   public static int layout_7f0c0052 = 2131492946;
   public static int layout_7f0c0056 = 2131492950;
   public static int layout_7f0c0057 = 2131492951;
   public static int layout_7f0c0058 = 2131492952;
   public static int layout_7f0c0059 = 2131492953;
   public static int layout_7f0c005a = 2131492954;
   public static int layout_7f0c005b = 2131492955;
   public static int layout_7f0c005c = 2131492956;
   public static int layout_7f0c005d = 2131492957;
   public static int layout_7f0c009a = 2131493018;
   public static int layout_7f0c009b = 2131493019;
   public static int layout_7f0c009c = 2131493020;
   public static int layout_7f0c009e = 2131493022;
   public static int layout_7f0c009f = 2131493023;
   public static int layout_7f0c00a0 = 2131493024;
   public static int layout_7f0c00ec = 2131493100;
   public static int layout_7f0c00ed = 2131493101;
   public static int layout_7f0c00ee = 2131493102;
   public static int layout_7f0c00f0 = 2131493104;
   public static int layout_7f0c00f2 = 2131493106;
   public static int layout_7f0c00f5 = 2131493109;
   public static int layout_7f0c00f6 = 2131493110;
   public static int layout_7f0c00f7 = 2131493111;
   public static int layout_7f0c00f8 = 2131493112;
   public static int layout_7f0c00fb = 2131493115;
   public static int layout_7f0c00fc = 2131493116;
}
