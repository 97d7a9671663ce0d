package com.fenrenix.ld.library.entity;

public class ImgEntity {
    private Msg bin;

    public Msg getBin() {
        return bin;
    }

    /**
     * bin carries both the saved name and the URL of one image.
     */
    public class Msg {
        private String savename;
        private String url;

        public String getUrl() {
            return url;
        }

        public String getSavename() {
            return savename;
        }}
}
