/*
 * One server-side group of mediation cases: a title plus its DataBean cases. MyMediateActivity
 * flattens all groups into one list, while MediatorMainAdapter keeps them apart with a header and
 * a nested list per group. Each DataBean carries the case id used for evaluation, reports and
 * order confirmation, the party's phone used for calling, and the voice clip address passed to
 * MediaBusiness.
 */
package cn.cyvotor.ocm.view.bean;

import java.util.List;

/**
 * 一组调解案件（由服务端分组），title 为组名
 */
public class MyMediateInfo {

    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string id, passed unchanged in intent extras and listener calls.
         */
        private String ocm_ma_id;
        private String name;
        private String ocm_ma_phone; //当事人手机号码
        private String ocm_event_type_name;
        private String ocm_ma_desc;
        private String ocm_ma_add;
        private String user_head;
        private String ocm_ma_desc_voice; //语音地址，没有为 ""
        /**
         * Stored as a string, not a number, so it must be parsed before any arithmetic.
         */
        private String ocm_ma_desc_voice_time; //语音秒数，没有为 "0"
        private int stater; //1 未处理，2 调解中，3 待评价，4 已完成

        public String getOcm_ma_id() {
            return ocm_ma_id;
        }

        public String getName() {
            return name;
        }

        public String getOcm_ma_phone() {
            return ocm_ma_phone;
        }

        public String getOcm_event_type_name() {
            return ocm_event_type_name;
        }

        public String getOcm_ma_desc() {
            return ocm_ma_desc;
        }

        public String getOcm_ma_add() {
            return ocm_ma_add;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getOcm_ma_desc_voice() {
            return ocm_ma_desc_voice;
        }

        public String getOcm_ma_desc_voice_time() {
            return ocm_ma_desc_voice_time;
        }

        public int getStater() {
            return stater;
        }
    }
}
