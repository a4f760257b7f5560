/*
 * Exposes one public, mutable static integer resource identifier.
 */
package resources;

public abstract class IconResources {

    public static int resId = 2131230925;

}
