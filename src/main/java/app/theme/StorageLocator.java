package app.theme;

import java.io.File;

import app.core.AppPrefs;

/** Folders of the app's own files. */
public final class StorageLocator {
    private StorageLocator() {
    }

    /** The named folder under the app's files, made when missing. */
    public static File getDirectory(String name) {
        File directory = new File(AppPrefs.getContext().getFilesDir(), name);
        directory.mkdirs();
        return directory;
    }
}
