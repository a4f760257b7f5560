/*
 * Holds named int values in public static fields for other code to read through the class; the
 * abstract class declares no methods and is not instantiated directly.
 */
package app.res;

public abstract class ViewIds {
   /**
    * None of these fields is final, so none is a compile-time constant: readers fetch the value at
    * run time, the fields cannot label switch cases, and any code may assign a new value that all
    * later reads observe. They are set when the class is first initialized, in declaration order.
    */
   public static int id_7f0900ba = 2131296442;
   public static int id_7f0900db = 2131296475;
   public static int id_7f0900e6 = 2131296486;
   public static int id_7f0900f9 = 2131296505;
   public static int id_7f090114 = 2131296532;
   public static int id_7f090116 = 2131296534;
   public static int id_7f090117 = 2131296535;
   public static int id_7f090189 = 2131296649;
   public static int id_7f0901f3 = 2131296755;
   public static int id_7f0901f4 = 2131296756;
   public static int id_7f0901f5 = 2131296757;
   public static int id_7f0901f8 = 2131296760;
   public static int id_7f0901fa = 2131296762;
   public static int id_7f0901fb = 2131296763;
   public static int id_7f0901fd = 2131296765;
   public static int id_7f090205 = 2131296773;
   public static int id_7f090254 = 2131296852;
   public static int id_7f090256 = 2131296854;
   public static int id_7f090257 = 2131296855;
   public static int id_7f090258 = 2131296856;
   public static int id_7f090259 = 2131296857;
   public static int id_7f090262 = 2131296866;
   public static int id_7f090263 = 2131296867;
   public static int id_7f090264 = 2131296868;
   public static int id_7f090265 = 2131296869;
   public static int id_7f090266 = 2131296870;
   public static int id_7f090269 = 2131296873;
   public static int id_7f09026b = 2131296875;
   public static int id_7f09026c = 2131296876;
   public static int id_7f090270 = 2131296880;
   public static int id_7f090272 = 2131296882;
   public static int id_7f090276 = 2131296886;
   public static int id_7f0902f7 = 2131297015;
   public static int id_7f09031f = 2131297055;
   public static int id_7f090344 = 2131297092;
   public static int id_7f090346 = 2131297094;
   public static int id_7f09039e = 2131297182;
   public static int id_7f0903a3 = 2131297187;
   public static int id_7f0903a4 = 2131297188;
   public static int id_7f0903a5 = 2131297189;
   public static int id_7f0903a6 = 2131297190;
   public static int id_7f0903a7 = 2131297191;
   public static int id_7f0903a8 = 2131297192;
   public static int id_7f0903bf = 2131297215;
}
