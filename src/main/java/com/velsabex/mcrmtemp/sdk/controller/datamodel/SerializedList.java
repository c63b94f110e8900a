/*
 * An ArrayList of arbitrary objects with its own fixed serialization id.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: SerializedList 
 * @Description: 可序列化的列表
 */

public class SerializedList extends ArrayList<Object> implements Serializable{
	/**
	 * Changing this id makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 8806920384655804276L;
	
}
