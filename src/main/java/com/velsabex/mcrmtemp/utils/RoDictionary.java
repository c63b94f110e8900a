/*
 * Maps string keys to objects with two parallel vectors, where the key at each index is paired
 * with the object at the same index. Both vectors are created on the first setObject, and lookups
 * scan the keys in insertion order.
 */
package com.velsabex.mcrmtemp.utils;

import java.util.Vector;

public class RoDictionary {
	
	Vector<String> m_keyVector = null;
	Vector<Object> m_ObjectVector = null;
	
	public void setObject(Object aObject, String akey)
	{
		if (m_ObjectVector == null)
		{
			m_ObjectVector = new Vector<Object>();
			m_keyVector = new Vector<String>();
		}
		
		int k = GetkeyIndex(akey);
		if(k != -1)
		{
			// An existing key keeps its slot and only its object is replaced, so keys stay unique.
			m_ObjectVector.set(k, aObject);
		}
		else 
		{
			m_keyVector.add(akey);
			m_ObjectVector.add(aObject);
		}
				
	}
	
	int GetkeyIndex(String akey)
	{
		int flag =-1;
		
		// nothing stored yet
		if (m_keyVector == null)
		{
			return flag;
		}
		
		int i=0;
		for (i=0;i<m_keyVector.size();i++)
		{
			String currentKey = m_keyVector.elementAt(i);
			if (currentKey.equals(akey))
			{
				flag = i;
				break;	
			}
		}

		return flag;
		
	}
	
	public Object objectForKey(String akey)
	{
		int k = GetkeyIndex(akey);
		if(k != -1)
		{
			return m_ObjectVector.elementAt(k);
		}
		// Null means either that the key is absent or that null was stored for it.
		return null;
	}
}
