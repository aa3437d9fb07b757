/*
 * Uses reflection to list the public fields and methods declared by the given class, not inherited
 * ones, as strings sorted alphabetically. Fields become "name Type". Methods become
 * "name(ParamTypes); ReturnType".
 */
package com.ixvavex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedList;

//用于取出类的public成员
public class ClassInformation
{
	public static LinkedList<String> getPublic(Class<?> cl)
	{
		LinkedList<String> listRet;
		
		listRet=new LinkedList<String>();
		
		Field[] fieldArray=cl.getDeclaredFields();
		for(int i=0;i<fieldArray.length;i++)
		{
			if(Modifier.isPublic(fieldArray[i].getModifiers()))
			{
				String name=fieldArray[i].getName();
				String type=fieldArray[i].getType().getSimpleName();
				listRet.add(name+" "+type);
			}
		}
		
		Method[] methodArray=cl.getDeclaredMethods();
		for(int i=0;i<methodArray.length;i++)
		{
			if(Modifier.isPublic(methodArray[i].getModifiers()))
			{
				String name=methodArray[i].getName();
				String type=methodArray[i].getReturnType().getSimpleName();
				StringBuilder sbValue=new StringBuilder();
				sbValue.append(name);
				sbValue.append('(');
				Class[] parameterArray=methodArray[i].getParameterTypes();
				for(int j=0;j<parameterArray.length;j++)
				{
					if(j>0)
					{
						sbValue.append(", ");
					}
					sbValue.append(parameterArray[j].getSimpleName());
				}
				sbValue.append(')');
				// A method returning TopFrame or FuzzyControl gets a trailing space instead of its
				// return type. For example, show(int) returning TopFrame becomes "show(int) ".
				if(type.equals("TopFrame") || type.equals("FuzzyControl"))
				{
					sbValue.append(' ');
				}
				else
				{
					sbValue.append("; ");
					sbValue.append(type);
				}
				listRet.add(sbValue.toString());
			}
		}
		
		// Uses natural String order, so field and method entries are mixed together by name rather
		// than grouped.
		Collections.sort(listRet);
		
		return listRet;
	}
}
