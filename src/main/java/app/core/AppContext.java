/*
 * Holds one process-wide Context that init stores and getContext returns; getContext throws until
 * init has run.
 */
package app.core;

import android.app.Application;
import android.content.Context;

/**
 * 初始化appContext，用于在没有提供context的地方提供一个合适的
 */
public abstract class AppContext {

    public static Context appContext;
    public static boolean initialized = false;

    public static Context getContext() {
        if (!initialized) {
            throw new RuntimeException("you should call init first!");
        }
        return appContext;
    }

    public static void init(Context ctx) {
        // Any context that is not an Application is replaced by its application context before it
        // is stored.
        if (ctx instanceof Application) {
            appContext = ctx;
        } else {
            appContext = ctx.getApplicationContext();
        }
        initialized = true;
    }
}
