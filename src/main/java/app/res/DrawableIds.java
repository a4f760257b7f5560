/*
 * Seven named int values held in mutable public static fields, read by name through the class.
 */
package app.res;

public abstract class DrawableIds {
   public static int drawable_7f080153 = 2131231059;
   public static int drawable_7f080259 = 2131231321;
   public static int drawable_7f08025b = 2131231323;
   public static int drawable_7f0802a8 = 2131231400;
   public static int drawable_7f0802a9 = 2131231401;
   public static int drawable_7f0802ab = 2131231403;
   public static int drawable_7f0802b2 = 2131231410;
}
