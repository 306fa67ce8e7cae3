/*
 * One dispute type with a numeric id, a name and a description. It has only getters, so values can
 * only come from reflection-based parsing.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 纠纷类型
 */
public class HelpMediateInfo {

    private int ocm_event_type_id;
    private String ocm_event_type_name;
    private String ocm_event_type_desc;

    public int getOcm_event_type_id() {
        return ocm_event_type_id;
    }

    public String getOcm_event_type_name() {
        return ocm_event_type_name;
    }

    public String getOcm_event_type_desc() {
        return ocm_event_type_desc;
    }
}
