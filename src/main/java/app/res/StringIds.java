/*
 * Named int values held in public static fields and read through the class.
 */
package app.res;

public abstract class StringIds {
   /**
    * Not final, so any code may reassign them and they cannot serve as switch case labels.
    */
   public static int string_7f11006b = 2131820651;
   public static int string_7f11007c = 2131820668;
   public static int string_7f11007d = 2131820669;
   public static int string_7f11007e = 2131820670;
   public static int string_7f110086 = 2131820678;
   public static int string_7f1100e8 = 2131820776;
   public static int string_7f1100ed = 2131820781;
   public static int string_7f1101ae = 2131820974;
   public static int string_7f1101b3 = 2131820979;
   public static int string_7f1101b9 = 2131820985;
   public static int string_7f1101be = 2131820990;
   public static int string_7f1101cc = 2131821004;
   public static int string_7f1101cd = 2131821005;
   public static int string_7f1101ce = 2131821006;
   public static int string_7f1101cf = 2131821007;
   public static int string_7f110213 = 2131821075;
}
