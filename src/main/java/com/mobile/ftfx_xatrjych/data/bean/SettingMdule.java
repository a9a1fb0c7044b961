package com.mobile.ftfx_xatrjych.data.bean;

import java.util.List;

/**
 * The app config ("AppConfig"): pages of the main screen, customer and proxy popups, video
 * settings and parse sources. Java, because callers use isOffline()/getPages() as methods and
 * smart-cast nested beans read through getters.
 */
public class SettingMdule {
    private boolean offline;
    private List<PagesBean> pages;
    private CustomerBean customer;
    private ProxyBean proxy;
    private VideocfgBean videocfg;
    private List<VideoGJBean> gjs;

    public boolean isOffline() { return offline; }
    public void setOffline(boolean offline) { this.offline = offline; }
    public List<PagesBean> getPages() { return pages; }
    public void setPages(List<PagesBean> pages) { this.pages = pages; }
    public CustomerBean getCustomer() { return customer; }
    public void setCustomer(CustomerBean customer) { this.customer = customer; }
    public ProxyBean getProxy() { return proxy; }
    public void setProxy(ProxyBean proxy) { this.proxy = proxy; }
    public VideocfgBean getVideocfg() { return videocfg; }
    public void setVideocfg(VideocfgBean videocfg) { this.videocfg = videocfg; }
    public List<VideoGJBean> getGjs() { return gjs; }
    public void setGjs(List<VideoGJBean> gjs) { this.gjs = gjs; }

    /** One page of the main screen's bottom tabs ("video_tab_page", ...) with its components. */
    public static class PagesBean {
        private String id;
        private String title;
        private String type;
        private List<Component> components;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public List<Component> getComponents() { return components; }
        public void setComponents(List<Component> components) { this.components = components; }
    }

    /** A popup: shown when published, full screen for dialog_type "FULL", content is HTML. */
    public static class CustomerBean {
        private boolean published;
        private String dialog_type;
        private String dialog_title;
        private String content;
        private String content_url;

        public boolean isPublished() { return published; }
        public void setPublished(boolean published) { this.published = published; }
        public String getDialog_type() { return dialog_type; }
        public void setDialog_type(String dialog_type) { this.dialog_type = dialog_type; }
        public String getDialog_title() { return dialog_title; }
        public void setDialog_title(String dialog_title) { this.dialog_title = dialog_title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getContent_url() { return content_url; }
        public void setContent_url(String content_url) { this.content_url = content_url; }
    }

    /** The proxy popup, the same shape as the customer popup. */
    public static class ProxyBean extends CustomerBean {
    }

    /** Video settings: VIP-only videos, whether a trial is refused, trial minutes. */
    public static class VideocfgBean {
        private boolean vip;
        private boolean not_try;
        private String try_time = "0";

        public boolean isVip() { return vip; }
        public void setVip(boolean vip) { this.vip = vip; }
        public boolean isNot_try() { return not_try; }
        public void setNot_try(boolean not_try) { this.not_try = not_try; }
        public String getTry_time() { return try_time; }
        public void setTry_time(String try_time) { this.try_time = try_time; }
    }

    /** A hot search word: the video it opens and its title. */
    public static class HotsBean {
        private long vid;
        private String title;

        public long getVid() { return vid; }
        public void setVid(long vid) { this.vid = vid; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    /** The global dialog (/api/v2/global/dialog); nothing reads its fields. */
    public static class DialogBean {
    }
}
