/*
 * Holds one entry made of text fields for description, images, likes, platform, title, URLs, video
 * and views, an integer sort and an optional nested Category, and moves it between components as a
 * Parcel. writeToParcel and the nested Creator classes form pairs that must agree field by field:
 * each value is read back at the same position and with the same type, or every later field comes
 * out shifted. HotBean's parcel carries its Category inline after a presence flag, and Category's
 * own reader is reused to read it.
 */
package com.soltevik.bkgc.entity.config;

import android.os.Parcel;
import android.os.Parcelable;

public final class HotBean implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR to rebuild HotBean objects
     * from a parcel.
     */
    public static final Parcelable.Creator<HotBean> CREATOR = new Creator();

    private Category category;

    private String desc;

    private String image;

    private String likes;

    private String plat;

    /**
     * The only non-text field; it is written with writeInt and must be read back with readInt at
     * the same position.
     */
    private int sort;

    private String title;

    private String topImage;

    private String url;

    private String video;

    private String views;

    @Override
    public final int describeContents() {
        // A value of 0 declares that the parceled content holds no file descriptors.
        return 0;
    }

    /**
     * Each read in the Creator has to mirror a write here, in the same order. A missing category
     * is written as 0, a present one as 1 followed by its fields.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        if (this.category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The category's three strings follow the flag directly in the same parcel, so its
            // reader starts right after the flag.
            this.category.writeToParcel(out, flags);
        }
        out.writeString(this.desc);
        out.writeString(this.image);
        out.writeString(this.likes);
        out.writeString(this.plat);
        out.writeInt(this.sort);
        out.writeString(this.title);
        out.writeString(this.topImage);
        out.writeString(this.url);
        out.writeString(this.video);
        out.writeString(this.views);
    }

    public final Category getCategory() {
        return this.category;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLikes() {
        return this.likes;
    }

    public final String getPlat() {
        return this.plat;
    }

    public final int getSort() {
        return this.sort;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTopImage() {
        return this.topImage;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVideo() {
        return this.video;
    }

    public final String getViews() {
        return this.views;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setLikes(String likes) {
        this.likes = likes;
    }

    public final void setPlat(String plat) {
        this.plat = plat;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVideo(String video) {
        this.video = video;
    }

    public final void setViews(String views) {
        this.views = views;
    }

    /**
     * Key, label and value of the entry's category, written to a parcel in that order.
     */
    public static final class Category implements Parcelable {

        /**
         * Used by Android for standalone Category parcels and by HotBean's reader for the inline
         * copy.
         */
        public static final Parcelable.Creator<Category> CREATOR = new Creator();

        private String key;

        private String label;

        private String value;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // Null strings survive the round trip, because readString returns null for a string
            // written as null.
            out.writeString(this.key);
            out.writeString(this.label);
            out.writeString(this.value);
        }

        public final String getKey() {
            return this.key;
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setValue(String value) {
            this.value = value;
        }

        public static final class Creator implements Parcelable.Creator<Category> {

            @Override
            public final Category createFromParcel(Parcel parcel) {
                // Reads the fields in the order writeToParcel wrote them.
                HotBean.Category category = new HotBean.Category();
                category.key = parcel.readString();
                category.label = parcel.readString();
                category.value = parcel.readString();
                return category;
            }

            @Override
            public final HotBean.Category[] newArray(int size) {
                // Only allocates the array; its slots stay null until they are filled.
                return new HotBean.Category[size];
            }

        }

    }

    public static final class Creator implements Parcelable.Creator<HotBean> {

        @Override
        public final HotBean createFromParcel(Parcel parcel) {
            // Reads the fields in the order writeToParcel wrote them.
            HotBean bean = new HotBean();
            // Example: a bean with no category writes 0 first, so this check fails, category stays
            // null and the next read is desc; a bean with a category writes 1 and three strings,
            // which Category.CREATOR consumes before desc.
            if (parcel.readInt() != 0) {
                bean.category = Category.CREATOR.createFromParcel(parcel);
            }
            bean.desc = parcel.readString();
            bean.image = parcel.readString();
            bean.likes = parcel.readString();
            bean.plat = parcel.readString();
            // Reading sort as an int matches the writeInt in writeToParcel; reading it as a string
            // instead would shift every later field.
            bean.sort = parcel.readInt();
            bean.title = parcel.readString();
            bean.topImage = parcel.readString();
            bean.url = parcel.readString();
            bean.video = parcel.readString();
            bean.views = parcel.readString();
            return bean;
        }

        @Override
        public final HotBean[] newArray(int size) {
            return new HotBean[size];
        }

    }

}
