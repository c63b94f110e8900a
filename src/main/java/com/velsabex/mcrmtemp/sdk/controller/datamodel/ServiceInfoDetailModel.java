/*
 * Holds a list of strings and a list of ServiceInfoDetailPartsModel rows. Both start as null
 * rather than empty, so callers must check for null before iterating.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class ServiceInfoDetailModel {
    private List<String> domes = null;
    private List<ServiceInfoDetailPartsModel> partsList = null;


    public List<String> getDomes() {
        return domes;
    }

    public void setDomes(List<String> domes) {
        this.domes = domes;
    }

    public List<ServiceInfoDetailPartsModel> getPartsList() {
        return partsList;
    }

    public void setPartsList(List<ServiceInfoDetailPartsModel> partsList) {
        this.partsList = partsList;
    }

}
