/*
 * Immutable description of one dashboard indicator light, set once in the constructor and only
 * read afterwards. It is Serializable so it can travel in an Intent or Bundle as an extra.
 */
package com.velsabex.mcrmtemp.activity.model;

import java.io.Serializable;

/**
 * 仪表盘指示灯说明：名称、图片（assets中的路径，不含扩展名）、描述、处理建议、注意事项
 */
public class IndicatorLight implements Serializable {

	/**
	 * A fixed serial version, so a serialized instance reads back with this class as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String imageUrl;
	private String description;
	private String dealSuggest;
	private String attention;

	public IndicatorLight(String name, String imageUrl, String description,
			String dealSuggest, String attention) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.description = description;
		this.dealSuggest = dealSuggest;
		this.attention = attention;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getDealSuggest() {
		return dealSuggest;
	}

	public String getAttention() {
		return attention;
	}
}
