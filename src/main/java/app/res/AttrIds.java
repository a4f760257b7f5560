/*
 * Holds named int values as public static fields for other code to read through the class; nothing
 * here computes or looks anything up.
 */
package app.res;

/**
 * Abstract with no methods, so it is never instantiated directly and serves only as a holder for
 * static fields.
 */
public abstract class AttrIds {
   /**
    * Not final, so these are not compile-time constants: callers read them at run time instead of
    * inlining them, they cannot be switch case labels, and any code may reassign one, changing
    * what every later reader sees.
    */
   public static int attr_7f040037 = 2130968631;
   public static int attr_7f04003d = 2130968637;
   public static int attr_7f040077 = 2130968695;
   public static int attr_7f040078 = 2130968696;
   public static int attr_7f0400a8 = 2130968744;
   public static int attr_7f0400ba = 2130968762;
   public static int attr_7f0400cb = 2130968779;
   public static int attr_7f0400f4 = 2130968820;
   public static int attr_7f0400f5 = 2130968821;
   public static int attr_7f040102 = 2130968834;
   public static int attr_7f040108 = 2130968840;
   public static int attr_7f04010d = 2130968845;
   public static int attr_7f040112 = 2130968850;
   public static int attr_7f04018c = 2130968972;
   public static int attr_7f04018e = 2130968974;
   public static int attr_7f04018f = 2130968975;
   public static int attr_7f040190 = 2130968976;
   public static int attr_7f040194 = 2130968980;
   public static int attr_7f0401e2 = 2130969058;
   public static int attr_7f04023e = 2130969150;
   public static int attr_7f0402e5 = 2130969317;
   public static int attr_7f0402e6 = 2130969318;
   public static int attr_7f0402f3 = 2130969331;
   public static int attr_7f0402fb = 2130969339;
   public static int attr_7f0402ff = 2130969343;
   public static int attr_7f04033b = 2130969403;
   public static int attr_7f040345 = 2130969413;
   public static int attr_7f040362 = 2130969442;
   public static int attr_7f040366 = 2130969446;
   public static int attr_7f0403ab = 2130969515;
   public static int attr_7f040402 = 2130969602;
   public static int attr_7f040403 = 2130969603;
   public static int attr_7f040404 = 2130969604;
   public static int attr_7f040413 = 2130969619;
   public static int attr_7f040414 = 2130969620;
   public static int attr_7f040416 = 2130969622;
   public static int attr_7f040417 = 2130969623;
   public static int attr_7f04046f = 2130969711;
   public static int attr_7f040487 = 2130969735;
   public static int attr_7f04048a = 2130969738;
   public static int attr_7f0404af = 2130969775;
}
