package com.soltevik.bkgc.entity.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Config entry with a nested category. Counts such as likes and views are kept as strings, sort
 * defaults to 0, and any getter returns null until its setter is called.
 */
public final class HotBean implements Parcelable {

    public static final Parcelable.Creator<HotBean> CREATOR = new Creator();

    private Category category;

    private String desc;

    private String image;

    private String likes;

    private String plat;

    private int sort;

    private String title;

    private String topImage;

    private String url;

    private String video;

    private String views;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Each read in the Creator has to mirror a write here, in the same order. Both handle only a
     * single int.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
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

    public final void setImage(String img) {
        this.image = img;
    }

    public final void setLikes(String num) {
        this.likes = num;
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

    public final void setTopImage(String url) {
        this.topImage = url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVideo(String video) {
        this.video = video;
    }

    public final void setViews(String num) {
        this.views = num;
    }

    /**
     * Key, label and value of the entry's category. Its parcel form follows the same one-int
     * pattern as HotBean.
     */
    public static final class Category implements Parcelable {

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
            out.writeInt(1);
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
                // The int is read only to keep the parcel position in step with writeToParcel. The
                // returned object has all fields null.
                parcel.readInt();
                return new HotBean.Category();
            }

            @Override
            public final HotBean.Category[] newArray(int size) {
                return new HotBean.Category[size];
            }

        }

    }

    public static final class Creator implements Parcelable.Creator<HotBean> {

        @Override
        public final HotBean createFromParcel(Parcel parcel) {
            // Reads the single int written by writeToParcel and returns an instance with default
            // field values.
            parcel.readInt();
            return new HotBean();
        }

        @Override
        public final HotBean[] newArray(int size) {
            return new HotBean[size];
        }

    }

}
