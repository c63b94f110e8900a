/*
 * Holds five header fields of a service record as strings, with no defaults and no validation.
 * Every getter returns null until its setter runs.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ServiceInfoModel {
    private String cwtsbh;//委托书编号
    private String clbsm;//车辆识别码
    /**
     * The mileage is text, so numeric checks or sums need parsing by the caller.
     */
    private String nxslc;//行驶里程
    /**
     * The date is kept as an unparsed string. No format is imposed here.
     */
    private String djsrq;//登记时日期
    private String cgrmc;//采购人名称

    public String getCwtsbh() {
        return cwtsbh;
    }

    public void setCwtsbh(String cwtsbh) {
        this.cwtsbh = cwtsbh;
    }

    public String getClbsm() {
        return clbsm;
    }

    public void setClbsm(String clbsm) {
        this.clbsm = clbsm;
    }

    public String getNxslc() {
        return nxslc;
    }

    public void setNxslc(String nxslc) {
        this.nxslc = nxslc;
    }

    public String getDjsrq() {
        return djsrq;
    }

    public void setDjsrq(String djsrq) {
        this.djsrq = djsrq;
    }

    public String getCgrmc() {
        return cgrmc;
    }

    public void setCgrmc(String cgrmc) {
        this.cgrmc = cgrmc;
    }
}
