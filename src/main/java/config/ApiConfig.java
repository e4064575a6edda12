package config;

/** The news server's address; the application sets it from its base-URL setting at start. */
public class ApiConfig {
    public static String baseUrl = "";
}
