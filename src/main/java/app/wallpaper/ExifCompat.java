/*
 * Holds one static method whose body does nothing.
 */
package app.wallpaper;

public abstract class ExifCompat {
  public static void noOp() {
  }
}
