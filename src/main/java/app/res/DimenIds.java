/*
 * Holds named int values as public static fields, read through the class by name; the abstract
 * class has no methods and is never instantiated directly.
 */
package app.res;

public abstract class DimenIds {
   /**
    * The values are set once when the class is initialized, in declaration order, but because the
    * fields are not final, any code may later assign a new value that every later reader sees.
    * They also cannot act as switch case labels or be folded into callers as constants.
    */
   public static int dimen_7f07007d = 2131165309;
   public static int dimen_7f07008c = 2131165324;
   public static int dimen_7f070090 = 2131165328;
   public static int dimen_7f070091 = 2131165329;
   public static int dimen_7f070096 = 2131165334;
   public static int dimen_7f07009c = 2131165340;
   public static int dimen_7f0700a5 = 2131165349;
   public static int dimen_7f0700a6 = 2131165350;
   public static int dimen_7f0700ac = 2131165356;
   public static int dimen_7f070184 = 2131165572;
   public static int dimen_7f070185 = 2131165573;
   public static int dimen_7f070186 = 2131165574;
   public static int dimen_7f07018c = 2131165580;
   public static int dimen_7f070195 = 2131165589;
   public static int dimen_7f070196 = 2131165590;
   public static int dimen_7f070197 = 2131165591;
   public static int dimen_7f070198 = 2131165592;
   public static int dimen_7f070199 = 2131165593;
   public static int dimen_7f07019a = 2131165594;
   public static int dimen_7f07019b = 2131165595;
   public static int dimen_7f07019c = 2131165596;
   public static int dimen_7f07019d = 2131165597;
   public static int dimen_7f07019e = 2131165598;
   public static int dimen_7f0701a6 = 2131165606;
   public static int dimen_7f0701a7 = 2131165607;
   public static int dimen_7f070208 = 2131165704;
   public static int dimen_7f070209 = 2131165705;
   public static int dimen_7f07020b = 2131165707;
   public static int dimen_7f07020f = 2131165711;
   public static int dimen_7f070210 = 2131165712;
   public static int dimen_7f070211 = 2131165713;
   public static int dimen_7f07021d = 2131165725;
   public static int dimen_7f07021e = 2131165726;
   public static int dimen_7f07021f = 2131165727;
   public static int dimen_7f070220 = 2131165728;
   public static int dimen_7f070221 = 2131165729;
   public static int dimen_7f070237 = 2131165751;
   public static int dimen_7f070239 = 2131165753;
   public static int dimen_7f07024c = 2131165772;
   public static int dimen_7f070258 = 2131165784;
   public static int dimen_7f07027a = 2131165818;
   public static int dimen_7f070286 = 2131165830;
   public static int dimen_7f07028e = 2131165838;
   public static int dimen_7f07028f = 2131165839;
   public static int dimen_7f070290 = 2131165840;
   public static int dimen_7f070291 = 2131165841;
}
