/*
 * Groups oil types under a type and name; each OilType holds id, name and price as Strings, and
 * the list reference is kept as given, so it may be null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class OilTypeListModel {
	private String type;
	private String name;
	private List<OilType> oilTypes;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<OilType> getOilTypes() {
		return oilTypes;
	}

	public void setOilTypes(List<OilType> oilTypes) {
		this.oilTypes = oilTypes;
	}

	/**
	 * Non-static inner class, so creating one with new needs an enclosing OilTypeListModel
	 * instance.
	 */
	public class OilType {
		private String id;
		private String name;
		private String price;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
