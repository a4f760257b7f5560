/*
 * Named int values held in mutable public static fields, read by name through the class, which has
 * no methods and is not instantiated directly.
 */
package app.res;

public abstract class StyleIds {
   public static int style_7f1201cc = 2131886540;
   public static int style_7f12025e = 2131886686;
   public static int style_7f12031d = 2131886877;
   public static int style_7f12035e = 2131886942;
   public static int style_7f120360 = 2131886944;
   public static int style_7f120362 = 2131886946;
   public static int style_7f120363 = 2131886947;
   public static int style_7f120364 = 2131886948;
   public static int style_7f120367 = 2131886951;
   public static int style_7f120368 = 2131886952;
   public static int style_7f1203fe = 2131887102;
   public static int style_7f120406 = 2131887110;
   /**
    * This field holds a larger value than style_7f120414 declared after it; fields are read by
    * name, so declaration order has no effect.
    */
   public static int style_7f120418 = 2131887128;
   public static int style_7f120414 = 2131887124;
   public static int style_7f12041e = 2131887134;
   public static int style_7f12041f = 2131887135;
   public static int style_7f120422 = 2131887138;
   public static int style_7f120426 = 2131887142;
   public static int style_7f120427 = 2131887143;
   public static int style_7f120461 = 2131887201;
   public static int style_7f120469 = 2131887209;
}
