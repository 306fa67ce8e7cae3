/*
 * Holds the draft of a mediation request. The draft is saved as JSON and uploaded unchanged, so
 * each field name is also a request key. Every field starts non-null: strings default to "",
 * ocm_ma_desc_type to "1" and the voice length to "0", so a fresh draft serializes with every key
 * holding a value. ocm_ma_imgs, ocm_ma_place and ocm_ma_remark have no accessors in this class.
 * The user id, creator id, scale id and type fields have setters only.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 申请调解的草稿，以 json 保存在 SPUtils 的 "up_load" 中并原样上传（字段名即 json key）
 */
public class UploadInfo {

    /**
     * Has no getter, so it is written into the draft but never read back through this class.
     */
    private String ocm_ma_userid = "";
    private String ocm_ma_typeid = "";
    private String ocm_ma_username = "";
    private String ocm_ma_phone = "";
    private String ocm_ma_add = "";
    /**
     * Stored next to ocm_ma_w; the id goes in this field and the readable area text goes in
     * ocm_ma_w.
     */
    private String ocm_ma_j = ""; //区县 areaId
    private String ocm_ma_w = ""; //所选区域文字
    private String ocm_ma_desc = "";
    /**
     * A string code, not an int, so comparisons must use "1" and "2".
     */
    private String ocm_ma_desc_type = "1"; //1 文字描述，2 语音描述
    private String ocm_ma_imgs = "";
    private String ocm_ma_dispute_name = "";
    private String ocm_ma_dispute_phone = "";
    private String ocm_ma_create_userid = "";
    private String ocm_ma_place = "";
    private String ocm_ma_scaleid = "";
    private String ocm_ma_remark = "";
    private String ocm_ma_type = "";
    /**
     * Kept as string seconds, the same form as MyMediateInfo's ocm_ma_desc_voice_time.
     */
    private String ocm_ma_desc_voice_time = "0"; //语音秒数
    /**
     * A device file path. It is still a field, so it is written into the same JSON as the server
     * fields.
     */
    private String sound_path = ""; //本地录音文件

    public void setOcm_ma_userid(String ocm_ma_userid) {
        this.ocm_ma_userid = ocm_ma_userid;
    }

    public String getOcm_ma_typeid() {
        return ocm_ma_typeid;
    }

    public void setOcm_ma_typeid(String ocm_ma_typeid) {
        this.ocm_ma_typeid = ocm_ma_typeid;
    }

    public String getOcm_ma_username() {
        return ocm_ma_username;
    }

    public void setOcm_ma_username(String ocm_ma_username) {
        this.ocm_ma_username = ocm_ma_username;
    }

    public String getOcm_ma_phone() {
        return ocm_ma_phone;
    }

    public void setOcm_ma_phone(String ocm_ma_phone) {
        this.ocm_ma_phone = ocm_ma_phone;
    }

    public String getOcm_ma_add() {
        return ocm_ma_add;
    }

    public void setOcm_ma_add(String ocm_ma_add) {
        this.ocm_ma_add = ocm_ma_add;
    }

    public String getOcm_ma_j() {
        return ocm_ma_j;
    }

    public void setOcm_ma_j(String ocm_ma_j) {
        this.ocm_ma_j = ocm_ma_j;
    }

    public String getOcm_ma_w() {
        return ocm_ma_w;
    }

    public void setOcm_ma_w(String ocm_ma_w) {
        this.ocm_ma_w = ocm_ma_w;
    }

    public String getOcm_ma_desc() {
        return ocm_ma_desc;
    }

    public void setOcm_ma_desc(String ocm_ma_desc) {
        this.ocm_ma_desc = ocm_ma_desc;
    }

    public String getOcm_ma_desc_type() {
        return ocm_ma_desc_type;
    }

    public void setOcm_ma_desc_type(String ocm_ma_desc_type) {
        this.ocm_ma_desc_type = ocm_ma_desc_type;
    }

    public String getOcm_ma_dispute_name() {
        return ocm_ma_dispute_name;
    }

    public void setOcm_ma_dispute_name(String ocm_ma_dispute_name) {
        this.ocm_ma_dispute_name = ocm_ma_dispute_name;
    }

    public String getOcm_ma_dispute_phone() {
        return ocm_ma_dispute_phone;
    }

    public void setOcm_ma_dispute_phone(String ocm_ma_dispute_phone) {
        this.ocm_ma_dispute_phone = ocm_ma_dispute_phone;
    }

    public void setOcm_ma_create_userid(String ocm_ma_create_userid) {
        this.ocm_ma_create_userid = ocm_ma_create_userid;
    }

    public void setOcm_ma_scaleid(String ocm_ma_scaleid) {
        this.ocm_ma_scaleid = ocm_ma_scaleid;
    }

    public void setOcm_ma_type(String ocm_ma_type) {
        this.ocm_ma_type = ocm_ma_type;
    }

    public String getOcm_ma_desc_voice_time() {
        return ocm_ma_desc_voice_time;
    }

    public void setOcm_ma_desc_voice_time(String ocm_ma_desc_voice_time) {
        this.ocm_ma_desc_voice_time = ocm_ma_desc_voice_time;
    }

    public String getSound_path() {
        return sound_path;
    }

    public void setSound_path(String sound_path) {
        this.sound_path = sound_path;
    }
}
