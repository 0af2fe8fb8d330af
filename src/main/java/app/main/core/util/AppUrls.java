package app.main.core.util;

/**
 * Server addresses. The config server's is a setting: whoever starts the app points it at the
 * server in use before the splash screen runs.
 */
public class AppUrls {

    public static String adsUrl = "http://localhost:8080/config";

    public static String moreAppsUrl = "http://localhost:8080/apps";
}
