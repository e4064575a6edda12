package push;

/** The n_extras of a push: what to open (type "podcast", "politics", else a web page), its id and url. */
public class PushExtra {
    private String type;
    private String id;
    private String url;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
