// Stand-in for the Facebook SDK: a link (and quote) to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK class, no getters expose the stored link or quote.
 */
public class ShareLinkContent {
    private Uri contentUrl;
    private String quote;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
