/*
 * Models a brand as an id, a name and a nested tree of logo URLs, with PNG and SVG variants that
 * each come in colour and mono, plus two shortcuts that walk that tree. getColorImgUrl and
 * getMonoImgUrl read only the PNG branch, and they return null instead of throwing when either
 * level is missing. Every class here implements Serializable, and BrandBean holds the nested beans
 * as fields, so each nested class has to stay Serializable for a BrandBean to serialize.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class BrandBean implements Serializable {

    private int id;
    private String name;
    private LogoUrlsBean logoUrls;

    /**
     * Checks logoUrls first and then its png, so a brand with only SVG logos still yields null
     * here; the color value itself may also be null.
     */
    public String getColorImgUrl() {
        return logoUrls != null && logoUrls.getPng() != null ? logoUrls.getPng().getColor() : null;
    }

    public String getMonoImgUrl() {
        return logoUrls != null && logoUrls.getPng() != null ? logoUrls.getPng().getMono() : null;
    }

    public int getId() {
        return id;
    }

    public LogoUrlsBean getLogoUrls() {
        return logoUrls;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrls(LogoUrlsBean logoUrls) {
        this.logoUrls = logoUrls;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class LogoUrlsBean implements Serializable {

        private SvgBean svg;
        private PngBean png;

        public PngBean getPng() {
            return png;
        }

        public SvgBean getSvg() {
            return svg;
        }

        public void setPng(PngBean png) {
            this.png = png;
        }

        public void setSvg(SvgBean svg) {
            this.svg = svg;
        }

        public static class PngBean implements Serializable {

            private String color;
            private String mono;
            /**
             * poster exists only in the PNG variant, and neither outer shortcut reads it.
             */
            private String poster;

            public String getColor() {
                return color;
            }

            public String getMono() {
                return mono;
            }

            public String getPoster() {
                return poster;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setMono(String mono) {
                this.mono = mono;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }
        }

        public static class SvgBean implements Serializable {

            private String color;
            private String mono;

            public String getColor() {
                return color;
            }

            public String getMono() {
                return mono;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setMono(String mono) {
                this.mono = mono;
            }
        }
    }
}
