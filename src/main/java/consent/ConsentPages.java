/*
 * Builds the list of consent pages, each a title string id paired with a URL from UrlProvider, in
 * a fixed order: privacy policy first, then terms of use.
 */
package consent;

import java.util.Arrays;
import java.util.List;

import app.core.UrlProvider;
import app.resources.StringIds;

/** The documents the user agrees to on first start: the privacy policy and the terms of use. */
public final class ConsentPages {
    public static final class Page {
        public final int title;
        public final String url;

        Page(int title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    private ConsentPages() {}

    public static List<Page> create() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove pages.
        return Arrays.asList(
                new Page(StringIds.privacyPolicy, UrlProvider.getPrivacyPolicyUrl()),
                new Page(StringIds.termsOfUse, UrlProvider.getTermsUrl()));
    }
}
