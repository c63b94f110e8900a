/*
 * Groups two fuel totals, average consumption and cost, both kept as strings, with a list of
 * per-entry OilSingleInfo records. The list starts null until setmOilInfos is called.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class OilInfoModel {
    private String sumavgoil;
    private String sumcost;
    private List<OilSingleInfo> mOilInfos;

    public String getSumavgoil() {
        return sumavgoil;
    }

    public void setSumavgoil(String sumavgoil) {
        this.sumavgoil = sumavgoil;
    }

    public String getSumcost() {
        return sumcost;
    }

    public void setSumcost(String sumcost) {
        this.sumcost = sumcost;
    }


    public List<OilSingleInfo> getmOilInfos() {
        return mOilInfos;
    }

    public void setmOilInfos(List<OilSingleInfo> mOilInfos) {
        this.mOilInfos = mOilInfos;
    }

    /**
     * Prints only the two totals and leaves the per-entry list out. An unset total appears as the
     * text "null", for example "SumOil=null, SumCost=88".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SumOil=" + sumavgoil + ", ");
        sb.append("SumCost=" + sumcost);
        return sb.toString();
    }

}
