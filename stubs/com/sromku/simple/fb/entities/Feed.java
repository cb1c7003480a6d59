// Stand-in for Simple Facebook's feed post (a sign-in service, not served).
package com.sromku.simple.fb.entities;

public final class Feed {

    public final String name;
    public final String caption;
    public final String description;
    public final String picture;
    public final String link;

    private Feed(final Builder builder) {
        name = builder.name;
        caption = builder.caption;
        description = builder.description;
        picture = builder.picture;
        link = builder.link;
    }

    public static final class Builder {
        private String name;
        private String caption;
        private String description;
        private String picture;
        private String link;

        public Builder setName(final String name) {
            this.name = name;
            return this;
        }

        public Builder setCaption(final String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setDescription(final String description) {
            this.description = description;
            return this;
        }

        public Builder setPicture(final String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setLink(final String link) {
            this.link = link;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
