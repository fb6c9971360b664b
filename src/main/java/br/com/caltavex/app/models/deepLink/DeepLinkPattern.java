package br.com.caltavex.app.models.deepLink;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A link template such as "/mobile/purchases/{uuid}" or "caltavex://profile/{nickname}". Each
 * {name} stands for one path segment (no "/", "?" or "#"); everything else must match literally.
 */
public class DeepLinkPattern {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}/]+)\\}");

    private final Pattern regex;
    private final List<String> names = new ArrayList<>();

    public DeepLinkPattern(String pattern) {
        StringBuilder builder = new StringBuilder();
        Matcher matcher = PLACEHOLDER.matcher(pattern);
        int last = 0;
        while (matcher.find()) {
            builder.append(Pattern.quote(pattern.substring(last, matcher.start())));
            builder.append("([^/?#]+)");
            names.add(matcher.group(1));
            last = matcher.end();
        }
        builder.append(Pattern.quote(pattern.substring(last)));
        // A trailing slash, a query string or a fragment after the pattern still match; the query
        // is not read here.
        builder.append("/?(?:[?#].*)?");

        this.regex = Pattern.compile(builder.toString());
    }

    /**
     * Returns the named parts, URL-decoded, keyed by their names: "/mobile/purchases/{uuid}"
     * against "/mobile/purchases/ab12" gives {uuid=ab12}. A pattern without names gives an empty
     * map when it matches. Returns null when the path (or a null path) does not match.
     */
    public HashMap<String, String> match(String path) {
        if (path == null) {
            return null;
        }

        Matcher matcher = regex.matcher(path);
        if (!matcher.matches()) {
            return null;
        }

        HashMap<String, String> result = new HashMap<>();
        for (int i = 0; i < names.size(); i++) {
            result.put(names.get(i), Uri.decode(matcher.group(i + 1)));
        }
        return result;
    }
}
