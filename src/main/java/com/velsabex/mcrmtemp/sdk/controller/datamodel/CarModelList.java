/*
 * Holds one model's id and name as Strings, both null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarModelList {
	private String modelId;
	private String modelName;

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
