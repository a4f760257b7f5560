/*
 * Holds XML resource ids for the remote config defaults and the settings XML.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** XML resource ids, read from R. */
public abstract class XmlResources {
    public static int remoteConfigDefaults = R.xml.remote_config_defaults;
    public static int settings = R.xml.settings;
}
