/*
 * Holds one part line with its name, quantity and unit price, all kept as text. A line total such
 * as quantity times price needs both values parsed first.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ServiceInfoDetailPartsModel {
    private String cbjmc;//零部件名称
    private String nrcsl;//数量
    private String nrcdj;//单价

    public String getCbjmc() {
        return cbjmc;
    }

    public void setCbjmc(String cbjmc) {
        this.cbjmc = cbjmc;
    }

    public String getNrcsl() {
        return nrcsl;
    }

    public void setNrcsl(String nrcsl) {
        this.nrcsl = nrcsl;
    }

    public String getNrcdj() {
        return nrcdj;
    }

    public void setNrcdj(String nrcdj) {
        this.nrcdj = nrcdj;
    }
}
